/*
 * Names IListParser of Dictionary as a type; IParserFactory.getContentProvidersParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public interface IContentProvidersParser extends IListParser<Dictionary> {

}
