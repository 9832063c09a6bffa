/*
 * Exposes a local SQLite database as an Android content provider. Each request URI is turned into
 * a table or JOIN expression, a MIME type, a projection map and a WHERE fragment. Each call builds
 * a SqlArguments, which runs one UriMatcher lookup; every later switch dispatches on the integer
 * code that lookup returns, and the operation then runs against the database held by the static
 * DbHelper. query answers three genre-list codes itself with DISTINCT queries and sends all others
 * through SQLiteQueryBuilder. bulkInsert and applyBatch wrap their nested update, insert and
 * delete calls in one transaction. The static schema methods and the data operations need onCreate
 * to have set dbHelper first.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.db.provider.exstension.ContentRentalPeriodContract;
import tv.caldalin.android.base.db.provider.exstension.MediaPositionContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaAwardContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaCountriesContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGenresContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGroupsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaImageContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaPersonsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRatingContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRubricsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaTrailerContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardNominationTypeDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCategoriesDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCountriesDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGenresDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGroupsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaMovieProfessionDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaRubricsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaYearsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieAndSerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieJoinSerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialJoinSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonJoinSerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonJoinSerialGenreContract;

/**
 * The database helper is static, so every instance of this provider and the static schema methods
 * share whichever DbHelper the most recent onCreate created.
 */
public class BaseDbProvider extends ContentProvider {

	/**
	 * Read by the SqlArguments static initializer when that class is first used, so the UriMatcher
	 * is built with whatever value this field holds at that moment; assigning another authority
	 * afterwards does not change which URIs match.
	 */
	public static String AUTHORITY = BaseBuildConfigConstants.AUTHORITY;

	/**
	 * Set only in onCreate. onChangeServices and onClear dereference it directly, so calling them
	 * before any provider instance has run onCreate throws NullPointerException.
	 */
	private static DbHelper dbHelper;

	public static final String dbPassword = "DB_PASSWORD_PLACEHOLDER";
	/**
	 * Name of the query parameter that getLimit reads. For example, a URI ending movie?limit=20
	 * passes "20" as the LIMIT of the default query path.
	 */
	public static final String PARAMETER_LIMIT = "limit";
	public static final String PREFIX_NAME = "pref_";
	/**
	 * Captured once in onCreate from the configuration at that time and handed to each
	 * SqlArguments, so a later locale change is not picked up until onCreate runs again.
	 */
	private Locale locale;

	@Override
	public boolean onCreate() {
		final Context context = getContext();
		// Replaces the shared static helper each time onCreate runs; any earlier helper is no
		// longer referenced from here.
		dbHelper = new DbHelper(context, PREFIX_NAME);
		locale = context.getResources().getConfiguration().locale;
		// Returns true unconditionally; a failure in the helper's constructor or the locale lookup
		// surfaces as an exception instead.
		return true;
	}

	/**
	 * Runs the create script of each listed contract against the writable database, in the order
	 * listed. The list is onClear's without ServiceContract, so the script for the service table
	 * is not run here. Each script goes through execSQL, so a contract may return null to be
	 * skipped, or return several statements joined by "//". A failing statement throws
	 * SQLException and the remaining scripts are not run. No transaction wraps the calls, so
	 * scripts already executed stay applied.
	 */
	public static void onChangeServices() {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		execSQL(db, ServiceChannelContract.getCreateSql());
		execSQL(db, ChannelContract.getCreateSql());
		execSQL(db, MovieContract.getCreateSql());
		execSQL(db, EPGContract.getCreateSql());
		execSQL(db, ChannelSubjectContract.getCreateSql());
		execSQL(db, GenreDictionaryContract.getCreateSql());
		execSQL(db, ChannelAndChannelSubjectContract.getCreateSql());
		execSQL(db, MovieAndGenreDictionaryContract.getCreateSql());
		execSQL(db, SearchEntryContract.getCreateSql());
		execSQL(db, FavoritesContract.getCreateSql());
		execSQL(db, RecordedProgramContract.getCreateSql());
		execSQL(db, PurchaseContract.getCreateSql());
		execSQL(db, ReasonDictionaryContract.getCreateSql());
		execSQL(db, AccessLevelDictionaryContract.getCreateSql());
		execSQL(db, EpgGenreDictionaryContract.getCreateSql());
		// From here on the contracts come from the exstension packages imported above; the ones
		// before this line are used without imports, so by Java's rules they sit in this
		// provider's own package.
		execSQL(db, MovieAndSerialSeasonContract.getCreateSql());
		execSQL(db, SerialGenreContract.getCreateSql());
		execSQL(db, SerialSeasonAndSerialContract.getCreateSql());
		execSQL(db, SerialSeasonAndSerialGenreContract.getCreateSql());
		execSQL(db, SerialSeasonContract.getCreateSql());
		execSQL(db, ContentRentalPeriodContract.getCreateSql());
		execSQL(db, MediaPositionContract.getCreateSql());
		execSQL(db, SerialContract.getCreateSql());
		execSQL(db, SerialAndSerialGenreContract.getCreateSql());
		execSQL(db, MetaContentContract.getCreateSql());
		execSQL(db, MetaAwardDictionaryContract.getCreateSql());
		execSQL(db, MetaAwardNominationTypeDictionaryContract.getCreateSql());
		execSQL(db, MetaCategoriesDictionaryContract.getCreateSql());
		execSQL(db, MetaCountriesDictionaryContract.getCreateSql());
		execSQL(db, MetaGenresDictionaryContract.getCreateSql());
		execSQL(db, MetaGroupsDictionaryContract.getCreateSql());
		execSQL(db, MetaMovieProfessionDictionaryContract.getCreateSql());
		execSQL(db, MetaRubricsDictionaryContract.getCreateSql());
		execSQL(db, MetaYearsDictionaryContract.getCreateSql());
		execSQL(db, MetaAwardContract.getCreateSql());
		execSQL(db, MetaCountriesContract.getCreateSql());
		execSQL(db, MetaGenresContract.getCreateSql());
		execSQL(db, MetaGroupsContract.getCreateSql());
		execSQL(db, MetaRubricsContract.getCreateSql());
		execSQL(db, MetaPersonsContract.getCreateSql());
		execSQL(db, MetaTrailerContract.getCreateSql());
		execSQL(db, MetaRatingContract.getCreateSql());
		execSQL(db, MetaImageContract.getCreateSql());
	}

	/**
	 * Runs ServiceContract's script first, then every script that onChangeServices runs, in the
	 * same order. Whether existing rows are dropped depends entirely on the SQL each contract
	 * returns; this method only executes it. Like onChangeServices, it runs outside a transaction,
	 * so an exception part way through leaves the earlier scripts applied. It also requires
	 * dbHelper to have been set by onCreate.
	 */
	public static void onClear() {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// This is the only script here that onChangeServices does not also run.
		execSQL(db, ServiceContract.getCreateSql());
		execSQL(db, ServiceChannelContract.getCreateSql());
		execSQL(db, ChannelContract.getCreateSql());
		execSQL(db, MovieContract.getCreateSql());
		execSQL(db, EPGContract.getCreateSql());
		execSQL(db, ChannelSubjectContract.getCreateSql());
		execSQL(db, GenreDictionaryContract.getCreateSql());
		execSQL(db, ChannelAndChannelSubjectContract.getCreateSql());
		execSQL(db, MovieAndGenreDictionaryContract.getCreateSql());
		execSQL(db, SearchEntryContract.getCreateSql());
		execSQL(db, FavoritesContract.getCreateSql());
		execSQL(db, RecordedProgramContract.getCreateSql());
		execSQL(db, PurchaseContract.getCreateSql());
		execSQL(db, ReasonDictionaryContract.getCreateSql());
		execSQL(db, AccessLevelDictionaryContract.getCreateSql());
		execSQL(db, EpgGenreDictionaryContract.getCreateSql());
		execSQL(db, MovieAndSerialSeasonContract.getCreateSql());
		execSQL(db, SerialGenreContract.getCreateSql());
		execSQL(db, SerialSeasonAndSerialContract.getCreateSql());
		execSQL(db, SerialSeasonAndSerialGenreContract.getCreateSql());
		execSQL(db, SerialSeasonContract.getCreateSql());
		execSQL(db, ContentRentalPeriodContract.getCreateSql());
		execSQL(db, MediaPositionContract.getCreateSql());
		execSQL(db, SerialContract.getCreateSql());
		execSQL(db, SerialAndSerialGenreContract.getCreateSql());
		execSQL(db, MetaContentContract.getCreateSql());
		execSQL(db, MetaAwardDictionaryContract.getCreateSql());
		execSQL(db, MetaAwardNominationTypeDictionaryContract.getCreateSql());
		execSQL(db, MetaCategoriesDictionaryContract.getCreateSql());
		execSQL(db, MetaCountriesDictionaryContract.getCreateSql());
		execSQL(db, MetaGenresDictionaryContract.getCreateSql());
		execSQL(db, MetaGroupsDictionaryContract.getCreateSql());
		execSQL(db, MetaMovieProfessionDictionaryContract.getCreateSql());
		execSQL(db, MetaRubricsDictionaryContract.getCreateSql());
		execSQL(db, MetaYearsDictionaryContract.getCreateSql());
		execSQL(db, MetaAwardContract.getCreateSql());
		execSQL(db, MetaCountriesContract.getCreateSql());
		execSQL(db, MetaGenresContract.getCreateSql());
		execSQL(db, MetaGroupsContract.getCreateSql());
		execSQL(db, MetaRubricsContract.getCreateSql());
		execSQL(db, MetaPersonsContract.getCreateSql());
		execSQL(db, MetaTrailerContract.getCreateSql());
		execSQL(db, MetaRatingContract.getCreateSql());
		execSQL(db, MetaImageContract.getCreateSql());
	}

	// Scripts may hold several statements separated by "//"
	private static void execSQL(SQLiteDatabase db, String sql) {
		// A null script is skipped without error, so a contract with nothing to create can return
		// null.
		if (null != sql) {
			// SQLiteDatabase.execSQL runs one statement per call, so joined scripts are cut apart
			// first. For example, "CREATE TABLE a(x);//CREATE INDEX i ON a(x);" becomes two calls.
			// The cut is purely textual, so a "//" inside a string literal in the SQL would also
			// split the statement.
			if (sql.contains("//")) {
				// String.split drops trailing empty strings, while a leading or doubled separator
				// leaves empty pieces that the isEmpty check skips. For example, "//A//" gives
				// ["", "A"] and only "A" is executed.
				final String[] strSQLList = sql.split("//");
				for (String strSQL : strSQLList) {
					if (!TextUtils.isEmpty(strSQL)) {
						db.execSQL(strSQL);
					}
				}
			} else {
				db.execSQL(sql);
			}
		}
	}

	/**
	 * Per-request view of one URI. The constructor resolves the match code once. getType,
	 * getTableName, getProjectionMap and getWhereClause then each switch on that code to supply
	 * the MIME type, the FROM text, the column map and the filter taken from the URI. getType and
	 * getTableName throw IllegalArgumentException for a code they do not list. getProjectionMap
	 * returns null and getWhereClause returns an empty builder instead. So it is the table-name
	 * lookup that rejects unknown URIs in query and delete, and in update when values is
	 * non-empty.
	 */
	private static class SqlArguments {
		final Uri uri;
		final int match;
		final Locale locale;

