/*
 * Forwards every constructor to SdpException without adding state. getCode is null unless a code
 * or a BasicResponse was passed.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class SubscriptionNotFoundException extends SdpException {

    public SubscriptionNotFoundException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public SubscriptionNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public SubscriptionNotFoundException(Throwable ex) {
        super(ex);
    }

    public SubscriptionNotFoundException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
