/*
 * Describes a link table whose rows pair a parent id with a genre id, together with the content
 * URIs used to read it. Columns, Qualified and Names give each column in its bare, table-dotted
 * and table-underscore alias form. PROJECTION_MAP joins these forms so that a PROJECTION name is
 * served as the qualified column under that alias. The builders produce the shapes of the three
 * *_URI_STRING patterns: by genre id, by parent id (called metaId), or by both.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaGenresContract {

    public static final String TABLE_NAME = "metaGenres";
    private static final String SLASH = "/";
    private static final String HASH = "#";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * Pattern "/genre_id/#", the shape buildUriByGenre produces, e.g. 3 gives
     * .../metaGenres/genre_id/3.
     */
    public static final String GENRE_URI_STRING = SLASH + Columns.GENRE_ID + SLASH + HASH;
    public static final String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;
    /**
     * Both filters in a fixed order, genre first and parent second; buildUriByGenreAndMeta appends
     * its segments in the same order.
     */
    public static final String GENRES_META_URI_STRING = SLASH + Columns.GENRE_ID + SLASH + HASH + SLASH + Columns.PARENT_ID + SLASH + HASH;

    public static final String SORT_NAME = Columns.PARENT_ID + " ASC";

    public static final String[] PROJECTION = { Columns._ID,
            Names.PARENT_ID,
            Names.GENRE_ID
    };

    public interface Columns extends BaseColumns {
        String PARENT_ID = "parent_id";
        String GENRE_ID = "genre_id";
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String GENRE_ID = TABLE_NAME + "." + Columns.GENRE_ID;
    }

    /**
     * Each alias maps to "metaGenres.<column> AS metaGenres_<column>"; _id maps to metaGenres._id
     * with no alias, so it keeps the name _id.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID + " AS " + Names.PARENT_ID);
        PROJECTION_MAP.put(Names.GENRE_ID, Qualified.GENRE_ID + " AS " + Names.GENRE_ID);

    }

    public interface Names {

        String _ID = TABLE_NAME.concat("_").concat(Columns._ID);
        String PARENT_ID = TABLE_NAME.concat("_").concat(Columns.PARENT_ID);
        String GENRE_ID = TABLE_NAME.concat("_").concat(Columns.GENRE_ID);

    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + SLASH + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildUriByGenre(long id) {
        return CONTENT_URI.buildUpon().appendPath(Columns.GENRE_ID).appendPath(String.valueOf(id)).build();
    }

    public static Uri buildUriByMeta(long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID).appendPath(String.valueOf(metaId)).build();
    }

    /**
     * For example, (3, 42) gives .../metaGenres/genre_id/3/parent_id/42.
     */
    public static Uri buildUriByGenreAndMeta(long genreId, long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.GENRE_ID).appendPath(String.valueOf(genreId)).appendPath(Columns.PARENT_ID).appendPath(String.valueOf(metaId)).build();
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(start + "," + rows)).build();
    }

    /**
     * A DROP and a CREATE separated by the marker "//", with no marker after the CREATE; the text
     * has to be split on the marker before it is run, and running it discards all existing rows.
     * ON CONFLICT IGNORE skips any insert whose _id is already present, so the existing link is
     * kept.
     */
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sql.append("//");
        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        sql.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        sql.append(Columns.PARENT_ID).append(" LONG,");
        sql.append(Columns.GENRE_ID).append(" LONG");
        sql.append(")");
        return sql.toString();
    }
}