		/**
		 * Match codes returned by URI_MATCHER. They need only be distinct from each other and from
		 * UriMatcher.NO_MATCH (-1). Within any one switch below, a repeated value would not
		 * compile, because Java rejects duplicate case labels. How the digits are grouped, such as
		 * 3201 to 3206 for the channel-subject links, has no effect on matching.
		 */
		private static final int SERVICES = 101;
		private static final int SERVICE_ID = 102;
		private static final int SERVICES_TYPE = 103;

		private static final int SERVICESANDCHANNELS = 104;
		private static final int SERVICESANDCHANNELS_ID = 105;

		private static final int CHANNELS = 201;
		private static final int CHANNEL_ID = 202;

		private static final int MOVIES = 301;
		private static final int MOVIE_ID = 302;

		private static final int EPGS = 401;
		private static final int EPG_ID = 402;

		private static final int SERIAL_SEASONS = 501;
		private static final int SERIAL_SEASON_ID = 502;

		private static final int SERIAL = 601;
		private static final int SERIAL_ID = 602;

		private static final int CHANNEL_SUBJECTS = 2201;
		private static final int CHANNEL_SUBJECT_ID = 2202;

		private static final int GENRE_DICTIONARYS = 2301;
		private static final int GENRE_DICTIONARY_ID = 2302;

		private static final int PROGRAM_GENRES = 2401;
		private static final int PROGRAM_GENRE_ID = 2402;

		private static final int SERIAL_GENRES = 2501;
		private static final int SERIAL_GENRE_ID = 2502;

		private static final int SEARCH = 4001;
		private static final int SEARCH_ENTRY = 4002;
		private static final int SEARCH_ENTRY_ID = 4003;
		private static final int SEARCH_ENTRY_JOIN = 4004;
		private static final int META_SEARCH_ENTRY_JOIN = 400401;

		private static final int FAVORITES = 10001;
		private static final int FAVORITE_ID = 10002;

		private static final int NOTIFICATIONS = 11001;
		private static final int NOTIFICATION_ID = 11002;

		private static final int PURCHASES = 13001;
		private static final int PURCHASES_ID = 13002;
		private static final int PURCHASES_WITH_USER = 13003;

		private static final int REASON_DICTIONARYS = 100001;
		private static final int REASON_DICTIONARY_ID = 100002;

		private static final int ACCESS_LEVEL_DICTIONARYS = 200001;
		private static final int ACCESS_LEVEL_DICTIONARY_ID = 200002;

		private static final int CHANNEL_AND_CHANNEL_SUBJECTS = 3201;
		private static final int CHANNEL_AND_CHANNEL_SUBJECT_ID = 3202;
		private static final int CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID = 3203;
		private static final int CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID = 3204;
		private static final int CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID = 3205;
		private static final int CHANNEL_JOIN_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID = 3206;

		private static final int MOVIE_AND_PROGRAM_GENRES = 3301;
		private static final int MOVIE_AND_PROGRAM_GENRE_ID = 3302;
		private static final int MOVIE_AND_PROGRAM_GENRE_MOVIE_ID = 3303;
		private static final int MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID = 3304;
		private static final int MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID = 3305;
		private static final int MOVIE_JOIN_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID = 3306;

		private static final int SERIAL_AND_SERIAL_GENRES = 3401;
		private static final int SERIAL_AND_SERIAL_GENRE_ID = 3402;
		private static final int SERIAL_AND_SERIAL_GENRE_SERIAL_ID = 3403;
		private static final int SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID = 3404;
		private static final int SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID = 3405;
		private static final int SERIAL_JOIN_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID = 3406;

		private static final int SERIAL_SEASON_AND_SERIAL_GENRES = 3501;
		private static final int SERIAL_SEASON_AND_SERIAL_GENRE_ID = 3502;
		private static final int SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID = 3503;
		private static final int SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID = 3504;
		private static final int SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID = 3505;
		private static final int SERIAL_SEASON_JOIN_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID = 3506;

		private static final int MOVIE_AND_SERIAL_SEASONS = 3601;
		private static final int MOVIE_AND_SERIAL_SEASON_ID = 3602;
		private static final int MOVIE_AND_SERIAL_SEASON_MOVIE_ID = 3603;
		private static final int MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID = 3604;
		private static final int MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID = 3605;
		private static final int MOVIE_JOIN_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID = 3606;

		private static final int SERIAL_SEASON_AND_SERIAL = 3701;
		private static final int SERIAL_SEASON_AND_SERIAL_ID = 3702;
		private static final int SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID = 3703;
		private static final int SERIAL_SEASON_AND_SERIAL_SERIAL_ID = 3704;
		private static final int SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID = 3705;
		private static final int SERIAL_SEASON_JOIN_SERIAL_SERIAL_SEASON_ID_SERIAL_ID = 3706;

		private static final int MEDIA_POSITIONS = 14001;
		private static final int MEDIA_POSITION_ID = 14002;

		private static final int CONTENT_RENTAL_PERIODS = 15001;
		private static final int CONTENT_RENTAL_PERIOD_ID = 15002;

		private static final int RECORDED_PROGRAMS = 400001;
		private static final int RECORDED_PROGRAM_ID = 400004;

		private static final int MESSAGES = 300001;
		private static final int MESSAGE_ID = 300002;

		private static final int MATCH_MOVIE_GENRES_LIST_UNIQUE = 90000;
		private static final int MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES = 90001;
		private static final int MATCH_SERIAL_GENRES_LIST_UNIQUE = 90002;
		private static final int MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES = 90003;
		private static final int MATCH_META_MOVIE_GENRES_LIST_UNIQUE = 900001;
		private static final int MATCH_META_SERIAL_GENRES_LIST_UNIQUE = 900021;
		private static final int MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES = 900011;

		/**
		 * The meta codes below are opaque labels in no numeric order. A new code needs only a
		 * fresh value, an addURI entry, and a case in each switch that must handle it.
		 */
		private static final int META_AWARD_ID = 404040404;
		private static final int META_AWARD_PARENT_ID = 4040405;
		private static final int META_GENRE_PARENT_ID = 4141414;
		private static final int META_GENRE_ID = 4141415;
		private static final int META_GENRE_BY_ID = 4141418;
		private static final int META_GENRE_DICTIONARY_ID = 4141416;
		private static final int META_COUNTRY_PARENT_ID = 4242424;
		private static final int META_COUNTRY_ID = 4242425;
		private static final int META_COUNTRY_BY_ID = 4242428;
		private static final int META_COUNTRY_DICTIONARY_ID = 4242426;
		private static final int META_GROUPS_PARENT_ID = 4343434;
		private static final int META_GROUPS_ID = 4343435;
		private static final int META_GROUPS_BY_ID = 4343438;
		private static final int META_GROUPS_DICTIONARY_ID = 4343436;
		private static final int META_IMAGE_PARENT_ID = 4444444;
		private static final int META_AWARD_NOMINATION_DICTIONARY_ID = 444444446;
		private static final int META_CATEGORY_DICTIONARY_ID = 454545456;
		private static final int META_PROFESSION_DICTIONARY_ID = 464646466;
		private static final int META_PERSONS_PARENT_ID = 4545455;
		private static final int META_PERSONS_ID = 4545454;
		private static final int META_PERSONS_BY_ID = 4545458;
		private static final int META_RATING_PARENT_ID = 4646465;
		private static final int META_RATING_ID = 4646464;
		private static final int META_RUBRIC_PARENT_ID = 4747475;
		private static final int META_RUBRIC_ID = 4747474;
		private static final int META_RUBRIC_BY_ID = 4747478;
		private static final int META_RUBRIC_DICTIONARY_ID = 4747476;
		private static final int META_RATING__BY_ID = 4646468;
		private static final int META_YEAR_DICTIONARY_ID = 4848486;
		private static final int META_CONTENT_JOIN_GENRES = 49494910;
		private static final int META_TRAILER_PARENT_ID = 4848485;
		private static final int META_CONTENT_ID = 4949494;
		private static final int META_AWARD = 404040407;
		private static final int META_AWARD_BY_ID = 404040408;
		private static final int META_GENRE = 4141417;
		private static final int META_GENRE_DICTIONARY = 4141419;
		private static final int META_COUNTRY = 4242427;
		private static final int META_COUNTRY_DICTIONARY = 4242429;
		private static final int META_GROUPS = 4343437;
		private static final int META_GROUPS_DICTIONARY = 4343439;
		private static final int META_IMAGE = 4444447;
		private static final int META_AWARD_NOMINATION_DICTIONARY = 444444449;
		private static final int META_CATEGORY_DICTIONARY = 454545459;
		private static final int META_PROFESSION_DICTIONARY = 464646469;
		private static final int META_PERSONS = 4545457;
		private static final int META_RATING = 4646467;
		private static final int META_RUBRIC = 4747477;
		private static final int META_RUBRIC_DICTIONARY = 4747479;
		private static final int META_CONTENT_LIST = 4949495;
		private static final int META_CONTENT = 4949497;

		private static final int META_TRAILER = 4848487;
		private static final int META_YEAR_DICTIONARY = 4848489;

		private static final int META_AWARD_DICTIONARY = 404040405;
		private static final int META_AWARD_DICTIONARY_ID = 404040406;

		/**
		 * Shared by every SqlArguments and also by query, which calls match on it directly to pick
		 * out the three genre-list codes before any SqlArguments is built.
		 */
		private static final UriMatcher URI_MATCHER;

