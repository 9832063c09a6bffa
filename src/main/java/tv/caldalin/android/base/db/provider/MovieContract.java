/*
 * Describes the movie table for the content provider: its column names, SQL that drops and
 * recreates it along with a delete trigger, projection and sort strings for queries, and the URIs
 * and MIME types that address it. Column names are built in layers: Columns holds the bare names,
 * Qualified prefixes each with the table name, and Names turns each qualified name into a dot-free
 * alias. PROJECTION lists the names a query can request, and PROJECTION_MAP maps each one to the
 * select expression that yields it. MovieJoinGenreDictionaryContract copies this projection array
 * and map when it joins movie with genres.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, with a private constructor, so it is never subclassed or instantiated; every member is
 * reached statically.
 */
public final class MovieContract {
    /**
     * Bare column names as they appear in the CREATE TABLE script. _id comes from BaseColumns, and
     * each of the 39 names declared here is created exactly once, so the table has 40 columns.
     */
    public interface Columns extends BaseColumns {
        public static final String NAME = "name";
        public static final String YEAR = "year";
        public static final String ACTORS = "actors";
        public static final String DIRECTOR = "director";
        public static final String PRODUCER = "producer";
        public static final String AGE_LEVEL = "age_level";
        public static final String NEW_DAYS = "new_days";
        public static final String DESCRIPTION = "description";
        public static final String COUNTRY = "country";
        public static final String LOGO = "logo";
        public static final String LOGO2 = "logo2";
        public static final String LOGO3 = "logo3";
        public static final String LOGO4 = "logo4";
        public static final String LOGO5 = "logo5";
        /**
         * AL and IR are exposed under differently named Names constants, ACCESS_LEVEL_ID and
         * RECOMMENDED. Their cursor columns are still movie_al and movie_ir.
         */
        public static final String AL = "al";
        public static final String IR = "ir";
        public static final String CONTENT_USAGE_RULE_ID = "content_usage_rule_id";
        public static final String CONTENT_PACKAGE_ID = "content_package_id";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String RATING = "rating";
        public static final String IMDB_R = "imdb_r";
        public static final String KINOP_R = "kinop_r";
        public static final String ANDROID_ID = "android_id";
        public static final String DURATION = "duration";
        public static final String FILM_URL = "film_url";
        public static final String TRAILER_URL = "trailer_url";
        public static final String SERIAL = "serial";
        public static final String ASSET_TYPE = "asset_type";
        public static final String PURCHASED_WITH_ABONEMENT = "purchased_with_abonement";
        public static final String ABONEMENT_ID = "abonement_id";
        public static final String PERIOD_START = "period_start";
        public static final String PERIOD_END = "period_end";
        /**
         * Both genre columns are TEXT, so all of a movie's genre ids and names are held as one
         * string each per row.
         */
        public static final String GENRES_IDS = "genres_ids";
        public static final String GENRES_NAMES = "genres_names";
        public static final String PURCHASED = "purchased";
        public static final String PURCHASED_TIME = "purchased_time";
        /**
         * The two restrict columns are created as LONG, like the other date and period columns.
         */
        public static final String START_TIME_RESTRICT_UTC_SEC = "start_time_restrict_utc_sec";
        public static final String END_TIME_RESTRICT_UTC_SEC = "end_time_restrict_utc_sec";
    }

