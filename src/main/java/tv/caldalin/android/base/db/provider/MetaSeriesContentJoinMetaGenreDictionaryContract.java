package tv.caldalin.android.base.db.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialAndSerialGenreContract;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;

public class MetaSeriesContentJoinMetaGenreDictionaryContract {
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY +
            ".serial_and_serial_genre_ref-join-Meta\u0421ontent";
    public static final String URI_PATH = "serial_and_serial_genre_ref-join-Meta\u0421ontent";
    /**
     * Inner joins drop link rows whose genre or series row is missing. A series linked to two
     * genres comes back as two rows.
     */
    public static final String TABLE_NAME =
            "serial_and_serial_genre_ref" +
            " JOIN " + GenreDictionaryContract.TABLE_NAME + " ON (" +
                    "serial_and_serial_genre_ref.serial_genre_id" + " = " +
                    GenreDictionaryContract.Qualified._ID + " )" +
            " JOIN " + "Meta\u0421ontent" + " ON (" +
                    "serial_and_serial_genre_ref.serial_id" + " = " +
                    "Meta\u0421ontent._id" + " )";
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Copies only MetaContentContract's mappings, with no genre or link-table columns.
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
        // Qualified names without the AS aliases that PROJECTION_MAP adds.
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified._ID);
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified.NAME);
        PROJECTIONS_FOR_GENRE_LIST.add(GenreDictionaryContract.Qualified.EXTERNAL_ID);

        PROJECTIONS = new ArrayList<>();
        // ArrayList.remove(Object) drops only the first match, so each remove strips at most one
        // bare _id from the list built so far. MetaContentContract.PROJECTION is added last with
        // nothing removed after it, so all its columns stay.
        PROJECTIONS.addAll(Arrays.asList(GenreDictionaryContract.PROJECTION));
        PROJECTIONS.remove(GenreDictionaryContract.Columns._ID);
        PROJECTIONS.addAll(Arrays.asList(SerialAndSerialGenreContract.PROJECTION));
        PROJECTIONS.remove("_id");
        PROJECTIONS.addAll(Arrays.asList(MetaContentContract.PROJECTION));

        PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);

        PROJECTION_FOR_GENRE_LIST = PROJECTIONS_FOR_GENRE_LIST.toArray(new String[PROJECTIONS_FOR_GENRE_LIST.size()]);

        PROJECTION_MAP = new HashMap<>();
        // putAll replaces values for equal keys, so a later map wins any clash. With _id removed
        // after both the link and genre maps, any remaining _id mapping comes from
        // MetaContentContract.PROJECTION_MAP.
        PROJECTION_MAP.putAll(SerialAndSerialGenreContract.PROJECTION_MAP);
        PROJECTION_MAP.remove("_id");
        PROJECTION_MAP.putAll(GenreDictionaryContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(GenreDictionaryContract.Columns._ID);
        PROJECTION_MAP.putAll(MetaContentContract.PROJECTION_MAP);
    }

    /**
     * Both this and SORT_ORDER_GENRE_LIST order by ascending genre id from the link table, so rows
     * for one genre sit together.
     */
    public static final String SORT_ORDER = "serial_and_serial_genre_ref.serial_genre_id" + " ASC";
    public static final String SORT_ORDER_GENRE_LIST =
            "serial_and_serial_genre_ref.serial_genre_id" + " ASC";

    private MetaSeriesContentJoinMetaGenreDictionaryContract() {
    }

    public static Uri buildUniqueUri() {
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE").build();
    }

    public static Uri buildUniqueUriInDifferentGenres() {
        // Adds UNIQUE_IN_GENRES as a raw segment, so the URI differs from buildUniqueUri's.
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE_IN_GENRES").build();
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildByUri(MetaContentType type) {
        // Appends type.toString() unencoded as a segment. A null type throws NullPointerException.
        return CONTENT_URI.buildUpon().appendEncodedPath(type.toString()).build();
    }

    public static Uri buildLimitUri(int offset, int limit) {
        // Writes the window as offset,limit into a limit query parameter, so offset 50 and limit
        // 10 give limit=50,10 before encoding.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }
}
