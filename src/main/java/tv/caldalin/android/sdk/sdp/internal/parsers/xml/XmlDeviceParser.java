/*
 * Parses a rows document into a list of Device objects, one per row element, reading the ID, UID,
 * terminal name, device type and trusted flag. Before any rows are read, checkForExceptions is run
 * on the root element. Every exception, including the SdpException it may raise, is wrapped by
 * parse into a ParserException, and the stream is closed in finally.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Device;

public class XmlDeviceParser extends XmlBasicParser implements IDeviceParser {
	private static final String ns = null;

	@Override
	public List<Device> parse(InputStream in) throws ParserException {
		try {
			XmlPullParser parser = getParserAndSkipFirstTag(in);

			return readRows(parser);

		} catch (Exception ex) {
			throw new ParserException(ex);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	private List<Device> readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
		List<Device> devices = new ArrayList<Device>();

		parser.require(XmlPullParser.START_TAG, ns, "rows");
		// This runs while the parser is still on the rows start tag, before the loop begins.
		// Whatever it throws stops the parse before any device is built.
		checkForExceptions(parser);
		// This loop also stops at END_DOCUMENT, not just at the rows end tag, so a document that
		// ends early returns the devices read so far instead of looping further.
		while (parser.next() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			// Starts by looking for the entity tag
			if (name.equals("row")) {
				devices.add(readEntity(parser, name));
			} else {
				skip(parser);
			}
		}

		return devices;
	}

	// Parses the contents of an entry.
	private Device readEntity(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, tagName);

		Device device = new Device();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

		if (name.equals("ID")) {
				device.setId(readLong(parser, name));
			} else if (name.equals("UID")) {
				device.setUid(readText(parser, name));
			} else if (name.equals("terminalName")) {
				device.setTerminalName(readText(parser, name));
			} else if (name.equals("deviceType")) {
				device.setDeviceType(readText(parser, name));
			} else if (name.equals("isTrustedDevice")) {
				// isTrustedDevice is read with readIntBoolean, the same helper the other parsers
				// use for their integer-encoded flags.
				device.setTrusted(readIntBoolean(parser, name));
			} else {
				skip(parser);
			}
		}

		return device;
	}
}
