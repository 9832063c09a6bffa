/*
 * Defines the SQLite table "content_bundle_package_and_serie_ref", where each row pairs a
 * season_id with a serial_id. It uses the same naming layers as the other contracts. Its
 * PROJECTION and PROJECTION_MAP cover _id plus the two ids under
 * "content_bundle_package_and_serie_ref_" aliases. getCreateSql returns a drop and a create
 * separated by "//". The URI builders address the whole table, a single id, a limited range, or
 * one season/serial pair encoded in the path.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialSeasonAndSerialContract{
    public static final String TABLE_NAME = "content_bundle_package_and_serie_ref";
    public static final String URI_PATH = "content_bundle_package_and_serie_ref";

    private SerialSeasonAndSerialContract() {
    }

    public interface Columns extends BaseColumns {
        public static final String SEASON_ID="season_id";
        public static final String SERIAL_ID="serial_id";

    }

    public interface Names {
        public static final String _ID = TABLE_NAME+"_"+Columns._ID;
        public static final String SEASON_ID = TABLE_NAME+"_"+Columns.SEASON_ID;
        public static final String SERIAL_ID = TABLE_NAME+"_"+Columns.SERIAL_ID;

    }

    public interface Qualified {
        public static final String _ID = TABLE_NAME + "." +  Columns._ID;
        public static final String SEASON_ID = TABLE_NAME + "." +  Columns.SEASON_ID;
        public static final String SERIAL_ID = TABLE_NAME + "." +  Columns.SERIAL_ID;
    }


    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    /**
     * Plain _id plus the two aliased ids; Names._ID is defined but not listed here or in the map.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.SEASON_ID,
            Names.SERIAL_ID,

    };

    static {
        // Only plain _id is selected without an alias.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.SEASON_ID, Qualified.SEASON_ID + " AS " + Names.SEASON_ID);
        PROJECTION_MAP.put(Names.SERIAL_ID, Qualified.SERIAL_ID + " AS " + Names.SERIAL_ID);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" +URI_PATH);
    // --- MIME type definition ---
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY +"."+ URI_PATH;

    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    // --- Methods ---

    public static String getCreateSql() {
        // Running the result drops and rebuilds the table, so existing links are lost.
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);

        queryBuilder.append("//");

        queryBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // Same LONG PRIMARY KEY ON CONFLICT IGNORE rule as the other tables: an insert with an
        // existing _id is skipped. Only _id carries a key constraint in this statement.
        queryBuilder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        queryBuilder.append(Columns.SEASON_ID).append(" LONG,");
        queryBuilder.append(Columns.SERIAL_ID).append(" LONG");
        queryBuilder.append(")");

        return queryBuilder.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int from, int count) {
        // (40, 20) gives the limit value "40,20" through string concatenation.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(from + "," + count)).build();
    }

    /**
     * Builds four path segments, for example (5, 7) gives
     * ".../content_bundle_package_and_serie_ref/season_id/5/serial_id/7".
     */
    public static Uri buildByUri(long seasonId, long serialId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.SEASON_ID).appendPath(String.valueOf(seasonId)).appendPath(Columns.SERIAL_ID).appendPath(String.valueOf(serialId)).build();
    }
}
