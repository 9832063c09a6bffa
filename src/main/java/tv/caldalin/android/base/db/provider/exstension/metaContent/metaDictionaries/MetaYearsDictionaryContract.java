/*
 * Defines the schema and content URIs for a one-column year dictionary table, with the same split
 * into bare, qualified and alias names. PROJECTION_MAP turns each alias into "qualified AS alias",
 * and getCreateSql emits a drop statement and a create statement joined by "//".
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaYearsDictionaryContract {

    /**
     * The table name and URI path are the same string, so the MIME type and the content URI both
     * end in it.
     */
    public static final String TABLE_NAME = "metaYearsDictionaryContract";
    public static final String URI_PATH = "metaYearsDictionaryContract";

    public static final String[] PROJECTION = new String[]{
            Columns._ID
            ,Names.YEAR
    };

    /**
     * YEAR is stored as TEXT, so sorting is lexical: "1999" comes before "2005" as in numeric
     * order, but "999" would come after "1999".
     */
    public static final String SORT_NAME = Columns.YEAR + " ASC";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID,Qualified._ID);
        // Maps "metaYearsDictionaryContract_year_name" to "metaYearsDictionaryContract.year_name
        // AS metaYearsDictionaryContract_year_name".
        PROJECTION_MAP.put(Names.YEAR,Qualified.YEAR + " AS " + Names.YEAR);
    }

    public interface Columns extends BaseColumns {
        String YEAR = "year_name";

    }

    public interface Qualified{
        String _ID = TABLE_NAME + "."  + Columns._ID;
        String YEAR = TABLE_NAME + "."  + Columns.YEAR;

    }

    public interface Names{
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String YEAR = TABLE_NAME + "_" + Columns.YEAR;

    }


    private static final String MIME_TYPE =
            "vnd." + BaseDbProvider.AUTHORITY +
                    "." + TABLE_NAME;

    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    public static Uri buildUri(long id) {

        return ContentUris.withAppendedId(CONTENT_URI,id);
    }

    public static Uri buildByUri() {

        return CONTENT_URI.buildUpon().build();
    }

    // Drop and create statements are separated by "//"
    public static String getCreateSql() {
        // Running the result drops existing rows; both parts must be split on "//" and executed in
        // order.
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, and an insert that repeats an
        // existing id is ignored.
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY ON CONFLICT IGNORE").append(",");
        builder.append(Columns.YEAR).append(" TEXT");
        builder.append(")");
        return builder.toString();
    }
}
