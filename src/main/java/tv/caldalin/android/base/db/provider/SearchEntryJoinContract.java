/*
 * Joins the search index to the movie, epg and channel tables, so one query returns each search
 * hit with the fields of whatever it points at. TABLE_NAME serves as the FROM clause. PROJECTION
 * and PROJECTION_MAP are merged at class load from the four contracts' own projections and maps.
 * buildSearchMovieUri forms the URI for a movie-typed search.
 */
package tv.caldalin.android.base.db.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SearchEntryJoinContract {

    public static final String URI_PATH = "search-join";

    /**
     * LEFT JOIN keeps a search row even when its id has no match. Columns from the unmatched table
     * then come back null, as with the movie columns of a channel hit.
     */
    public static final String TABLE_NAME = "search LEFT JOIN movie ON (search.movie_id =movie._id)" +
                                            " LEFT JOIN epg ON (search.epg_id =epg._id)" +
                                            " LEFT JOIN channel ON (search.channel_id =channel._id)";

    private static final ArrayList<String> PROJECTIONS = new ArrayList<String>();
    public static final String[] PROJECTION;
    static {
        // ArrayList.remove(Object) drops only the first "_id" in the list. So each removal right
        // after an addAll takes out the bare _id that addAll just brought in, and the search
        // table's _id, added last, is the one kept.
        PROJECTIONS.addAll(Arrays.asList(ChannelContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(EPGContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(MovieContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(SearchEntryContract.PROJECTION));
        PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);
    }

    public static final String SORT_ORDER_ASC = SearchEntryContract.Qualified.TYPE + " " + "ASC";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        // putAll overwrites equal keys, so order matters. Removing "_id" after each of the first
        // three maps and adding SearchEntryContract's map last leaves "_id" mapped to search._id.
        PROJECTION_MAP.putAll(ChannelContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(EPGContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(MovieContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(SearchEntryContract.PROJECTION_MAP);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private SearchEntryJoinContract() {
    }


    /**
     * Appends type/1/query/<term>, and appendPath percent-encodes the term. For example, "star
     * wars" gives search-join/type/1/query/star%20wars.
     */
    public static Uri buildSearchMovieUri(String searchTerm) {

        return CONTENT_URI.buildUpon()
                .appendPath("type")
                .appendPath(String.valueOf(SearchEntryContract.TYPE_MOVIE))
                .appendPath("query")
                .appendPath(searchTerm)
                .build();
    }
}