		static {
			// The root code NO_MATCH (-1) is what match returns for any URI not registered below.
			// That code sends getType and getTableName to their throwing default branches.
			URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

			// UriMatcher walks the path one segment at a time and, at each level, takes the first
			// registered child that fits, in insertion order and without backtracking. "#" fits
			// only digit segments and "*" fits any single segment. The literal UNIQUE and
			// UNIQUE_IN_GENRES segments therefore never collide with an id, and a URI ending
			// movie_and_genre_dictionary_ref-join-movie/UNIQUE reaches code 90000.
			URI_MATCHER
					.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-movie/UNIQUE", MATCH_MOVIE_GENRES_LIST_UNIQUE);
			URI_MATCHER
					.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-movie/UNIQUE_IN_GENRES", MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref-join-serial/UNIQUE", MATCH_SERIAL_GENRES_LIST_UNIQUE);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref-join-serial/UNIQUE_IN_GENRES", MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "serviceAndChannel", SERVICESANDCHANNELS);
			URI_MATCHER.addURI(AUTHORITY, "serviceAndChannel/#", SERVICESANDCHANNELS_ID);
			URI_MATCHER.addURI(AUTHORITY, "service", SERVICES);
			URI_MATCHER.addURI(AUTHORITY, "service/#", SERVICE_ID);
			// The numeric service type in this path is later compared as raw segment text by
			// getWhereClause, not parsed to a long.
			URI_MATCHER.addURI(AUTHORITY, "service/service_type/#", SERVICES_TYPE);
			URI_MATCHER.addURI(AUTHORITY, "channel", CHANNELS);
			URI_MATCHER.addURI(AUTHORITY, "channel/#", CHANNEL_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie", MOVIES);
			URI_MATCHER.addURI(AUTHORITY, "movie/#", MOVIE_ID);
			URI_MATCHER.addURI(AUTHORITY, "epg", EPGS);
			URI_MATCHER.addURI(AUTHORITY, "epg/#", EPG_ID);
			// The path and table content_bundle_package are tied to the SERIAL_SEASONS codes.
			// Path, table and constant name differ, so the code constant is the only link between
			// them when adding a case.
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package", SERIAL_SEASONS);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package/#", SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "serial", SERIAL);
			URI_MATCHER.addURI(AUTHORITY, "serial/#", SERIAL_ID);
			URI_MATCHER.addURI(AUTHORITY, "epg_genre_dictionary",
					PROGRAM_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "epg_genre_dictionary/#",
					PROGRAM_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre",
					SERIAL_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre/#",
					SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "channel_subject", CHANNEL_SUBJECTS);
			URI_MATCHER.addURI(AUTHORITY, "channel_subject/#", CHANNEL_SUBJECT_ID);
			URI_MATCHER.addURI(AUTHORITY, "genre_dictionary", GENRE_DICTIONARYS);
			URI_MATCHER.addURI(AUTHORITY, "genre_dictionary/#", GENRE_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "reason_dictionary", REASON_DICTIONARYS);
			URI_MATCHER.addURI(AUTHORITY, "reason_dictionary/#", REASON_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "recorded_programs", RECORDED_PROGRAMS);
			URI_MATCHER.addURI(AUTHORITY, "recorded_programs/#", RECORDED_PROGRAM_ID);
			URI_MATCHER.addURI(AUTHORITY, "messages", MESSAGES);
			URI_MATCHER.addURI(AUTHORITY, "messages/#", MESSAGE_ID);
			URI_MATCHER.addURI(AUTHORITY, "access_level_dictionary", ACCESS_LEVEL_DICTIONARYS);
			URI_MATCHER.addURI(AUTHORITY, "access_level_dictionary/#", ACCESS_LEVEL_DICTIONARY_ID);

			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref", CHANNEL_AND_CHANNEL_SUBJECTS);
			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref/#", CHANNEL_AND_CHANNEL_SUBJECT_ID);
			// The one-sided filter forms match the link rows for a single channel or subject. The
			// four-segment form below names one pair, which getWhereClause reads from path
			// segments 2 and 4.
			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref/channel_id/#", CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID);
			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref/subject_id/#", CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID);
			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref/channel_id/#/subject_id/#", CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID);
			// The -join- path has no id or filter variants. Its rows come from the JOIN text in
			// getTableName, and callers narrow them through their own selection.
			URI_MATCHER.addURI(AUTHORITY, "channel_and_channel_subject_ref-join-channel", CHANNEL_JOIN_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID);

			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref", MOVIE_AND_PROGRAM_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref/#", MOVIE_AND_PROGRAM_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref/movie_id/#", MOVIE_AND_PROGRAM_GENRE_MOVIE_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref/genre_dictionary_id/#", MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref/movie_id/#/genre_dictionary_id/#", MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-movie", MOVIE_JOIN_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID);

			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref", SERIAL_AND_SERIAL_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref/#", SERIAL_AND_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref/serial_id/#", SERIAL_AND_SERIAL_GENRE_SERIAL_ID);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref/serial_genre_id/#", SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref/serial_id/#/serial_genre_id/#", SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "serial_and_serial_genre_ref-join-serial", SERIAL_JOIN_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID);

			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref", SERIAL_SEASON_AND_SERIAL_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref/#", SERIAL_SEASON_AND_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref/season_id/#", SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref/genre_id/#", SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref/season_id/#/genre_id/#", SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_genre_and_content_bundle_package_ref-join-content_bundle_package", SERIAL_SEASON_JOIN_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID);

			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref", MOVIE_AND_SERIAL_SEASONS);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref/#", MOVIE_AND_SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref/movie_id/#", MOVIE_AND_SERIAL_SEASON_MOVIE_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref/season_id/#", MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref/movie_id/#/season_id/#", MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_content_bundle_package_ref-join-movie", MOVIE_JOIN_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID);

			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref", SERIAL_SEASON_AND_SERIAL);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref/#", SERIAL_SEASON_AND_SERIAL_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref/season_id/#", SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref/serial_id/#", SERIAL_SEASON_AND_SERIAL_SERIAL_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref/season_id/#/serial_id/#", SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_bundle_package_and_serie_ref-join-content_bundle_package", SERIAL_SEASON_JOIN_SERIAL_SERIAL_SEASON_ID_SERIAL_ID);

			URI_MATCHER.addURI(AUTHORITY, "media_position", MEDIA_POSITIONS);
			URI_MATCHER.addURI(AUTHORITY, "media_position/#", MEDIA_POSITION_ID);
			URI_MATCHER.addURI(AUTHORITY, "content_rental_period", CONTENT_RENTAL_PERIODS);
			URI_MATCHER.addURI(AUTHORITY, "content_rental_period/#", CONTENT_RENTAL_PERIOD_ID);

			URI_MATCHER.addURI(AUTHORITY, "search", SEARCH);
			URI_MATCHER.addURI(AUTHORITY, "search/#", SEARCH_ENTRY_ID);
			URI_MATCHER.addURI(AUTHORITY, "search/query/*", SEARCH_ENTRY);
			// The type segment must be digits for these join paths to match, but getWhereClause
			// reads only the final query segment.
			URI_MATCHER.addURI(AUTHORITY, "search-join/type/#/query/*", SEARCH_ENTRY_JOIN);
			URI_MATCHER.addURI(AUTHORITY, "metaSearch-join/type/#/query/*", META_SEARCH_ENTRY_JOIN);

			URI_MATCHER.addURI(AUTHORITY, "favorites", FAVORITES);
			URI_MATCHER.addURI(AUTHORITY, "favorites/#", FAVORITE_ID);

			URI_MATCHER.addURI(AUTHORITY, "notifs", NOTIFICATIONS);
			URI_MATCHER.addURI(AUTHORITY, "notifs/#", NOTIFICATION_ID);
			
			URI_MATCHER.addURI(AUTHORITY, "purchased", PURCHASES);
			URI_MATCHER.addURI(AUTHORITY, "purchased/#", PURCHASES_ID);
			// The user segment is compared as text, e.g. purchased/user/u1 gives the condition
			// purchased.user = "u1".
			URI_MATCHER.addURI(AUTHORITY, "purchased/user/*", PURCHASES_WITH_USER);

