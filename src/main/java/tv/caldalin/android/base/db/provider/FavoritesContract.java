/*
 * Describes a favorites table whose rows pair a user string with a channel id and a time value,
 * along with the content URIs and MIME types the provider exposes for it. getCreateSql returns the
 * SQL that drops and recreates the table. The URI builders address the whole table, one row by id,
 * or a window of rows.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class FavoritesContract {
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + "favorites";
    public static final String URI_PATH = "favorites";
    public static final String TABLE_NAME = URI_PATH;
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Descending on the time column, so rows with larger stored values come first.
     */
    public static final String SORT_NAME = Columns.ADDED_TIME + "  DESC";
    public static final String[] PROJECTION = {
            Columns._ID,
            Columns.USER,
            Columns.CHANNEL_ID,
            Columns.ADDED_TIME,
    };

    private FavoritesContract() {
    }

    public interface Columns extends BaseColumns {
        String USER = "user";
        String CHANNEL_ID = "channel_id";
        String ADDED_TIME = "time";
    }

    public static String getCreateSql() {

        StringBuilder createBuilder = new StringBuilder();

        // Statements are separated by the marker "//" instead of semicolons, so the consumer must
        // split the string before executing each part. Executing it drops the existing table
        // together with its rows.
        createBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append("//");
        createBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // AUTOINCREMENT makes SQLite assign an id when _id is omitted and never reuse the id of a
        // deleted row.
        createBuilder.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        createBuilder.append(Columns.USER).append(" TEXT,");
        createBuilder.append(Columns.CHANNEL_ID).append(" LONG, ");
        createBuilder.append(Columns.ADDED_TIME).append(" LONG");

        createBuilder.append(")");

        createBuilder.append("//").append(getCreateTriggerSql());

        return createBuilder.toString();
    }

    private static String getCreateTriggerSql() {
        StringBuilder createTriggerSb = new StringBuilder();
        return createTriggerSb.toString();
    }

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Puts the window in a limit query parameter written as offset,limit. For example, offset 20
     * and limit 10 give limit=20,10 before URI encoding, the order that SQLite's LIMIT offset,
     * count form uses.
     */
    public static Uri buildLimitUri(int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }
}
