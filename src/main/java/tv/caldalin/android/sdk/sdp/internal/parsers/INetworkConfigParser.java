/*
 * Names ISingleParser of NetworkConfig as a type; IParserFactory.getNetworkConfigParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.NetworkConfig;

public interface INetworkConfigParser extends ISingleParser<NetworkConfig>{

}
