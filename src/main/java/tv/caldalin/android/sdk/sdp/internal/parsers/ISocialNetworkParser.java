/*
 * Names IListParser of SocialNetwork as a type; IParserFactory.getSocialNetworkParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;

public interface ISocialNetworkParser extends IListParser<SocialNetwork> {

}
