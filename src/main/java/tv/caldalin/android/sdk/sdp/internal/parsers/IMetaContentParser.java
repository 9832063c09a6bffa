/*
 * Names IListParser of MetaContent as a type; IParserFactory.getMetaContentParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MetaContent;

public interface IMetaContentParser extends IListParser<MetaContent> {
	
}
