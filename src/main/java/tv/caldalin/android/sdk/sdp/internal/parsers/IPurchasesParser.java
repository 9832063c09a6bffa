/*
 * Names IListParser of Purchase as a type; IParserFactory.getPurchasesParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Purchase;

public interface IPurchasesParser extends IListParser<Purchase>  {

}
