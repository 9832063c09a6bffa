/*
 * Describes a media position table for use through a content provider: column names as bare names,
 * table-prefixed aliases and table-qualified names, plus a projection, a projection map, a default
 * sort, content URIs and MIME types. Aliases are what callers request, and the map resolves each
 * one to its qualified column with an AS clause. The SQL drops and recreates the table, and its
 * _id must be supplied by the caller rather than generated.
 */
package tv.caldalin.android.base.db.provider.exstension;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class MediaPositionContract {

    public interface Columns extends BaseColumns {
        String TYPE = "type";
        String VALUE = "value";
        String RESOURCE_ID = "resource_id";
        String ACTION = "action";
        String LOGO = "logo";
        String DATE = "date";
        String PROFILE_NAME   = "profile_name";
    }

    public interface Names {
        /**
         * Each alias is table name, underscore, column, e.g. media_position_profile_name;
         * TABLE_NAME is a compile-time constant, so these resolve even though it is declared
         * further down.
         */
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String TYPE = TABLE_NAME + "_" + Columns.TYPE;
        String VALUE = TABLE_NAME + "_" + Columns.VALUE;
        String RESOURCE_ID = TABLE_NAME + "_" + Columns.RESOURCE_ID;
        String ACTION = TABLE_NAME + "_" + Columns.ACTION;
        String LOGO = TABLE_NAME + "_" + Columns.LOGO;
        String DATE = TABLE_NAME + "_" + Columns.DATE;
        String PROFILE_NAME = TABLE_NAME + "_" + Columns.PROFILE_NAME;
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String TYPE = TABLE_NAME + "." + Columns.TYPE;
        String VALUE = TABLE_NAME + "." + Columns.VALUE;
        String RESOURCE_ID = TABLE_NAME + "." + Columns.RESOURCE_ID;
        String ACTION = TABLE_NAME + "." + Columns.ACTION;
        String LOGO = TABLE_NAME + "." + Columns.LOGO;
        String DATE = TABLE_NAME + "." + Columns.DATE;
        String PROFILE_NAME = TABLE_NAME+ "." + Columns.PROFILE_NAME;
    }

    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names._ID,
            Names.TYPE,
            Names.VALUE,
            Names.RESOURCE_ID,
            Names.ACTION,
            Names.LOGO,
            Names.DATE,
            Names.PROFILE_NAME
    };

    /**
     * Keys are the names a query may request; values are the SQL written in their place. Only _id
     * is left unaliased, so that result column is still called _id.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>(){{
        put(Columns._ID, Qualified._ID);
        put(Names._ID, Qualified._ID + " AS " + Names._ID);
        put(Names.TYPE, Qualified.TYPE + " AS " + Names.TYPE);
        put(Names.VALUE, Qualified.VALUE + " AS " + Names.VALUE);
        put(Names.RESOURCE_ID, Qualified.RESOURCE_ID + " AS " + Names.RESOURCE_ID);
        put(Names.ACTION, Qualified.ACTION + " AS " + Names.ACTION);
        put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        put(Names.DATE, Qualified.DATE + " AS " + Names.DATE);
        put(Names.PROFILE_NAME, Qualified.PROFILE_NAME + " AS " + Names.PROFILE_NAME);
    }};

    /**
     * Sorts by the qualified date column descending, so rows with the largest date value come
     * first.
     */
    public static final String SORT_ORDER    = Qualified.DATE + "  DESC";
    public static final String TABLE_NAME    = "media_position";
    public static final String URI_PATH      =  TABLE_NAME;
    public static final Uri CONTENT_URI      = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + TABLE_NAME);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Offset and limit travel as a single "limit" query parameter; offset 0 and limit 25 give
     * limit=0,25.
     */
    public static Uri buildLimitUri(int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS " + TABLE_NAME);

        // "//" separates the individual SQL statements
        builder.append("//");

        builder.append("CREATE TABLE " + TABLE_NAME + " (");
        // Declared LONG rather than INTEGER, so _id is not SQLite's rowid alias and is not filled
        // in automatically. ON CONFLICT IGNORE makes an insert with an _id that already exists a
        // no-op, leaving the stored row unchanged.
        builder.append(Columns._ID       + " LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.TYPE      + " TEXT,");
        builder.append(Columns.VALUE     + " LONG,");
        builder.append(Columns.RESOURCE_ID        + " TEXT,");
        builder.append(Columns.ACTION    + " TEXT,");
        builder.append(Columns.LOGO      + " TEXT,");
        builder.append(Columns.DATE      + " LONG,");
        builder.append(Columns.PROFILE_NAME   + " TEXT");
        builder.append(")");

        builder.append("//");
        builder.append(getCreateTriggerSql());
        return builder.toString();
    }

    private static String getCreateTriggerSql() {
        StringBuilder builder = new StringBuilder();

        return builder.toString();
    }
}
