/*
 * Describes the table that links channels to channel subjects, one row per channel_id and
 * subject_id pair, together with the URIs, MIME types, projection and alias map a provider needs
 * to query it. The Names and Qualified forms let the same columns be selected without ambiguity
 * when this table is joined with channel and channel_subject.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class ChannelAndChannelSubjectContract {

    public static final String TABLE_NAME = "channel_and_channel_subject_ref";

    public static final String URI_PATH = TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + MIME_TYPE;

    /**
     * Qualified with the table name so it stays unambiguous inside a join; rows come out by
     * ascending subject id.
     */
    public static final String SORT_ORDER = Qualified.SUBJECT_ID + " ASC ";

    public interface Columns extends BaseColumns {
        String CHANNEL_ID = "channel_id";
        String SUBJECT_ID = "subject_id";
    }

    /**
     * A bare _id plus the prefixed aliases, each of which is a key in PROJECTION_MAP.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names.CHANNEL_ID,
            Names.SUBJECT_ID};

    /**
     * Result-column aliases built as table + "_" + column, e.g.
     * channel_and_channel_subject_ref_channel_id.
     */
    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String CHANNEL_ID = TABLE_NAME + "_" + Columns.CHANNEL_ID;
        String SUBJECT_ID = TABLE_NAME + "_" + Columns.SUBJECT_ID;
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String CHANNEL_ID = TABLE_NAME + "." + Columns.CHANNEL_ID;
        String SUBJECT_ID = TABLE_NAME + "." + Columns.SUBJECT_ID;
    }

    /**
     * Maps each requested name to the SQL actually selected: _id to the qualified column, and each
     * prefixed name to "table.column AS prefixed name", so the cursor column keeps the name that
     * was asked for.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<>();
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.CHANNEL_ID, Qualified.CHANNEL_ID +
                " AS " + Names.CHANNEL_ID);
        PROJECTION_MAP.put(Names.SUBJECT_ID, Qualified.SUBJECT_ID +
                " AS " + Names.SUBJECT_ID);
    }

    private ChannelAndChannelSubjectContract() {}

    public static String getCreateSql () {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sb.append("//");
        sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // Declared LONG rather than INTEGER, so under SQLite's rules _id is not an alias of rowid;
        // ON CONFLICT IGNORE makes an insert with an existing _id silently keep the stored row.
        sb.append(Columns._ID).append(" LONG ")
                .append("PRIMARY KEY ON CONFLICT IGNORE,");
        sb.append(Columns.CHANNEL_ID).append(" LONG,");
        sb.append(Columns.SUBJECT_ID).append(" LONG");
        sb.append(")");
        return sb.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri () {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Packs offset and count into one limit parameter, e.g. offset 20 and limit 10 give
     * ?limit=20,10, the order of SQLite's LIMIT offset,count form.
     */
    public static Uri buildLimitUri (int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit",
                String.valueOf(offset + "," + limit)).build();
    }

    /**
     * Encodes the pair as path segments, e.g. 5 and 7 give
     * .../channel_and_channel_subject_ref/channel_id/5/subject_id/7.
     */
    public static Uri buildByUri (long channelId, long subjectId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.CHANNEL_ID)
                .appendPath(String.valueOf(channelId))
                .appendPath(Columns.SUBJECT_ID)
                .appendPath(String.valueOf(subjectId))
                .build();
    }
}
