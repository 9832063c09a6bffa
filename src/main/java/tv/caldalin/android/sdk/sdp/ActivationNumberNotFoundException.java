/*
 * An SdpException subtype with no added state. Its constructors pass through, so getCode is set
 * only by the code-and-message and BasicResponse forms.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class ActivationNumberNotFoundException extends SdpException {

    public ActivationNumberNotFoundException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public ActivationNumberNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public ActivationNumberNotFoundException(Throwable ex) {
        super(ex);
    }

    public ActivationNumberNotFoundException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
