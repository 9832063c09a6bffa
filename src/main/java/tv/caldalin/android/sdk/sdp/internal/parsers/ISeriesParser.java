/*
 * Names IListParser of Series as a type; IParserFactory.getSeriesParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Series;

public interface ISeriesParser extends IListParser<Series> {

}
