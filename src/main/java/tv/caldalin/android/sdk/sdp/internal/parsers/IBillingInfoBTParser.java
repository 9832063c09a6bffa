/*
 * Names ISingleParser of BillingInfoBT as a type; IParserFactory.getBillingInfoBTParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;

public interface IBillingInfoBTParser extends ISingleParser<BillingInfoBT> {

}
