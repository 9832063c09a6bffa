/*
 * Defines the full-text search index: an FTS3 virtual table whose rows point at a movie, EPG entry
 * or channel and hold searchable body text plus a type code. Columns gives bare names, Qualified
 * prefixes them with the table, and Names builds the prefixed aliases that PROJECTION requests and
 * PROJECTION_MAP resolves. These aliases let the join contract merge this table's columns with
 * other tables' columns without clashes. getCreateSql returns the script that builds the index.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class SearchEntryContract {
    public static final String URI_PATH = "search";

    /**
     * These interfaces read TABLE_NAME, a compile-time constant, so each alias is fixed at compile
     * time; for example, BODY becomes search_body.
     */
    public interface Names {
        String _ID = TABLE_NAME + "__id";
        String EPG_ID = TABLE_NAME + "_" + Columns.EPG_ID;
        String MOVIE_ID = TABLE_NAME + "_" + Columns.MOVIE_ID;
        String CHANNEL_ID = TABLE_NAME + "_" + Columns.CHANNEL_ID;
        String BODY = TABLE_NAME + "_" + Columns.BODY;
        String TYPE = TABLE_NAME + "_" + Columns.TYPE;
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String EPG_ID = TABLE_NAME + "." + Columns.EPG_ID;
        String MOVIE_ID = TABLE_NAME + "." + Columns.MOVIE_ID;
        String CHANNEL_ID = TABLE_NAME + "." + Columns.CHANNEL_ID;
        String BODY = TABLE_NAME + "." + Columns.BODY;
        String TYPE = TABLE_NAME + "." + Columns.TYPE;
    }


    public interface Columns extends BaseColumns {
        String EPG_ID = "epg_id";
        String MOVIE_ID = "movie_id";
        String CHANNEL_ID = "channel_id";
        String BODY = "body";
        String TYPE = "type";
    }

    /**
     * Codes stored in the type column. The join contract sorts by type ascending, so results come
     * grouped as movie (1), serial (2), channel (3), then EPG (4).
     */
    public static final int TYPE_MOVIE = 1;
    public static final int TYPE_SERIAL = 2;
    public static final int TYPE_CHANNEL = 3;
    public static final int TYPE_EPG = 4;

    public static final String TABLE_NAME = "search";

    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names._ID,
            Names.EPG_ID,
            Names.MOVIE_ID,
            Names.CHANNEL_ID,
            Names.BODY,
            Names.TYPE
    };

    /**
     * Each alias key maps to its qualified column; for example, search_body maps to search.body AS
     * search_body. The bare _id key maps to search._id.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, TABLE_NAME + "." + Columns._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.EPG_ID, Qualified.EPG_ID + " AS " + Names.EPG_ID);
        PROJECTION_MAP.put(Names.MOVIE_ID, Qualified.MOVIE_ID + " AS " + Names.MOVIE_ID);
        PROJECTION_MAP.put(Names.CHANNEL_ID, Qualified.CHANNEL_ID + " AS " + Names.CHANNEL_ID);
        PROJECTION_MAP.put(Names.BODY, Qualified.BODY + " AS " + Names.BODY);
        PROJECTION_MAP.put(Names.TYPE, Qualified.TYPE + " AS " + Names.TYPE);
    }

    /**
     * COLLATE LOCALIZED is the collation Android registers for locale-aware ordering, so body text
     * sorts by the device locale rather than by byte value.
     */
    public static final String SORT_ORDER = Qualified.BODY + " " + "COLLATE LOCALIZED ASC";

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;


    private SearchEntryContract() {
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // DROP TABLE IF EXISTS also works on an FTS3 virtual table and removes its backing
        // storage, so the index is rebuilt empty.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        // fts3 takes the column list and its options as module arguments. That is why the closing
        // parenthesis comes after the tokenize option, not after the last column.
        builder.append("CREATE VIRTUAL TABLE ").append(TABLE_NAME).append(" USING fts3(");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY ON CONFLICT IGNORE").append(",");
        builder.append(Columns.EPG_ID).append(" INTEGER").append(",");
        builder.append(Columns.MOVIE_ID).append(" INTEGER").append(",");
        builder.append(Columns.CHANNEL_ID).append(" INTEGER").append(",");
        builder.append(Columns.BODY).append(" TEXT COLLATE LOCALIZED").append(",");
        builder.append(Columns.TYPE).append(" INTEGER").append(",");
        // Selects the Porter stemming tokenizer, so indexed and queried words are reduced to
        // English stems. A search for "recording" therefore also matches "recorded", since both
        // stem to "record".
        builder.append("tokenize=porter)");

        return builder.toString();
    }
}
