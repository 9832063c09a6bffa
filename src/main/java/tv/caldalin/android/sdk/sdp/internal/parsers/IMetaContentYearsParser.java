/*
 * Declares a list parser whose reply entries come back as plain strings.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface IMetaContentYearsParser extends IListParser<String> {

}
