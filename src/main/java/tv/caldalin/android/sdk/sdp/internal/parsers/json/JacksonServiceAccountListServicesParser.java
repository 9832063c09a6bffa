/*
 * Reuses the inherited services-list parsing but reads its records from the "services" field.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

public class JacksonServiceAccountListServicesParser extends JacksonListServicesParser {

	@Override
	public String getMainField() {
		return "services";
	}

}
