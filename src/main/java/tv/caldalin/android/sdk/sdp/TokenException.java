/*
 * An SdpException subtype that only passes constructors through. A code exists only for the code
 * and BasicResponse forms.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class TokenException extends SdpException {

    public TokenException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public TokenException(String detailMessage) {
        super(detailMessage);
    }

    public TokenException(Throwable ex) {
        super(ex);
    }

    public TokenException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
