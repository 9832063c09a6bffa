/*
 * Defines the schema and provider addressing for a link table that pairs a movie id with a genre
 * dictionary id. Column names come in three layers built from one another: bare names in Columns,
 * table-qualified names in Qualified, and dot-free aliases in Names derived from Qualified.
 * PROJECTION lists the names a query may request, and PROJECTION_MAP turns each one into the SQL
 * expression that yields it.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class MovieAndGenreDictionaryContract {
    public interface Columns extends BaseColumns {
        public static final String MOVIE_ID = "movie_id";
        public static final String GENRE_DICTIONARY_ID = "genre_dictionary_id";
    }

    public interface Names {
        /**
         * Each alias is the qualified name with its dot replaced:
         * movie_and_genre_dictionary_ref.movie_id becomes movie_and_genre_dictionary_ref_movie_id,
         * which can serve as a result column name that holds no dot.
         */
        public static final String _ID = Qualified._ID.replace('.', '_');
        public static final String MOVIE_ID = Qualified.MOVIE_ID.replace('.', '_');
        public static final String GENRE_DICTIONARY_ID = Qualified.GENRE_DICTIONARY_ID.replace('.', '_');
    }

    public interface Qualified {
        public static final String _ID = TABLE_NAME + '.' + Columns._ID;
        public static final String MOVIE_ID = TABLE_NAME + '.' + Columns.MOVIE_ID;
        public static final String GENRE_DICTIONARY_ID = TABLE_NAME + '.' + Columns.GENRE_DICTIONARY_ID;
    }

    public static final String TABLE_NAME = "movie_and_genre_dictionary_ref";

    public static final String SORT_ORDER = Qualified.GENRE_DICTIONARY_ID + " ASC";

    public static final String[] PROJECTION = {
            Columns._ID,
            Names.MOVIE_ID,
            Names.GENRE_DICTIONARY_ID,
    };

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // Values are select expressions. The qualified column stays unambiguous once other tables
        // are joined in, and AS renames it to the alias key; _id is mapped without AS, so it keeps
        // its plain name.
        PROJECTION_MAP.put(Names.MOVIE_ID, Qualified.MOVIE_ID + " AS " + Names.MOVIE_ID);
        PROJECTION_MAP.put(Names.GENRE_DICTIONARY_ID, Qualified.GENRE_DICTIONARY_ID + " AS " + Names.GENRE_DICTIONARY_ID);
    }

    public static final String URI_PATH = TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + MovieAndGenreDictionaryContract.URI_PATH;

    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * Создание таблицы
     */
    public static String getCreateSql()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        // Statements are separated by // rather than a semicolon, so the result is two statements,
        // the drop followed by the create.
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // LONG is not INTEGER, so under SQLite rules this _id is an ordinary key and not the rowid
        // alias. ON CONFLICT IGNORE makes an insert with an existing _id skip the new row and keep
        // the old one.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.MOVIE_ID).append(" LONG,");
        builder.append(Columns.GENRE_DICTIONARY_ID).append(" LONG");
        builder.append(")");
        return builder.toString();
    }

    /**
     * Получение URI записи.
     */
    public static Uri buildUri(long id)
    {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri()
    {
        return CONTENT_URI.buildUpon().build();
    }

    public static Uri buildLimitUri(int offset, int limit) {
        // The limit parameter holds the offset, then the count, joined by a comma: offset 20 and
        // limit 10 give limit=20,10.
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
    }

    public static Uri buildByUri(final long videoId, final long genreId)
    {
        // For videoId 5 and genreId 7 this gives
        // .../movie_and_genre_dictionary_ref/movie_id/5/genre_dictionary_id/7, which names a link
        // by both ids instead of by _id.
        return CONTENT_URI.buildUpon().appendPath(Columns.MOVIE_ID).appendPath(String.valueOf(videoId))
                .appendPath(Columns.GENRE_DICTIONARY_ID).appendPath(String.valueOf(genreId)).build();
    }

    private MovieAndGenreDictionaryContract() {
    }
}
