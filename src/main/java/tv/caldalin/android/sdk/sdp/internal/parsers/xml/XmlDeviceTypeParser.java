/*
 * Parses a rows document into a list of DeviceType entries, one per row element, each with an id,
 * a name and an external id taken from tags prefixed DeviceType_. parse calls readRows, which uses
 * readRow for each entry. Any exception becomes a ParserException, and the input stream is always
 * closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.DeviceType;

public class XmlDeviceTypeParser extends XmlBasicParser implements IDeviceTypeParser {
	private static final String ns = null;

	@Override
	public List<DeviceType> parse(InputStream in) throws ParserException {
		try {
			XmlPullParser parser = getParserAndSkipFirstTag(in);

			return readRows(parser);

		} catch (Exception ex) {
			throw new ParserException(ex);

		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	private List<DeviceType> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<DeviceType> rows = new ArrayList<DeviceType>();

		parser.require(XmlPullParser.START_TAG, ns, "rows");

		// Each row child is read fully by readRow and added in document order. Any other child is
		// skipped, and an empty rows element gives an empty list.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			// Starts by looking for the entity tag
			if (name.equals("row")) {
				rows.add(readRow(parser, name));
			} else {
				skip(parser);
			}
		}

		return rows;
	}

	// Parses the contents of an entry.
	private DeviceType readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, tag);

		DeviceType row = new DeviceType();

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

		// Tag names are matched exactly and are case-sensitive. A tag that differs only in case
		// falls through to skip.
		if (name.equals("DeviceType_ID")) {
				row.setId(readLong(parser, name));
			} else if (name.equals("DeviceType_name")) {
				row.setName(readText(parser, name));
			} else if (name.equals("DeviceType_externalId")) {
				row.setExternalId(readText(parser, name));
			} else {
				skip(parser);
			}
		}

		return row;
	}
}
