/*
 * Defines the channel_subject table: its SQL, content URIs, MIME types and the column names used
 * to query it. Each column has three names: a raw name in Columns, a table-qualified form in
 * Qualified and a prefixed alias in Names. PROJECTION_MAP links each alias to a "qualified AS
 * alias" expression. getCreateSql returns drop and create statements joined by "//", which
 * DbHelper.execSQL splits and runs in order.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class ChannelSubjectContract {

    public static final String URI_PATH = "channel_subject";
    public static final String TABLE_NAME = "channel_subject";
    public static final String SORT_NAME = "channel_subject.name ASC";
    public static final String SORT_ORDER = "channel_subject.sort_order ASC";

    public static final String CONTENT_TYPE_LIST;
    public static final String CONTENT_TYPE_ITEM;
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + ".channel_subject";
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Keys are names a caller may request and values are SQL select expressions. For example,
     * "channel_subject_name" maps to "channel_subject.name AS channel_subject_name", while plain
     * "_id" maps to "channel_subject._id" with no alias.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    public static final String[] PROJECTION = new String[] {
            Columns._ID,
            Names._ID,
            Names.SORT_ORDER,
            Names.NAME,
    };

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.SORT_ORDER, Qualified.SORT_ORDER + " AS " + Names.SORT_ORDER);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);

        // These blank finals are assigned here. MIME_TYPE is already set because its initializer
        // comes earlier in the text. The list type reads
        // "vnd.android.cursor.dir/vnd.<authority>.channel_subject".
        CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
        CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;
    }

    private ChannelSubjectContract() {
    }

    public interface Columns extends BaseColumns {
        String SORT_ORDER = "sort_order";
        String NAME = "name";
    }

    public interface Names {
        /**
         * An alias is the table name, an underscore and the column name, so "_id" becomes
         * "channel_subject__id" with two underscores.
         */
        String _ID = "channel_subject__id";
        String SORT_ORDER = "channel_subject_sort_order";
        String NAME = "channel_subject_name";
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String SORT_ORDER = TABLE_NAME + "." + Columns.SORT_ORDER;
        String NAME = TABLE_NAME + "." + Columns.NAME;
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Dropping first means each run of this script discards every existing row.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // ON CONFLICT IGNORE makes a plain insert with an _id that already exists get skipped
        // silently instead of failing.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.SORT_ORDER).append(" INTEGER,");
        builder.append(Columns.NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    /**
     * For id 42 the result is CONTENT_URI with "/42" appended as the last path segment.
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * No segments or parameters are added, so the result equals CONTENT_URI.
     */
    public static Uri buildByUri() {
        Uri.Builder builder = CONTENT_URI.buildUpon();
        return builder.build();
    }

}
