/*
 * Describes the access_level_dictionary table for the content provider: its name, content URI,
 * MIME types, column names, default sort and the SQL that recreates it. All members are constants
 * or pure builders, so the class holds no state and cannot be instantiated.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class AccessLevelDictionaryContract {

    public static final String TABLE_NAME = "access_level_dictionary";

    public static final String URI_PATH = TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Shared MIME suffix, vnd.<authority>.access_level_dictionary, prefixed with the cursor dir
     * type for lists and the cursor item type for single rows.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + MIME_TYPE;

    /**
     * Uses the unqualified sort_order column, highest value first.
     */
    public static final String SORT_ORDER = Columns.SORT_ORDER + " DESC";

    public static final String[] PROJECTION = {
            Columns._ID,
            Columns.ID,
            Columns.NAME,
            Columns.DESCRIPTION,
            Columns.SORT_ORDER};

    private AccessLevelDictionaryContract () {}

    public interface Columns extends BaseColumns {
        String ID = "id";
        String NAME = "name";
        String SORT_ORDER = "sort_order";
        String DESCRIPTION = "description";
    }

    /**
     * Returns two statements joined by "//", a DROP of any existing table and then the CREATE, so
     * the string has to be split on that marker before each part is run. _id is generated by
     * AUTOINCREMENT, while the separate id column holds whatever value is inserted.
     */
    public static String getCreateSql () {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sb.append("//");
        sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        sb.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(Columns.ID).append(" LONG,");
        sb.append(Columns.NAME).append(" TEXT,");
        sb.append(Columns.SORT_ORDER).append(" LONG,");
        sb.append(Columns.DESCRIPTION).append(" TEXT");
        sb.append(")");
        return sb.toString();
    }

    public static Uri buildUri (long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri () {
        return CONTENT_URI.buildUpon().build();
    }
}
