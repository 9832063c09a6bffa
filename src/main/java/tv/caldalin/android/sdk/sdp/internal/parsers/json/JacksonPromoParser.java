/*
 * Builds one Promo from a JSON record, copying its id, name, content id, six logo fields, discr
 * and linkedType.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoParser;
import tv.caldalin.android.sdk.sdp.objects.Promo;

public class JacksonPromoParser extends JacksonListParser<Promo> implements IPromoParser {

	@Override
	protected Promo parseTree(JsonNode item) {

		// A missing node or a JSON null leaves this null, and null is what gets returned.
		Promo promo = null;

		if (item != null && item.isNull() == false) {

			promo = new Promo();

			promo.setId(readLong(item, "id"));
			promo.setName(readText(item, "name"));
			// The content id is read from the short key "c_id".
			promo.setContentId(readLong(item, "c_id"));
			// The six logo fields come from "logo" through "logo6", each read the same way.
			promo.setLogo(readText(item, "logo"));
			promo.setLogo2(readText(item, "logo2"));
			promo.setLogo3(readText(item, "logo3"));
			promo.setLogo4(readText(item, "logo4"));
			promo.setLogo5(readText(item, "logo5"));
			promo.setLogo6(readText(item, "logo6"));
			promo.setDiscr(readText(item, "discr"));
			promo.setLinkedType(readText(item, "linkedType"));

		}

		return promo;
	}

	@Override
	public String getMainField() {
		// Promo records sit under "promo_list" rather than the "row" key that several sibling
		// parsers use.
		return "promo_list";
	}
}
