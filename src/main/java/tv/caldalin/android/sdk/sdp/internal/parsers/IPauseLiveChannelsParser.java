/*
 * Names IListParser of PauseLiveChannel as a type; IParserFactory.getPauseLiveChannelsParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;

public interface IPauseLiveChannelsParser  extends IListParser<PauseLiveChannel>{
	
}
