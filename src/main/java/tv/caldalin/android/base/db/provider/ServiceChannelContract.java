/*
 * Defines the serviceAndChannel link table, where each row pairs a service value with a channel
 * value under an explicit _id. As in the search contract, Names holds prefixed aliases, Qualified
 * holds table-qualified columns, and PROJECTION_MAP resolves one to the other, so the table can be
 * queried alongside others. getCreateSql builds the table, and the URI builders address all rows
 * or one row.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class ServiceChannelContract {
    public static final String URI_PATH = "serviceAndChannel";
    public static final String TABLE_NAME = "serviceAndChannel";

    public interface Names {
        String _ID = TABLE_NAME + "__id";
        String SERVICE = TABLE_NAME + "_" + Columns.SERVICE;
        String CHANNEL = TABLE_NAME + "_" + Columns.CHANNEL;
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String SERVICE = TABLE_NAME + "." + Columns.SERVICE;
        String CHANNEL = TABLE_NAME + "." + Columns.CHANNEL;
    }

    public interface Columns extends BaseColumns {
        String SERVICE = "SERVICE";
        String CHANNEL = "CHANNELL"; // the misspelled name is the real column name; do not change it
    }



    /**
     * Requests channel before service. Names._ID is not requested here and has no key in
     * PROJECTION_MAP.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names.CHANNEL,
            Names.SERVICE
    };

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(Columns._ID, TABLE_NAME + "." + Columns._ID);
        PROJECTION_MAP.put(Names.SERVICE, Qualified.SERVICE + " AS " + Names.SERVICE);
        PROJECTION_MAP.put(Names.CHANNEL, Qualified.CHANNEL + " AS " + Names.CHANNEL);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * Orders by the qualified CHANNELL column in ascending order, that is, by channel value.
     */
    public static final String SORT_ORDER = Qualified.CHANNEL + " " + "ASC";

    private ServiceChannelContract() {
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Dropping first discards every stored pairing, and "//" separates the DROP from the
        // CREATE.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // LONG PRIMARY KEY is not the INTEGER PRIMARY KEY rowid alias, so _id is a separate unique
        // key. With ON CONFLICT IGNORE, inserting _id 5 a second time is skipped silently and the
        // first row stays.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");
        builder.append(Columns.CHANNEL).append(" INTEGER").append(",");
        builder.append(Columns.SERVICE).append(" INTEGER");
        builder.append(")");

        // The script ends right after the CREATE statement, with no trailing marker.
        return builder.toString();
    }

    public static Uri buildUri(long epgId) {
        return ContentUris.withAppendedId(CONTENT_URI, epgId);
    }
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

}
