/*
 * Names IListParser of ContentRentalPeriod as a type; IParserFactory.getContentRentalPeriodsParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;

public interface IContentRentalPeriodsParser extends IListParser<ContentRentalPeriod> {

}
