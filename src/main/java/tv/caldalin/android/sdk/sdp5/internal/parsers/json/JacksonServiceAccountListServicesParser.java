/*
 * Service-list parser that takes its records from the field named list.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

public class JacksonServiceAccountListServicesParser extends JacksonListServicesParser {
	@Override
	public String getMainField() {
		return "list";
	}

}
