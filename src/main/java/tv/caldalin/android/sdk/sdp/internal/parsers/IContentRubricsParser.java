/*
 * Names IListParser of MCDictionary as a type; IParserFactory.getContentRubricsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public interface IContentRubricsParser extends IListParser<MCDictionary>{

}
