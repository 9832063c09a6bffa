/*
 * Extracts a Long from an insert response, taken from the IDS child of a row inside rows. readRows
 * first runs checkForExceptions while the parser is still on the start tag of rows, then walks the
 * children of rows, and readEntity reads IDS from each row. Everything thrown, SdpException
 * included, is wrapped in ParserException by parse, which also closes the stream.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IInsertResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class XmlInsertResponseParser extends XmlBasicParser implements IInsertResponseParser{

	private static final String ns = null;

	@Override
	public Long parse(InputStream inputStream) throws ParserException {
		
		try{

			XmlPullParser parser = getParserAndSkipFirstTag(inputStream);
			
			Long entity = readRows(parser);
			return entity;
			
		}catch(Exception ex){
			throw new ParserException(ex);
		}finally{
			IOUtils.closeQuietly(inputStream);
		}		
		
	}

	private Long readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
	//<rows>
		Long result = null;
		
		parser.require(XmlPullParser.START_TAG, ns, "rows");

		checkForExceptions(parser);
		
		// Also stops at END_DOCUMENT. With several rows the last row's value wins, even when it is
		// null, and with no row the method returns null.
		while (parser.next() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			
			if (tag.equals("row")) {
				result = readEntity(parser, tag);
			}else{
				skip(parser);
			}
		}

		return result;
	}
	
	private Long readEntity(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
	//<row>
		parser.require(XmlPullParser.START_TAG, ns, tag);
		
		// Stays null when the row has no IDS child.
		Long entity = null;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tagNameValue = parser.getName();

			if (tagNameValue.equals("IDS")) {
				entity = readLong(parser, tagNameValue);
			}else{
				skip(parser);
			}
		}
	return entity;
	}
}
