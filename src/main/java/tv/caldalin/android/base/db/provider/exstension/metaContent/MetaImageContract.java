/*
 * Describes the table of images tied to a parent id: its name, content URIs, MIME types, column
 * name forms and creation SQL, all static. Each column has three forms: the bare name, the name
 * qualified by the table, and a table-prefixed alias. PROJECTION_MAP turns a requested alias into
 * the qualified column under that alias. Callers build URIs from CONTENT_URI through the static
 * helpers, and the private constructor keeps the class from being instantiated.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaImageContract {
    private static final String HASH = "#";
    private static final String SLASH = "/";

    public final static String TABLE_NAME = "metaImage";
    public final static String URI_PATH = "metaImage";
    /**
     * Evaluates to "/parent_id/#", with # as the UriMatcher number wildcard; it matches the tail
     * that buildUriByMeta produces.
     */
    public final static String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;

    /**
     * Each alias here has a matching key in PROJECTION_MAP, and _id maps to itself, qualified by
     * the table.
     */
    public final static String[] PROJECTION = {
            Columns._ID,
            Names.IS_LOGO,
            Names.IMAGE,
            Names.PARENT_ID
    };

    /**
     * Sorts ascending by the qualified metaImage.isLogo, so rows with a lower isLogo value come
     * first. The qualified form stays unambiguous if the query touches other tables.
     */
    public final static String SORT_ORDER = Qualified.IS_LOGO + "  ASC";

    public final static Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    /**
     * Builds the subtype vnd.<AUTHORITY>.metaImage. The two public types below prefix it with the
     * dir or item cursor base type.
     */
    private final static String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public final static String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public final static String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    private MetaImageContract() {}

    public interface Columns extends BaseColumns {
        String IS_LOGO = "isLogo";
        String IMAGE = "image";
        String PARENT_ID = "parent_id";
    }

    public interface Qualified {
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "." + Columns._ID;
        String IMAGE = TABLE_NAME + "." + Columns.IMAGE;
        String IS_LOGO = TABLE_NAME + "." + Columns.IS_LOGO;
    }

    /**
     * Aliases join table and column with an underscore, e.g. metaImage_image, so image columns
     * don't clash with columns of the same name from other tables.
     */
    public interface Names {
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String IMAGE = TABLE_NAME + "_" + Columns.IMAGE;
        String IS_LOGO = TABLE_NAME + "_" + Columns.IS_LOGO;
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // _id is selected as metaImage._id without an alias, so the cursor keeps the standard _id
        // column.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.IS_LOGO, Qualified.IS_LOGO +
                " AS " + MetaImageContract.Names.IS_LOGO);
        // Names.IMAGE here is the same constant as MetaImageContract.Names.IMAGE, so this yields
        // metaImage.image AS metaImage_image.
        PROJECTION_MAP.put(Names.IMAGE, Qualified.IMAGE +
                " AS " + Names.IMAGE);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID +
                " AS " + MetaImageContract.Names.PARENT_ID);

    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * For metaId 12 this yields .../metaImage/parent_id/12.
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
     * The drop runs first, so the table is rebuilt empty each time. A repeated _id on insert is
     * ignored and the stored row is kept. isLogo is stored as INTEGER and image as TEXT.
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

        sql.append(Columns.IS_LOGO)
                .append(" INTEGER");
        sql.append(",");

        sql.append(Columns.PARENT_ID)
                .append(" LONG");
        sql.append(",");

        sql.append(Columns.IMAGE)
                .append(" TEXT");

        return sql.append(")").toString();
    }
}
