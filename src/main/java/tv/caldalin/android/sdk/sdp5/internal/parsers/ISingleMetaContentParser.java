package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.MetaContent;

/**
 * Single form of IListMetaContentParser: one MetaContent per stream.
 */
public interface ISingleMetaContentParser extends ISingleParser<MetaContent> {
}
