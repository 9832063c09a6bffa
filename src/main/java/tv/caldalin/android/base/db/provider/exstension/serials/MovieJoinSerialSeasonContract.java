/*
 * Describes a read-only joined view: link rows joined to content_bundle_package by season_id and
 * to movie by movie_id. Its projection and projection map are merged from the movie, season and
 * link contracts, with _id removed. There is no create SQL, because the "table" is a join
 * expression.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;
import tv.caldalin.android.base.db.provider.MovieContract;

public class MovieJoinSerialSeasonContract {

    /**
     * Used wherever a table name is expected, so queries read from the three-way join. Every
     * column reference must be table-qualified to stay unambiguous.
     */
    public static final String TABLE_NAME = "movie_and_content_bundle_package_ref JOIN content_bundle_package ON (movie_and_content_bundle_package_ref.season_id = content_bundle_package._id ) JOIN movie ON (movie_and_content_bundle_package_ref.movie_id = movie._id )";

    public static final String URI_PATH = "movie_and_content_bundle_package_ref-join-movie";

    private static final ArrayList<String> PROJECTIONS = new ArrayList<>();

    static {
        // ArrayList.remove(Object) drops only the first match, so a removal follows each addAll to
        // drop the bare _id that source contributed.
        PROJECTIONS.addAll(Arrays.asList(MovieContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(SerialSeasonContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(MovieAndSerialSeasonContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
    }

    /**
     * Must stay below the static block above, because static initializers run in text order; moved
     * higher, it would copy an empty list.
     */
    public static final String[] PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);


    /**
     * Orders by season name, then movie android_id, then movie name, all qualified by their join
     * tables.
     */
    public static final String SORT_BUNDLE_NAME_ASC_MOVIE_SORT_KEY_ASK_MOVIE_ANDROID_ID_ASK_MOVIE_NAME_ASK = "content_bundle_package.name  ASC , movie.android_id ASC  , movie.name ASC ";


    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // On a duplicate key, a later putAll overwrites an earlier one. The _ID key is removed
        // after each merge, so the final map has no bare _id entry.
        PROJECTION_MAP.putAll(MovieContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);

        PROJECTION_MAP.putAll(SerialSeasonContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);

        PROJECTION_MAP.putAll(MovieAndSerialSeasonContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);
    }


    /**
     * Built from URI_PATH, since TABLE_NAME here is a join clause with spaces and parentheses.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);


    public static Uri buildByUri() {

        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(start + "," + rows)).build();
    }


    private MovieJoinSerialSeasonContract() {
    }
}
