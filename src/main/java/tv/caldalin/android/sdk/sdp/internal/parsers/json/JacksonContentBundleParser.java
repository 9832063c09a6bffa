/*
 * Maps each element of the cb_list field to a ContentBundle. parseTree copies text metadata,
 * ratings and logos with the typed readers and converts the date keys with readUnixTime. Related
 * packages, genres, bundles, series and movies are read as id lists. readAssets fills the assets
 * straight into the result.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleParser;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;

public class JacksonContentBundleParser extends JacksonListParser<ContentBundle> implements IContentBundleParser {


    @Override
    protected ContentBundle parseTree(JsonNode tree) {
        ContentBundle result = null;
        if (tree != null && !tree.isNull()) {
            result = new ContentBundle();
            result.setId(readLong(tree, "id"));
            result.setName(readText(tree, "name"));
            // year is kept as text, not as a number.
            result.setYear(readText(tree,"year"));
            result.setActors(readText(tree,"actors"));
            result.setDirector(readText(tree,"director"));
            result.setProducer(readText(tree, "producer"));
            result.setAgeLevel(readLong(tree, "ageLevel"));
            result.setNewDays(readInteger(tree, "newDays"));
            result.setCountry(readText(tree, "country"));
            result.setLogo(readText(tree, "logo"));
            result.setLogo2(readText(tree, "logo2"));
            result.setLogo3(readText(tree, "logo3"));
            result.setLogo4(readText(tree, "logo4"));
            result.setLogo5(readText(tree, "logo5"));
            // Short server keys map to longer names: al to access level id, ir to recommended, and
            // imdbR and kinopR to the two outside ratings.
            result.setAccessLevelId(readLong(tree, "al"));
            result.setRecommended(readIntBoolean(tree, "ir"));
            result.setStartDate(readUnixTime(tree, "sDate"));
            result.setEndDate(readUnixTime(tree, "eDate"));
            result.setRating(readFloat(tree, "rating"));
            result.setImdbRating(readFloat(tree, "imdbR"));
            result.setKinopoiskRating(readFloat(tree, "kinopR"));
            result.setAndroidId(readText(tree, "androidId"));
            result.setPackages(readIds(tree, "packages"));
            result.setGenres(readIds(tree, "genres"));
            result.setBundles(readIds(tree, "bundles"));
            // Unlike the other fields, readAssets receives the bundle itself and sets the assets
            // on it, so it must run after result is created.
            readAssets(result, tree, "assets");
            result.setAudioPIDs(readIds(tree, "audioPIDs"));
            result.setSeries(readIds(tree, "series"));
            result.setMovies(readIds(tree, "movies"));
            // orderNumber is stored as the sort key.
            result.setSortKey(readInteger(tree, "orderNumber"));
            result.setPurchaseAllOnly(readIntBoolean(tree, "isPurchaseAllOnly"));
            // The restriction window stays in raw long seconds, while sDate and eDate above go
            // through readUnixTime.
            result.setStartTimeRestrictUTCsec(readLong(tree, "startTimeRestrictUTCsec"));
            result.setEndTimeRestrictUTCsec(readLong(tree, "endTimeRestrictUTCsec"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "cb_list";
    }
}
