package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.SubscriptionResponse;

/**
 * Both subscribe and unsubscribe in UserServicesDAO parse their replies with this.
 */
public interface ISubscriptionResponseParser extends ISingleParser<SubscriptionResponse> {
}
