/*
 * Builds the list of Movie objects from a movie_list XML reply. parse opens the pull parser,
 * readMovieList finds the first films element, readFilms reads each film with its own recovery,
 * and readFilm maps each child tag to a Movie setter. The assets child is handed to a fresh
 * XmlAssetParser that writes into the same Movie, so both parsers share one XmlPullParser
 * position.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Movie;

/**
 * SDP XML parser for movie lists
 */
public class XmlMoviesParser extends XmlBasicParser implements IMoviesParser {

	// We don't use namespaces
	private static final String ns = null;

	/**
	 * Child tag names matched in readFilm; a few further tags there are matched by inline literals
	 * instead.
	 */
	private static final String ID_TAG = "id";
	private static final String NAME = "name";
	private static final String YEAR = "year";
	private static final String ACTORS = "actors";
	private static final String DIRECTOR = "director";
	private static final String PRODUCER = "producer";
	private static final String AGE_LEVEL = "ageLevel";
	private static final String NEW_DAYS = "newDays";
	private static final String COUNTRY = "country";
	private static final String LOGO = "logo";
	private static final String LOGO_2 = "logo2";
	private static final String LOGO_3 = "logo3";
	private static final String LOGO_4 = "logo4";
	private static final String LOGO_5 = "logo5";
	private static final String AL = "al";
	private static final String IR = "ir";
	private static final String S_DATE = "sDate";
	private static final String E_DATE = "eDate";
	private static final String RATING = "rating";
	private static final String IMDB_R = "imdbR";
	private static final String KINOP_R = "kinopR";
	private static final String KINOP_ID = "kinopId";
	private static final String ANDROID_ID = "androidId";
	private static final String R_DATE = "rDate";
	private static final String PACKAGES = "packages";
	private static final String GENRES = "genres";
	private static final String BUNDLES = "bundles";
	private static final String ASSETS = "assets";
	private static final String AUDIO_PIDS = "audioPIDs";


	/**
	 * Every failure, including a root other than movie_list, surfaces as ParserException, and the
	 * finally block closes the stream either way.
	 */
	@Override
	public List<Movie> parse(InputStream input) throws ParserException {
		try {
			XmlPullParser parser = getParserAndSkipFirstTag(input);
			return readMovieList(parser);
		} catch (Exception ex) {
			throw new ParserException(ex);
		} finally {
			IOUtils.closeQuietly(input);
		}
	}

	/**
	 * Returns the list from the first films child, or an empty list if there is none; earlier
	 * siblings are skipped and the loop breaks right after, so nothing later in movie_list is
	 * read.
	 */
	private List<Movie> readMovieList(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Movie> films = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, ns, "movie_list");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("films")) {
				films = readFilms(parser, name);
				break;
			} else {
				skip(parser);
			}
		}
		return films;
	}

	private List<Movie> readFilms(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		List<Movie> films = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, ns, tagName);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("film")) {
				// Depth of this film's start tag, kept so skipToEnd can bring the parser back to
				// this level when readFilm throws midway; the failing film is logged and dropped
				// while the following films are still read.
				int depth = parser.getDepth();
				try {
					films.add(readFilm(parser, name));
				} catch (Exception ex) {
					Log.e("XmlBasicParser", "Can't read film", ex);
					skipToEnd(parser, depth);
				}
			} else {
				skip(parser);
			}
		}
		return films;
	}

	/**
	 * Returns a Movie filled from whichever child tags appear; a missing tag leaves its field
	 * untouched and a repeated one overwrites. kinopId and rDate are matched but skipped like
	 * unknown tags, so their values never reach the Movie.
	 */
	private Movie readFilm(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, tagName);
		Movie film = new Movie();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(ID_TAG)) {
				film.setId(readLong(parser, name));
			} else if (name.equals(NAME)) {
				film.setName(readText(parser, name));
			} else if (name.equals(YEAR)) {
				film.setYear(readText(parser, name));
			} else if (name.equals(ACTORS)) {
				film.setActors(readText(parser, name));
			} else if (name.equals(DIRECTOR)) {
				film.setDirector(readText(parser, name));
			} else if (name.equals(PRODUCER)) {
				film.setProducer(readText(parser, name));
			} else if (name.equals(AGE_LEVEL)) {
				film.setAgeLevel(readLong(parser, name));
			} else if (name.equals(NEW_DAYS)) {
				film.setNewDays(readInteger(parser, name));
			} else if (name.equals(COUNTRY)) {
				film.setCountry(readText(parser, name));
			} else if (name.equals(LOGO)) {
				film.setLogo(readText(parser, name));
			} else if (name.equals(LOGO_2)) {
				film.setLogo2(readText(parser, name));
			} else if (name.equals(LOGO_3)) {
				film.setLogo3(readText(parser, name));
			} else if (name.equals(LOGO_4)) {
				film.setLogo4(readText(parser, name));
			} else if (name.equals(LOGO_5)) {
				film.setLogo5(readText(parser, name));
			} else if (name.equals(AL)) {
				film.setAccessLevelId(readLong(parser, name));
			} else if (name.equals(IR)) {
				film.setRecommended(readIntBoolean(parser, name));
			} else if (name.equals(S_DATE)) {
				film.setStartDate(readUnixTime(parser, name));
			} else if (name.equals(E_DATE)) {
				film.setEndDate(readUnixTime(parser, name));
			} else if (name.equals(RATING)) {
				film.setRating(readFloat(parser, name));
			} else if (name.equals(IMDB_R)) {
				film.setImdbRating(readFloat(parser, name));
			} else if (name.equals(KINOP_R)) {
				film.setKinopoiskRating(readFloat(parser, name));
			} else if (name.equals(KINOP_ID)) {
				skip(parser);
			} else if (name.equals(ANDROID_ID)) {
				film.setAndroidId(readText(parser, name));
			} else if (name.equals(R_DATE)) {
				skip(parser);
			} else if (name.equals(PACKAGES)) {
				// packages, genres, bundles and audioPIDs all go through readIds, each into its
				// own setter.
				film.setPackages(readIds(parser, name));
			} else if (name.equals(GENRES)) {
				film.setGenres(readIds(parser, name));
			} else if (name.equals(BUNDLES)) {
				film.setBundles(readIds(parser, name));
			} else if (name.equals(ASSETS)) {
				// The asset parser writes into the Movie it is given instead of returning a value;
				// readAssetList has to finish on the assets end tag, or the film loop would stop
				// early or misread the next tag.
				XmlAssetParser assetParser = new XmlAssetParser();
				assetParser.readAssetList(parser, film);
			} else if (name.equals(AUDIO_PIDS)) {
				film.setAudioPIDs(readIds(parser, name));
			} else if (name.equals("orderNumber")) {
				film.setSortKey(readInteger(parser, name));
			} else if (name.equals("startTimeRestrictUTCsec")) {
				film.setStartTimeRestrictUTCsec(readLong(parser, name));
			} else if (name.equals("endTimeRestrictUTCsec")) {
				film.setEndTimeRestrictUTCsec(readLong(parser, name));
			} else if (name.equals("upload")) {
				film.setOttUploadAllowed(readIntBoolean(parser, name));
			} else {
				skip(parser);
			}
		}
		return film;
	}

}
