/*
 * Defines a link table that pairs a serial id with a serial genre id, together with aliases, a
 * sort order, MIME types and URI builders. Column names follow the same bare, qualified and
 * prefixed-alias scheme, and PROJECTION_MAP ties each alias to its "qualified AS alias"
 * expression. getCreateSql returns a drop statement and a create statement separated by "//", and
 * the class is never instantiated.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialAndSerialGenreContract {

    public static final String TABLE_NAME = "serial_and_serial_genre_ref";
    public static final String URI_PATH = "serial_and_serial_genre_ref";

    /**
     * Example alias: "serial_and_serial_genre_ref_serial_genre_id". _id stays bare, matching its
     * unaliased map entry.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID
            , Names.SERIAL_ID
            , Names.SERIAL_GENRE_ID
    };

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.SERIAL_ID, Qualified.SERIAL_ID + " AS " + Names.SERIAL_ID);
        PROJECTION_MAP.put(Names.SERIAL_GENRE_ID, Qualified.SERIAL_GENRE_ID + " AS " + Names.SERIAL_GENRE_ID);
    }

    public interface Columns extends BaseColumns {
        String SERIAL_ID = "serial_id";
        String SERIAL_GENRE_ID = "serial_genre_id";

    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String SERIAL_ID = TABLE_NAME + "." + Columns.SERIAL_ID;
        String SERIAL_GENRE_ID = TABLE_NAME + "." + Columns.SERIAL_GENRE_ID;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String SERIAL_ID = TABLE_NAME + "_" + Columns.SERIAL_ID;
        String SERIAL_GENRE_ID = TABLE_NAME + "_" + Columns.SERIAL_GENRE_ID;
    }

    /**
     * Qualified with the table name, so it still resolves when this table is joined with others
     * that have a serial_genre_id column.
     */
    public static final String SORT_ORDER = Qualified.SERIAL_GENRE_ID + " ASC";
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // The "//" separator means callers must split the string and run the drop before the
        // create; the drop wipes existing rows.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // An insert that repeats an _id is ignored. Pairs of serial_id and serial_genre_id carry
        // no uniqueness constraint.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");

        builder.append(Columns.SERIAL_ID).append(" LONG").append(",");
        builder.append(Columns.SERIAL_GENRE_ID).append(" LONG");

        builder.append(")");
        return builder.toString();
    }

    public static Uri buildUri(long id) {

        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {

        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Puts start and row count in one "limit" query value; for example, start 0 and rows 25 give
     * "0,25".
     */
    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(start + "," + rows)).build();
    }


    /**
     * For example, 12 and 4 give .../serial_and_serial_genre_ref/serial_id/12/serial_genre_id/4.
     */
    public static Uri buildByUri(long videoId, long genreId) {
        return CONTENT_URI.buildUpon().appendPath("serial_id").appendPath(String.valueOf(videoId)).appendPath("serial_genre_id").appendPath(String.valueOf(genreId)).build();
    }


    /**
     * The private constructor keeps the class from being created, so callers use only its static
     * members.
     */
    private SerialAndSerialGenreContract() {
    }
}
