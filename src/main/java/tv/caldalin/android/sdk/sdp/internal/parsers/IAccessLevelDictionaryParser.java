/*
 * Names IListParser of AccessLevelDictionary as a type; IParserFactory.getAccessLevelParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;

public interface IAccessLevelDictionaryParser extends IListParser<AccessLevelDictionary> {

}
