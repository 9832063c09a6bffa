/*
 * Names IListParser of NPVRChannel as a type; IParserFactory.getNPVRChannelsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;

public interface INPVRChannelsParser extends IListParser<NPVRChannel> {

}
