/*
 * Parses a response stream into a list of String values.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public interface IMetaContentYearsParser extends IListParser<String> {
}
