/*
 * Reads a genre dictionary response into a list of Genre objects. parse gets a pull parser that
 * must then sit on the start tag of rows. readRows builds one Genre per row child through readRow,
 * which maps GenreDictionary_ID, GenreDictionary_name and GenreDictionary_externalId onto the
 * entity and skips any other child. Errors of any kind come out of parse as ParserException, and
 * the input stream is closed whether parsing succeeds or not.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Genre;

public class XmlGenresParser extends XmlBasicParser implements IGenresParser{

	private static final String ns = null;

	@Override
	public List<Genre> parse(InputStream inputStream) throws ParserException {
		
		try{

			XmlPullParser parser = getParserAndSkipFirstTag(inputStream);			
			List<Genre> entity = readRows(parser);
			return entity;
			
		}catch(Exception ex){
			throw new ParserException(ex);
		}finally{
			IOUtils.closeQuietly(inputStream);
		}		
		
	}

	private List<Genre> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
	//<rows>
		List<Genre> result = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, ns, "rows");
		// The loop ends on the end tag of rows. Each row is read through to its own end tag first,
		// so the row's children never end this loop early, and an empty rows element yields an
		// empty list.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			
			if (tag.equals("row")) {
				result.add(readRow(parser));
			}else{
				skip(parser);
			}
		}
	return result;
	}
	
	private Genre readRow(XmlPullParser parser) throws XmlPullParserException, IOException{
		parser.require(XmlPullParser.START_TAG, ns, "row");

		Genre entity = new Genre();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String tag = parser.getName();

			if (tag.equals("GenreDictionary_ID")) {
				entity.setId(readLong(parser, tag));
			}else if (tag.equals("GenreDictionary_name")){
				entity.setName(readText(parser, tag));
			}else if (tag.equals("GenreDictionary_externalId")){
				entity.setExternalId(readText(parser, tag));
			}else {
				skip(parser);
			}
		}

		return entity;
	}
}
