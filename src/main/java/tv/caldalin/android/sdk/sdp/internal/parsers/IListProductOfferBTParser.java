/*
 * Names IListParser of ProductOfferBT as a type;
 * IParserFactory.getServiceAccountListProductOfferBTParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;

public interface IListProductOfferBTParser extends IListParser<ProductOfferBT> {

}
