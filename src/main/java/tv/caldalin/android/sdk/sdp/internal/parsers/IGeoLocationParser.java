/*
 * Names ISingleParser of GeoLocation as a type; IParserFactory.getGeoLocationParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.GeoLocation;

public interface IGeoLocationParser extends ISingleParser<GeoLocation>{

}
