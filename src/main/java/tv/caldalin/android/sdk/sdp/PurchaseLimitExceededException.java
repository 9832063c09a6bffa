/*
 * An SdpException subtype with no added state. Its constructors forward unchanged, so a code is
 * present only from the code or BasicResponse forms.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class PurchaseLimitExceededException extends SdpException {

    public PurchaseLimitExceededException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public PurchaseLimitExceededException(String detailMessage) {
        super(detailMessage);
    }

    public PurchaseLimitExceededException(Throwable ex) {
        super(ex);
    }

    public PurchaseLimitExceededException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
