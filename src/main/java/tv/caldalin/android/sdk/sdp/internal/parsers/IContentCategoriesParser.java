/*
 * Names IListParser of MCDictionary as a type; IParserFactory.getContentCategoriesParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public interface IContentCategoriesParser extends IListParser<MCDictionary>{

}
