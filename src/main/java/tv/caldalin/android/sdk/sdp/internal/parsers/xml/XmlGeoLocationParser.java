/*
 * Reads a single GeoLocation from a response whose rows element should hold a row child. readRows
 * skips any children before the first row and returns the entity readRow builds from it, taken
 * from curMrf, curLocation and curSubLocation. Any failure ends as ParserException from parse, and
 * the stream is always closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGeoLocationParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.GeoLocation;

public class XmlGeoLocationParser extends XmlBasicParser implements IGeoLocationParser{

	private static final String ns = null;

	@Override
	public GeoLocation parse(InputStream inputStream) throws ParserException {
		
		try{

			XmlPullParser parser = getParserAndSkipFirstTag(inputStream);
			
			GeoLocation entity = readRows(parser);
			return entity;
			
		}catch(Exception ex){
			throw new ParserException(ex);
		}finally{
			IOUtils.closeQuietly(inputStream);
		}		
		
	}

	private GeoLocation readRows(XmlPullParser parser) throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, ns, "rows");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			
			if (tag.equals("row")) {
				// Any error inside the row, such as a number that cannot be read, is rethrown as
				// IllegalArgumentException with the same message as a missing row, and parse then
				// wraps it in ParserException.
				try{
					GeoLocation result = readRow(parser, tag);
					// Returns on the first row, so the rest of rows is never read.
					return result;
				}catch(Exception ex){
					throw new IllegalArgumentException("Missing row tag");
				}
			}else{
				skip(parser);
			}
		}

		// Reached only when rows closes without any row child, for example an empty <rows/>.
		throw new IllegalArgumentException("Missing row tag");
	}
	
	private GeoLocation readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException, ParserException{
		parser.require(XmlPullParser.START_TAG, ns, tag);

		GeoLocation entity = new GeoLocation();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String tagName = parser.getName();

			if (tagName.equals("curMrf")) {
				entity.setCurMrf(readText(parser, tagName));
			}else if (tagName.equals("curLocation")){
				entity.setCurLocation(readLong(parser, tagName));
			}else if (tagName.equals("curSubLocation")){
				entity.setCurSubLocation(readLong(parser, tagName));
			}else {
				skip(parser);
			}
		}

		return entity;
	}

}
