/*
 * Describes a read-only view that joins serial_and_serial_genre_ref to the genre and serial
 * tables. It has no create SQL: its TABLE_NAME is a FROM clause with two JOINs. The projection
 * list and map are merged from the three contracts' own projections, with the ambiguous plain
 * "_id" taken out. A separate genre-list projection and two map variants serve different query
 * shapes, which the URI builders mark with extra path segments. Static initializers run in textual
 * order, so each list and map is filled before it is copied or converted to an array.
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

public class SerialJoinSerialGenreContract {
    public static final String URI_PATH = "serial_and_serial_genre_ref-join-serial";

    // Join of the serial/genre reference table with the genre and serial tables.
    public static final String TABLE_NAME = "serial_and_serial_genre_ref"
            + " JOIN "
            + SerialGenreContract.TABLE_NAME + " ON (" + "serial_and_serial_genre_ref.serial_genre_id" + " = " + SerialGenreContract.Qualified._ID +" )"
            + " JOIN "
            + SerialContract.TABLE_NAME + " ON (" + "serial_and_serial_genre_ref.serial_id" + " = " + SerialContract.Qualified._ID +" )"
            ;

    /**
     * Orders by the genre id column of the reference table.
     */
    public static final String  SORT_ORDER = "serial_and_serial_genre_ref.serial_genre_id" + " ASC";
    /**
     * Expands to "content_bundle_genre.name ASC".
     */
    public static final String  SORT_ORDER_GENRE_LIST = SerialGenreContract.Qualified.NAME + " ASC";



    /**
     * A full copy of SerialContract.PROJECTION_MAP, plain "_id" ("serial._id") included. It holds
     * serial columns only.
     */
    public static final Map<String, String> PROJECTIONS_MAP_UNIQUE_SERIAL_IN_DIFFERENT_GENRES = new HashMap<String, String>();

    static {
        PROJECTIONS_MAP_UNIQUE_SERIAL_IN_DIFFERENT_GENRES.putAll(SerialContract.PROJECTION_MAP);

    }

    /**
     * Qualified column references without AS aliases, unlike PROJECTION.
     */
    private static final ArrayList<String> PROJECTIONS_FOR_GENRE_LIST = new ArrayList<String>();
    static {
        PROJECTIONS_FOR_GENRE_LIST.add(SerialGenreContract.Qualified._ID);
        PROJECTIONS_FOR_GENRE_LIST.add(SerialGenreContract.Qualified.NAME);
        PROJECTIONS_FOR_GENRE_LIST.add(SerialGenreContract.Qualified.DESCRIPTION);
        PROJECTIONS_FOR_GENRE_LIST.add(SerialGenreContract.Qualified.SORT_ORDER);
    }


    private static final ArrayList<String> PROJECTIONS = new ArrayList<String>();
    static {
        PROJECTIONS.addAll(Arrays.asList(SerialContract.PROJECTION));
        // All three _ID constants equal "_id", and ArrayList.remove drops only the first match.
        // Removing right after each addAll clears each source's "_id" before the next source is
        // added.
        PROJECTIONS.remove(SerialContract.Columns._ID);

        PROJECTIONS.addAll(Arrays.asList(SerialGenreContract.PROJECTION));
        PROJECTIONS.remove(SerialGenreContract.Columns._ID);

        PROJECTIONS.addAll(Arrays.asList(SerialAndSerialGenreContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);

    }

    /**
     * Must stay after the static block above; an earlier position would convert an empty list.
     */
    public static final String[] PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);
    public static final String[] PROJECTION_FOR_GENRE_LIST = PROJECTIONS_FOR_GENRE_LIST.toArray(new String[PROJECTIONS_FOR_GENRE_LIST.size()]);

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // Keys are table-prefixed aliases, so serial and genre entries do not overwrite each
        // other. The plain "_id" key is removed from each.
        PROJECTION_MAP.putAll(SerialContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(SerialContract.Columns._ID);

        PROJECTION_MAP.putAll(SerialGenreContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(SerialGenreContract.Columns._ID);

        // Added with no "_id" removal, unlike the two maps above.
        PROJECTION_MAP.putAll(SerialAndSerialGenreContract.PROJECTION_MAP);

    }


    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    // --- MIME type definition ---
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;

    /**
     * Gives "vnd.android.cursor.dir/vnd.<authority>.serial_and_serial_genre_ref-join-serial".
     */
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    private SerialJoinSerialGenreContract() {
    }

    public static Uri buildUniqueUri() {
        // appendEncodedPath adds "UNIQUE" as a path segment without encoding.
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE").build();
    }

    public static Uri buildUniqueUriInDifferentGenres() {
        return CONTENT_URI.buildUpon().appendEncodedPath("UNIQUE_IN_GENRES").build();
    }


    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int from, int count) {
        // Same "from,count" limit parameter as SerialContract.buildLimitUri, for example (0, 25)
        // gives "0,25".
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(from+","+count)).build();
    }

}
