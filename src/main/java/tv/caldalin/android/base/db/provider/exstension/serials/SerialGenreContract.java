/*
 * Defines the SQLite table "content_bundle_genre", which holds an id, a sort_order, a name and a
 * description per genre. It follows the same three naming layers as SerialContract: bare,
 * table_column aliases and "table.column" references. PROJECTION_MAP rewrites each alias into an
 * AS expression, and getCreateSql returns a drop and a create separated by "//", with no trigger.
 * The URI builders and MIME types are derived from URI_PATH under the provider authority.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialGenreContract {
    public static final String TABLE_NAME = "content_bundle_genre";
    public static final String URI_PATH = "content_bundle_genre";
    /**
     * Expands to "content_bundle_genre.name ASC".
     */
    public static final String SORT_NAME_ASK = SerialGenreContract.Qualified.NAME+" ASC";

    private SerialGenreContract() {
    }

    public interface Columns extends BaseColumns {
        /**
         * This is the column name "sort_order", not an ORDER BY clause, unlike
         * SerialContract.SORT_ORDER.
         */
        public static final String  SORT_ORDER="sort_order";
        public static final String NAME="name";
        public static final String DESCRIPTION="description";
    }

    public interface Names {
        /**
         * Value is "content_bundle_genre__id", with a double underscore.
         */
        public static final String _ID = TABLE_NAME + "_" + Columns._ID;

        public static final String SORT_ORDER = TABLE_NAME + "_" + Columns.SORT_ORDER;
        public static final String NAME = TABLE_NAME + "_" + Columns.NAME;
        public static final String DESCRIPTION = TABLE_NAME + "_" + Columns.DESCRIPTION;

    }

    public interface Qualified {
        public static final String _ID = TABLE_NAME + "." + Columns._ID;

        public static final String SORT_ORDER = TABLE_NAME + "." + Columns.SORT_ORDER;
        public static final String NAME = TABLE_NAME + "." + Columns.NAME;
        public static final String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;

    }


    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.SORT_ORDER,
            Names.NAME,
            Names.DESCRIPTION
    };

    static {
        // Plain _id is kept without an alias; the other entries select under
        // "content_bundle_genre_" aliases.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);

        PROJECTION_MAP.put(Names.SORT_ORDER, Qualified.SORT_ORDER + " AS " + Names.SORT_ORDER);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    // --- MIME type definition ---
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;

    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    // --- Methods ---

    public static String getCreateSql() {
        // Running the result drops and rebuilds the table. _id again uses LONG PRIMARY KEY ON
        // CONFLICT IGNORE, so a duplicate id insert is skipped.
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);

        queryBuilder.append("//");

        queryBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        queryBuilder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        queryBuilder.append(Columns.SORT_ORDER).append(" INTEGER,");
        queryBuilder.append(Columns.NAME).append(" TEXT,");
        queryBuilder.append(Columns.DESCRIPTION).append(" TEXT");
        queryBuilder.append(")");

        return queryBuilder.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }


}
