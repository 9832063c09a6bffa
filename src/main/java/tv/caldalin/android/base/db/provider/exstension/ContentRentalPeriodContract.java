/*
 * Defines the schema and access points for a content rental period table: column names in three
 * forms (bare, table-prefixed alias, table-qualified), a projection and projection map built from
 * them, a sort order, content URIs, MIME types and the SQL that recreates the table. Bare names go
 * into the CREATE statement and aliases are what callers request. The map turns each alias into a
 * qualified column, so the table can share a query with others without name clashes.
 */
package tv.caldalin.android.base.db.provider.exstension;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class ContentRentalPeriodContract
{
    public interface Columns extends  BaseColumns
    {
        String CONTENT_ID = "content_id";
        String DATE_START = "date_start";
        String DATE_END   =  "date_end";
    }

    public interface Names
    {
        /**
         * Aliases join table and column with an underscore; content_id becomes
         * content_rental_period_content_id, so columns stay distinct when rows of several tables
         * share one cursor.
         */
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String CONTENT_ID = TABLE_NAME + "_" + Columns.CONTENT_ID;
        String DATE_START = TABLE_NAME + "_" + Columns.DATE_START;
        String DATE_END  =  TABLE_NAME + "_" + Columns.DATE_END;

    }

    public interface Qualified
    {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String CONTENT_ID = TABLE_NAME + "." + Columns.CONTENT_ID;
        String DATE_START = TABLE_NAME + "." + Columns.DATE_START;
        String DATE_END  =  TABLE_NAME+ "." + Columns.DATE_END;
    }

    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names._ID,
            Names.CONTENT_ID,
            Names.DATE_START,
            Names.DATE_END
    };

    /**
     * Maps each requested name to the SQL emitted for it. The bare _id entry has no AS, so its
     * result column keeps the name _id, while the other entries rename qualified columns to the
     * Names values.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>(){{
        put(Columns._ID, Qualified._ID);
        put(Names._ID, Qualified._ID + " AS " + Names._ID);
        put(Names.CONTENT_ID, Qualified.CONTENT_ID + " AS " + Names.CONTENT_ID);
        put(Names.DATE_START, Qualified.DATE_START + " AS " + Names.DATE_START);
        put(Names.DATE_END, Qualified.DATE_END + " AS " + Names.DATE_END);

    }};


    public static final String SORT_NAME = Qualified.CONTENT_ID  + "  ASC";
    /**
     * TABLE_NAME is a compile-time constant, so it is inlined into the interface constants above
     * even though it is declared after them.
     */
    public static final String TABLE_NAME = "content_rental_period";
    public static final String URI_PATH =  TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + TABLE_NAME);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri( long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Packs both values into one "limit" query parameter as "offset,limit"; offset 20 and limit 10
     * give limit=20,10.
     */
    public static Uri buildLimitUri(int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }

    public static String getCreateSql()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS " + TABLE_NAME);

        // "//" separates the individual SQL statements
        builder.append("//");

        builder.append("CREATE TABLE " + TABLE_NAME + " (");
        // With AUTOINCREMENT SQLite assigns _id itself, so inserts can omit it and ids of deleted
        // rows are not handed out again.
        builder.append(Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append(Columns.CONTENT_ID         + " INTEGER,");
        builder.append(Columns.DATE_START  + " LONG, ");
        builder.append(Columns.DATE_END  + " LONG");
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
