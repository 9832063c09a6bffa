/*
 * Defines the messages table, its content URIs and MIME types, and the columns a message row
 * carries. These are an external message id, plain, short and formatted text, a logo, two dates, a
 * name, a status and an emergency flag. getCreateSql yields the drop-and-create SQL, PROJECTION
 * lists every column for queries, and the two builders return the table URI or one row's URI.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class MessageContract {
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + "messages";
    public static final String URI_PATH = "messages";
    public static final String TABLE_NAME = URI_PATH;
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Sorts on the date column, largest stored value first.
     */
    public static final String SORT_DATE = Columns.DATE + " DESC";
    /**
     * Uses bare column names without a table prefix, so it fits queries on this table alone. SQL
     * and cursor lookups must use the strings defined in Columns, such as ftext for
     * FORMATTED_TEXT, not the field names.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Columns.MESSAGE_ID,
            Columns.LOGO,
            Columns.TEXT,
            Columns.DATE,
            Columns.IS_EMERGENCY,
            Columns.END_DATE,
            Columns.NAME,
            Columns.SHORT_TEXT,
            Columns.STATUS,
            Columns.FORMATTED_TEXT,
    };

    public interface Columns extends BaseColumns {
        String LOGO = "logo";
        String MESSAGE_ID = "message_id";
        String DATE = "date";
        String TEXT = "text";
        String IS_EMERGENCY = "is_emetgency";
        String END_DATE = "end_date";
        String NAME = "name";
        String SHORT_TEXT = "short_text";
        String FORMATTED_TEXT = "ftext";
        String STATUS = "status";
    }

    private MessageContract() {
    }

    public static String getCreateSql() {

        StringBuilder createBuilder = new StringBuilder();

        // Statements are joined with the marker "//" instead of a semicolon, so the caller splits
        // the string before execution. Running the DROP removes all stored messages.
        createBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append("//");
        createBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // SQLite assigns _id when none is supplied and never reuses one. An insert that supplies
        // an _id already present is skipped by ON CONFLICT IGNORE instead of failing.
        createBuilder.append(MessageContract.Columns._ID).append(" INTEGER PRIMARY KEY ON CONFLICT IGNORE AUTOINCREMENT,");
        createBuilder.append(MessageContract.Columns.MESSAGE_ID).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.TEXT).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.FORMATTED_TEXT).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.LOGO).append(" TEXT,");
        // Only date is declared LONG; end_date, status and the emergency flag are declared TEXT,
        // so their stored values get text affinity.
        createBuilder.append(MessageContract.Columns.DATE).append(" LONG,");
        createBuilder.append(MessageContract.Columns.END_DATE).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.NAME).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.SHORT_TEXT).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.STATUS).append(" TEXT,");
        createBuilder.append(MessageContract.Columns.IS_EMERGENCY).append(" TEXT");

        createBuilder.append(")");

        return createBuilder.toString();
    }

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
}
