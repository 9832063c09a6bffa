package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

/**
 * Parses one ServiceAccount from a whole response stream.
 */
public interface IServiceAccountParser extends ISingleParser<ServiceAccount> {
}
