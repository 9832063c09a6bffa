/*
 * Defines the link table between a parent id and a rubric, plus a rubric name column. It holds the
 * table name, content URIs, MIME types and column naming, all as static members. Each column has a
 * bare name, a table-qualified name and an underscore-joined alias. PROJECTION_MAP expands a
 * requested alias into "qualified AS alias". Two path suffixes with matching builders address rows
 * by parent or by rubric, and getCreateSql drops and recreates the table.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaRubricsContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaRubrics";
    public final static String URI_PATH = "metaRubrics";
    /**
     * "/rubric_id/#", with # as the UriMatcher number wildcard, matches the tail from
     * buildUriByRubric, e.g. .../metaRubrics/rubric_id/3.
     */
    public final static String RUBRIC_URI_STRING = SLASH + Columns.RUBRIC_ID + SLASH + HASH;
    /**
     * "/parent_id/#" matches the tail that buildUriByMeta appends.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;

    /**
     * Entries are _id and two aliases, each with a key in PROJECTION_MAP.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names.PARENT_ID,
            Names.RUBRIC_ID
    };
    public final static String SORT_NAME = Columns.PARENT_ID + " ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    /**
     * Item type vnd.android.cursor.item/vnd.<AUTHORITY>.metaRubrics, for single-row results.
     */
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String RUBRIC_ID = "rubric_id";
        String RUBRIC_NAME = "rubric_name";
        String PARENT_ID = "parent_id";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "." + Columns._ID;
        String RUBRIC_ID = TABLE_NAME + "." + Columns.RUBRIC_ID;
        String RUBRIC_NAME = TABLE_NAME + "." + Columns.RUBRIC_NAME;
    }

    /**
     * Aliases like metaRubrics_rubric_id keep these cursor columns distinct when rows from several
     * tables are read together.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String RUBRIC_ID = TABLE_NAME + "_" + Columns.RUBRIC_ID;
        String RUBRIC_NAME = TABLE_NAME + "_" + Columns.RUBRIC_NAME;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id maps to metaRubrics._id without an alias, so the cursor column stays _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + MetaRubricsContract.Names.PARENT_ID);
        // Expands metaRubrics_rubric_id to metaRubrics.rubric_id AS metaRubrics_rubric_id.
        PROJECTION_MAP.put(Names.RUBRIC_ID, Qualified.RUBRIC_ID +
                " AS " + MetaRubricsContract.Names.RUBRIC_ID);

    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * For metaId 6 this yields .../metaRubrics/parent_id/6.
     */
    public static Uri buildUriByMeta(long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID)
                .appendPath(String.valueOf(metaId))
                .build();
    }

    /**
     * For rubricId 3 this yields .../metaRubrics/rubric_id/3, the shape that RUBRIC_URI_STRING
     * describes.
     */
    public static Uri buildUriByRubric(long rubricId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.RUBRIC_ID)
                .appendPath(String.valueOf(rubricId))
                .build();
    }

    /**
     * Returns a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * The table is dropped and rebuilt, so running this erases stored rows. Because of ON CONFLICT
     * IGNORE, a second insert with the same _id leaves the first row untouched. rubric_name is
     * stored as TEXT.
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

        sql.append(Columns.RUBRIC_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.RUBRIC_NAME)
                .append(" TEXT");
        return sql.append(")").toString();
    }
}
