/*
 * Describes a category table with an id, a name and an extended name, and gives its SQL, URIs,
 * MIME types and projection aliases. The bare column strings are group_name and group_ext_name.
 * Prefixing them with this TABLE_NAME in Qualified and Names is what tells them apart from any
 * other table's columns of the same bare name.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaCategoriesDictionaryContract {
    public interface Columns extends BaseColumns {
        /**
         * The stored names are the strings group_name and group_ext_name, whatever the constants
         * are called. Their qualified form is metaCategoriesDictionaryContract.group_name.
         */
        String CATEGORY_NAME = "group_name";
        String CATEGORY_EXT_NAME = "group_ext_name";
    }

    public static final String TABLE_NAME = "metaCategoriesDictionaryContract";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * The sort uses the bare column name, not the qualified or aliased one.
     */
    public static final String SORT_NAME = Columns.CATEGORY_NAME + " ASC";
    /**
     * The extended name comes before the name here, so cursor column order follows this array
     * rather than the order of the table's columns.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.CATEGORY_EXT_NAME,
            Names.CATEGORY_NAME
    };
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        // This builds metaCategoriesDictionaryContract.group_name AS
        // metaCategoriesDictionaryContract_group_name.
        PROJECTION_MAP.put(Names.CATEGORY_NAME, Qualified.CATEGORY_NAME + " AS " + Names.CATEGORY_NAME);
        PROJECTION_MAP.put(Names.CATEGORY_EXT_NAME, Qualified.CATEGORY_EXT_NAME + " AS " + Names.CATEGORY_EXT_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * The id is appended as the last path segment of CONTENT_URI, for example
     * /metaCategoriesDictionaryContract/12.
     */
    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // The DROP runs ahead of the CREATE, so the table is always created from scratch and its
        // earlier rows are lost.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // An insert that repeats an existing _id is skipped, so the row stored first wins.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.CATEGORY_NAME).append(" TEXT,");
        builder.append(Columns.CATEGORY_EXT_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String CATEGORY_NAME = TABLE_NAME + "." + Columns.CATEGORY_NAME;
        String CATEGORY_EXT_NAME = TABLE_NAME + "." + Columns.CATEGORY_EXT_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String CATEGORY_NAME = TABLE_NAME + "_" + Columns.CATEGORY_NAME;
        String CATEGORY_EXT_NAME = TABLE_NAME + "_" + Columns.CATEGORY_EXT_NAME;
    }
}
