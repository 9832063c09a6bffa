/*
 * An SdpException subtype with no message-only constructor. It is built from a code and message, a
 * BasicResponse, or a wrapped Exception.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class NoPreviousGroupException extends SdpException {

    public NoPreviousGroupException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public NoPreviousGroupException(BasicResponse basicResponse) {
        super(basicResponse);
    }

    public NoPreviousGroupException(Exception ex) {
        super(ex);
    }
}
