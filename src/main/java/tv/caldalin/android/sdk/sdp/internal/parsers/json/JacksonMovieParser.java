/*
 * Converts each element of the "movie_list" array into a Movie by copying fields one by one
 * through inherited read helpers. Several keys are abbreviated and feed setters with longer names
 * ("al", "ir", "sDate", "eDate", "imdbR", "kinopR"), so a key and its setter must be changed
 * together. A JSON null element gives null instead of a Movie.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviesParser;
import tv.caldalin.android.sdk.sdp.objects.Movie;

public class JacksonMovieParser extends JacksonListParser<Movie> implements IMoviesParser {

    @Override
    protected Movie parseTree(JsonNode tree) {

        if (tree == null || tree.isNull()) {
            return null;
        }

        Movie movie = new Movie();

        movie.setId(readLong(tree, "id"));
        movie.setName(readText(tree, "name"));
        movie.setYear(readText(tree, "year"));
        movie.setActors(readText(tree, "actors"));
        movie.setDirector(readText(tree, "director"));
        movie.setProducer(readText(tree, "producer"));
        movie.setAgeLevel(readLong(tree, "ageLevel"));
        movie.setNewDays(readInteger(tree, "newDays"));
        movie.setCountry(readText(tree, "country"));

        movie.setLogo(readText(tree, "logo"));
        movie.setLogo2(readText(tree, "logo2"));
        movie.setLogo3(readText(tree, "logo3"));
        movie.setLogo4(readText(tree, "logo4"));
        movie.setLogo5(readText(tree, "logo5"));
        // "al" holds the access level id and "ir" the recommended flag. "ir" is read with
        // readIntBoolean, like "upload" further down.
        movie.setAccessLevelId(readLong(tree, "al"));
        movie.setRecommended(readIntBoolean(tree, "ir"));
        movie.setStartDate(readUnixTime(tree, "sDate"));
        movie.setEndDate(readUnixTime(tree, "eDate"));
        // The three ratings are read as floats, while the meta-content parser reads its ratings as
        // nested doubles.
        movie.setRating(readFloat(tree, "rating"));
        movie.setImdbRating(readFloat(tree, "imdbR"));
        movie.setKinopoiskRating(readFloat(tree, "kinopR"));
        movie.setAndroidId(readText(tree, "androidId"));

        movie.setPackages(readIds(tree, "packages"));
        movie.setGenres(readIds(tree, "genres"));
        movie.setBundles(readIds(tree, "bundles"));
        // Assets are written into the movie by readAssets instead of being returned, which is why
        // it receives the Movie itself.
        readAssets(movie, tree, "assets");
        movie.setAudioPIDs(readIds(tree, "audioPIDs"));
        // The sort key comes from "orderNumber".
        movie.setSortKey(readInteger(tree, "orderNumber"));

        movie.setStartTimeRestrictUTCsec(readLong(tree,"startTimeRestrictUTCsec"));
        movie.setEndTimeRestrictUTCsec(readLong(tree,"endTimeRestrictUTCsec"));

        movie.setOttUploadAllowed(readIntBoolean(tree,"upload"));

        return movie;
    }

    @Override
    public String getMainField() {
        return "movie_list";
    }
}
