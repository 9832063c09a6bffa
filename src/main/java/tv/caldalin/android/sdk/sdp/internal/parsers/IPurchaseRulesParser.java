/*
 * Names IListParser of PurchaseRule as a type; IParserFactory.getPurchaseRuleParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;

public interface IPurchaseRulesParser extends IListParser<PurchaseRule> {

}
