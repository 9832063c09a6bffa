package tv.caldalin.android.base.db.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;

public final class MetaSearchEntryJoinContract {
    public static final String URI_PATH = "metaSearch" + "-join";
    public static final String TABLE_NAME = "search" +
            " LEFT JOIN " + "Meta\u0421ontent" + " ON (" +
            "search.movie_id" + " =" +
            "Meta\u0421ontent._id" + ")" +
            " LEFT JOIN " + "epg" + " ON (" +
            "search.epg_id" + " =" +
            "epg._id" + ")" +
            " LEFT JOIN " + "channel" + " ON (" +
            "search.channel_id" + " =" +
            "channel._id" + ")";
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    /**
     * Initialized at its declaration, which must stay above the static block that fills it,
     * because static initializers run in textual order and the block reads this field.
     */
    private static final ArrayList<String> PROJECTIONS = new ArrayList<>();
    public static final String[] PROJECTION;
    public static final Map<String, String> PROJECTION_MAP;

    static {
        // Each remove drops only the first bare _id found in the whole list, at most one per step.
        // The search entry columns are added last and keep theirs.
        PROJECTIONS.addAll(Arrays.asList(ChannelContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(EPGContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(MetaContentContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(SearchEntryContract.PROJECTION));
        PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);
    }

    static {
        // Later putAll calls overwrite equal keys, so search entry mappings win any clash. With
        // _id removed after each earlier map, a bare _id can only resolve through
        // SearchEntryContract.PROJECTION_MAP.
        PROJECTION_MAP = new HashMap<>();
        PROJECTION_MAP.putAll(ChannelContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(EPGContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(MetaContentContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(SearchEntryContract.PROJECTION_MAP);
    }

    /**
     * Groups results by the search table's type column, lowest value first.
     */
    public static final String SORT_ORDER_ASC = "search.type" + " ASC";

    private MetaSearchEntryJoinContract() {
    }

    /**
     * Yields metaSearch-join/type/1/query/<query>. appendPath percent-encodes the query, so a "/" or a
     * space in it stays inside one segment.
     */
    public static Uri buildSearchMovieUri(String query) {
        return CONTENT_URI.buildUpon()
                .appendPath("type")
                .appendPath(String.valueOf(1))
                .appendPath("query")
                .appendPath(query)
                .build();
    }
}
