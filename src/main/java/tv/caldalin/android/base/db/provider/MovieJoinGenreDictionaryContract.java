/*
 * Describes a read-only view over three joined tables: each movie-genre link row is joined to its
 * genre dictionary row and to its movie row. Inner joins drop any link whose genre or movie is
 * absent. The projection arrays and maps are assembled at class load from the movie, genre
 * dictionary and link contracts, and the URI builders add a path segment or a limit parameter to
 * CONTENT_URI.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Представление таблицы.
 */
public class MovieJoinGenreDictionaryContract {
    /**
     * Имя таблицы.
     */
    public static final String TABLE_NAME = MovieAndGenreDictionaryContract.TABLE_NAME
        + " JOIN " + "genre_dictionary" + " ON (" + MovieAndGenreDictionaryContract.Qualified.GENRE_DICTIONARY_ID + " = " + "genre_dictionary._id" + " )"
        + " JOIN " + MovieContract.TABLE_NAME + " ON (" + MovieAndGenreDictionaryContract.Qualified.MOVIE_ID + " = " + MovieContract.Qualified._ID + " )";

    /**
     * Поля представления.
     */
    public static final String[] PROJECTION;
    public static final String[] PROJECTION_FOR_GENRE_LIST;
    public static final Map<String, String> PROJECTION_MAP;
    private static final ArrayList<String> PROJECTIONS;
    private static final ArrayList<String> PROJECTIONS_FOR_GENRE_LIST;
    public static final String SORT_ORDER = MovieAndGenreDictionaryContract.SORT_ORDER;
    /**
     * Orders the genre list alphabetically by genre name.
     */
    public static final String SORT_ORDER_GENRE_LIST = "genre_dictionary.name ASC";

    static {
        // The genre-list projection uses literal genre_dictionary column names rather than
        // constants from another contract.
        PROJECTIONS_FOR_GENRE_LIST = new ArrayList<String>();
        PROJECTIONS_FOR_GENRE_LIST.add("genre_dictionary._id");
        PROJECTIONS_FOR_GENRE_LIST.add("genre_dictionary.name");
        PROJECTIONS_FOR_GENRE_LIST.add("genre_dictionary.external_id");

        PROJECTIONS = new ArrayList<String>();
        PROJECTIONS.addAll(Arrays.asList(MovieContract.PROJECTION));
        // ArrayList.remove(Object) drops only the first match. This call removes the movie
        // projection's bare _id while its alias movie__id stays, and each later remove drops at
        // most one _id present at that moment.
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(GenreDictionaryContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(MovieAndGenreDictionaryContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);

        PROJECTION_FOR_GENRE_LIST = PROJECTIONS_FOR_GENRE_LIST.toArray(new String[PROJECTIONS_FOR_GENRE_LIST.size()]);

        PROJECTION_MAP = new HashMap<String, String>();
        // putAll overwrites duplicate keys, so the order matters. Bare _id is removed after the
        // movie and genre maps, and the final putAll adds it back, mapped to
        // movie_and_genre_dictionary_ref._id.
        PROJECTION_MAP.putAll(MovieContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);
        PROJECTION_MAP.putAll(GenreDictionaryContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);
        PROJECTION_MAP.putAll(MovieAndGenreDictionaryContract.PROJECTION_MAP);
    }

    /**
     * Часть URI.
     */
    public static final String URI_PATH = MovieAndGenreDictionaryContract.URI_PATH + "-join-" + MovieContract.URI_PATH;
    /**
     * Initialized before the static block below fills it, so the block never sees null. It ends as
     * a copy of the movie projection map, with _id mapped to movie._id.
     */
    public static final Map<String, String> PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES = new HashMap<String, String>();
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    static {
        PROJECTIONS_MAP_UNIQUE_MOVIE_IN_DIFFERENT_GENRES.putAll(MovieContract.PROJECTION_MAP);
    }

    private MovieJoinGenreDictionaryContract()
    {
        // Закрываем конструктор класса.
    }

    public static Uri buildUniqueUri()
    {
        return CONTENT_URI.buildUpon()
                .appendEncodedPath("UNIQUE")
                .build();
    }

    /**
     * Same as buildUniqueUri, but with the UNIQUE_IN_GENRES segment.
     */
    public static Uri buildUniqueUriInDifferentGenres()
    {
        return CONTENT_URI.buildUpon()
                .appendEncodedPath("UNIQUE_IN_GENRES")
                .build();
    }

    public static Uri buildByUri()
    {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int offset, int limit) {
        // The limit parameter holds the offset, then the count: (0, 50) gives limit=0,50.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }
}
