package tv.caldalin.android.base.db.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;

public class MetaContentJoinMetaGenreDictionaryContract {
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY +
            ".movie_and_genre_dictionary_ref-join-Meta\u0421ontent";
    public static final String URI_PATH = "movie_and_genre_dictionary_ref-join-Meta\u0421ontent";
    /**
     * Inner joins keep only link rows whose genre and movie both exist. A movie linked to three
     * genres therefore yields three rows.
     */
    public static final String TABLE_NAME =
            "movie_and_genre_dictionary_ref" +
            " JOIN " + GenreDictionaryContract.TABLE_NAME + " ON (" +
                    "movie_and_genre_dictionary_ref.genre_dictionary_id" + " = " +
                    GenreDictionaryContract.Qualified._ID + " )" +
            " JOIN " + "Meta\u0421ontent" + " ON (" +
                    "movie_and_genre_dictionary_ref.movie_id" + " = " +
                    "Meta\u0421ontent._id" + " )";
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Holds only MetaContentContract's mappings, with no genre or link-table columns.
     */
    public static final Map<String, String> PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES = new HashMap<>();
    private static final ArrayList<String> PROJECTIONS_FOR_GENRE_LIST;
    private static final ArrayList<String> PROJECTIONS;
    public static final String[] PROJECTION;
    public static final String[] PROJECTION_FOR_GENRE_LIST;
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES.putAll(MetaContentContract.PROJECTION_MAP);

        PROJECTIONS_FOR_GENRE_LIST = new ArrayList<>();
        // These three are qualified names without the AS aliases that PROJECTION_MAP adds.
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified._ID);
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified.NAME);
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified.EXTERNAL_ID);

        PROJECTIONS = new ArrayList<>();
        // Order matters here: ArrayList.remove(Object) drops only the first match, so each remove
        // strips at most one bare _id from what has been added so far.
        // MetaContentContract.PROJECTION is added last with no remove after it, so all its
        // columns, including any bare _id, stay in the list.
        PROJECTIONS.addAll(Arrays.asList(GenreDictionaryContract.PROJECTION));
        PROJECTIONS.remove(GenreDictionaryContract.Columns._ID);
        PROJECTIONS.addAll(Arrays.asList(MovieAndGenreDictionaryContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(MetaContentContract.PROJECTION));

        PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);

        PROJECTION_FOR_GENRE_LIST = PROJECTIONS_FOR_GENRE_LIST.toArray(new String[PROJECTIONS_FOR_GENRE_LIST.size()]);

        PROJECTION_MAP = new HashMap<>();
        // putAll overwrites equal keys, so a map merged later wins any clash. Because _id is
        // removed after both the link and genre maps, any _id mapping left is the one
        // MetaContentContract.PROJECTION_MAP supplies.
        PROJECTION_MAP.putAll(MovieAndGenreDictionaryContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(GenreDictionaryContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(GenreDictionaryContract.Columns._ID);
        PROJECTION_MAP.putAll(MetaContentContract.PROJECTION_MAP);
    }

    public static final String SORT_ORDER = "Meta\u0421ontent.year" + "  DESC";
    public static final String SORT_ORDER_GENRE_LIST =
            "movie_and_genre_dictionary_ref.genre_dictionary_id" + " ASC";

    private MetaContentJoinMetaGenreDictionaryContract() {
    }

    public static Uri buildUniqueUri() {
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE").build();
    }

    public static Uri buildUniqueUriInDifferentGenres() {
        // Adds UNIQUE_IN_GENRES as a raw segment, giving a URI distinct from the one
        // buildUniqueUri returns.
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE_IN_GENRES").build();
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildByUri(MetaContentType type) {
        // Appends the type's toString() as a raw segment. A null type throws NullPointerException
        // before any URI is built.
        return CONTENT_URI.buildUpon().appendEncodedPath(type.toString()).build();
    }

    public static Uri buildLimitUri(int offset, int limit) {
        // Encodes the window as offset,limit in a limit query parameter, so offset 0 and limit 25
        // give limit=0,25 before encoding.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }
}
