/*
 * Defines the SQLite "serial" table and the names a content provider uses to query it. There are
 * three naming layers: bare column names in Columns, table-prefixed aliases in Names, and
 * "serial.column" references in Qualified. PROJECTION lists the default aliases, and
 * PROJECTION_MAP turns each one into a "serial.col AS serial_col" expression. getCreateSql returns
 * a drop, a create and an after-delete trigger on the search table, joined by "//" markers rather
 * than semicolons. The URI builders derive content URIs from CONTENT_URI; the limit variant
 * carries a "from,count" query parameter.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialContract {
    public static final String TABLE_NAME = "serial";
    public static final String URI_PATH = "serial";
    /**
     * ORDER BY clause for highest rating first, "serial.rating  DESC". It is table-qualified like
     * the other sort constants, so it stays unambiguous when the serial table is joined.
     */
    public static final String SORT_ORDER = Qualified.RATING + "  DESC";
    /**
     * Expands to "serial.name  ASC". The qualification matters in the join, where the genre table
     * also has a name column.
     */
    public static final String SORT_NAME = Qualified.NAME + "  ASC";
    /**
     * Expands to "serial.android_id ASC  , serial.name ASC ". Rows sort by android_id first, and
     * name only breaks ties between equal android_id values.
     */
    public static final String SORT_SORT_KEY_ASK_ANDROID_ID_ASK_NAME_ASK = Qualified.ANDROID_ID + " ASC "
            + " , "
            + Qualified.NAME + " ASC "
            ;

    private SerialContract() {
    }

    /**
     * Bare column names exactly as they appear in getCreateSql. Extending BaseColumns supplies _ID
     * as "_id".
     */
    public interface Columns extends BaseColumns {
        public static final String NAME = "name";
        public static final String YEAR = "year";
        public static final String ACTORS = "actors";

        public static final String DIRECTOR = "director";
        public static final String PRODUCER = "producer";

        public static final String AGE_LEVEL="age_level";
        public static final String NEW_DAYS = "new_days";
        public static final String DESCRIPTION = "description";
        public static final String COUNTRY = "country";

        public static final String LOGO = "logo";
        public static final String LOGO2 = "logo2";
        public static final String LOGO3 = "logo3";
        public static final String LOGO4 = "logo4";
        public static final String LOGO5 = "logo5";

        public static final String AL = "al";
        public static final String IR = "ir";
        public static final String CONTENT_USAGE_RULE_ID = "content_usage_rule_id";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String RATING = "rating";
        public static final String IMDB_R = "imdb_r";
        public static final String KINOP_R = "kinop_r";
        public static final String ANDROID_ID="android_id";
        public static final String START_TIME_RESTRICT_UTC_SEC="start_time_restrict_utc_sec";
        public static final String END_TIME_RESTRICT_UTC_SEC = "end_time_restrict_utc_sec";
        public static final String CONTENT_PACKAGE_ID="content_package_id";
        public static final String GENRES_IDS = "genres_ids";

    }

    /**
     * Result-column aliases built as table + "_" + column, for example _ID is "serial" + "_" +
     * "_id" = "serial__id" with a double underscore. The prefix keeps serial columns distinct from
     * genre columns in a joined cursor.
     */
    public interface Names {
        public static final String _ID = TABLE_NAME + "_" + Columns._ID;
        public static final String NAME = TABLE_NAME + "_" + Columns.NAME;
        public static final String YEAR = TABLE_NAME + "_" + Columns.YEAR;
        public static final String ACTORS = TABLE_NAME + "_" + Columns.ACTORS;

        public static final String DIRECTOR = TABLE_NAME + "_" + Columns.DIRECTOR;
        public static final String PRODUCER = TABLE_NAME + "_" + Columns.PRODUCER;

        public static final String AGE_LEVEL=TABLE_NAME + "_" + Columns.AGE_LEVEL;
        public static final String NEW_DAYS = TABLE_NAME + "_" + Columns.NEW_DAYS;
        public static final String DESCRIPTION = TABLE_NAME + "_" + Columns.DESCRIPTION;
        public static final String COUNTRY = TABLE_NAME + "_" + Columns.COUNTRY;

        public static final String LOGO = TABLE_NAME + "_" + Columns.LOGO;
        public static final String LOGO2 = TABLE_NAME + "_" + Columns.LOGO2;
        public static final String LOGO3 = TABLE_NAME + "_" + Columns.LOGO3;
        public static final String LOGO4 = TABLE_NAME + "_" + Columns.LOGO4;
        public static final String LOGO5 = TABLE_NAME + "_" + Columns.LOGO5;

        /**
         * These constant names differ from their values: ACCESS_LEVEL_ID is "serial_al" and
         * RECOMMENDED is "serial_ir". The same holds for IMDB_RATING ("serial_imdb_r") and
         * KINOPOISK_RATING ("serial_kinop_r"). A cursor column is found by the value, not by the
         * constant name.
         */
        public static final String ACCESS_LEVEL_ID = TABLE_NAME + "_" + Columns.AL;
        public static final String RECOMMENDED = TABLE_NAME + "_" + Columns.IR;
        public static final String CONTENT_USAGE_RULE_ID = TABLE_NAME + "_" + Columns.CONTENT_USAGE_RULE_ID;
        public static final String START_DATE = TABLE_NAME + "_" + Columns.START_DATE;
        public static final String END_DATE = TABLE_NAME + "_" + Columns.END_DATE;
        public static final String RATING = TABLE_NAME + "_" + Columns.RATING;
        public static final String IMDB_RATING = TABLE_NAME + "_" + Columns.IMDB_R;
        public static final String KINOPOISK_RATING = TABLE_NAME + "_" + Columns.KINOP_R;
        public static final String ANDROID_ID = TABLE_NAME + "_" + Columns.ANDROID_ID;
        public static final String START_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "_" + Columns.START_TIME_RESTRICT_UTC_SEC;
        public static final String END_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "_" + Columns.END_TIME_RESTRICT_UTC_SEC;
        public static final String CONTENT_PACKAGE_ID = TABLE_NAME + "_" + Columns.CONTENT_PACKAGE_ID;
        public static final String GENRES_IDS = TABLE_NAME + "_" + Columns.GENRES_IDS;

    }

    /**
     * Table-qualified references such as "serial._id". These appear in the projection expressions,
     * in the sort constants and in the join condition of SerialJoinSerialGenreContract.
     */
    public interface Qualified {
        public static final String _ID = TABLE_NAME + "." + Columns._ID;

        public static final String NAME = TABLE_NAME + "." + Columns.NAME;
        public static final String YEAR = TABLE_NAME + "." + Columns.YEAR;
        public static final String ACTORS = TABLE_NAME + "." + Columns.ACTORS;

        public static final String DIRECTOR = TABLE_NAME + "." + Columns.DIRECTOR;
        public static final String PRODUCER = TABLE_NAME + "." + Columns.PRODUCER;

        public static final String AGE_LEVEL=TABLE_NAME + "." + Columns.AGE_LEVEL;
        public static final String NEW_DAYS = TABLE_NAME + "." + Columns.NEW_DAYS;
        public static final String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;
        public static final String COUNTRY = TABLE_NAME + "." + Columns.COUNTRY;

        public static final String LOGO = TABLE_NAME + "." + Columns.LOGO;
        public static final String LOGO2 = TABLE_NAME + "." + Columns.LOGO2;
        public static final String LOGO3 = TABLE_NAME + "." + Columns.LOGO3;
        public static final String LOGO4 = TABLE_NAME + "." + Columns.LOGO4;
        public static final String LOGO5 = TABLE_NAME + "." + Columns.LOGO5;

        public static final String AL = TABLE_NAME + "." + Columns.AL;
        public static final String IR = TABLE_NAME + "." + Columns.IR;
        public static final String CONTENT_USAGE_RULE_ID = TABLE_NAME + "." + Columns.CONTENT_USAGE_RULE_ID;
        public static final String START_DATE = TABLE_NAME + "." + Columns.START_DATE;
        public static final String END_DATE = TABLE_NAME + "." + Columns.END_DATE;
        public static final String RATING = TABLE_NAME + "." + Columns.RATING;
        public static final String IMDB_R = TABLE_NAME + "." + Columns.IMDB_R;
        public static final String KINOP_R = TABLE_NAME + "." + Columns.KINOP_R;
        public static final String ANDROID_ID=TABLE_NAME + "." + Columns.ANDROID_ID;
        public static final String START_TIME_RESTRICT_UTC_SEC=TABLE_NAME + "." + Columns.START_TIME_RESTRICT_UTC_SEC;
        public static final String END_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "." + Columns.END_TIME_RESTRICT_UTC_SEC;
        public static final String CONTENT_PACKAGE_ID=TABLE_NAME + "." + Columns.CONTENT_PACKAGE_ID;
        public static final String GENRES_IDS = TABLE_NAME + "." + Columns.GENRES_IDS;
    }


    /**
     * Key is a requested column name, value is the SQL expression to select for it. It is filled
     * by the static block below.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    /**
     * Default column list. Each entry here is also a key in PROJECTION_MAP, so a new column needs
     * an entry in Columns, Names, Qualified, this array, the map and getCreateSql.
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
            Names.START_DATE,
            Names.END_DATE,
            Names.RATING,
            Names.IMDB_RATING,
            Names.KINOPOISK_RATING,
            Names.ANDROID_ID,
            Names.START_TIME_RESTRICT_UTC_SEC,
            Names.END_TIME_RESTRICT_UTC_SEC,
            Names.CONTENT_PACKAGE_ID,
            Names.GENRES_IDS,

    };

    static {
        // The only entry with no AS alias. The plain "_id" result column stays available, which
        // CursorAdapter requires.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // Selects the same value a second time under the alias "serial__id".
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

        // The key and alias are "serial_al", while the source column is "serial.al".
        PROJECTION_MAP.put(Names.ACCESS_LEVEL_ID, Qualified.AL + " AS " + Names.ACCESS_LEVEL_ID);
        PROJECTION_MAP.put(Names.RECOMMENDED, Qualified.IR + " AS " + Names.RECOMMENDED);
        PROJECTION_MAP.put(Names.CONTENT_USAGE_RULE_ID, Qualified.CONTENT_USAGE_RULE_ID + " AS " + Names.CONTENT_USAGE_RULE_ID);
        PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
        PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
        PROJECTION_MAP.put(Names.RATING, Qualified.RATING + " AS " + Names.RATING);
        PROJECTION_MAP.put(Names.IMDB_RATING, Qualified.IMDB_R + " AS " + Names.IMDB_RATING);
        PROJECTION_MAP.put(Names.KINOPOISK_RATING, Qualified.KINOP_R + " AS " + Names.KINOPOISK_RATING);
        PROJECTION_MAP.put(Names.ANDROID_ID, Qualified.ANDROID_ID + " AS " + Names.ANDROID_ID);
        PROJECTION_MAP.put(Names.START_TIME_RESTRICT_UTC_SEC, Qualified.START_TIME_RESTRICT_UTC_SEC + " AS " + Names.START_TIME_RESTRICT_UTC_SEC);
        PROJECTION_MAP.put(Names.END_TIME_RESTRICT_UTC_SEC, Qualified.END_TIME_RESTRICT_UTC_SEC + " AS " + Names.END_TIME_RESTRICT_UTC_SEC);
        PROJECTION_MAP.put(Names.CONTENT_PACKAGE_ID, Qualified.CONTENT_PACKAGE_ID + " AS " + Names.CONTENT_PACKAGE_ID);
        PROJECTION_MAP.put(Names.GENRES_IDS, Qualified.GENRES_IDS + " AS " + Names.GENRES_IDS);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    // --- MIME type definition ---
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;

    /**
     * Gives "vnd.android.cursor.dir/vnd.<authority>.serial" for lists. The item type below uses
     * the "vnd.android.cursor.item" prefix with the same suffix.
     */
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    // --- Methods ---

    public static String droptableIfExists() {
        // A single DROP statement with no "//" markers, the same text as the first segment of
        // getCreateSql.
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Builds a drop, a create and the trigger SQL in that order, with "//" between them. Running
     * all of it rebuilds the table, so any existing serial rows are discarded.
     */
    public static String getCreateSql() {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);

        // "//" marks the boundary between statements in the returned string.
        queryBuilder.append("//");

        queryBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // Declared "LONG", not "INTEGER", so SQLite does not make _id an alias of rowid and does
        // not assign it automatically. ON CONFLICT IGNORE makes an insert with an existing _id
        // skip silently and keep the old row.
        queryBuilder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");

        queryBuilder.append(Columns.NAME).append(" TEXT,");
        queryBuilder.append(Columns.YEAR).append(" TEXT,");
        queryBuilder.append(Columns.ACTORS).append(" TEXT,");

        queryBuilder.append(Columns.DIRECTOR).append(" TEXT,");
        queryBuilder.append(Columns.PRODUCER).append(" TEXT,");

        // SQLite gives the type name "LONG" NUMERIC affinity, because it contains none of INT,
        // CHAR, TEXT, BLOB, REAL, FLOA or DOUB.
        queryBuilder.append(Columns.AGE_LEVEL).append(" LONG,");
        queryBuilder.append(Columns.NEW_DAYS).append(" INTEGER,");
        queryBuilder.append(Columns.DESCRIPTION).append(" TEXT,");
        queryBuilder.append(Columns.COUNTRY).append(" TEXT,");

        queryBuilder.append(Columns.LOGO).append(" TEXT,");
        queryBuilder.append(Columns.LOGO2).append(" TEXT,");
        queryBuilder.append(Columns.LOGO3).append(" TEXT,");
        queryBuilder.append(Columns.LOGO4).append(" TEXT,");
        queryBuilder.append(Columns.LOGO5).append(" TEXT,");

        queryBuilder.append(Columns.AL).append(" LONG,");
        queryBuilder.append(Columns.IR).append(" INTEGER,");
        queryBuilder.append(Columns.CONTENT_USAGE_RULE_ID).append(" LONG,");
        queryBuilder.append(Columns.START_DATE).append(" LONG,");
        queryBuilder.append(Columns.END_DATE).append(" LONG,");
        // "FLOAT" gets REAL affinity in SQLite, as do the two rating columns that follow.
        queryBuilder.append(Columns.RATING).append(" FLOAT,");
        queryBuilder.append(Columns.IMDB_R).append(" FLOAT,");
        queryBuilder.append(Columns.KINOP_R).append(" FLOAT,");
        queryBuilder.append(Columns.ANDROID_ID).append(" TEXT,");
        queryBuilder.append(Columns.START_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        queryBuilder.append(Columns.END_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        queryBuilder.append(Columns.CONTENT_PACKAGE_ID).append(" LONG,");
        // The last column carries no trailing comma, so a column added after it must add one here.
        queryBuilder.append(Columns.GENRES_IDS).append(" TEXT");
        queryBuilder.append(")");
        queryBuilder.append("//");
        queryBuilder.append(getCreateTriggerSql());

        return queryBuilder.toString();
    }

    /**
     * Returns the trigger SQL beginning with its own "//" marker. It drops any trigger of the same
     * name before creating it, so a rebuild does not fail on an existing trigger.
     */
    private static String getCreateTriggerSql() {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("//");
        queryBuilder.append("DROP TRIGGER IF EXISTS ").append(TABLE_NAME).append("_delete_").append("search");
        queryBuilder.append("//");
        // Trigger name is "serial_delete_search"; it fires once per deleted serial row.
        queryBuilder.append("CREATE TRIGGER ").append(TABLE_NAME).append("_delete_").append("search").append(" AFTER DELETE ");
        queryBuilder.append(" ON ").append(TABLE_NAME).append(" FOR EACH ROW BEGIN");
        queryBuilder.append(" DELETE FROM ").append("search");
        // OLD is the deleted row. Deleting serial 42 removes every search row whose movie_id is
        // 42.
        queryBuilder.append(" WHERE ").append("movie_id").append(" = OLD.").append(SerialContract.Columns._ID).append(";");
        queryBuilder.append(" END");

        return queryBuilder.toString();
    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Returns a new Uri equal to CONTENT_URI, with nothing appended.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * from + "," + count is string concatenation, not addition, so (20, 10) gives the value
     * "20,10". Uri percent-encodes the comma in the URI string, and getQueryParameter("limit")
     * decodes it back to "20,10".
     */
    public static Uri buildLimitUri(int from, int count) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(from+","+count)).build();
    }
}
