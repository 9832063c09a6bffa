/*
 * Defines the link table between a parent id and a person, including a profession id and a role
 * name. It holds the table name, content URIs, MIME types and column naming, all as static
 * members. Every column has a bare name, a table-qualified name and an underscore-joined alias.
 * PROJECTION_MAP expands each alias in PROJECTION into "qualified AS alias". Two path suffixes and
 * their builders let a URI select rows by parent or by person, and getCreateSql drops and
 * recreates the table.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaPersonsContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaPersons";
    public final static String URI_PATH = "metaPersons";
    /**
     * Evaluates to "/parent_id/#", where # is the UriMatcher number wildcard; buildUriByMeta
     * produces the matching tail.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;
    /**
     * "/person_id/#" matches the tail that buildUriByPerson appends, as in
     * .../metaPersons/person_id/9.
     */
    public final static String PERSON_URI_STRING = SLASH + Columns.PERSON_ID + SLASH + HASH;

    /**
     * Lists _id plus four aliases, and each alias has a key in PROJECTION_MAP, so a query using
     * this array maps every entry.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names.PARENT_ID,
            Names.PERSON_ID,
            Names.PROFESSION_ID,
            Names.ROLE_NAME
    };

    public final static String SORT_NAME = Columns.PARENT_ID + " ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    /**
     * Item type for a single row, vnd.android.cursor.item/vnd.<AUTHORITY>.metaPersons, beside the
     * dir type above.
     */
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public interface Columns extends BaseColumns {
        String PERSON_ID = "person_id";
        String PARENT_ID = "parent_id";
        String PROFESSION_ID = "profession_id";
        /**
         * The stored column name is "rolename", without an underscore, while the constant is
         * ROLE_NAME.
         */
        String ROLE_NAME = "rolename";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String PERSON_ID = TABLE_NAME + "." + Columns.PERSON_ID;
        String PROFESSION_ID = TABLE_NAME + "." + Columns.PROFESSION_ID;
        String _ID = TABLE_NAME + "." + Columns._ID;
        String ROLE_NAME = TABLE_NAME + "." + Columns.ROLE_NAME;
    }

    /**
     * Aliases such as metaPersons_person_id keep the cursor columns from this table distinct from
     * same-named columns in other tables.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String PERSON_ID = TABLE_NAME + "_" + Columns.PERSON_ID;
        String PROFESSION_ID = TABLE_NAME + "_" + Columns.PROFESSION_ID;
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String ROLE_NAME = TABLE_NAME + "_" + Columns.ROLE_NAME;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id maps to metaPersons._id with no alias, so the cursor column stays _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + Names.PARENT_ID);
        PROJECTION_MAP.put(Names.PERSON_ID, Qualified.PERSON_ID +
                " AS " + Names.PERSON_ID);
        PROJECTION_MAP.put(Names.PROFESSION_ID, Qualified.PROFESSION_ID +
                " AS " + Names.PROFESSION_ID);
        // Worked example: the key metaPersons_rolename expands to metaPersons.rolename AS
        // metaPersons_rolename.
        PROJECTION_MAP.put(Names.ROLE_NAME, Qualified.ROLE_NAME +
                " AS " + Names.ROLE_NAME);
    }


    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Inserts the column name as a path segment ahead of the id, so personId 9 gives
     * .../metaPersons/person_id/9.
     */
    public static Uri buildUriByPerson(long personId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PERSON_ID)
                .appendPath(String.valueOf(personId))
                .build();
    }

    /**
     * For metaId 2 this yields .../metaPersons/parent_id/2, the tail that META_URI_STRING
     * describes.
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
     * Executing the DROP part removes the existing table with all its rows. Inserting a row whose
     * _id already exists is silently skipped because of ON CONFLICT IGNORE. profession_id is
     * stored as LONG and rolename as TEXT.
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

        sql.append(Columns.PERSON_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.PROFESSION_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.ROLE_NAME)
                .append(" TEXT");
        return sql.append(")").toString();
    }
}
