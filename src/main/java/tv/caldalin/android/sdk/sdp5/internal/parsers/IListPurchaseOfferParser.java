/*
 * Parses a response stream into a list of PurchaseOffer objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.PurchaseOffer;

public interface IListPurchaseOfferParser extends IListParser<PurchaseOffer> {
}
