/*
 * Names IListParser of FavouriteChannel as a type; IParserFactory.getFavouriteChannelParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;

public interface IFavouriteChannelListParser  extends IListParser<FavouriteChannel>{
	
}
