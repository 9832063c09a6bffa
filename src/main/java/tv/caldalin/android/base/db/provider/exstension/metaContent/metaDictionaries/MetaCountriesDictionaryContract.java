/*
 * Describes a country table of ids and names, along with its SQL, content URIs and MIME types.
 * Unlike its sibling tables, rows sort by id, and the projection carries only the bare _id and the
 * aliased name.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaCountriesDictionaryContract {
    public interface Columns extends BaseColumns {
        String COUNTRY_NAME = "country_name";
    }

    public static final String TABLE_NAME = "metaCountriesDictionary";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * Rows sort by _ID ascending, not by name, so ids stored as 3, 1, 2 come back as 1, 2, 3.
     */
    public static final String SORT_NAME = Columns._ID + " ASC";
    /**
     * Two cursor columns result: the plain _id and metaCountriesDictionary_country_name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.COUNTRY_NAME
    };
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // This builds metaCountriesDictionary.country_name AS
        // metaCountriesDictionary_country_name.
        PROJECTION_MAP.put(Names.COUNTRY_NAME, Qualified.COUNTRY_NAME + " AS " + Names.COUNTRY_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * For id 7 the path ends in /metaCountriesDictionary/7.
     */
    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // The returned text holds a DROP and a CREATE, separated by "//". Running both discards
        // any earlier country rows.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // Inserting an _id that is already stored is silently ignored.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.COUNTRY_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String COUNTRY_NAME = TABLE_NAME + "." + Columns.COUNTRY_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String COUNTRY_NAME = TABLE_NAME + "_" + Columns.COUNTRY_NAME;
    }
}
