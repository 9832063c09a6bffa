/*
 * Defines the SQL schema and the content URIs for the meta content table in one place. Column
 * names come in three forms, all built from TABLE_NAME: the bare names in Columns used by the
 * CREATE statement, the table-dotted names in Qualified used in sort orders and SELECT
 * expressions, and the table-underscore aliases in Names that callers request through PROJECTION.
 * PROJECTION_MAP ties each requested name to its qualified expression. When a column is added,
 * Columns, Qualified, Names, PROJECTION, PROJECTION_MAP and getCreateSql have to change together.
 * The URI builders produce paths under CONTENT_URI in the shapes the *_URI_STRING patterns
 * describe.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class MetaContentContract {

    private static final String SLASH = "/";
    private static final String HASH = "#";
    private static final String DOT = "*";
    /**
     * The escape puts a non-ASCII letter into the name, so the SQL table name, every qualified
     * name and alias, the URI path and the MIME type all contain it; derive strings from this
     * constant rather than retyping the name.
     */
    public static final String TABLE_NAME = "Meta\u0421ontent";
    public static final String URI_PATH = TABLE_NAME;
    public static final String BY_TYPE_URI_STRING = SLASH + Columns.TYPE + SLASH + DOT;
    /**
     * Pattern "/#" for a numeric id segment, the shape buildUri produces through
     * ContentUris.withAppendedId.
     */
    public static final String BY_ID_URI_STRING = SLASH + HASH;
    /**
     * Newest year first; for table name T this reads "T.year  DESC", and the doubled space does
     * not matter to SQL.
     */
    public static final String SORT_ORDER = Qualified.YEAR + " " + " DESC";
    public static final String SORT_NAME = Qualified.NAME + " " + " ASC";


    /**
     * Every entry is a key of PROJECTION_MAP, and together the entries cover all 25 columns that
     * getCreateSql creates; _id stays bare instead of using its Names alias.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.TYPE,
            Names.FILM_URL,
            Names.SEASON_ID,
            Names.SERIES_ID,
            Names.NAME,
            Names.DESCRIPTION,
            Names.ORIGINAL_NAME,
            Names.YEAR,
            Names.SERIES_UNIQUE_ID,
            Names.ACCESS_LEVEL,
            Names.RECOMMENDED,
            Names.START_DATE,
            Names.END_DATE,
            Names.VERSION,
            Names.PARENT,
            Names.DURATION,
            Names.GENRES_IDS,
            Names.GENRES_NAMES,
            Names.COUNTRY,
            Names.ACTORS,
            Names.LOGO,
            Names.IMDB_R,
            Names.KINOPOISK_R,
            Names.DIRECTORS

    };

    /**
     * Maps each requested name to the SQL expression that produces it. Each data column is
     * selected by its qualified name and renamed to its alias, e.g. Names.YEAR maps to "T.year AS
     * T_year" for table name T, so result columns stay distinct from same-named columns of other
     * tables in the query; _id maps to "T._id" with no alias, so its result column keeps the name
     * _id.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.TYPE, Qualified.TYPE + " AS " + Names.TYPE);
        PROJECTION_MAP.put(Names.FILM_URL, Qualified.FILM_URL + " AS " + Names.FILM_URL);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
        PROJECTION_MAP.put(Names.SEASON_ID, Qualified.SEASON_ID + " AS " + Names.SEASON_ID);
        PROJECTION_MAP.put(Names.SERIES_ID, Qualified.SERIES_ID + " AS " + Names.SERIES_ID);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.COUNTRY, Qualified.COUNTRY + " AS " + Names.COUNTRY);
        PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        PROJECTION_MAP.put(Names.ORIGINAL_NAME, Qualified.ORIGINAL_NAME + " AS " + Names.ORIGINAL_NAME);
        PROJECTION_MAP.put(Names.YEAR, Qualified.YEAR + " AS " + Names.YEAR);
        PROJECTION_MAP.put(Names.SERIES_UNIQUE_ID, Qualified.SERIES_UNIQUE_ID + " AS " + Names.SERIES_UNIQUE_ID);
        PROJECTION_MAP.put(Names.ACCESS_LEVEL, Qualified.ACCESS_LEVEL + " AS " + Names.ACCESS_LEVEL);
        PROJECTION_MAP.put(Names.RECOMMENDED, Qualified.RECOMMENDED + " AS " + Names.RECOMMENDED);
        PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
        PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
        PROJECTION_MAP.put(Names.VERSION, Qualified.VERSION + " AS " + Names.VERSION);
        PROJECTION_MAP.put(Names.PARENT, Qualified.PARENT + " AS " + Names.PARENT);
        PROJECTION_MAP.put(Names.DURATION, Qualified.DURATION + " AS " + Names.DURATION);
        PROJECTION_MAP.put(Names.GENRES_IDS, Qualified.GENRES_IDS + " AS " + Names.GENRES_IDS);
        PROJECTION_MAP.put(Names.GENRES_NAMES, Qualified.GENRES_NAMES + " AS " + Names.GENRES_NAMES);
        PROJECTION_MAP.put(Names.ACTORS, Qualified.ACTORS + " AS " + Names.ACTORS);
        PROJECTION_MAP.put(Names.DIRECTORS, Qualified.DIRECTORS + " AS " + Names.DIRECTORS);
        PROJECTION_MAP.put(Names.IMDB_R, Qualified.IMDB_R + " AS " + Names.IMDB_R);
        // The alias is built from KINOPOISK_R while the stored column is KINOP_R; the two halves
        // come from different constants, so renaming one does not rename the other.
        PROJECTION_MAP.put(Names.KINOPOISK_R, Qualified.KINOP_R + " AS " + Names.KINOPOISK_R);
    }

    /**
     * Table-dotted references of the form T.column, e.g. T.name, usable where several tables share
     * a column name.
     */
    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String TYPE = TABLE_NAME + "." + Columns.TYPE;
        String FILM_URL = TABLE_NAME + "." + Columns.FILM_URL;
        String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;
        String SEASON_ID = TABLE_NAME + "." + Columns.SEASON_ID;
        String SERIES_ID = TABLE_NAME + "." + Columns.SERIES_ID;
        String NAME = TABLE_NAME + "." + Columns.NAME;
        String COUNTRY = TABLE_NAME + "." + Columns.COUNTRY;
        String LOGO = TABLE_NAME + "." + Columns.LOGO;
        String ORIGINAL_NAME = TABLE_NAME + "." + Columns.ORIGINAL_NAME;
        String YEAR = TABLE_NAME + "." + Columns.YEAR;
        String SERIES_UNIQUE_ID = TABLE_NAME + "." + Columns.SERIES_UNIQUE_ID;
        String ACCESS_LEVEL = TABLE_NAME + "." + Columns.ACCESS_LEVEL;
        String RECOMMENDED = TABLE_NAME + "." + Columns.RECOMMENDED;
        String START_DATE = TABLE_NAME + "." + Columns.START_DATE;
        String END_DATE = TABLE_NAME + "." + Columns.END_DATE;
        String VERSION = TABLE_NAME + "." + Columns.VERSION;
        String PARENT = TABLE_NAME + "." + Columns.PARENT;
        String DURATION = TABLE_NAME + "." + Columns.DURATION;
        String GENRES_IDS = TABLE_NAME + "." + Columns.GENRES_IDS;
        String GENRES_NAMES = TABLE_NAME + "." + Columns.GENRES_NAMES;
        String ACTORS = TABLE_NAME + "." + Columns.ACTORS;
        String DIRECTORS = TABLE_NAME + "." + Columns.DIRECTORS;
        String IMDB_R = TABLE_NAME + "." + Columns.IMDB_R;
        String KINOP_R = TABLE_NAME + "." + Columns.KINOP_R;
    }

    /**
     * Result-column aliases of the form T_column, e.g. T_imdb_r; these are the names exposed for
     * every PROJECTION entry except _id.
     */
    public interface Names {
        String _ID = TABLE_NAME.concat("_").concat(Columns._ID);
        String TYPE = TABLE_NAME.concat("_").concat(Columns.TYPE);
        String FILM_URL = TABLE_NAME.concat("_").concat(Columns.FILM_URL);
        String DESCRIPTION = TABLE_NAME.concat("_").concat(Columns.DESCRIPTION);
        String SEASON_ID = TABLE_NAME.concat("_").concat(Columns.SEASON_ID);
        String SERIES_ID = TABLE_NAME.concat("_").concat(Columns.SERIES_ID);
        String NAME = TABLE_NAME.concat("_").concat(Columns.NAME);
        String ORIGINAL_NAME = TABLE_NAME.concat("_").concat(Columns.ORIGINAL_NAME);
        String YEAR = TABLE_NAME.concat("_").concat(Columns.YEAR);
        String SERIES_UNIQUE_ID = TABLE_NAME.concat("_").concat(Columns.SERIES_UNIQUE_ID);
        String ACCESS_LEVEL = TABLE_NAME.concat("_").concat(Columns.ACCESS_LEVEL);
        String RECOMMENDED = TABLE_NAME.concat("_").concat(Columns.RECOMMENDED);
        String START_DATE = TABLE_NAME.concat("_").concat(Columns.START_DATE);
        String END_DATE = TABLE_NAME.concat("_").concat(Columns.END_DATE);
        String VERSION = TABLE_NAME.concat("_").concat(Columns.VERSION);
        String PARENT = TABLE_NAME.concat("_").concat(Columns.PARENT);
        String DURATION = TABLE_NAME.concat("_").concat(Columns.DURATION);
        String GENRES_IDS = TABLE_NAME.concat("_").concat(Columns.GENRES_IDS);
        String GENRES_NAMES = TABLE_NAME.concat("_").concat(Columns.GENRES_NAMES);
        String COUNTRY = TABLE_NAME.concat("_").concat(Columns.COUNTRY);
        String ACTORS = TABLE_NAME.concat("_").concat(Columns.ACTORS);
        String DIRECTORS = TABLE_NAME.concat("_").concat(Columns.DIRECTORS);
        String LOGO = TABLE_NAME.concat("_").concat(Columns.LOGO);
        String IMDB_R = TABLE_NAME.concat("_").concat(Columns.IMDB_R);
        String KINOPOISK_R = TABLE_NAME.concat("_").concat(Columns.KINOP_R);
    }

    /**
     * Bare column names as they appear in the CREATE TABLE statement; _ID is inherited from
     * BaseColumns as "_id".
     */
    public interface Columns extends BaseColumns {
        String TYPE = "type";
        String FILM_URL = "film_url";
        String SEASON_ID = "seasonId";
        String SERIES_ID = "seriesId";
        String NAME = "name";
        String ORIGINAL_NAME = "originalName";
        String YEAR = "year";
        String SERIES_UNIQUE_ID = "seriesUniqueId";
        String ACCESS_LEVEL = "accessLevel";
        String RECOMMENDED = "recommended";
        String START_DATE = "startDate";
        String END_DATE = "endDate";
        String VERSION = "version";
        String PARENT = "parent";
        String DURATION = "duration";
        String GENRES_IDS = "genres_ids";
        String GENRES_NAMES = "genres_names";
        String COUNTRY = "country";
        String DESCRIPTION = "description";
        String ACTORS = "actors";
        String DIRECTORS = "directors";
        String LOGO = "logo";
        String IMDB_R = "imdb_r";
        String KINOP_R = "kinop_r";
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + SLASH + URI_PATH);

    /**
     * Vendor subtype vnd.<authority>.<table>; the list and item types put the platform's cursor
     * dir and cursor item base types in front of it, e.g.
     * vnd.android.cursor.dir/vnd.<authority>.<table>.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    private MetaContentContract() {
    }

    /**
     * Appends the id as the last path segment, e.g. 42 gives .../T/42.
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Appends the segment "type" and then the given value; appendPath encodes the value, so text
     * containing a slash or a space stays one segment, e.g. "film" gives .../T/type/film.
     */
    public static Uri buildUriByType(String type) {
        return CONTENT_URI.buildUpon().appendPath(Columns.TYPE).appendPath(type).build();
    }

    /**
     * Returns a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Joins start and rows with a comma into one query value, e.g. (20, 10) gives limit=20,10; in
     * SQLite's LIMIT syntax that form reads as offset 20, then 10 rows. The values are passed on
     * as text without any range check.
     */
    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit",
                               String.valueOf(start+","+rows))
                             .build();
    }



    /**
     * A single SQL statement with no "//" marker, unlike the text from getCreateSql.
     */
    public static String droptableIfExists() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Returns a DROP and a CREATE statement that are separated, and ended, by the marker "//"
     * instead of semicolons, so the text cannot be run as one statement. It has to be split on the
     * marker first, and the empty piece after the final marker skipped. Running it drops any
     * existing table together with all of its rows.
     */
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sql.append("//");
        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // ON CONFLICT IGNORE makes an insert whose _id already exists be skipped without an error,
        // so the stored row is kept unchanged.
        sql.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        sql.append(Columns.TYPE).append(" TEXT,");
        sql.append(Columns.FILM_URL).append(" TEXT,");
        sql.append(Columns.SEASON_ID).append(" LONG,");
        sql.append(Columns.SERIES_ID).append(" LONG,");
        sql.append(Columns.COUNTRY).append(" TEXT,");
        sql.append(Columns.DESCRIPTION).append(" TEXT,");
        sql.append(Columns.NAME).append(" TEXT,");
        sql.append(Columns.LOGO).append(" TEXT,");
        sql.append(Columns.ORIGINAL_NAME).append(" TEXT,");
        sql.append(Columns.YEAR).append(" INTEGER,");
        sql.append(Columns.SERIES_UNIQUE_ID).append(" LONG,");
        sql.append(Columns.ACCESS_LEVEL).append(" LONG,");
        sql.append(Columns.RECOMMENDED).append(" INTEGER,");
        sql.append(Columns.START_DATE).append(" LONG,");
        sql.append(Columns.END_DATE).append(" LONG,");
        sql.append(Columns.IMDB_R).append(" FLOAT,");
        sql.append(Columns.KINOP_R).append(" FLOAT,");
        sql.append(Columns.VERSION).append(" LONG,");
        sql.append(Columns.DURATION).append(" INTEGER,");
        sql.append(Columns.PARENT).append(" LONG,");
        sql.append(Columns.GENRES_IDS).append(" TEXT,");
        sql.append(Columns.ACTORS).append(" TEXT,");
        sql.append(Columns.DIRECTORS).append(" TEXT,");
        // The last column carries no trailing comma; a column added after it needs a comma added
        // here.
        sql.append(Columns.GENRES_NAMES).append(" TEXT");
        sql.append(")");
        sql.append("//");
        return sql.toString();
    }

    /**
     * Builds a trigger that runs after each row of this table is deleted and removes the rows of
     * table "search" whose movie_id equals the deleted row's _id. The trigger body holds its own
     * semicolon inside BEGIN ... END, so splitting this text on semicolons would cut the trigger
     * apart; its pieces are delimited by "//", and the text also begins with that marker.
     */
    private static String getCreateTriggerSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("//");
        sql.append("DROP TRIGGER IF EXISTS ").append(TABLE_NAME).append("_delete_").append("search");
        sql.append("//");
        sql.append("CREATE TRIGGER ").append(TABLE_NAME).append("_delete_").append("search")
                .append(" AFTER DELETE ").append(" ON ").append(TABLE_NAME).append(" FOR EACH ROW BEGIN");
        sql.append(" DELETE FROM ").append("search").append(" WHERE ")
                .append("movie_id").append(" = OLD.").append(Columns._ID).append(";");
        sql.append(" END");
        return sql.toString();
    }


}
