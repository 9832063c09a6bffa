/*
 * Describes the genre_dictionary table: its content URIs and MIME types, the SQL that recreates
 * it, and three name forms for its columns. Bare names match the stored columns, Qualified names
 * add the table prefix for joins, and Names are table-prefixed aliases that PROJECTION requests
 * and PROJECTION_MAP turns into qualified SQL. The movie and series join contracts reuse
 * TABLE_NAME, Qualified._ID, PROJECTION and PROJECTION_MAP, so renaming anything here changes
 * their queries as well.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class GenreDictionaryContract {
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + ".genre_dictionary";
    public static final String URI_PATH = "genre_dictionary";
    public static final String TABLE_NAME = URI_PATH;
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Uses the qualified name column so sorting stays unambiguous in joined queries.
     */
    public static final String SORT_NAME = Qualified.NAME + " ASC";
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.NAME,
            Names.EXTERNAL_ID,
    };

    /**
     * Translates each requested name into SQL. For example, genre_dictionary_external_id becomes
     * genre_dictionary.external_id AS genre_dictionary_external_id. The bare _id key maps to the
     * qualified column with no alias, and both join contracts remove that key after merging this
     * map.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.EXTERNAL_ID, Qualified.EXTERNAL_ID + " AS " + Names.EXTERNAL_ID);
    }

    private GenreDictionaryContract() {
    }

    public interface Columns extends BaseColumns {
        String NAME = "name";
        String SORT_ORDER = "sort_order";
        String EXTERNAL_ID = "external_id";
    }

    public interface Qualified {
        String _ID = GenreDictionaryContract.TABLE_NAME + "." + Columns._ID;
        String NAME = GenreDictionaryContract.TABLE_NAME + "." + Columns.NAME;
        String EXTERNAL_ID = GenreDictionaryContract.TABLE_NAME + "." + Columns.EXTERNAL_ID;
    }

    public interface Names {
        String _ID = GenreDictionaryContract.TABLE_NAME + "_" + Columns._ID;
        String NAME = GenreDictionaryContract.TABLE_NAME + "_" +Columns.NAME;
        String EXTERNAL_ID = GenreDictionaryContract.TABLE_NAME + "_" +Columns.EXTERNAL_ID;
    }

    public static String getCreateSql() {

        StringBuilder createBuilder = new StringBuilder();

        // The DROP and CREATE are separated by "//" rather than a semicolon, so the string must be
        // split before each statement runs, and running it empties the table.
        createBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append("//");
        createBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // An insert that repeats an existing _id is silently skipped under ON CONFLICT IGNORE. The
        // LONG declaration keeps this key separate from the SQLite rowid.
        createBuilder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        createBuilder.append(Columns.NAME).append(" TEXT,");
        createBuilder.append(Columns.EXTERNAL_ID).append(" TEXT");

        createBuilder.append(")");

        return createBuilder.toString();
    }

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
}
