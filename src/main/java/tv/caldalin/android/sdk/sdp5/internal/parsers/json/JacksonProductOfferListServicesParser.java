/*
 * Service-list parser that takes its records from the field named service.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

public class JacksonProductOfferListServicesParser extends JacksonListServicesParser {
	@Override
	public String getMainField() {
		return "service";
	}

}
