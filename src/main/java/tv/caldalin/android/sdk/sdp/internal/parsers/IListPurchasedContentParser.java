/*
 * Names IListParser of PurchasedContent as a type; IParserFactory.getListPurchasedContentParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

public interface IListPurchasedContentParser extends IListParser<PurchasedContent>  {
	
}
