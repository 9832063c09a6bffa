/*
 * Names IListParser of Reason as a type; IParserFactory.getReasonParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Reason;

public interface IReasonParser extends IListParser<Reason> {

}
