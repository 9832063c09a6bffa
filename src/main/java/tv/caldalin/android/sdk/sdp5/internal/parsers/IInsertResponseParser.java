/*
 * Parses a response stream into a single Long value.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public interface IInsertResponseParser extends ISingleParser<Long> {
}
