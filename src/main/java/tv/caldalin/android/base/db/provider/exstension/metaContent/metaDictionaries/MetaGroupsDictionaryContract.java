/*
 * Describes a group table with an id, a name and an extended name, along with its SQL, content
 * URIs, MIME types and projection aliases. PROJECTION holds the bare _id and two prefixed aliases,
 * and PROJECTION_MAP resolves each one to its qualified column with an AS clause. Rows sort by
 * group name.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaGroupsDictionaryContract {
    public interface Columns extends BaseColumns {
        /**
         * The bare string group_name also names a column in the category table. Prefixing with
         * metaGroupsDictionary keeps the qualified and aliased forms distinct.
         */
        String GROUP_NAME = "group_name";
        String GROUP_EXT_NAME = "group_ext_name";
    }

    public static final String TABLE_NAME = "metaGroupsDictionary";
    public static final String URI_PATH = TABLE_NAME;
    public static final String SORT_NAME = Columns.GROUP_NAME + " ASC";
    /**
     * The extended name precedes the name, so a cursor's columns are _id,
     * metaGroupsDictionary_group_ext_name, then metaGroupsDictionary_group_name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.GROUP_EXT_NAME,
            Names.GROUP_NAME
    };
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.GROUP_NAME, Qualified.GROUP_NAME + " AS " + Names.GROUP_NAME);
        // This builds metaGroupsDictionary.group_ext_name AS metaGroupsDictionary_group_ext_name.
        PROJECTION_MAP.put(Names.GROUP_EXT_NAME, Qualified.GROUP_EXT_NAME + " AS " + Names.GROUP_EXT_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * For id 3 the result ends in /metaGroupsDictionary/3.
     */
    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // The DROP comes first, separated from the CREATE by "//", so running both leaves an empty
        // table.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // An insert whose _id is already present is ignored without error.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.GROUP_NAME).append(" TEXT,");
        builder.append(Columns.GROUP_EXT_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String GROUP_NAME = TABLE_NAME + "." + Columns.GROUP_NAME;
        String GROUP_EXT_NAME = TABLE_NAME + "." + Columns.GROUP_EXT_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String GROUP_NAME = TABLE_NAME + "_" + Columns.GROUP_NAME;
        String GROUP_EXT_NAME = TABLE_NAME + "_" + Columns.GROUP_EXT_NAME;
    }
}
