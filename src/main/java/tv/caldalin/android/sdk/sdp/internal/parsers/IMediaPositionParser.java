/*
 * Names IListParser of MediaPosition as a type; IParserFactory.getMediaPositionParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

public interface IMediaPositionParser extends IListParser<MediaPosition>{

}
