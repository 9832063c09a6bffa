/*
 * Defines the schema and content URIs for a rubric dictionary table, where each id has a name, an
 * extended name and a Latin extended name. Each column has three spellings: bare in Columns for
 * DDL, table-qualified in Qualified for SQL, and table-prefixed in Names for result aliases.
 * PROJECTION_MAP links each alias to its "qualified AS alias" expression.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaRubricsDictionaryContract {

    public static final String TABLE_NAME = "metaRubricsDictionary";
    public static final String URI_PATH = "metaRubricsDictionary";

    /**
     * The entries are PROJECTION_MAP keys. The Latin extended name has a map entry but is not in
     * this default list.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID
            ,Names.RUBRIC_EXT_NAME
            ,Names.RUBRIC_NAME
    };

    /**
     * Uses the bare column name, so it resolves only where rubric_name is unambiguous in the
     * query.
     */
    public static final String SORT_NAME = Columns.RUBRIC_NAME + " ASC";

    /**
     * Example mapping: "metaRubricsDictionary_rubric_name" maps to
     * "metaRubricsDictionary.rubric_name AS metaRubricsDictionary_rubric_name".
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id is mapped without an alias, so the result column keeps the plain name "_id".
        PROJECTION_MAP.put(Columns._ID,Qualified._ID);
        PROJECTION_MAP.put(Names.RUBRIC_NAME,Qualified.RUBRIC_NAME + " AS " + Names.RUBRIC_NAME);
        PROJECTION_MAP.put(Names.RUBRIC_EXT_NAME,Qualified.RUBRIC_EXT_NAME + " AS " + Names.RUBRIC_EXT_NAME);
        PROJECTION_MAP.put(Names.RUBRIC_LATIN_EXT,Qualified.RUBRIC_LATIN_EXT + " AS " + Names.RUBRIC_LATIN_EXT);
    }

    public interface Columns extends BaseColumns {
        String RUBRIC_NAME = "rubric_name";
        String RUBRIC_EXT_NAME = "rubric_ext_name";
        String RUBRIC_LATIN_EXT = "rubric_latin_ext";



    }

    public interface Qualified{
        String _ID = TABLE_NAME + "."  + Columns._ID;
        String RUBRIC_NAME = TABLE_NAME + "."  + Columns.RUBRIC_NAME;
        String RUBRIC_EXT_NAME = TABLE_NAME + "."  + Columns.RUBRIC_EXT_NAME;
        String RUBRIC_LATIN_EXT = TABLE_NAME + "."  + Columns.RUBRIC_LATIN_EXT;


    }

    public interface Names{
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String RUBRIC_NAME = TABLE_NAME + "_" + Columns.RUBRIC_NAME;
        String RUBRIC_EXT_NAME = TABLE_NAME + "_" + Columns.RUBRIC_EXT_NAME;
        String RUBRIC_LATIN_EXT = TABLE_NAME + "_" + Columns.RUBRIC_LATIN_EXT;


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
    public static String getCreateSql(){
        // Callers must split the result on "//" and run the two parts in order. Because the table
        // is dropped first, running this wipes any existing rows.
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // ON CONFLICT IGNORE makes an insert with an existing _id skip silently instead of
        // failing.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");
        builder.append(Columns.RUBRIC_NAME).append(" TEXT").append(",");
        builder.append(Columns.RUBRIC_EXT_NAME).append(" TEXT").append(",");
        builder.append(Columns.RUBRIC_LATIN_EXT).append(" TEXT");
        builder.append(")");
        return builder.toString();
    }
}
