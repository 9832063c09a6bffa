/*
 * An SdpException subtype with no extra state. The constructors forward to SdpException, and only
 * the code and BasicResponse forms give getCode a value.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class ConnectionLimitExceededException extends SdpException {

    public ConnectionLimitExceededException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public ConnectionLimitExceededException(String detailMessage) {
        super(detailMessage);
    }

    public ConnectionLimitExceededException(Throwable ex) {
        super(ex);
    }

    public ConnectionLimitExceededException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
