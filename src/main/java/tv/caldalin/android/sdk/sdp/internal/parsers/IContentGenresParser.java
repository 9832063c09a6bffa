/*
 * Names IListParser of MCDictionary as a type; IParserFactory.getContentGenresParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public interface IContentGenresParser extends IListParser<MCDictionary>{

}