			// For each meta entity, the bare "/#" form filters on the row _id, while the
			// parent_id/# and <entity>_id/# forms filter on those columns. All of them are parsed
			// as longs by ContentUris.parseId in getWhereClause.
			URI_MATCHER.addURI(AUTHORITY, "metaAward/award_id/#", META_AWARD_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaAward", META_AWARD);
			URI_MATCHER.addURI(AUTHORITY, "metaAward/#", META_AWARD_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaAwardDictionary/#", META_AWARD_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaAwardDictionary", META_AWARD_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaAward/parent_id/#", META_AWARD_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGenres/parent_id/#", META_GENRE_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGenres", META_GENRE);
			URI_MATCHER.addURI(AUTHORITY, "metaGenres/#", META_GENRE_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGenres/genre_id/#", META_GENRE_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGenresDictionary/#", META_GENRE_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGenresDictionary", META_GENRE_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaCountries/parent_id/#", META_COUNTRY_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaCountries/country_id/#", META_COUNTRY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaCountries", META_COUNTRY);
			URI_MATCHER.addURI(AUTHORITY, "metaCountries/#", META_COUNTRY_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaCountriesDictionary/#", META_COUNTRY_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaCountriesDictionary", META_COUNTRY_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaGroups/parent_id/#", META_GROUPS_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGroups/group_id/#", META_GROUPS_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGroups", META_GROUPS);
			URI_MATCHER.addURI(AUTHORITY, "metaGroups/#", META_GROUPS_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGroupsDictionary/#", META_GROUPS_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaGroupsDictionary", META_GROUPS_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaImage/parent_id/#", META_IMAGE_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaImage", META_IMAGE);
			URI_MATCHER.addURI(AUTHORITY, "metaAwardNominationTypeContract/#", META_AWARD_NOMINATION_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaAwardNominationTypeContract", META_AWARD_NOMINATION_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaCategoriesDictionaryContract/#", META_CATEGORY_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaCategoriesDictionaryContract", META_CATEGORY_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaMovieProfessionContract/#", META_PROFESSION_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaMovieProfessionContract", META_PROFESSION_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaPersons/parent_id/#", META_PERSONS_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaPersons/person_id/#", META_PERSONS_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaPersons", META_PERSONS);
			URI_MATCHER.addURI(AUTHORITY, "metaPersons/#", META_PERSONS_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRating/parent_id/#", META_RATING_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRating", META_RATING);
			URI_MATCHER.addURI(AUTHORITY, "metaRubrics/parent_id/#", META_RUBRIC_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRubrics/rubric_id/#", META_RUBRIC_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRubrics", META_RUBRIC);
			URI_MATCHER.addURI(AUTHORITY, "metaRubrics/#", META_RUBRIC_BY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRubricsDictionary/#", META_RUBRIC_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaRubricsDictionary", META_RUBRIC_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "metaYearsDictionaryContract/#", META_YEAR_DICTIONARY_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaYearsDictionaryContract", META_YEAR_DICTIONARY);
			URI_MATCHER.addURI(AUTHORITY, "Meta\u0421ontent/#", META_CONTENT_ID);
			// The type segment captured by "*" becomes the pattern of a LIKE filter in
			// getWhereClause.
			URI_MATCHER.addURI(AUTHORITY, "Meta\u0421ontent/type/*", META_CONTENT_LIST);
			URI_MATCHER.addURI(AUTHORITY, "Meta\u0421ontent", META_CONTENT);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-Meta\u0421ontent", META_CONTENT_JOIN_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-Meta\u0421ontent/UNIQUE", MATCH_META_MOVIE_GENRES_LIST_UNIQUE);
			URI_MATCHER.addURI(AUTHORITY, "movie_and_genre_dictionary_ref-join-Meta\u0421ontent/UNIQUE_IN_GENRES", MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES);
			URI_MATCHER.addURI(AUTHORITY, "metaTrailer/parent_id/#", META_TRAILER_PARENT_ID);
			URI_MATCHER.addURI(AUTHORITY, "metaTrailer", META_TRAILER);
		}

		/**
		 * Matching happens only here. The uri is kept for the id and segment lookups in
		 * getWhereClause and for the limit in getLimit.
		 */
		SqlArguments(Uri uri, Locale locale) {
			this.locale = locale;
			this.uri = uri;
			match = URI_MATCHER.match(uri);
		}

        /**
         * Decides from the stored match code alone, without touching the database. For example, a
         * URI ending search/query/star gives true.
         */
        public boolean isSearchUri() {
            switch (match) {
                case SEARCH:
                case SEARCH_ENTRY_ID:
                case SEARCH_ENTRY:
                case SEARCH_ENTRY_JOIN:
                    return true;
                default:
                    return false;
            }
        }

		/**
		 * Every registered single-id path such as movie/# maps to its contract's ITEM type, and
		 * collection paths map to LIST. Link-table filters give LIST when one id is given and ITEM
		 * when both are given. Join codes report the join contract's LIST type rather than the
		 * link table's. An unknown code throws; the "0" in the message tells this throw apart from
		 * the "1" thrown by getTableName.
		 */
		String getType() {
			switch (match) {
				case SERVICES:
				case SERVICES_TYPE:
					// Filtering by service type can return several services, so it shares the LIST
					// type with the whole table.
					return ServiceContract.CONTENT_TYPE_LIST;
				case SERVICE_ID:
					return ServiceContract.CONTENT_TYPE_ITEM;
				case SERVICESANDCHANNELS:
					return ServiceChannelContract.CONTENT_TYPE_LIST;
				case SERVICESANDCHANNELS_ID:
					return ServiceChannelContract.CONTENT_TYPE_ITEM;

				case CHANNELS:
					return ChannelContract.CONTENT_TYPE_LIST;
				case CHANNEL_ID:
					return ChannelContract.CONTENT_TYPE_ITEM;

				case MOVIES:
					return MovieContract.CONTENT_TYPE_LIST;
				case MOVIE_ID:
					return MovieContract.CONTENT_TYPE_ITEM;

				case EPGS:
					return EPGContract.CONTENT_TYPE_LIST;
				case EPG_ID:
					return EPGContract.CONTENT_TYPE_ITEM;

				case SERIAL_SEASONS:
					return SerialSeasonContract.CONTENT_TYPE_LIST;
				case SERIAL_SEASON_ID:
					return SerialSeasonContract.CONTENT_TYPE_ITEM;

				case SERIAL:
					return SerialContract.CONTENT_TYPE_LIST;
				case SERIAL_ID:
					return SerialContract.CONTENT_TYPE_ITEM;

				case CHANNEL_SUBJECTS:
					return ChannelSubjectContract.CONTENT_TYPE_LIST;
				case CHANNEL_SUBJECT_ID:
					return ChannelSubjectContract.CONTENT_TYPE_ITEM;

				case GENRE_DICTIONARYS:
					return GenreDictionaryContract.CONTENT_TYPE_LIST;
				case GENRE_DICTIONARY_ID:
					return GenreDictionaryContract.CONTENT_TYPE_ITEM;

				case PROGRAM_GENRES:
					return EpgGenreDictionaryContract.CONTENT_TYPE_LIST;
				case PROGRAM_GENRE_ID:
					return EpgGenreDictionaryContract.CONTENT_TYPE_ITEM;

				case SERIAL_GENRES:
					return SerialGenreContract.CONTENT_TYPE_LIST;
				case SERIAL_GENRE_ID:
					return SerialGenreContract.CONTENT_TYPE_ITEM;

				case CHANNEL_AND_CHANNEL_SUBJECTS:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID:
					return ChannelAndChannelSubjectContract.CONTENT_TYPE_LIST;
				case CHANNEL_AND_CHANNEL_SUBJECT_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					return ChannelAndChannelSubjectContract.CONTENT_TYPE_ITEM;
				case CHANNEL_JOIN_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					return ChannelJoinChannelSubjectContract.CONTENT_TYPE_LIST;

				case MOVIE_AND_PROGRAM_GENRES:
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID:
				case MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID:
					return MovieAndGenreDictionaryContract.CONTENT_TYPE_LIST;
				case MOVIE_AND_PROGRAM_GENRE_ID:
					return MovieAndGenreDictionaryContract.CONTENT_TYPE_ITEM;
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					return MovieAndGenreDictionaryContract.CONTENT_TYPE_ITEM;
				case MOVIE_JOIN_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					return MovieJoinGenreDictionaryContract.CONTENT_TYPE_LIST;

				case SERIAL_AND_SERIAL_GENRES:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
					return SerialAndSerialGenreContract.CONTENT_TYPE_LIST;
				case SERIAL_AND_SERIAL_GENRE_ID:
					return SerialAndSerialGenreContract.CONTENT_TYPE_ITEM;
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return SerialAndSerialGenreContract.CONTENT_TYPE_ITEM;
				case SERIAL_JOIN_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return SerialJoinSerialGenreContract.CONTENT_TYPE_LIST;

				case SERIAL_SEASON_AND_SERIAL_GENRES:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
					return SerialSeasonAndSerialGenreContract.CONTENT_TYPE_LIST;
				case SERIAL_SEASON_AND_SERIAL_GENRE_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return SerialSeasonAndSerialGenreContract.CONTENT_TYPE_ITEM;
				case SERIAL_SEASON_JOIN_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return SerialSeasonJoinSerialGenreContract.CONTENT_TYPE_LIST;

				case MOVIE_AND_SERIAL_SEASONS:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID:
				case MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID:
					return MovieAndSerialSeasonContract.CONTENT_TYPE_LIST;
				case MOVIE_AND_SERIAL_SEASON_ID:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					return MovieAndSerialSeasonContract.CONTENT_TYPE_ITEM;
				case MOVIE_JOIN_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					return MovieJoinSerialSeasonContract.CONTENT_TYPE_LIST;

				case SERIAL_SEASON_AND_SERIAL:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_ID:
					return SerialSeasonAndSerialContract.CONTENT_TYPE_LIST;
				case SERIAL_SEASON_AND_SERIAL_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					return SerialSeasonAndSerialContract.CONTENT_TYPE_ITEM;
				case SERIAL_SEASON_JOIN_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					return SerialSeasonJoinSerialContract.CONTENT_TYPE_LIST;

				case SEARCH:
					return SearchEntryContract.CONTENT_TYPE_LIST;
				case SEARCH_ENTRY:
				case SEARCH_ENTRY_ID:
					return SearchEntryContract.CONTENT_TYPE_ITEM;
				case SEARCH_ENTRY_JOIN:
				case META_SEARCH_ENTRY_JOIN:
					return SearchEntryContract.CONTENT_TYPE_LIST;

				case FAVORITES:
					return FavoritesContract.CONTENT_TYPE_LIST;
				case FAVORITE_ID:
					return FavoritesContract.CONTENT_TYPE_ITEM;

				case NOTIFICATIONS:
					return NotificationsContract.CONTENT_TYPE_LIST;
				case NOTIFICATION_ID:
					return NotificationsContract.CONTENT_TYPE_ITEM;

				case PURCHASES:
				case PURCHASES_WITH_USER:
					return PurchaseContract.CONTENT_TYPE_LIST;
				case PURCHASES_ID:
					return PurchaseContract.CONTENT_TYPE_ITEM;

				case MEDIA_POSITIONS:
					return MediaPositionContract.CONTENT_TYPE_LIST;
				case MEDIA_POSITION_ID:
					return MediaPositionContract.CONTENT_TYPE_ITEM;

				case CONTENT_RENTAL_PERIODS:
					return ContentRentalPeriodContract.CONTENT_TYPE_LIST;
				case CONTENT_RENTAL_PERIOD_ID:
					return ContentRentalPeriodContract.CONTENT_TYPE_ITEM;

				case MATCH_MOVIE_GENRES_LIST_UNIQUE:
				case MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					return MovieJoinGenreDictionaryContract.CONTENT_TYPE_LIST;
				case MATCH_SERIAL_GENRES_LIST_UNIQUE:
				case MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES:
					return SerialJoinSerialGenreContract.CONTENT_TYPE_LIST;

				case REASON_DICTIONARYS:
					return ReasonDictionaryContract.CONTENT_TYPE_LIST;
				case REASON_DICTIONARY_ID:
					return ReasonDictionaryContract.CONTENT_TYPE_ITEM;

				case ACCESS_LEVEL_DICTIONARYS:
					return AccessLevelDictionaryContract.CONTENT_TYPE_LIST;
				case ACCESS_LEVEL_DICTIONARY_ID:
					return AccessLevelDictionaryContract.CONTENT_TYPE_ITEM;

				case MESSAGES:
					return MessageContract.CONTENT_TYPE_LIST;
				case MESSAGE_ID:
					return MessageContract.CONTENT_TYPE_ITEM;

				case RECORDED_PROGRAMS:
					return RecordedProgramContract.CONTENT_TYPE_LIST;
				case RECORDED_PROGRAM_ID:
					return RecordedProgramContract.CONTENT_TYPE_ITEM;

				case MATCH_META_MOVIE_GENRES_LIST_UNIQUE:
				case MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					return MetaContentJoinMetaGenreDictionaryContract.CONTENT_TYPE_LIST;

				case MATCH_META_SERIAL_GENRES_LIST_UNIQUE:
				case META_AWARD_BY_ID:
					return MetaAwardContract.CONTENT_TYPE_ITEM;
				case META_AWARD_PARENT_ID:
				case META_AWARD_ID:
				case META_AWARD:
					return MetaAwardContract.CONTENT_TYPE_LIST;

				case META_GENRE_PARENT_ID:
				case META_GENRE_ID:
				case META_GENRE:
					return MetaGenresContract.CONTENT_TYPE_LIST;
				case META_GENRE_DICTIONARY_ID:
					return MetaGenresDictionaryContract.CONTENT_TYPE_ITEM;
				case META_GENRE_BY_ID:
					return MetaGenresContract.CONTENT_TYPE_ITEM;
				case META_GENRE_DICTIONARY:
					return MetaGenresDictionaryContract.CONTENT_TYPE_LIST;

				case META_COUNTRY_PARENT_ID:
				case META_COUNTRY_ID:
				case META_COUNTRY:
					return MetaCountriesContract.CONTENT_TYPE_LIST;
				case META_COUNTRY_DICTIONARY_ID:
					return MetaCountriesDictionaryContract.CONTENT_TYPE_ITEM;
				case META_COUNTRY_BY_ID:
					return MetaCountriesContract.CONTENT_TYPE_ITEM;
				case META_COUNTRY_DICTIONARY:
					return MetaCountriesDictionaryContract.CONTENT_TYPE_LIST;

				case META_GROUPS_PARENT_ID:
				case META_GROUPS_ID:
				case META_GROUPS:
					return MetaGroupsContract.CONTENT_TYPE_LIST;
				case META_GROUPS_DICTIONARY_ID:
					return MetaGroupsDictionaryContract.CONTENT_TYPE_ITEM;
				case META_GROUPS_BY_ID:
					return MetaGroupsContract.CONTENT_TYPE_ITEM;
				case META_GROUPS_DICTIONARY:
					return MetaGroupsDictionaryContract.CONTENT_TYPE_LIST;

				case META_IMAGE_PARENT_ID:
				case META_IMAGE:
					return MetaImageContract.CONTENT_TYPE_LIST;

				case META_PERSONS_ID:
				case META_PERSONS_PARENT_ID:
				case META_PERSONS:
					return MetaPersonsContract.CONTENT_TYPE_LIST;
				case META_PERSONS_BY_ID:
					return MetaPersonsContract.CONTENT_TYPE_ITEM;

				case META_RATING_ID:
				case META_RATING__BY_ID:
					return MetaRatingContract.CONTENT_TYPE_ITEM;
				case META_RATING_PARENT_ID:
				case META_RATING:
					return MetaRatingContract.CONTENT_TYPE_LIST;

				case META_RUBRIC_ID:
				case META_RUBRIC_PARENT_ID:
				case META_RUBRIC:
					return MetaRubricsContract.CONTENT_TYPE_LIST;
				case META_RUBRIC_DICTIONARY_ID:
					return MetaRubricsDictionaryContract.CONTENT_TYPE_ITEM;
				case META_RUBRIC_BY_ID:
					return MetaRubricsContract.CONTENT_TYPE_ITEM;
				case META_RUBRIC_DICTIONARY:
					return MetaRubricsDictionaryContract.CONTENT_TYPE_LIST;

				case META_TRAILER_PARENT_ID:
				case META_TRAILER:
					return MetaTrailerContract.CONTENT_TYPE_LIST;

				case META_YEAR_DICTIONARY_ID:
					return MetaYearsDictionaryContract.CONTENT_TYPE_ITEM;
				case META_YEAR_DICTIONARY:
					return MetaYearsDictionaryContract.CONTENT_TYPE_LIST;

				case META_CONTENT_ID:
					return MetaContentContract.CONTENT_TYPE_ITEM;
				case META_CONTENT_LIST:
				case META_CONTENT:
					return MetaContentContract.CONTENT_TYPE_LIST;

				case META_CONTENT_JOIN_GENRES:
					return MetaContentJoinMetaGenreDictionaryContract.CONTENT_TYPE_LIST;

				case META_AWARD_DICTIONARY:
					return MetaAwardDictionaryContract.CONTENT_TYPE_LIST;
				case META_AWARD_DICTIONARY_ID:
					return MetaAwardDictionaryContract.CONTENT_TYPE_ITEM;

				case META_AWARD_NOMINATION_DICTIONARY_ID:
					return MetaAwardNominationTypeDictionaryContract.CONTENT_TYPE_ITEM;
				case META_AWARD_NOMINATION_DICTIONARY:
					return MetaAwardNominationTypeDictionaryContract.CONTENT_TYPE_LIST;

				case META_CATEGORY_DICTIONARY_ID:
					return MetaCategoriesDictionaryContract.CONTENT_TYPE_ITEM;
				case META_CATEGORY_DICTIONARY:
					return MetaCategoriesDictionaryContract.CONTENT_TYPE_LIST;

				case META_PROFESSION_DICTIONARY_ID:
					return MetaMovieProfessionDictionaryContract.CONTENT_TYPE_ITEM;
				case META_PROFESSION_DICTIONARY:
					return MetaMovieProfessionDictionaryContract.CONTENT_TYPE_LIST;

				default:
					throw new IllegalArgumentException("Unknown URI: 0 " + uri);
			}
		}

		/**
		 * Returns the contract map that query installs on SQLiteQueryBuilder, so callers use the
		 * public column names and the map supplies the SQL expression behind each one. Codes not
		 * listed return null, and query then sets no map and passes the requested columns through
		 * unchanged. These include favorites, notifications, messages, recorded programs, the
		 * reason and access-level dictionaries, and the two plain UNIQUE genre-list codes.
		 */
		Map<String, String> getProjectionMap() {
			switch (match) {
				case SERVICES:
				case SERVICE_ID:
				case SERVICES_TYPE:
					return ServiceContract.PROJECTION_MAP;
				case SERVICESANDCHANNELS:
				case SERVICESANDCHANNELS_ID:
					return ServiceChannelContract.PROJECTION_MAP;
				case CHANNELS:
				case CHANNEL_ID:
					return ChannelContract.PROJECTION_MAP;
				case MOVIES:
				case MOVIE_ID:
					return MovieContract.PROJECTION_MAP;
				case EPGS:
				case EPG_ID:
					return EPGContract.PROJECTION_MAP;
				case SERIAL_SEASONS:
				case SERIAL_SEASON_ID:
					return SerialSeasonContract.PROJECTION_MAP;
				case SERIAL:
				case SERIAL_ID:
					return SerialContract.PROJECTION_MAP;
				case CHANNEL_SUBJECTS:
				case CHANNEL_SUBJECT_ID:
					return ChannelSubjectContract.PROJECTION_MAP;
				case GENRE_DICTIONARYS:
				case GENRE_DICTIONARY_ID:
					return GenreDictionaryContract.PROJECTION_MAP;
				case PROGRAM_GENRES:
				case PROGRAM_GENRE_ID:
					return EpgGenreDictionaryContract.PROJECTION_MAP;
				case SERIAL_GENRES:
				case SERIAL_GENRE_ID:
					return SerialGenreContract.PROJECTION_MAP;

				case CHANNEL_AND_CHANNEL_SUBJECTS:
				case CHANNEL_AND_CHANNEL_SUBJECT_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					return ChannelAndChannelSubjectContract.PROJECTION_MAP;
				case CHANNEL_JOIN_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					return ChannelJoinChannelSubjectContract.PROJECTION_MAP;

				case MOVIE_AND_PROGRAM_GENRES:
				case MOVIE_AND_PROGRAM_GENRE_ID:
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID:
				case MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID:
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					return MovieAndGenreDictionaryContract.PROJECTION_MAP;
				case MOVIE_JOIN_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					return MovieJoinGenreDictionaryContract.PROJECTION_MAP;

				case SERIAL_AND_SERIAL_GENRES:
				case SERIAL_AND_SERIAL_GENRE_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return SerialAndSerialGenreContract.PROJECTION_MAP;
				case SERIAL_JOIN_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return SerialJoinSerialGenreContract.PROJECTION_MAP;

				case SERIAL_SEASON_AND_SERIAL_GENRES:
				case SERIAL_SEASON_AND_SERIAL_GENRE_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return SerialSeasonAndSerialGenreContract.PROJECTION_MAP;
				case SERIAL_SEASON_JOIN_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return SerialSeasonJoinSerialGenreContract.PROJECTION_MAP;

				case MOVIE_AND_SERIAL_SEASONS:
				case MOVIE_AND_SERIAL_SEASON_ID:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID:
				case MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					return MovieAndSerialSeasonContract.PROJECTION_MAP;
				case MOVIE_JOIN_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					return MovieJoinSerialSeasonContract.PROJECTION_MAP;

				case SERIAL_SEASON_AND_SERIAL:
				case SERIAL_SEASON_AND_SERIAL_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					return SerialSeasonAndSerialContract.PROJECTION_MAP;
				case SERIAL_SEASON_JOIN_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					return SerialSeasonJoinSerialContract.PROJECTION_MAP;

				case SEARCH:
				case SEARCH_ENTRY:
				case SEARCH_ENTRY_ID:
					return SearchEntryContract.PROJECTION_MAP;
				case SEARCH_ENTRY_JOIN:
					return SearchEntryJoinContract.PROJECTION_MAP;

				case PURCHASES:
				case PURCHASES_ID:
				case PURCHASES_WITH_USER:
					return PurchaseContract.PROJECTION_MAP;

				case MEDIA_POSITIONS:
				case MEDIA_POSITION_ID:
					return MediaPositionContract.PROJECTION_MAP;

				case CONTENT_RENTAL_PERIODS:
				case CONTENT_RENTAL_PERIOD_ID:
					return ContentRentalPeriodContract.PROJECTION_MAP;

				// The UNIQUE_IN_GENRES codes get dedicated maps, and query turns on DISTINCT for
				// them. DISTINCT drops rows that are equal across the projected columns. For
				// example, a movie linked to three genres yields one row when no genre column is
				// projected.
				case MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					return MovieJoinGenreDictionaryContract.PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES;
				case MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES:
					return SerialJoinSerialGenreContract.PROJECTIONS_MAP_UNIQUE_SERIAL_IN_DIFFERENT_GENRES;

				case META_SEARCH_ENTRY_JOIN:
					return MetaSearchEntryJoinContract.PROJECTION_MAP;

				case MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					return MetaContentJoinMetaGenreDictionaryContract.PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES;

				case META_AWARD_PARENT_ID:
				case META_AWARD_ID:
				case META_AWARD:
				case META_AWARD_BY_ID:
					return MetaAwardContract.PROJECTION_MAP;

				case META_GENRE_PARENT_ID:
				case META_GENRE_ID:
				case META_GENRE:
				case META_GENRE_BY_ID:
					return MetaGenresContract.PROJECTION_MAP;
				case META_GENRE_DICTIONARY_ID:
				case META_GENRE_DICTIONARY:
					return MetaGenresDictionaryContract.PROJECTION_MAP;

				case META_COUNTRY_PARENT_ID:
				case META_COUNTRY_ID:
				case META_COUNTRY:
				case META_COUNTRY_BY_ID:
					return MetaCountriesContract.PROJECTION_MAP;
				case META_COUNTRY_DICTIONARY_ID:
				case META_COUNTRY_DICTIONARY:
					return MetaCountriesDictionaryContract.PROJECTION_MAP;

				case META_GROUPS_PARENT_ID:
				case META_GROUPS_ID:
				case META_GROUPS:
				case META_GROUPS_BY_ID:
					return MetaGroupsContract.PROJECTION_MAP;
				case META_GROUPS_DICTIONARY_ID:
				case META_GROUPS_DICTIONARY:
					return MetaGroupsDictionaryContract.PROJECTION_MAP;

				case META_IMAGE_PARENT_ID:
				case META_IMAGE:
					return MetaImageContract.PROJECTION_MAP;

				case META_PERSONS_ID:
				case META_PERSONS_PARENT_ID:
				case META_PERSONS:
				case META_PERSONS_BY_ID:
					return MetaPersonsContract.PROJECTION_MAP;

				case META_RATING_ID:
				case META_RATING:
				case META_RATING__BY_ID:
				case META_RATING_PARENT_ID:
					return MetaRatingContract.PROJECTION_MAP;

				case META_RUBRIC_ID:
				case META_RUBRIC_PARENT_ID:
				case META_RUBRIC:
				case META_RUBRIC_BY_ID:
					return MetaRubricsContract.PROJECTION_MAP;
				case META_RUBRIC_DICTIONARY_ID:
				case META_RUBRIC_DICTIONARY:
					return MetaRubricsDictionaryContract.PROJECTION_MAP;

				case META_TRAILER_PARENT_ID:
				case META_TRAILER:
					return MetaTrailerContract.PROJECTION_MAP;

				case META_YEAR_DICTIONARY_ID:
				case META_YEAR_DICTIONARY:
					return MetaYearsDictionaryContract.PROJECTION_MAP;

				case META_CONTENT_ID:
				case META_CONTENT_LIST:
				case META_CONTENT:
					return MetaContentContract.PROJECTION_MAP;

				case META_CONTENT_JOIN_GENRES:
					return MetaContentJoinMetaGenreDictionaryContract.PROJECTION_MAP;

				case META_AWARD_DICTIONARY:
				case META_AWARD_DICTIONARY_ID:
					return MetaAwardDictionaryContract.PROJECTION_MAP;

				case META_AWARD_NOMINATION_DICTIONARY_ID:
				case META_AWARD_NOMINATION_DICTIONARY:
					return MetaAwardNominationTypeDictionaryContract.PROJECTION_MAP;

				case META_CATEGORY_DICTIONARY_ID:
				case META_CATEGORY_DICTIONARY:
					return MetaCategoriesDictionaryContract.PROJECTION_MAP;

				case META_PROFESSION_DICTIONARY_ID:
				case META_PROFESSION_DICTIONARY:
					return MetaMovieProfessionDictionaryContract.PROJECTION_MAP;

				default:
					return null;
			}
		}

		/**
		 * Returns the FROM text for SQLiteQueryBuilder and the target table for insert, update and
		 * delete. For the -join- and UNIQUE codes it is a whole JOIN expression. SQL's INSERT,
		 * UPDATE and DELETE take a single table name, so only reads can use those codes. An
		 * unknown code throws IllegalArgumentException with "1" in the message.
		 */
		String getTableName() {
			switch (match) {
				case SERVICES:
				case SERVICE_ID:
				case SERVICES_TYPE:
					return "service";
				case SERVICESANDCHANNELS:
				case SERVICESANDCHANNELS_ID:
					return "serviceAndChannel";
				case CHANNELS:
				case CHANNEL_ID:
					return "channel";
				case MOVIES:
				case MOVIE_ID:
					return "movie";
				case EPGS:
				case EPG_ID:
					return "epg";
				case SERIAL_SEASONS:
				case SERIAL_SEASON_ID:
					return "content_bundle_package";
				case SERIAL:
				case SERIAL_ID:
					return "serial";
				case CHANNEL_SUBJECTS:
				case CHANNEL_SUBJECT_ID:
					return "channel_subject";
				case GENRE_DICTIONARYS:
				case GENRE_DICTIONARY_ID:
					return "genre_dictionary";
				case PROGRAM_GENRES:
				case PROGRAM_GENRE_ID:
					return "epg_genre_dictionary";
				case SERIAL_GENRES:
				case SERIAL_GENRE_ID:
					return "content_bundle_genre";

				case CHANNEL_AND_CHANNEL_SUBJECTS:
				case CHANNEL_AND_CHANNEL_SUBJECT_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID:
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					return "channel_and_channel_subject_ref";
				case CHANNEL_JOIN_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					// Both joined tables have an _id column, as the ON clauses show. Any selection
					// or sort order a caller passes for this code must therefore qualify _id with
					// a table name, or SQLite reports an ambiguous column.
					return "channel_and_channel_subject_ref JOIN channel_subject ON (channel_and_channel_subject_ref.subject_id = channel_subject._id ) JOIN channel ON (channel_and_channel_subject_ref.channel_id = channel._id )";

				case MOVIE_AND_PROGRAM_GENRES:
				case MOVIE_AND_PROGRAM_GENRE_ID:
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID:
				case MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID:
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					return "movie_and_genre_dictionary_ref";
				case MOVIE_JOIN_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					// The link table is the driving table and each ON clause pairs one of its
					// foreign keys with the _id of the matching side. A movie with three genre
					// links therefore appears in three rows.
					return "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN movie ON (movie_and_genre_dictionary_ref.movie_id = movie._id )";

				case SERIAL_AND_SERIAL_GENRES:
				case SERIAL_AND_SERIAL_GENRE_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return "serial_and_serial_genre_ref";
				case SERIAL_JOIN_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					return "serial_and_serial_genre_ref JOIN content_bundle_genre ON (serial_and_serial_genre_ref.serial_genre_id = content_bundle_genre._id ) JOIN serial ON (serial_and_serial_genre_ref.serial_id = serial._id )";

				case SERIAL_SEASON_AND_SERIAL_GENRES:
				case SERIAL_SEASON_AND_SERIAL_GENRE_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return "content_bundle_genre_and_content_bundle_package_ref";
				case SERIAL_SEASON_JOIN_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					return "content_bundle_genre_and_content_bundle_package_ref JOIN content_bundle_genre ON (content_bundle_genre_and_content_bundle_package_ref.genre_id = content_bundle_genre._id ) JOIN content_bundle_package ON (content_bundle_genre_and_content_bundle_package_ref.season_id = content_bundle_package._id )";

				case MOVIE_AND_SERIAL_SEASONS:
				case MOVIE_AND_SERIAL_SEASON_ID:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID:
				case MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID:
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					return "movie_and_content_bundle_package_ref";
				case MOVIE_JOIN_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					// Same shape as the other link joins: link rows pair content_bundle_package
					// through season_id and movie through movie_id.
					return "movie_and_content_bundle_package_ref JOIN content_bundle_package ON (movie_and_content_bundle_package_ref.season_id = content_bundle_package._id ) JOIN movie ON (movie_and_content_bundle_package_ref.movie_id = movie._id )";

				case SERIAL_SEASON_AND_SERIAL:
				case SERIAL_SEASON_AND_SERIAL_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_ID:
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					return "content_bundle_package_and_serie_ref";
				case SERIAL_SEASON_JOIN_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					// This join brings in content_bundle_package only, so the result holds link
					// and package columns and no serial columns.
					return "content_bundle_package_and_serie_ref  JOIN content_bundle_package ON (content_bundle_package_and_serie_ref.season_id = content_bundle_package._id )";

				case SEARCH:
				case SEARCH_ENTRY:
				case SEARCH_ENTRY_ID:
					return "search";
				case SEARCH_ENTRY_JOIN:
					// LEFT JOIN keeps every search row, even when its movie_id, epg_id or
					// channel_id has no partner row; the columns of a missing table come back
					// NULL.
					return "search LEFT JOIN movie ON (search.movie_id =movie._id) LEFT JOIN epg ON (search.epg_id =epg._id) LEFT JOIN channel ON (search.channel_id =channel._id)";

				case FAVORITES:
				case FAVORITE_ID:
					return "favorites";

				case NOTIFICATIONS:
				case NOTIFICATION_ID:
					return "notifs";

				case PURCHASES:
				case PURCHASES_ID:
				case PURCHASES_WITH_USER:
					return "purchased";

				case MEDIA_POSITIONS:
				case MEDIA_POSITION_ID:
					return "media_position";

				case CONTENT_RENTAL_PERIODS:
				case CONTENT_RENTAL_PERIOD_ID:
					return "content_rental_period";

				case MATCH_MOVIE_GENRES_LIST_UNIQUE:
				case MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					// Same join text as the plain -join-movie code. On the query path, code 90000
					// is answered directly in query, and only UNIQUE_IN_GENRES uses this string
					// through SQLiteQueryBuilder.
					return "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN movie ON (movie_and_genre_dictionary_ref.movie_id = movie._id )";
				case MATCH_SERIAL_GENRES_LIST_UNIQUE:
				case MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES:
					return "serial_and_serial_genre_ref JOIN content_bundle_genre ON (serial_and_serial_genre_ref.serial_genre_id = content_bundle_genre._id ) JOIN serial ON (serial_and_serial_genre_ref.serial_id = serial._id )";

				case REASON_DICTIONARYS:
				case REASON_DICTIONARY_ID:
					return "reason_dictionary";

				case ACCESS_LEVEL_DICTIONARYS:
				case ACCESS_LEVEL_DICTIONARY_ID:
					return "access_level_dictionary";

				case MESSAGES:
				case MESSAGE_ID:
					return "messages";

				case RECORDED_PROGRAMS:
				case RECORDED_PROGRAM_ID:
					return "recorded_programs";

				case META_SEARCH_ENTRY_JOIN:
					return "search LEFT JOIN Meta\u0421ontent ON (search.movie_id =Meta\u0421ontent._id) LEFT JOIN epg ON (search.epg_id =epg._id) LEFT JOIN channel ON (search.channel_id =channel._id)";

				case MATCH_META_MOVIE_GENRES_LIST_UNIQUE:
				case MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES:
					return "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN Meta\u0421ontent ON (movie_and_genre_dictionary_ref.movie_id = Meta\u0421ontent._id )";

				case MATCH_META_SERIAL_GENRES_LIST_UNIQUE:
				case META_AWARD_PARENT_ID:
				case META_AWARD_ID:
				case META_AWARD:
				case META_AWARD_BY_ID:
					return "metaAward";

				case META_GENRE_PARENT_ID:
				case META_GENRE_ID:
				case META_GENRE:
				case META_GENRE_BY_ID:
					return "metaGenres";
				case META_GENRE_DICTIONARY_ID:
				case META_GENRE_DICTIONARY:
					return "metaGenresDictionary";

				case META_COUNTRY_PARENT_ID:
				case META_COUNTRY_ID:
				case META_COUNTRY:
				case META_COUNTRY_BY_ID:
					return "metaCountries";
				case META_COUNTRY_DICTIONARY_ID:
				case META_COUNTRY_DICTIONARY:
					return "metaCountriesDictionary";

				case META_GROUPS_PARENT_ID:
				case META_GROUPS_ID:
				case META_GROUPS:
				case META_GROUPS_BY_ID:
					return "metaGroups";
				case META_GROUPS_DICTIONARY_ID:
				case META_GROUPS_DICTIONARY:
					return "metaGroupsDictionary";

				case META_IMAGE_PARENT_ID:
				case META_IMAGE:
					return "metaImage";

				case META_PERSONS_ID:
				case META_PERSONS_PARENT_ID:
				case META_PERSONS:
				case META_PERSONS_BY_ID:
					return "metaPersons";

				case META_RATING_ID:
				case META_RATING_PARENT_ID:
				case META_RATING:
				case META_RATING__BY_ID:
					return "metaRating";

				case META_RUBRIC_ID:
				case META_RUBRIC_PARENT_ID:
				case META_RUBRIC:
				case META_RUBRIC_BY_ID:
					return "metaRubrics";
				case META_RUBRIC_DICTIONARY_ID:
				case META_RUBRIC_DICTIONARY:
					return "metaRubricsDictionary";

				case META_TRAILER_PARENT_ID:
				case META_TRAILER:
					return "metaTrailer";

				case META_YEAR_DICTIONARY_ID:
				case META_YEAR_DICTIONARY:
					return "metaYearsDictionaryContract";

				case META_CONTENT_ID:
				case META_CONTENT_LIST:
				case META_CONTENT:
					return "Meta\u0421ontent";

				case META_CONTENT_JOIN_GENRES:
					return "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN Meta\u0421ontent ON (movie_and_genre_dictionary_ref.movie_id = Meta\u0421ontent._id )";

				case META_AWARD_DICTIONARY:
				case META_AWARD_DICTIONARY_ID:
					return "metaAwardDictionary";

				case META_AWARD_NOMINATION_DICTIONARY_ID:
				case META_AWARD_NOMINATION_DICTIONARY:
					return "metaAwardNominationTypeContract";

				case META_CATEGORY_DICTIONARY_ID:
				case META_CATEGORY_DICTIONARY:
					return "metaCategoriesDictionaryContract";

				case META_PROFESSION_DICTIONARY_ID:
				case META_PROFESSION_DICTIONARY:
					return "metaMovieProfessionContract";

				default:
					throw new IllegalArgumentException("Unknown URI: 1 " + uri);
			}
		}

		/**
		 * Builds the filter taken from the URI. Id forms add an equality on a table-qualified id
		 * column, and link filters add equalities on one or both foreign-key columns. Search and
		 * meta-content type forms add MATCH or LIKE text with a bound argument. Collection and
		 * join URIs reach the default branch and add nothing. Values come either from
		 * ContentUris.parseId, which parses the last segment as a long, or from path segments
		 * passed as strings.
		 */
		SqlSelectionBuilder getWhereClause() {
			SqlSelectionBuilder result = new SqlSelectionBuilder();

			switch (match) {
				case SERVICE_ID:
					// ContentUris.parseId reads the last segment with Long.parseLong. The "#"
					// wildcard admits any run of digits, so an id beyond Long.MAX_VALUE, such as
					// one of 20 digits, throws NumberFormatException here.
					result.appendWhere("service._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERVICES_TYPE:
					// The type is taken as raw segment text, e.g. service/service_type/3 binds
					// "3". How that compares with stored values follows the column's affinity in
					// SQLite.
					result.appendWhere("service.service_type", "=",
							uri.getLastPathSegment());
					break;
				case SERVICESANDCHANNELS_ID:
					result.appendWhere("serviceAndChannel._id", "=",
							ContentUris.parseId(uri));
					break;
				case CHANNEL_ID:
					result.appendWhere("channel._id", "=",
							ContentUris.parseId(uri));
					break;
				case MOVIE_ID:
					result.appendWhere("movie._id", "=",
							ContentUris.parseId(uri));
					break;
				case EPG_ID:
					result.appendWhere("epg._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_SEASON_ID:
					result.appendWhere("content_bundle_package._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_ID:
					result.appendWhere("serial._id", "=",
							ContentUris.parseId(uri));
					break;
				case CHANNEL_SUBJECT_ID:
					result.appendWhere("channel_subject._id", "=",
							ContentUris.parseId(uri));
					break;
				case GENRE_DICTIONARY_ID:
					result.appendWhere("genre_dictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case PROGRAM_GENRE_ID:
					result.appendWhere("epg_genre_dictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_GENRE_ID:
					result.appendWhere("content_bundle_genre._id", "=",
							ContentUris.parseId(uri));
					break;
				case CHANNEL_AND_CHANNEL_SUBJECT_ID:
					result.appendWhere("channel_and_channel_subject_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID:
					result.appendWhere("channel_and_channel_subject_ref.channel_id", "=",
							uri.getLastPathSegment());
					break;
				case CHANNEL_AND_CHANNEL_SUBJECTS_SUBJECT_ID:
					result.appendWhere("channel_and_channel_subject_ref.subject_id", "=",
							uri.getLastPathSegment());
					break;
				case CHANNEL_AND_CHANNEL_SUBJECTS_CHANNEL_ID_SUBJECT_ID:
					// Segments are counted from the first path element. For
					// channel_and_channel_subject_ref/channel_id/5/subject_id/7, index 2 is "5"
					// and index 4 is "7", and one condition is appended to the builder for each.
					result.appendWhere("channel_and_channel_subject_ref.channel_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("channel_and_channel_subject_ref.subject_id", "=",
							uri.getPathSegments().get(4));
					break;
				case MOVIE_AND_PROGRAM_GENRE_ID:
					result.appendWhere("movie_and_genre_dictionary_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID:
					result.appendWhere("movie_and_genre_dictionary_ref.movie_id", "=",
							uri.getLastPathSegment());
					break;
				case MOVIE_AND_PROGRAM_GENRE_PROGRAM_GENRE_ID:
					result.appendWhere("movie_and_genre_dictionary_ref.genre_dictionary_id", "=",
							uri.getLastPathSegment());
					break;
				// Same two-id layout: segment 2 holds the movie id and segment 4 the genre
				// dictionary id, both passed as strings.
				case MOVIE_AND_PROGRAM_GENRE_MOVIE_ID_PROGRAM_GENRE_ID:
					result.appendWhere("movie_and_genre_dictionary_ref.movie_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("movie_and_genre_dictionary_ref.genre_dictionary_id", "=",
							uri.getPathSegments().get(4));
					break;
				case SERIAL_AND_SERIAL_GENRE_ID:
					result.appendWhere("serial_and_serial_genre_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID:
					result.appendWhere("serial_and_serial_genre_ref.serial_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
					result.appendWhere("serial_and_serial_genre_ref.serial_genre_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_AND_SERIAL_GENRE_SERIAL_ID_SERIAL_GENRE_ID:
					result.appendWhere("serial_and_serial_genre_ref.serial_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("serial_and_serial_genre_ref.serial_genre_id", "=",
							uri.getPathSegments().get(4));
					break;

				case SERIAL_SEASON_AND_SERIAL_GENRE_ID:
					result.appendWhere("content_bundle_genre_and_content_bundle_package_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID:
					result.appendWhere("content_bundle_genre_and_content_bundle_package_ref.season_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_GENRE_ID:
					result.appendWhere("content_bundle_genre_and_content_bundle_package_ref.genre_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_SEASON_AND_SERIAL_GENRE_SERIAL_SEASON_ID_SERIAL_GENRE_ID:
					result.appendWhere("content_bundle_genre_and_content_bundle_package_ref.season_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("content_bundle_genre_and_content_bundle_package_ref.genre_id", "=",
							uri.getPathSegments().get(4));
					break;

				case MOVIE_AND_SERIAL_SEASON_ID:
					result.appendWhere("movie_and_content_bundle_package_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID:
					result.appendWhere("movie_and_content_bundle_package_ref.movie_id", "=",
							uri.getLastPathSegment());
					break;
				case MOVIE_AND_SERIAL_SEASON_SERIAL_SEASON_ID:
					result.appendWhere("movie_and_content_bundle_package_ref.season_id", "=",
							uri.getLastPathSegment());
					break;
				case MOVIE_AND_SERIAL_SEASON_MOVIE_ID_SERIAL_SEASON_ID:
					result.appendWhere("movie_and_content_bundle_package_ref.movie_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("movie_and_content_bundle_package_ref.season_id", "=",
							uri.getPathSegments().get(4));
					break;

				case SERIAL_SEASON_AND_SERIAL_ID:
					result.appendWhere("content_bundle_package_and_serie_ref._id", "=",
							ContentUris.parseId(uri));
					break;
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID:
					result.appendWhere("content_bundle_package_and_serie_ref.season_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_SEASON_AND_SERIAL_SERIAL_ID:
					result.appendWhere("content_bundle_package_and_serie_ref.serial_id", "=",
							uri.getLastPathSegment());
					break;
				case SERIAL_SEASON_AND_SERIAL_SERIAL_SEASON_ID_SERIAL_ID:
					result.appendWhere("content_bundle_package_and_serie_ref.season_id", "=",
							uri.getPathSegments().get(2));
					result.appendWhere("content_bundle_package_and_serie_ref.serial_id", "=",
							uri.getPathSegments().get(4));
					break;

				// The last segment is the decoded search text. search/query/star becomes MATCH
				// "star*", and "star wars" becomes "star wars*", where only the last term is a
				// prefix. The text is bound as an argument, so quotes in it cannot alter the SQL,
				// though the full-text engine still parses its own query syntax within it.
				case SEARCH_ENTRY: {
					String expr = uri.getLastPathSegment();
					// prefix search in the full-text index
					if (!expr.endsWith("*")) {
						expr += "*";
					}
					result.where("search.body MATCH ? COLLATE LOCALIZED", expr);
					break;
				}
				case SEARCH_ENTRY_ID: {
					result.where("search._id MATCH ? COLLATE LOCALIZED", uri.getLastPathSegment());
					break;
				}
				// Both join codes apply the same prefix rule as SEARCH_ENTRY, and the numeric type
				// segment of their path is not read.
				case SEARCH_ENTRY_JOIN:
				case META_SEARCH_ENTRY_JOIN: {
					String expr = uri.getLastPathSegment();
					if (!expr.endsWith("*")) {
						expr += "*";
					}
					result.where("search.body MATCH ? COLLATE LOCALIZED", expr);
					break;
				}
				// Unqualified _id is enough here because getTableName returns the single table
				// favorites for this code, so no other _id column is in scope.
				case FAVORITE_ID:
					result.appendWhere("_id", "=",
						ContentUris.parseId(uri));
					break;

				case NOTIFICATION_ID:
					result.appendWhere("_id", "=",
						ContentUris.parseId(uri));
					break;
					
				case PURCHASES_ID:
					result.appendWhere("purchased._id", "=",
						ContentUris.parseId(uri));
					break;
				case PURCHASES_WITH_USER:
					// The user is the raw last segment, compared as text with purchased.user.
					result.appendWhere("purchased.user", "=",
						uri.getLastPathSegment());
					break;

				case MEDIA_POSITION_ID:
					result.appendWhere("media_position._id", "=",
							ContentUris.parseId(uri));
					break;

				case CONTENT_RENTAL_PERIOD_ID:
					result.appendWhere("content_rental_period._id", "=",
							ContentUris.parseId(uri));
					break;

				case REASON_DICTIONARY_ID:
				case ACCESS_LEVEL_DICTIONARY_ID:
					result.appendWhere("_id", "=",
							ContentUris.parseId(uri));
					break;
				case MESSAGE_ID:
					result.appendWhere("_id", "=",
							ContentUris.parseId(uri));
					break;
				case RECORDED_PROGRAM_ID:
					result.appendWhere("_id", "=",
							ContentUris.parseId(uri));
					break;

				// award_id/# filters on the award_id column, not the row _id, so it can return
				// several rows; getType reports LIST for it accordingly.
				case META_AWARD_ID:
					result.appendWhere("metaAward.award_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_AWARD_PARENT_ID:
					result.appendWhere("metaAward.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GENRE_PARENT_ID:
					result.appendWhere("metaGenres.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GENRE_ID:
					result.appendWhere("metaGenres.genre_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GENRE_DICTIONARY_ID:
					result.appendWhere("metaGenresDictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GENRE_BY_ID:
					result.appendWhere("metaGenres._id", "=",
							ContentUris.parseId(uri));
					break;

				case META_COUNTRY_PARENT_ID:
					result.appendWhere("metaCountries.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_COUNTRY_ID:
					result.appendWhere("metaCountries.country_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_COUNTRY_DICTIONARY_ID:
					result.appendWhere("metaCountriesDictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_COUNTRY_BY_ID:
					result.appendWhere("metaCountries._id", "=",
							ContentUris.parseId(uri));
					break;

				case META_GROUPS_PARENT_ID:
					result.appendWhere("metaGroups.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GROUPS_ID:
					result.appendWhere("metaGroups.group_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GROUPS_DICTIONARY_ID:
					result.appendWhere("metaGroupsDictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_GROUPS_BY_ID:
					result.appendWhere("metaGroups._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_IMAGE_PARENT_ID:
					result.appendWhere("metaImage.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_PERSONS_ID:
					result.appendWhere("metaPersons.person_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_PERSONS_PARENT_ID:
					result.appendWhere("metaPersons.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_PERSONS_BY_ID:
					result.appendWhere("metaPersons._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RATING_ID:
				case META_RATING__BY_ID:
					result.appendWhere("metaRating._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RATING_PARENT_ID:
					result.appendWhere("metaRating.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RUBRIC_ID:
					result.appendWhere("metaRubrics.rubric_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RUBRIC_PARENT_ID:
					result.appendWhere("metaRubrics.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RUBRIC_DICTIONARY_ID:
					result.appendWhere("metaRubricsDictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_RUBRIC_BY_ID:
					result.appendWhere("metaRubrics._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_TRAILER_PARENT_ID:
					result.appendWhere("metaTrailer.parent_id", "=",
							ContentUris.parseId(uri));
					break;
				case META_YEAR_DICTIONARY_ID:
					result.appendWhere("metaYearsDictionaryContract._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_CONTENT_ID:
					result.appendWhere("Meta\u0421ontent._id", "=",
							ContentUris.parseId(uri));
					break;
				// No wildcards are added, so LIKE compares the whole value, ignoring ASCII case by
				// SQLite's default. type/movie matches "movie" and "Movie" but not "movies", while
				// a segment that carries % or _ acts as a pattern.
				case META_CONTENT_LIST:
					result.where("Meta\u0421ontent.type LIKE ? COLLATE LOCALIZED",
							uri.getLastPathSegment());
					break;
				case META_AWARD_DICTIONARY_ID:
					result.appendWhere("metaAwardDictionary._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_AWARD_BY_ID:
					result.appendWhere("metaAward._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_AWARD_NOMINATION_DICTIONARY_ID:
					result.appendWhere("metaAwardNominationTypeContract._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_CATEGORY_DICTIONARY_ID:
					result.appendWhere("metaCategoriesDictionaryContract._id", "=",
							ContentUris.parseId(uri));
					break;
				case META_PROFESSION_DICTIONARY_ID:
					result.appendWhere("metaMovieProfessionContract._id", "=",
							ContentUris.parseId(uri));
					break;
				// Collection, join and genre-list codes add no condition, so only the caller's
				// selection applies to them.
				default:
					break;
			}

			return result;
		}

		/**
		 * Returns the raw text of the limit parameter, or null when it is absent. Only the default
		 * query path uses it; the three direct genre-list queries run without a limit.
		 */
		public String getLimit() {
			return uri.getQueryParameter(PARAMETER_LIMIT);
		}

		@Override
		public String toString() {
			return "SqlArguments [uri=" + uri + ", match=" + match + "]";
		}
	}

	/**
	 * Needs no database access. An unregistered URI throws IllegalArgumentException from
	 * SqlArguments.getType.
	 */
	@Override
	public String getType(Uri uri) {
		SqlArguments args = new SqlArguments(uri, locale);
		return args.getType();
	}

	/**
	 * Three genre-list codes are answered with a direct DISTINCT query. Every other code goes
	 * through SqlArguments and SQLiteQueryBuilder, with the URI filter, the projection map and the
	 * limit parameter applied. In both cases the cursor is registered for change notification on
	 * the request URI.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder) {

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		int match = SqlArguments.URI_MATCHER.match(uri);
		final Cursor cursor;
		// These three branches use a fixed column list and order and pass no limit, so none of
		// them applies the caller's projection, sortOrder or limit parameter; the first two also
		// ignore the caller's selection and arguments.
		switch (match) {
			case SqlArguments.MATCH_MOVIE_GENRES_LIST_UNIQUE:
				// DISTINCT over the fixed column list removes identical rows produced by the join.
				// A genre linked to several movies then appears once, as long as only genre
				// columns are listed, and the rows are sorted by genre name.
				cursor = db.query(true, "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN movie ON (movie_and_genre_dictionary_ref.movie_id = movie._id )",
						MovieJoinGenreDictionaryContract.PROJECTION_FOR_GENRE_LIST,
						null, null, null, null, "genre_dictionary.name ASC", null);
				break;

			// Serial counterpart of the case above: same DISTINCT query over the serial join,
			// sorted by content_bundle_genre.name.
			case SqlArguments.MATCH_SERIAL_GENRES_LIST_UNIQUE:
				cursor = db.query(true, "serial_and_serial_genre_ref JOIN content_bundle_genre ON (serial_and_serial_genre_ref.serial_genre_id = content_bundle_genre._id ) JOIN serial ON (serial_and_serial_genre_ref.serial_id = serial._id )",
						SerialJoinSerialGenreContract.PROJECTION_FOR_GENRE_LIST,
						null, null, null, null, "content_bundle_genre.name ASC", null);
				break;

			case SqlArguments.MATCH_META_MOVIE_GENRES_LIST_UNIQUE:
				// The caller's selection and its selectionArgs are applied here. Rows are ordered
				// by genre id, not by
				// name as in the two cases above.
				cursor = db.query(true, "movie_and_genre_dictionary_ref JOIN genre_dictionary ON (movie_and_genre_dictionary_ref.genre_dictionary_id = genre_dictionary._id ) JOIN Meta\u0421ontent ON (movie_and_genre_dictionary_ref.movie_id = Meta\u0421ontent._id )",
						MetaContentJoinMetaGenreDictionaryContract.PROJECTION_FOR_GENRE_LIST,
						selection, selectionArgs, null, null, "movie_and_genre_dictionary_ref.genre_dictionary_id ASC", null);
				break;

			default:
				// Every other code goes through SqlArguments. An unknown URI throws from
				// getTableName just below, before any SQL runs.
				SqlArguments args = new SqlArguments(uri, locale);

				SqlSelectionBuilder sb = args.getWhereClause();
				// The caller's selection and arguments are handed to the builder that holds the
				// URI filter, and what it returns is what the query uses.
				selection = sb.getSelection(selection);
				selectionArgs = sb.getSelectionArgs(selectionArgs);

				SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
				// setTables accepts any FROM text, so the join codes pass their whole JOIN
				// expression here.
				qb.setTables(args.getTableName());
				Map<String, String> columnMap = args.getProjectionMap();
				// A null or empty map leaves the builder without a projection map, so requested
				// column names reach SQLite as written. With a map, SQLiteQueryBuilder rewrites
				// each requested column through it.
				if (columnMap != null && !columnMap.isEmpty()) {
					qb.setProjectionMap(columnMap);
				}
				if (SqlArguments.MATCH_MOVIE_UNIQUE_IN_DIFFERENT_GENRES == match
						|| SqlArguments.MATCH_SERIAL_UNIQUE_IN_DIFFERENT_GENRES == match
						|| SqlArguments.MATCH_META_MOVIE_UNIQUE_IN_DIFFERENT_GENRES == match) {
					// Only these codes get DISTINCT here, together with the
					// PROJECTIONS_MAP_UNIQUE_* maps that getProjectionMap returns for them.
					qb.setDistinct(true);
				}
				// A null projection selects every mapped column when a map is set, or every column
				// of the FROM text otherwise.
				cursor = qb.query(db, //database
					projection, //projection
					selection, //selection
					selectionArgs, //selectionArgs
					null, //groupBy
					null, //having
					sortOrder, //sortOrder
					args.getLimit() //limit
				);
				break;
		}

		// Observers of this URI are told when notifyChange is called on it. Within this class only
		// bulkInsert calls notifyChange; insert, update, delete and applyBatch do not.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Writes values to the table for the URI's code and returns the URI with the new row id
	 * appended. Inserting through a URI ending movie that produces row 42 returns one ending
	 * movie/42. insertOrThrow throws SQLException on a failed insert instead of returning -1, so
	 * no returned URI carries -1. No change notification is sent here.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SqlArguments args = new SqlArguments(uri, locale);
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final long rowId = db.insertOrThrow(args.getTableName(), null, values);
        return ContentUris.withAppendedId(uri, rowId);
	}

	// Updates each row by its _id and inserts it when nothing was updated
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// The URI passed in must be a collection path that has a registered "/#" child, since each
		// value is addressed through that child below.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				// Each value's _id builds an item URI: a collection URI ending movie and _id 42
				// give movie/42, whose MOVIE_ID filter limits the update to that row. When update
				// reports 0 rows, the value is inserted through the collection URI instead. A
				// non-empty value without _id gives a URI ending /null, which matches no pattern.
				// getTableName then throws and the batch is rolled back.
				if (0 == update(Uri.parse(uri.toString() + "/" + value.getAsLong("_id")), value, null, null)) {
					insert(uri, value);
				}
			}
			// Reached only when every value went through without a RuntimeException. Otherwise
			// this call is skipped and endTransaction rolls back the writes of the batch.
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			// The exception is printed and rethrown, so the caller still sees the failure once the
			// finally block has ended the transaction.
			e.printStackTrace();
			throw e;
		} finally {
			db.endTransaction();
		}
		// Observers are told of a change only after the batch has been committed.
		getContext().getContentResolver().notifyChange(uri, null);
		return 0;
	}

	/**
	 * Applies values to the rows picked by the URI filter and the caller's selection, and returns
	 * the affected row count. Empty values return 0 before any table lookup, so even an
	 * unregistered URI does not throw in that case, and bulkInsert then falls back to an insert.
	 * No change notification is sent here.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
		String[] selectionArgs) {
		SqlArguments args = new SqlArguments(uri, locale);

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rows = 0;

		if (values.size() > 0) {
			SqlSelectionBuilder sb = args.getWhereClause();
			selection = sb.getSelection(selection);
			selectionArgs = sb.getSelectionArgs(selectionArgs);

			// For join codes getTableName returns a JOIN expression, which UPDATE does not accept
			// as its target, so updates work only with single-table codes.
			rows = db.update(args.getTableName(), values, selection, selectionArgs);
		}
		return rows;
	}

	/**
	 * Deletes rows matching the URI filter and the caller's selection, and returns the count. The
	 * filter is built before the table lookup, so an unknown URI throws IllegalArgumentException
	 * from getTableName without deleting anything. If the resulting selection is null,
	 * SQLiteDatabase.delete removes every row of the table. No change notification is sent here.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SqlArguments args = new SqlArguments(uri, locale);

		SqlSelectionBuilder sb = args.getWhereClause();
		selection = sb.getSelection(selection);
		selectionArgs = sb.getSelectionArgs(selectionArgs);

		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		int rows = db.delete(args.getTableName(), selection, selectionArgs);
		return rows;
	}

	/**
	 * Deletes the row whose _id equals the URI's last segment, e.g. a URI ending movie/5 deletes
	 * _id 5 from movie. Only the last segment is used. A filter path such as
	 * movie_and_genre_dictionary_ref/movie_id/5 therefore deletes the link row with _id 5, not the
	 * rows whose movie_id is 5. The table name is looked up first, so an unregistered URI throws
	 * before the null check below.
	 */
	public int delete(Uri uri){
		SqlArguments args = new SqlArguments(uri, locale);
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		String tableName = args.getTableName();
		String lastPathSegment = uri.getLastPathSegment();
		if (lastPathSegment == null) {
			return 0;
		}
		// The segment is bound as a text argument; SQLite compares it with _id after applying the
		// column's affinity.
		int rows = db.delete(tableName, "_id=?", new String[]{lastPathSegment});
		return rows;
	}

	/**
	 * Runs the operations in list order inside one transaction. Each operation gets the results
	 * filled so far and its own index, so a later one can back-reference the id or count of an
	 * earlier one; for example, operation 1 can insert a link row using the id operation 0
	 * inserted. Each apply calls back into this provider's insert, update, delete or query. Any
	 * exception skips setTransactionSuccessful, so endTransaction rolls the whole batch back and
	 * the exception reaches the caller.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
		throws OperationApplicationException {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			// results is sized to the operation count, so a batch of zero operations commits at
			// once and returns an empty array.
			final int size = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[size];

			for (int i = 0; i < size; i++)
			{
				// Back references must point to earlier indices, since the entries from i onwards
				// are still null when operation i runs.
				results[i] = operations.get(i).apply(this, results, i);
			}

			// Marked successful only after every operation has returned, so a failure in any one
			// of them leaves nothing from the batch committed.
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}
}
