/*
 * Defines a link table that pairs a movie id with a season id, together with its column aliases,
 * MIME types and URI builders. The class cannot be instantiated and only holds constants and
 * static helpers. Other contracts reuse its PROJECTION and PROJECTION_MAP when building a joined
 * view.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class MovieAndSerialSeasonContract {

    /**
     * The physical table name is movie_and_content_bundle_package_ref; the join contract refers to
     * this same name in its ON clauses.
     */
    public static final String TABLE_NAME = "movie_and_content_bundle_package_ref";
    public static final String URI_PATH = "movie_and_content_bundle_package_ref";

    /**
     * The alias entries become "movie_and_content_bundle_package_ref_movie_id" and
     * "movie_and_content_bundle_package_ref_season_id".
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names.MOVIE_ID,
            Names.SEASON_ID
    };

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);

        PROJECTION_MAP.put(Names.MOVIE_ID, Qualified.MOVIE_ID + " AS " + Names.MOVIE_ID);
        PROJECTION_MAP.put(Names.SEASON_ID, Qualified.SEASON_ID + " AS " + Names.SEASON_ID);
    }

    public interface Columns extends BaseColumns {
        String MOVIE_ID = "movie_id";
        String SEASON_ID = "season_id";
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String MOVIE_ID = TABLE_NAME + "." + Columns.MOVIE_ID;
        String SEASON_ID = TABLE_NAME + "." + Columns.SEASON_ID;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String MOVIE_ID = TABLE_NAME + "_" + Columns.MOVIE_ID;
        String SEASON_ID = TABLE_NAME + "_" + Columns.SEASON_ID;
    }


    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // A repeated _id is skipped without an error; movie_id and season_id are not constrained,
        // so the same pair can appear under different ids.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");

        builder.append(Columns.MOVIE_ID).append(" LONG").append(",");
        builder.append(Columns.SEASON_ID).append(" LONG");

        builder.append(")");
        return builder.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Carries the paging window as one query value "start,rows"; for example, start 20 and rows 10
     * give limit "20,10".
     */
    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(start + "," + rows)).build();
    }


    /**
     * Builds a path with both keys; for example, 5 and 9 give
     * .../movie_and_content_bundle_package_ref/movie_id/5/season_id/9.
     */
    public static Uri buildByUri(long videoId, long seasonId) {
        return CONTENT_URI.buildUpon().appendPath("movie_id").appendPath(String.valueOf(videoId)).appendPath("season_id").appendPath(String.valueOf(seasonId)).build();
    }


    private MovieAndSerialSeasonContract() {
    }
}