    /**
     * Aliases used as result column names. Each is its Qualified value with dots turned into
     * underscores, so movie.name becomes movie_name, and movie._id becomes movie__id with two
     * underscores. Unlike Qualified, these are computed at class load through String.replace.
     */
    public interface Names {
        public static final String _ID = Qualified._ID.replace('.', '_');
        public static final String NAME = Qualified.NAME.replace('.', '_');
        public static final String YEAR = Qualified.YEAR.replace('.', '_');
        public static final String ACTORS = Qualified.ACTORS.replace('.', '_');
        public static final String DIRECTOR = Qualified.DIRECTOR.replace('.', '_');
        public static final String PRODUCER = Qualified.PRODUCER.replace('.', '_');
        public static final String AGE_LEVEL = Qualified.AGE_LEVEL.replace('.', '_');
        public static final String NEW_DAYS = Qualified.NEW_DAYS.replace('.', '_');
        public static final String DESCRIPTION = Qualified.DESCRIPTION.replace('.', '_');
        public static final String COUNTRY = Qualified.COUNTRY.replace('.', '_');
        public static final String LOGO = Qualified.LOGO.replace('.', '_');
        public static final String LOGO2 = Qualified.LOGO2.replace('.', '_');
        public static final String LOGO3 = Qualified.LOGO3.replace('.', '_');
        public static final String LOGO4 = Qualified.LOGO4.replace('.', '_');
        public static final String LOGO5 = Qualified.LOGO5.replace('.', '_');
        /**
         * The constant name differs from the column, but the value is still derived from AL:
         * movie_al.
         */
        public static final String ACCESS_LEVEL_ID = Qualified.AL.replace('.', '_');
        /**
         * Holds movie_ir, derived from IR.
         */
        public static final String RECOMMENDED = Qualified.IR.replace('.', '_');
        public static final String CONTENT_USAGE_RULE_ID = Qualified.CONTENT_USAGE_RULE_ID.replace('.', '_');
        public static final String CONTENT_PACKAGE_ID = Qualified.CONTENT_PACKAGE_ID.replace('.', '_');
        public static final String START_DATE = Qualified.START_DATE.replace('.', '_');
        public static final String END_DATE = Qualified.END_DATE.replace('.', '_');
        public static final String RATING = Qualified.RATING.replace('.', '_');
        /**
         * This alias and the next keep their column text: movie_kinop_r and movie_imdb_r.
         */
        public static final String KINOPOISK_RATING = Qualified.KINOP_R.replace('.', '_');
        public static final String IMDB_RATING = Qualified.IMDB_R.replace('.', '_');
        public static final String ANDROID_ID = Qualified.ANDROID_ID.replace('.', '_');
        public static final String DURATION = Qualified.DURATION.replace('.', '_');
        public static final String FILM_URL = Qualified.FILM_URL.replace('.', '_');
        public static final String TRAILER_URL = Qualified.TRAILER_URL.replace('.', '_');
        public static final String SERIAL = Qualified.SERIAL.replace('.', '_');
        public static final String ASSET_TYPE = Qualified.ASSET_TYPE.replace('.', '_');
        public static final String PURCHASED_WITH_ABONEMENT = Qualified.PURCHASED_WITH_ABONEMENT.replace('.', '_');
        public static final String ABONEMENT_ID = Qualified.ABONEMENT_ID.replace('.', '_');
        public static final String PERIOD_START = Qualified.PERIOD_START.replace('.', '_');
        public static final String PERIOD_END = Qualified.PERIOD_END.replace('.', '_');
        public static final String GENRES_IDS = Qualified.GENRES_IDS.replace('.', '_');
        public static final String GENRES_NAMES = Qualified.GENRES_NAMES.replace('.', '_');
        public static final String PURCHASED = Qualified.PURCHASED.replace('.', '_');
        public static final String PURCHASED_TIME = Qualified.PURCHASED_TIME.replace('.', '_');
        public static final String START_TIME_RESTRICT_UTC_SEC = Qualified.START_TIME_RESTRICT_UTC_SEC.replace('.', '_');
        public static final String END_TIME_RESTRICT_UTC_SEC = Qualified.END_TIME_RESTRICT_UTC_SEC.replace('.', '_');
    }

