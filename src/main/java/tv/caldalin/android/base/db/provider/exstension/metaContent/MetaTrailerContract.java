/*
 * Describes the table of trailer links per parent id: its name, content URIs, MIME types, column
 * name forms and creation SQL, all static. Each column has a bare name, a table-qualified name and
 * an underscore-joined alias. PROJECTION_MAP maps each requested name to the qualified column,
 * with an alias where one is needed. The row id appears twice in PROJECTION, once as _id and once
 * under its own alias. The static builders produce row, parent and base URIs from CONTENT_URI.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaTrailerContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaTrailer";
    public final static String URI_PATH = "metaTrailer";
    /**
     * Evaluates to "/parent_id/#", with # as the UriMatcher number wildcard, matching the tail
     * from buildUriByMeta.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;

    /**
     * The id is selected twice. _id stays plain, while Names._ID adds a prefixed copy,
     * metaTrailer__id, with a double underscore because the base column already starts with one.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.PARENT_ID,
            Names.HOSTING_SERVICE,
            Names.URL
    };
    public final static String SORT_NAME = Columns.PARENT_ID + " ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    /**
     * Subtype vnd.<AUTHORITY>.metaTrailer, used by both the dir and item types.
     */
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String URL = "url";
        String HOSTING_SERVICE = "hosting_service";
        String PARENT_ID = "parent_id";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "." + Columns._ID;
        String HOSTING_SERVICE = TABLE_NAME + "." + Columns.HOSTING_SERVICE;
        String URL = TABLE_NAME + "." + Columns.URL;
    }

    /**
     * For example, URL becomes metaTrailer_url, which keeps it apart from same-named columns in
     * other tables.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String HOSTING_SERVICE = TABLE_NAME + "_" + Columns.HOSTING_SERVICE;
        String URL = TABLE_NAME + "_" + Columns.URL;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // Both id keys read the same metaTrailer._id. This entry keeps the name _id, and the next
        // one exposes it again as metaTrailer__id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + MetaTrailerContract.Names.PARENT_ID);
        // Expands metaTrailer_hosting_service to metaTrailer.hosting_service AS
        // metaTrailer_hosting_service.
        PROJECTION_MAP.put(Names.HOSTING_SERVICE, Qualified.HOSTING_SERVICE +
                " AS " + MetaTrailerContract.Names.HOSTING_SERVICE);
        PROJECTION_MAP.put(Names.URL, Qualified.URL +
                " AS " + MetaTrailerContract.Names.URL);
    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * For metaId 10 this yields .../metaTrailer/parent_id/10.
     */
    public static Uri buildUriByMeta(long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID)
                .appendPath(String.valueOf(metaId))
                .build();
    }

    /**
     * Returns a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Dropping first means each run starts from an empty table. url and hosting_service are TEXT
     * columns. An insert that repeats an existing _id is ignored, and the earlier row is kept.
     */
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        // separator between the drop and create statements
        sql.append("//");

        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

        sql.append(Columns._ID)
                .append(" LONG PRIMARY KEY ON CONFLICT IGNORE");
        sql.append(",");

        sql.append(Columns.PARENT_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.URL)
                .append(" TEXT");
        sql.append(",");

        sql.append(Columns.HOSTING_SERVICE)
                .append(" TEXT");
        return sql.append(")").toString();
    }
}
