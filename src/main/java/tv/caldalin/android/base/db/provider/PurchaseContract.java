/*
 * Describes the purchased table, its content URIs, and the aliases used to read it through
 * table-qualified names. Queries request the table-prefixed names in PROJECTION, and
 * PROJECTION_MAP turns each one into a qualified column with an AS alias. This lets the columns
 * sit beside other tables in one query without name clashes. getCreateSql builds the schema
 * script, and the URI builders address the whole table, one row, or a page of rows.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class PurchaseContract {
    public static final String URI_PATH = "purchased";

    public static final String TABLE_NAME = "purchased";

    /**
     * Apart from the bare _id, every entry is an alias from Names, so each needs a key in
     * PROJECTION_MAP to be resolved into a real column.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names._ID,
            Names.PAYLOAD,
            Names.USER,
            Names.TIME
    };
    /**
     * Maps each requested name to an SQL expression. For example, the key purchased_payload maps
     * to purchased.payload AS purchased_payload. The bare _id key maps to purchased._id with no
     * alias.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(Columns._ID, TABLE_NAME + "." + Columns._ID );
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.PAYLOAD, Qualified.PAYLOAD + " AS " + Names.PAYLOAD);
        PROJECTION_MAP.put(Names.USER, Qualified.USER + " AS " + Names.USER);
        PROJECTION_MAP.put(Names.TIME, Qualified.TIME + " AS " + Names.TIME);

    }
    /**
     * Sorts by the qualified user column in descending order, so the clause stays unambiguous if
     * another table with a user column is joined.
     */
    public static final String SORT_NAME = Qualified.USER + "  " + "DESC";

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String PAYLOAD = "payload";
        String USER = "user";
        String TIME = "time";
    }

    public interface Names {
        /**
         * Columns._ID is "_id", so the prefix plus one underscore yields purchased__id, with a
         * double underscore.
         */
        String _ID = TABLE_NAME + "__id";
        String PAYLOAD = TABLE_NAME + "_" + Columns.PAYLOAD;
        String USER = TABLE_NAME + "_" + Columns.USER;
        String TIME = TABLE_NAME + "_" + Columns.TIME;
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String PAYLOAD = TABLE_NAME + "." + Columns.PAYLOAD;
        String USER = TABLE_NAME + "." + Columns.USER;
        String TIME = TABLE_NAME + "." + Columns.TIME;
    }
    private PurchaseContract(){
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Each run drops and recreates the table, losing existing purchases. The "//" marker
        // splits the script into separate statements.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append(Columns.PAYLOAD).append(" TEXT").append(",");
        builder.append(Columns.USER).append(" TEXT").append(", ");
        builder.append(Columns.TIME).append(" LONG");
        builder.append(")");

        builder.append("//");
        // getCreateTriggerSql adds no text, so the script ends with the marker.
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
     * The offset and count travel as one parameter: offset 0 and count 50 give
     * purchased?limit=0,50, the first 50 rows.
     */
    public static Uri buildLimitUri(int offset, int count) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + count)).build();
    }
}
