/*
 * Names IListParser of ContentBundleGenre as a type; IParserFactory.getContentBundleGenreParser
 * returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;

public interface IContentBundleGenreParser extends IListParser<ContentBundleGenre> {

}
