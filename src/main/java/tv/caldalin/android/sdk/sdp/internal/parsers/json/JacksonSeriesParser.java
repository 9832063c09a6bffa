/*
 * Maps one series record to a Series. It copies descriptive text and logos, access level, a
 * recommended flag, start and end unix times, three ratings, and the id lists for packages,
 * genres, bundles and audio PIDs. It also copies a sort key and UTC time restrictions; assets are
 * filled into the Series by readAssets.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ISeriesParser;
import tv.caldalin.android.sdk.sdp.objects.Series;

public class JacksonSeriesParser extends JacksonListParser<Series> implements ISeriesParser {


	@Override
	protected Series parseTree(JsonNode item) {
		// Stays null when the node is missing or a JSON null.
		Series series = null;

		if (item != null && item.isNull() == false) {
			series = new Series();

			series.setId					(readLong(item, "id"));
			series.setName					(readText(item, "name"));
			// year is kept as text, not as a number.
			series.setYear					(readText(item, "year"));
			series.setActors				(readText(item, "actors"));
			series.setDirector				(readText(item, "director"));
			series.setDescription			(readText(item, "description"));
			series.setProducer				(readText(item, "producer"));
			series.setAgeLevel				(readLong(item, "ageLevel"));
			series.setNewDays				(readInteger(item, "newDays"));
			series.setCountry				(readText(item, "country"));
			series.setLogo					(readText(item, "logo"));
			series.setLogo2					(readText(item, "logo2"));
			series.setLogo3					(readText(item, "logo3"));
			series.setLogo4					(readText(item, "logo4"));
			series.setLogo5					(readText(item, "logo5"));

			// Several keys here are abbreviated: "al" holds the access level, "ir" the recommended
			// flag, "sDate" and "eDate" the dates.
			series.setAccessLevelId			(readLong(item, "al"));
			series.setRecommended			(readIntBoolean(item, "ir"));
			series.setStartDate				(readUnixTime(item, "sDate"));
			series.setEndDate				(readUnixTime(item, "eDate"));
			// The rating, imdbR and kinopR values are read as floats.
			series.setRating				(readFloat(item, "rating"));
			series.setImdbRating			(readFloat(item, "imdbR"));
			series.setKinopoiskRating		(readFloat(item, "kinopR"));
			series.setAndroidId				(readText(item, "androidId"));
			series.setPackages				(readIds(item, "packages"));
			series.setGenres				(readIds(item, "genres"));
			series.setBundles				(readIds(item, "bundles"));
			// readAssets writes straight into series instead of returning a value, so it needs the
			// Series that was just created.
			readAssets						(series, item, "assets");

			series.setAudioPIDs				(readIds(item, "audioPIDs"));

			// The sort key comes from "orderNumber".
			series.setSortKey				(readInteger(item, "orderNumber"));
			series.setStartTimeRestrictUTCsec   (readLong(item, "startTimeRestrictUTCsec"));
			series.setEndTimeRestrictUTCsec  	(readLong(item, "endTimeRestrictUTCsec"));
		}

		return series;
	}

	@Override
	public String getMainField() {
		// Series records are read from the "series_list" field.
		return "series_list";
	}

}
