/*
 * Describes a genre table of ids and names, along with its SQL, URIs and MIME types. The
 * projection exposes the bare _id and one aliased name column. PROJECTION_MAP turns that alias
 * into the qualified column plus AS clause, and rows sort by genre name.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaGenresDictionaryContract {
    public interface Columns extends BaseColumns {
        String GENRE_NAME = "genre_name";
    }

    public static final String TABLE_NAME = "metaGenresDictionary";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * The sort uses the bare genre_name column in ascending order.
     */
    public static final String SORT_NAME = Columns.GENRE_NAME + " ASC";
    /**
     * Two cursor columns result: _id and metaGenresDictionary_genre_name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.GENRE_NAME
    };
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // This builds metaGenresDictionary.genre_name AS metaGenresDictionary_genre_name.
        PROJECTION_MAP.put(Names.GENRE_NAME, Qualified.GENRE_NAME + " AS " + Names.GENRE_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * The item type is vnd.android.cursor.item/ followed by vnd., the authority and
     * .metaGenresDictionary.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // "//" separates the DROP from the CREATE. Running both recreates the table empty.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // On insert, a duplicate _id is dropped and the first row is kept.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.GENRE_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String GENRE_NAME = TABLE_NAME + "." + Columns.GENRE_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String GENRE_NAME = TABLE_NAME + "_" + Columns.GENRE_NAME;
    }
}
