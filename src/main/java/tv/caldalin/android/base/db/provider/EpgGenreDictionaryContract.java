/*
 * Defines the SQLite table epg_genre_dictionary and the content URIs and MIME types that the
 * provider under BaseDbProvider.AUTHORITY exposes for it. Each column name is built from one base
 * set in three forms: bare, table-qualified and table-prefixed alias. PROJECTION_MAP maps the
 * aliases to qualified SQL, so a query joining this table with others keeps distinct result names.
 * getCreateSql produces the SQL that rebuilds the table from scratch.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class EpgGenreDictionaryContract {
    /**
     * MIME subtype shared by both content types below, e.g.
     * vnd.android.cursor.dir/vnd.<authority>.epg_genre_dictionary for a list.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + ".epg_genre_dictionary";
    public static final String URI_PATH = "epg_genre_dictionary";
    public static final String TABLE_NAME = URI_PATH;
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Sorts on the table-qualified name column, so the clause stays unambiguous when a joined
     * table also has a name column.
     */
    public static final String SORT_NAME = Qualified.NAME + " ASC";
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.NAME,
            Names.EXTERNAL_ID,
            Names.SORT_ORDER,
    };

    /**
     * Each key is a column name a caller may request, and each value is the SQL put in the query
     * for it. For example, epg_genre_dictionary_name becomes epg_genre_dictionary.name AS
     * epg_genre_dictionary_name, while the bare _id maps to the qualified column with no alias.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.EXTERNAL_ID, Qualified.EXTERNAL_ID + " AS " + Names.EXTERNAL_ID);
        PROJECTION_MAP.put(Names.SORT_ORDER, Qualified.SORT_ORDER + " AS " + Names.SORT_ORDER);
    }

    private EpgGenreDictionaryContract() {
    }

    public interface Columns extends BaseColumns {
        String NAME = "name";
        String SORT_ORDER = "sort_order";
        String EXTERNAL_ID = "external_id";
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String NAME = TABLE_NAME + "." + Columns.NAME;
        String SORT_ORDER = TABLE_NAME + "." + Columns.SORT_ORDER;
        String EXTERNAL_ID = TABLE_NAME + "." + Columns.EXTERNAL_ID;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String NAME = TABLE_NAME + "_" +Columns.NAME;
        String SORT_ORDER = TABLE_NAME + "_" +Columns.SORT_ORDER;
        String EXTERNAL_ID = TABLE_NAME + "_" +Columns.EXTERNAL_ID;
    }

    public static String getCreateSql() {

        StringBuilder createBuilder = new StringBuilder();

        // The two statements are joined by the marker "//" rather than a semicolon, so whoever
        // runs this string has to split on it first. Running the DROP discards any existing table
        // and its rows.
        createBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME).append("//");
        createBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        // ON CONFLICT IGNORE makes an insert whose _id already exists skip silently and keep the
        // stored row. Declared LONG rather than INTEGER, this key is an ordinary unique column,
        // not an alias of the SQLite rowid.
        createBuilder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        createBuilder.append(Columns.NAME).append(" TEXT,");
        createBuilder.append(Columns.SORT_ORDER).append(" INTEGER,");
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
