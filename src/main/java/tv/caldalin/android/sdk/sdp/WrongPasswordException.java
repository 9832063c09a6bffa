/*
 * An SdpException subtype with three constructors: code and message, BasicResponse, or a wrapped
 * Exception, which leaves the code null.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class WrongPasswordException extends SdpException {

    public WrongPasswordException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public WrongPasswordException(BasicResponse basicResponse) {
        super(basicResponse);
    }

    public WrongPasswordException(Exception ex) {
        super(ex);
    }
}
