/*
 * Names IListParser of Promo as a type; IParserFactory.getPromoParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Promo;

public interface IPromoParser extends IListParser<Promo> {

}
