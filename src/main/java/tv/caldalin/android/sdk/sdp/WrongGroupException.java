/*
 * An SdpException subtype built from a code and message, a BasicResponse, or a wrapped Exception;
 * it has no message-only form.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class WrongGroupException extends SdpException {

    public WrongGroupException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public WrongGroupException(BasicResponse basicResponse) {
        super(basicResponse);
    }

    public WrongGroupException(Exception ex) {
        super(ex);
    }
}
