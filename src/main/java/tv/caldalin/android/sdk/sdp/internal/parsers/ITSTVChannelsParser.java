/*
 * Names IListParser of TSTVChannel as a type; IParserFactory.getTstvChannelsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public interface ITSTVChannelsParser extends IListParser<TSTVChannel>{

}
