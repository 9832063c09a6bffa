/*
 * Names IListParser of MCDictionary as a type, the same element type as IContentRubricsParser.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public interface IContentRubricParser extends IListParser<MCDictionary>{

}
