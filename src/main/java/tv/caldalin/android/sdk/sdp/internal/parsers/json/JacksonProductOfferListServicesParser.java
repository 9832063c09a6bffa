package tv.caldalin.android.sdk.sdp.internal.parsers.json;

/**
 * Parses the same way as JacksonListServicesParser, but reads records from "service", the
 * element name of the product offer's service list.
 */
public class JacksonProductOfferListServicesParser extends JacksonListServicesParser {

	@Override
	public String getMainField() {
		return "service";
	}

}
