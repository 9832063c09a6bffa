/*
 * Names ISingleParser of Integer as a type; IParserFactory.getPurchaseBySubscriptionParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface IPurchaseBySubscriptionParser extends ISingleParser<Integer> {

}