    /**
     * Table-qualified names such as movie.rating. TABLE_NAME is a compile-time constant, so these
     * are constants too and are inlined wherever they are used.
     */
    public interface Qualified {
        public static final String _ID = TABLE_NAME + '.' + Columns._ID;
        public static final String NAME = TABLE_NAME + '.' + Columns.NAME;
        public static final String YEAR = TABLE_NAME + '.' + Columns.YEAR;
        public static final String ACTORS = TABLE_NAME + '.' + Columns.ACTORS;
        public static final String DIRECTOR = TABLE_NAME + '.' + Columns.DIRECTOR;
        public static final String PRODUCER = TABLE_NAME + '.' + Columns.PRODUCER;
        public static final String AGE_LEVEL = TABLE_NAME + '.' + Columns.AGE_LEVEL;
        public static final String NEW_DAYS = TABLE_NAME + '.' + Columns.NEW_DAYS;
        public static final String DESCRIPTION = TABLE_NAME + '.' + Columns.DESCRIPTION;
        public static final String COUNTRY = TABLE_NAME + '.' + Columns.COUNTRY;
        public static final String LOGO = TABLE_NAME + '.' + Columns.LOGO;
        public static final String LOGO2 = TABLE_NAME + '.' + Columns.LOGO2;
        public static final String LOGO3 = TABLE_NAME + '.' + Columns.LOGO3;
        public static final String LOGO4 = TABLE_NAME + '.' + Columns.LOGO4;
        public static final String LOGO5 = TABLE_NAME + '.' + Columns.LOGO5;
        public static final String AL = TABLE_NAME + '.' + Columns.AL;
        public static final String IR = TABLE_NAME + '.' + Columns.IR;
        public static final String CONTENT_USAGE_RULE_ID = TABLE_NAME + '.' + Columns.CONTENT_USAGE_RULE_ID;
        public static final String CONTENT_PACKAGE_ID = TABLE_NAME + '.' + Columns.CONTENT_PACKAGE_ID;
        public static final String START_DATE = TABLE_NAME + '.' + Columns.START_DATE;
        public static final String END_DATE = TABLE_NAME + '.' + Columns.END_DATE;
        public static final String RATING = TABLE_NAME + '.' + Columns.RATING;
        public static final String IMDB_R = TABLE_NAME + '.' + Columns.IMDB_R;
        public static final String KINOP_R = TABLE_NAME + '.' + Columns.KINOP_R;
        public static final String ANDROID_ID = TABLE_NAME + '.' + Columns.ANDROID_ID;
        public static final String DURATION = TABLE_NAME + '.' + Columns.DURATION;
        public static final String FILM_URL = TABLE_NAME + '.' + Columns.FILM_URL;
        public static final String TRAILER_URL = TABLE_NAME + '.' + Columns.TRAILER_URL;
        public static final String SERIAL = TABLE_NAME + '.' + Columns.SERIAL;
        public static final String ASSET_TYPE = TABLE_NAME + '.' + Columns.ASSET_TYPE;
        public static final String PURCHASED_WITH_ABONEMENT = TABLE_NAME + '.' + Columns.PURCHASED_WITH_ABONEMENT;
        public static final String ABONEMENT_ID = TABLE_NAME + '.' + Columns.ABONEMENT_ID;
        public static final String PERIOD_START = TABLE_NAME + '.' + Columns.PERIOD_START;
        public static final String PERIOD_END = TABLE_NAME + '.' + Columns.PERIOD_END;
        public static final String GENRES_IDS = TABLE_NAME + '.' + Columns.GENRES_IDS;
        public static final String GENRES_NAMES = TABLE_NAME + '.' + Columns.GENRES_NAMES;
        public static final String PURCHASED = TABLE_NAME + '.' + Columns.PURCHASED;
        public static final String PURCHASED_TIME = TABLE_NAME + '.' + Columns.PURCHASED_TIME;
        public static final String START_TIME_RESTRICT_UTC_SEC = TABLE_NAME + '.' + Columns.START_TIME_RESTRICT_UTC_SEC;
        public static final String END_TIME_RESTRICT_UTC_SEC = TABLE_NAME + '.' + Columns.END_TIME_RESTRICT_UTC_SEC;
    }

    /**
     * Also used as URI_PATH and inside MIME_TYPE, so renaming the table changes the provider URI
     * and the content types as well.
     */
    public static final String TABLE_NAME = "movie";

    /**
     * Default ordering, highest rating first. It is qualified so the column stays unambiguous in
     * joins, and the double space has no effect on the SQL.
     */
    public static final String SORT_ORDER = Qualified.RATING + "  DESC";

    /**
     * Sorts by android_id, then by name among rows with equal android_id. Both columns are TEXT,
     * so comparison is textual: an android_id of 10 sorts before one of 9.
     */
    public static final String SORT_SORT_KEY_ASK_ANDROID_ID_ASK_NAME_ASK = Qualified.ANDROID_ID + " ASC " + " , " + Qualified.NAME + " ASC ";

    /**
     * Alphabetical by name alone.
     */
    public static final String SORT_NAME = Qualified.NAME + "  ASC";

