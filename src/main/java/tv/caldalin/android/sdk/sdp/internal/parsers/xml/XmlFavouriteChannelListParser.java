/*
 * Turns a favourite-channel XML response into a list of FavouriteChannel objects. parse gets a
 * pull parser that must then sit on the start tag of rows. readRows looks for the first items
 * child, readItems collects each item child, and readRow fills one FavouriteChannel from its
 * channelId, profileName and dt children. Each reader starts on its element's start tag and stops
 * when its loop reaches that element's end tag, so the caller's loop carries on at the right
 * level. Any failure, XmlPullParserException and IOException included, comes out of parse as
 * ParserException, and the stream is closed in every case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IFavouriteChannelListParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;

public class XmlFavouriteChannelListParser extends XmlBasicParser implements IFavouriteChannelListParser{

	/**
	 * A null namespace makes require match an element by name in any namespace.
	 */
	private static final String ns = null;

	@Override
	public List<FavouriteChannel> parse(InputStream inputStream) throws ParserException {
		
		try{

			XmlPullParser parser = getParserAndSkipFirstTag(inputStream);			
			List<FavouriteChannel> entity = readRows(parser);
			return entity;
			
		}catch(Exception ex){
			throw new ParserException(ex);
		}finally{
			IOUtils.closeQuietly(inputStream);
		}		
		
	}

	private List<FavouriteChannel> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
		//<rows>
		List<FavouriteChannel> result = new ArrayList<>();
			parser.require(XmlPullParser.START_TAG, ns, "rows");
			// Returns as soon as the first items element is read, so later children of rows are
			// left unread; with no items child the empty list comes back.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				
				String tag = parser.getName();
				
				if (tag.equals("items")) {
					result = readItems(parser, tag);
					break;
				}else{
					skip(parser);
				}
			}
		return result;
	}

	private List<FavouriteChannel> readItems(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
		List<FavouriteChannel> result = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, ns, tag);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tagItem = parser.getName();
			
			if (tagItem.equals("item")) {
				result.add(readRow(parser, tagItem));
			}else{
				skip(parser);
			}
		}
	return result;
	}
	
	private FavouriteChannel readRow(XmlPullParser parser, String tagItem) throws XmlPullParserException, IOException{
		parser.require(XmlPullParser.START_TAG, ns, tagItem);

		// Children other than the three known names go to skip, so an item lacking one of them
		// leaves that setter uncalled.
		FavouriteChannel entity = new FavouriteChannel();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String tag = parser.getName();

			if (tag.equals("channelId")) {
				entity.setChannelId(readLong(parser, tag));
			}else if (tag.equals("profileName")){
				entity.setProfileName(readText(parser, tag));
			}else if (tag.equals("dt")){
				entity.setDateAdded(readUnixTime(parser, tag));
			}else {
				skip(parser);
			}
		}

		return entity;
	}
}
