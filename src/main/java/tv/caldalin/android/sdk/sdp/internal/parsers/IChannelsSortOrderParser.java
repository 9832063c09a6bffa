/*
 * Names IListParser of Long as a type; BasicParser.readChannelsSortOrder uses its XML
 * implementation.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface IChannelsSortOrderParser extends IListParser<Long> {

}