    /**
     * The first two entries are the bare _id and movie__id. The first gives the result a plain _id
     * column, and the second carries the same value under an alias that stays distinct in joins.
     * The array has 41 entries, and each one is a key in PROJECTION_MAP.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.NAME,
            Names.YEAR,
            Names.ACTORS,
            Names.DIRECTOR,
            Names.PRODUCER,
            Names.AGE_LEVEL,
            Names.NEW_DAYS,
            Names.DESCRIPTION,
            Names.COUNTRY,
            Names.LOGO,
            Names.LOGO2,
            Names.LOGO3,
            Names.LOGO4,
            Names.LOGO5,
            Names.ACCESS_LEVEL_ID,
            Names.RECOMMENDED,
            Names.CONTENT_USAGE_RULE_ID,
            Names.CONTENT_PACKAGE_ID,
            Names.START_DATE,
            Names.END_DATE,
            Names.RATING,
            Names.IMDB_RATING,
            Names.KINOPOISK_RATING,
            Names.ANDROID_ID,
            Names.DURATION,
            Names.FILM_URL,
            Names.TRAILER_URL,
            Names.SERIAL,
            Names.ASSET_TYPE,
            Names.PURCHASED_WITH_ABONEMENT,
            Names.ABONEMENT_ID,
            Names.PERIOD_START,
            Names.PERIOD_END,
            Names.GENRES_IDS,
            Names.GENRES_NAMES,
            Names.PURCHASED,
            Names.PURCHASED_TIME,
            Names.START_TIME_RESTRICT_UTC_SEC,
            Names.END_TIME_RESTRICT_UTC_SEC
    };

    /**
     * Maps each requested name to the SQL that yields it. Bare _id maps to movie._id, and every
     * alias maps to its qualified column AS the alias, so movie_name becomes "movie.name AS
     * movie_name". It is a mutable HashMap, filled once by the static block below and copied by
     * the join contract.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.YEAR, Qualified.YEAR + " AS " + Names.YEAR);
        PROJECTION_MAP.put(Names.ACTORS, Qualified.ACTORS + " AS " + Names.ACTORS);
        PROJECTION_MAP.put(Names.DIRECTOR, Qualified.DIRECTOR + " AS " + Names.DIRECTOR);
        PROJECTION_MAP.put(Names.PRODUCER, Qualified.PRODUCER + " AS " + Names.PRODUCER);
        PROJECTION_MAP.put(Names.AGE_LEVEL, Qualified.AGE_LEVEL + " AS " + Names.AGE_LEVEL);
        PROJECTION_MAP.put(Names.NEW_DAYS, Qualified.NEW_DAYS + " AS " + Names.NEW_DAYS);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
        PROJECTION_MAP.put(Names.COUNTRY, Qualified.COUNTRY + " AS " + Names.COUNTRY);
        PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        PROJECTION_MAP.put(Names.LOGO2, Qualified.LOGO2 + " AS " + Names.LOGO2);
        PROJECTION_MAP.put(Names.LOGO3, Qualified.LOGO3 + " AS " + Names.LOGO3);
        PROJECTION_MAP.put(Names.LOGO4, Qualified.LOGO4 + " AS " + Names.LOGO4);
        PROJECTION_MAP.put(Names.LOGO5, Qualified.LOGO5 + " AS " + Names.LOGO5);
        PROJECTION_MAP.put(Names.ACCESS_LEVEL_ID, Qualified.AL + " AS " + Names.ACCESS_LEVEL_ID);
        PROJECTION_MAP.put(Names.RECOMMENDED, Qualified.IR + " AS " + Names.RECOMMENDED);
        PROJECTION_MAP.put(Names.CONTENT_USAGE_RULE_ID, Qualified.CONTENT_USAGE_RULE_ID + " AS " + Names.CONTENT_USAGE_RULE_ID);
        PROJECTION_MAP.put(Names.CONTENT_PACKAGE_ID, Qualified.CONTENT_PACKAGE_ID + " AS " + Names.CONTENT_PACKAGE_ID);
        PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
        PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
        PROJECTION_MAP.put(Names.RATING, Qualified.RATING + " AS " + Names.RATING);
        PROJECTION_MAP.put(Names.IMDB_RATING, Qualified.IMDB_R + " AS " + Names.IMDB_RATING);
        PROJECTION_MAP.put(Names.KINOPOISK_RATING, Qualified.KINOP_R + " AS " + Names.KINOPOISK_RATING);
        PROJECTION_MAP.put(Names.ANDROID_ID, Qualified.ANDROID_ID + " AS " + Names.ANDROID_ID);
        PROJECTION_MAP.put(Names.DURATION, Qualified.DURATION + " AS " + Names.DURATION);
        PROJECTION_MAP.put(Names.FILM_URL, Qualified.FILM_URL + " AS " + Names.FILM_URL);
        PROJECTION_MAP.put(Names.TRAILER_URL, Qualified.TRAILER_URL + " AS " + Names.TRAILER_URL);
        PROJECTION_MAP.put(Names.SERIAL, Qualified.SERIAL + " AS " + Names.SERIAL);
        PROJECTION_MAP.put(Names.ASSET_TYPE, Qualified.ASSET_TYPE + " AS " + Names.ASSET_TYPE);
        PROJECTION_MAP.put(Names.PURCHASED_WITH_ABONEMENT, Qualified.PURCHASED_WITH_ABONEMENT + " AS " + Names.PURCHASED_WITH_ABONEMENT);
        PROJECTION_MAP.put(Names.PURCHASED, Qualified.PURCHASED + " AS " + Names.PURCHASED);
        PROJECTION_MAP.put(Names.PURCHASED_TIME, Qualified.PURCHASED_TIME + " AS " + Names.PURCHASED_TIME);
        PROJECTION_MAP.put(Names.ABONEMENT_ID, Qualified.ABONEMENT_ID + " AS " + Names.ABONEMENT_ID);
        PROJECTION_MAP.put(Names.PERIOD_START, Qualified.PERIOD_START + " AS " + Names.PERIOD_START);
        PROJECTION_MAP.put(Names.PERIOD_END, Qualified.PERIOD_END + " AS " + Names.PERIOD_END);
        PROJECTION_MAP.put(Names.GENRES_IDS, Qualified.GENRES_IDS + " AS " + Names.GENRES_IDS);
        PROJECTION_MAP.put(Names.GENRES_NAMES, Qualified.GENRES_NAMES + " AS " + Names.GENRES_NAMES);
        PROJECTION_MAP.put(Names.START_TIME_RESTRICT_UTC_SEC, Qualified.START_TIME_RESTRICT_UTC_SEC + " AS " + Names.START_TIME_RESTRICT_UTC_SEC);
        PROJECTION_MAP.put(Names.END_TIME_RESTRICT_UTC_SEC, Qualified.END_TIME_RESTRICT_UTC_SEC + " AS " + Names.END_TIME_RESTRICT_UTC_SEC);
    }

    public static final String URI_PATH = TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * The subtype vnd.<authority>.movie is shared by the list and item types below.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + MovieContract.URI_PATH;

    /**
     * The vnd.android.cursor.dir prefix marks a multi-row result, while CONTENT_TYPE_ITEM uses
     * vnd.android.cursor.item for a single row.
     */
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * Возвращает скрипт удаления таблицы.
     */
    public static String droptableIfExists()
    {
        // A single statement with no // separator, unlike getCreateSql. IF EXISTS makes it a no-op
        // when the table is absent.
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(MovieContract.TABLE_NAME);
        return builder.toString();
    }

