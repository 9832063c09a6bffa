/*
 * Names IListParser of PromoSchedule as a type; IParserFactory.getPromoScheduleParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.PromoSchedule;

public interface IPromoScheduleParser extends IListParser<PromoSchedule>   {
	
}
