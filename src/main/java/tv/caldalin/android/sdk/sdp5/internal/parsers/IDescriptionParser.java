/*
 * Parses a response stream into a map from Long keys to String values.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public interface IDescriptionParser extends IMapParser<Long, String> {
}