    /**
     * Получение скрипта создания таблицы.
     */
    public static String getCreateSql()
    {
        StringBuilder builder = new StringBuilder();
        // The create script starts from scratch: any existing movie table is dropped together with
        // its rows.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        // Statements are separated by // instead of semicolons. The result is a sequence: drop the
        // table, create it, then the trigger statements.
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // The declared type LONG is not INTEGER, so under SQLite rules _id is a plain primary key
        // rather than the rowid alias. ON CONFLICT IGNORE makes inserting an _id that already
        // exists skip the new row and keep the old one.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.NAME).append(" TEXT,");
        // YEAR is stored as TEXT, not as a number.
        builder.append(Columns.YEAR).append(" TEXT,");
        builder.append(Columns.ACTORS).append(" TEXT,");
        builder.append(Columns.DIRECTOR).append(" TEXT,");
        builder.append(Columns.PRODUCER).append(" TEXT,");
        // LONG is not a SQLite storage class, so columns declared this way get numeric affinity,
        // while the FLOAT columns below get real affinity.
        builder.append(Columns.AGE_LEVEL).append(" LONG,");
        builder.append(Columns.NEW_DAYS).append(" INTEGER,");
        builder.append(Columns.DESCRIPTION).append(" TEXT,");
        builder.append(Columns.COUNTRY).append(" TEXT,");
        builder.append(Columns.LOGO).append(" TEXT,");
        builder.append(Columns.LOGO2).append(" TEXT,");
        builder.append(Columns.LOGO3).append(" TEXT,");
        builder.append(Columns.LOGO4).append(" TEXT,");
        builder.append(Columns.LOGO5).append(" TEXT,");
        builder.append(Columns.AL).append(" LONG,");
        builder.append(Columns.IR).append(" INTEGER,");
        builder.append(Columns.CONTENT_USAGE_RULE_ID).append(" LONG,");
        builder.append(Columns.CONTENT_PACKAGE_ID).append(" LONG,");
        builder.append(Columns.START_DATE).append(" LONG,");
        builder.append(Columns.END_DATE).append(" LONG,");
        builder.append(Columns.RATING).append(" FLOAT,");
        builder.append(Columns.IMDB_R).append(" FLOAT,");
        builder.append(Columns.KINOP_R).append(" FLOAT,");
        builder.append(Columns.ANDROID_ID).append(" TEXT,");
        builder.append(Columns.DURATION).append(" INTEGER,");
        builder.append(Columns.FILM_URL).append(" TEXT,");
        builder.append(Columns.TRAILER_URL).append(" TEXT,");
        builder.append(Columns.SERIAL).append(" INTEGER,");
        builder.append(Columns.ASSET_TYPE).append(" INTEGER,");
        builder.append(Columns.PURCHASED_WITH_ABONEMENT).append(" INTEGER,");
        builder.append(Columns.PURCHASED).append(" INTEGER,");
        builder.append(Columns.PURCHASED_TIME).append(" LONG,");
        builder.append(Columns.ABONEMENT_ID).append(" LONG,");
        builder.append(Columns.PERIOD_START).append(" LONG,");
        builder.append(Columns.PERIOD_END).append(" LONG,");
        builder.append(Columns.START_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        builder.append(Columns.END_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        builder.append(Columns.GENRES_IDS).append(" TEXT,");
        // The last column has no trailing comma before the closing parenthesis, so a column added
        // after it must also add a comma here.
        builder.append(Columns.GENRES_NAMES).append(" TEXT");
        builder.append(")");
        builder.append("//");
        // The trigger script is appended last so that it runs after the table it is attached to
        // exists.
        builder.append(getCreateTriggerSql());
        return builder.toString();
    }

    /**
     * Получение скрипта создания триггера, удаляющего записи поиска удалённого фильма.
     */
    private static String getCreateTriggerSql()
    {
        // Only getCreateSql calls this builder, and the text it returns begins with a //
        // separator.
        StringBuilder builder = new StringBuilder();
        builder.append("//");
        // The trigger is named movie_delete_search. Dropping it first lets the script rerun on a
        // database that already has the trigger, because CREATE TRIGGER without IF NOT EXISTS
        // fails on an existing name.
        builder.append("DROP TRIGGER IF EXISTS ").append(TABLE_NAME).append("_").append("delete").append("_").append("search");
        builder.append("//");
        // AFTER DELETE fires once for each removed movie row. The body deletes every search row
        // whose movie_id equals the old _id, so deleting movie 42 also removes the search rows
        // with movie_id 42.
        builder.append("CREATE TRIGGER ").append(TABLE_NAME).append("_").append("delete").append("_").append("search").append(" AFTER DELETE ");
        builder.append(" ON ").append(TABLE_NAME).append(" FOR EACH ROW BEGIN");
        // The search table and its movie_id column are written as literals, not taken from
        // constants.
        builder.append(" DELETE FROM ").append("search").append(" WHERE ").append("movie_id").append(" = OLD.").append(BaseColumns._ID).append(";");
        builder.append(" END");
        return builder.toString();
    }

    /**
     * Получение URI записи.
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        // Returns a URI equal to CONTENT_URI, built fresh through a builder.
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int offset, int limit) {
        // The limit parameter holds the offset, then the count, joined by a comma:
        // buildLimitUri(20, 10) gives limit=20,10, which matches the offset,count order of
        // SQLite's LIMIT clause.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }

    /**
     * Private, so the class serves only as a holder of constants and static builders.
     */
    private MovieContract() {
    }
}
