/*
 * Holds the table name, content URIs, MIME types and column names for rows that pair a parent id
 * with a group id, all as static constants and static helpers with no instance state. Each column
 * has three name forms: the bare column, the column qualified by the table, and an alias made of
 * table and column joined by an underscore. PROJECTION_MAP maps each alias a caller asks for to
 * the qualified column selected under that alias. The URI builders extend CONTENT_URI with a
 * column segment and a numeric id, and getCreateSql returns the statements that drop and rebuild
 * the table.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaGroupsContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaGroups";
    public final static String URI_PATH = "metaGroups";
    /**
     * Evaluates to "/parent_id/#", where # is the UriMatcher wildcard for a number. It matches the
     * tail that buildUriByMeta appends, as in .../metaGroups/parent_id/42.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;
    /**
     * Same shape for groups, "/group_id/#", matching the tail that buildUriByGroup appends.
     */
    public final static String GROUP_URI_STRING = SLASH + Columns.GROUP_ID + SLASH + HASH;

    /**
     * These are aliases, not bare columns, so each entry needs a key in PROJECTION_MAP to become a
     * real SQL expression; all three keys are present there.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names.PARENT_ID,
            Names.GROUP_ID
    };
    public final static String SORT_NAME = Columns.PARENT_ID + " ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    /**
     * Gives vnd.android.cursor.dir/vnd.<AUTHORITY>.metaGroups for results with many rows. The item
     * type shares the same subtype.
     */
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String GROUP_ID = "group_id";
        String GROUP_NAME = "group_name";
        String PARENT_ID = "parent_id";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String GROUP_ID = TABLE_NAME + "." + Columns.GROUP_ID;
        String _ID = TABLE_NAME + "." + Columns._ID;

    }

    /**
     * An alias such as metaGroups_parent_id keeps cursor columns from different meta tables from
     * clashing.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String GROUP_ID = TABLE_NAME + "_" + Columns.GROUP_ID;
        String _ID = TABLE_NAME + "_" + Columns._ID;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id maps to metaGroups._id with no alias, so the cursor column keeps the standard name
        // _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // For example, the key metaGroups_parent_id expands to metaGroups.parent_id AS
        // metaGroups_parent_id.
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + MetaGroupsContract.Names.PARENT_ID);
        PROJECTION_MAP.put(Names.GROUP_ID, Qualified.GROUP_ID +
                " AS " + MetaGroupsContract.Names.GROUP_ID);
    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * For groupId 7 this yields .../metaGroups/group_id/7, the shape that GROUP_URI_STRING
     * describes.
     */
    public static Uri buildUriByGroup(long groupId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.GROUP_ID)
                .appendPath(String.valueOf(groupId))
                .build();
    }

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
     * Running the result drops any existing table and its rows before recreating it. With ON
     * CONFLICT IGNORE on the key, an insert that repeats an existing _id is skipped and the stored
     * row is kept.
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

        sql.append(Columns.GROUP_ID)
                .append(" LONG");
        return sql.append(")").toString();
    }


}
