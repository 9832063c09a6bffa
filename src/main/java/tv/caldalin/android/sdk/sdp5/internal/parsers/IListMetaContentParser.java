/*
 * Parses a response stream into a list of MetaContent objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.MetaContent;

public interface IListMetaContentParser extends IListParser<MetaContent> {
}
