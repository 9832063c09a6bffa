/*
 * Maps one promo-schedule record to a PromoSchedule. It converts the start and end unix times,
 * reads three optional integer timings, and collects id lists for promos and product offers plus a
 * list of device-type names.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.objects.PromoSchedule;

public class JacksonPromoScheduleParser extends JacksonListParser<PromoSchedule> implements IPromoScheduleParser {

	@Override
	protected PromoSchedule parseTree(JsonNode item) {
		PromoSchedule promoSchedule = null;

		if (item != null && item.isNull() == false) {
			promoSchedule = new PromoSchedule();
			promoSchedule.setId(readLong(item, "id"));
			promoSchedule.setName(readText(item, "name"));
			promoSchedule.setStartDate(readUnixTime(item, "startDate"));
			promoSchedule.setEndDate(readUnixTime(item, "endDate"));
			// Each integer read is wrapped separately, so an exception on duration leaves that
			// field unset while from_sec and to_sec are still read.
			try {
				promoSchedule.setDuration(readInteger(item, "duration"));
			} catch (Exception ignored) {
			}
			try {
				promoSchedule.setFromSec(readInteger(item, "from_sec"));
			} catch (Exception ignored) {
			}
			try {
				promoSchedule.setToSec(readInteger(item, "to_sec"));
			} catch (Exception ignored) {
			}
			// "promos" and "p_offers" are read as id lists; "res_specs" is read as names and
			// stored as device types.
			promoSchedule.setPromoIds(readIds(item, "promos"));
			promoSchedule.setProductOffersIds(readIds(item, "p_offers"));
			promoSchedule.setDeviceTypes(readNames(item, "res_specs"));
		}

		return promoSchedule;
	}

	@Override
	public String getMainField() {
		// Schedule records are read from the "promo_schedule" field.
		return "promo_schedule";
	}
}
