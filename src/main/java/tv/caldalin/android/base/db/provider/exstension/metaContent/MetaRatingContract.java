/*
 * Describes the table that stores two rating values per parent id: its name, content URIs, MIME
 * types, column name forms and creation SQL, all static. A bare name, a table-qualified name and
 * an underscore-joined alias are derived from each column. PROJECTION_MAP sends each requested
 * alias to the qualified column under that alias. Callers get row, parent and base URIs from the
 * static builders.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaRatingContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaRating";
    public final static String URI_PATH = "metaRating";
    /**
     * Evaluates to "/parent_id/#", with # as the UriMatcher number wildcard, matching the tail
     * that buildUriByMeta appends.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;


    /**
     * Every alias here has a key in PROJECTION_MAP. The constant names end in _VALUE, but the
     * stored columns are kinopoisk and imdb.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names.PARENT_ID,
            Names.KINOPOISK_VALUE,
            Names.IMDB_VALUE
    };

    public final static String SORT_NAME = Columns.PARENT_ID + " ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    /**
     * Subtype vnd.<AUTHORITY>.metaRating, shared by the list and item types below.
     */
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String KINOPOISK_VALUE = "kinopoisk";
        String IMDB_VALUE = "imdb";
        String PARENT_ID = "parent_id";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String KINOPOISK_VALUE = TABLE_NAME + "." + Columns.KINOPOISK_VALUE;
        String IMDB_VALUE = TABLE_NAME + "." + Columns.IMDB_VALUE;
        String _ID = TABLE_NAME + "." + Columns._ID;
    }

    /**
     * For example, KINOPOISK_VALUE becomes metaRating_kinopoisk, which keeps it apart from
     * same-named columns in other tables.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String KINOPOISK_VALUE = TABLE_NAME + "_" + Columns.KINOPOISK_VALUE;
        String IMDB_VALUE = TABLE_NAME + "_" + Columns.IMDB_VALUE;
        String _ID = TABLE_NAME + "_" + Columns._ID;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id maps to the qualified metaRating._id without an alias, so the cursor column stays
        // _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + MetaRatingContract.Names.PARENT_ID);
        // Expands metaRating_kinopoisk to metaRating.kinopoisk AS metaRating_kinopoisk.
        PROJECTION_MAP.put(Names.KINOPOISK_VALUE, Qualified.KINOPOISK_VALUE +
                " AS " + MetaRatingContract.Names.KINOPOISK_VALUE);
        PROJECTION_MAP.put(Names.IMDB_VALUE, Qualified.IMDB_VALUE +
                " AS " + MetaRatingContract.Names.IMDB_VALUE);
    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * For metaId 8 this yields .../metaRating/parent_id/8.
     */
    public static Uri buildUriByMeta(long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID)
                .appendPath(String.valueOf(metaId))
                .build();
    }

    /**
     * Returns a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * The table is dropped first, so its rows are lost each time this runs. Both ratings are FLOAT
     * columns, and their order in the table differs from PROJECTION, which matters only to
     * positional access. A repeated _id on insert is ignored.
     */
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        // separator between the drop and create statements
        sql.append("//");

        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        sql.append(Columns._ID)
                .append(" LONG PRIMARY KEY ON CONFLICT IGNORE");
        sql.append(",");

        sql.append(Columns.PARENT_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.IMDB_VALUE)
                .append(" FLOAT");
        sql.append(",");

        sql.append(Columns.KINOPOISK_VALUE)
                .append(" FLOAT");
        return sql.append(")").toString();
    }
}
