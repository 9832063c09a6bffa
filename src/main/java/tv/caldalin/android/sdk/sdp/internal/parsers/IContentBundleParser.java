/*
 * Names IListParser of ContentBundle as a type; IParserFactory.getContentBundleParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ContentBundle;

public interface IContentBundleParser extends IListParser<ContentBundle> {

}
