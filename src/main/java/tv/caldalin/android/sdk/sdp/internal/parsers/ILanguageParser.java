/*
 * Names IListParser of Language as a type; IParserFactory.getLanguageParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Language;

public interface ILanguageParser extends IListParser<Language> {

}
