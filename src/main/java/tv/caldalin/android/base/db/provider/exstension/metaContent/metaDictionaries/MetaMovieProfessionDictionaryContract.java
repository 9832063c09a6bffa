/*
 * Describes a table of movie professions, each with an id, a name and an extended name. It
 * supplies the table's SQL, content URIs, MIME types and the projection aliases used to map query
 * columns. The bare column strings are m_p_name and m_p_ext_name. Names prefixes them with
 * metaMovieProfessionContract, giving aliases such as metaMovieProfessionContract_m_p_name.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaMovieProfessionDictionaryContract {
    public interface Columns extends BaseColumns {
        String MOVIE_PROFESSION_NAME = "m_p_name";
        String MOVIE_PROFESSION_EXT_NAME = "m_p_ext_name";
    }

    public static final String TABLE_NAME = "metaMovieProfessionContract";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * The sort uses the bare m_p_name column in ascending order.
     */
    public static final String SORT_NAME = Columns.MOVIE_PROFESSION_NAME + " ASC";
    /**
     * Cursor columns come in this order: _id, metaMovieProfessionContract_m_p_name,
     * metaMovieProfessionContract_m_p_ext_name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.MOVIE_PROFESSION_NAME,
            Names.MOVIE_PROFESSION_EXT_NAME
    };

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // Without an AS clause, the qualified id column still comes back under the plain name _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.MOVIE_PROFESSION_NAME, Qualified.MOVIE_PROFESSION_NAME + " AS " + Names.MOVIE_PROFESSION_NAME);
        // This builds metaMovieProfessionContract.m_p_ext_name AS
        // metaMovieProfessionContract_m_p_ext_name.
        PROJECTION_MAP.put(Names.MOVIE_PROFESSION_EXT_NAME, Qualified.MOVIE_PROFESSION_EXT_NAME + " AS " + Names.MOVIE_PROFESSION_EXT_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    /**
     * The list type is vnd.android.cursor.dir/ followed by vnd., the authority and
     * .metaMovieProfessionContract.
     */
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Nothing is appended, so the result addresses the whole table, the same as CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // The two statements are separated by "//". Running the DROP before the CREATE removes
        // every earlier profession row.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // ON CONFLICT IGNORE keeps the first row for each _id and silently skips later inserts
        // with the same id.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.MOVIE_PROFESSION_NAME).append(" TEXT,");
        builder.append(Columns.MOVIE_PROFESSION_EXT_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String MOVIE_PROFESSION_NAME = TABLE_NAME + "." + Columns.MOVIE_PROFESSION_NAME;
        String MOVIE_PROFESSION_EXT_NAME = TABLE_NAME + "." + Columns.MOVIE_PROFESSION_EXT_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String MOVIE_PROFESSION_NAME = TABLE_NAME + "_" + Columns.MOVIE_PROFESSION_NAME;
        String MOVIE_PROFESSION_EXT_NAME = TABLE_NAME + "_" + Columns.MOVIE_PROFESSION_EXT_NAME;
    }
}
