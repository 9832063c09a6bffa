/*
 * Defines the SQLite table and content URIs for notification rows, each tied to a channel, a
 * programme and a notification time. getCreateSql produces a drop-and-create script for whoever
 * builds the database. PROJECTION, SORT_DATE and the URI builders serve callers that query these
 * rows through the provider authority in BaseDbProvider.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class NotificationsContract {
    public static final String URI_PATH = "notifs";
    public static final String TABLE_NAME = "notifs";
    /**
     * This order is the cursor column order a query with this projection returns. It need not
     * match the column order in the CREATE statement, because columns are matched by name.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Columns.CHANNEL_ID,
            Columns.NOTIFICATION_TIME,
            Columns.PROGRAMM_ID,
            Columns.CHANNEL_NAME,
            Columns.EPG_NAME,
            Columns.DESCRIPTION,
            Columns.IMAGE_URL
    };
    public static final String SORT_DATE = Columns.NOTIFICATION_TIME + "  " + "ASC";
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String CHANNEL_ID = "channel_id";
        String NOTIFICATION_TIME = "notification_time";
        String PROGRAMM_ID = "programm_id";
        String CHANNEL_NAME = "channel_name";
        String EPG_NAME  = "epg_name";
        String DESCRIPTION = "description";
        String IMAGE_URL = "image_url";
    }

    private NotificationsContract(){
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Dropping first means each run rebuilds the table empty and discards stored rows. The
        // "//" marker separates statements in the returned string, so the string must be split on
        // that marker before each piece is executed.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // LONG is not a SQLite type keyword. Under SQLite's affinity rules it gets NUMERIC
        // affinity, which still stores whole numbers as integers.
        builder.append(Columns.CHANNEL_ID).append(" LONG").append(", ");
        builder.append(Columns.NOTIFICATION_TIME).append(" LONG").append(", ");
        builder.append(Columns.PROGRAMM_ID).append(" LONG").append(",");
        builder.append(Columns.CHANNEL_NAME).append(" TEXT").append(",");
        builder.append(Columns.DESCRIPTION).append(" TEXT").append(",");
        builder.append(Columns.IMAGE_URL).append(" TEXT").append(",");
        builder.append(Columns.EPG_NAME).append(" TEXT");
        builder.append(")");

        // getCreateTriggerSql contributes nothing, so the script ends with the marker and
        // splitting it yields an empty last piece.
        builder.append("//");
        builder.append(getCreateTriggerSql());

        return builder.toString();
    }

    private static String getCreateTriggerSql(){

        return "";
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
    /**
     * Packs offset and count into one "limit" query parameter in SQLite's "offset,count" form. For
     * example, offset 20 and count 10 give notifs?limit=20,10, which means skip 20 rows and return
     * the next 10.
     */
    public static Uri buildLimitUri(int offset, int count) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + count)).build();
    }
}
