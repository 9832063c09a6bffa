/*
 * Forwards each constructor to SdpException and adds nothing. getCode is non-null only when a code
 * or a BasicResponse is supplied.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class DeviceLimitReachedException extends SdpException {

    public DeviceLimitReachedException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public DeviceLimitReachedException(String detailMessage) {
        super(detailMessage);
    }

    public DeviceLimitReachedException(Throwable ex) {
        super(ex);
    }

    public DeviceLimitReachedException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
