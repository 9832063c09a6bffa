/*
 * An SdpException subtype with no added state. Its constructors pass through, so only the
 * code-and-message and BasicResponse forms set getCode.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class EmailAlreadyRegisteredException extends SdpException {

    public EmailAlreadyRegisteredException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public EmailAlreadyRegisteredException(String detailMessage) {
        super(detailMessage);
    }

    public EmailAlreadyRegisteredException(Throwable ex) {
        super(ex);
    }

    public EmailAlreadyRegisteredException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
