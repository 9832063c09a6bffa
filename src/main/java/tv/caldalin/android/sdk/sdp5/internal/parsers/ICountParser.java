/*
 * Parses a response stream into a single Integer count.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public interface ICountParser extends ISingleParser<Integer> {
}
