package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;

/**
 * Reads the one service account of an authorization reply.
 */
public interface IServiceAccountParser extends ISingleParser<ServiceAccount> {

}
