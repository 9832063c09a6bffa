/*
 * Adds nothing to SdpException. Each constructor forwards, and getCode holds a value only when
 * built from a code or a BasicResponse.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class EmailNotFoundException extends SdpException {

    public EmailNotFoundException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public EmailNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public EmailNotFoundException(Throwable ex) {
        super(ex);
    }

    public EmailNotFoundException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
