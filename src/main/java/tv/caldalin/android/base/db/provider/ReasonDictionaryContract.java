/*
 * Defines the reason_dictionary table, with its content URIs and MIME types. getCreateSql supplies
 * the schema script, and buildUri addresses a single row by an id appended to the path.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ReasonDictionaryContract {
    /**
     * _ID comes from BaseColumns as "_id" and is distinct from ID ("id"). The table holds both as
     * separate columns.
     */
    public interface Columns extends BaseColumns {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String EXTERNAL_ID = "external_id";
        public static final String DESCRIPTION = "description";
    }

    public static final String URI_PATH = "reason_dictionary";

    public static final String TABLE_NAME = "reason_dictionary";

    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Columns.ID,
            Columns.NAME,
            Columns.EXTERNAL_ID,
            Columns.DESCRIPTION
    };

    /**
     * With no COLLATE clause, SQLite's default BINARY collation orders by byte value, so names
     * starting with uppercase letters sort before lowercase ones.
     */
    public static final String SORT_NAME = Columns.NAME + " ASC";

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    private ReasonDictionaryContract() {
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // The script has two statements joined by "//". Unlike the notification and purchase
        // scripts, it ends right after the CREATE statement, with no trailing marker.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append(Columns.ID).append(" LONG").append(",");
        builder.append(Columns.NAME).append(" TEXT").append(",");
        builder.append(Columns.EXTERNAL_ID).append(" TEXT").append(",");
        builder.append(Columns.DESCRIPTION).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
}
