/*
 * Describes a link table whose rows pair a parent id with a country id, together with the content
 * URIs used to read it. Columns, Qualified and Names give each column in its bare, table-dotted
 * and table-underscore alias form. PROJECTION_MAP joins these forms so that a PROJECTION name is
 * served as the qualified column under that alias. The builders produce the shapes of the two
 * *_URI_STRING patterns: one filters by country id, the other by parent id, which buildUriByMeta
 * calls metaId.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaCountriesContract {

    public static final String TABLE_NAME = "metaCountries";
    private static final String SLASH = "/";
    private static final String HASH = "#";
    public static final String URI_PATH = TABLE_NAME;
    /**
     * Pattern "/country_id/#", the shape buildUriByCountry produces, e.g. 7 gives
     * .../metaCountries/country_id/7.
     */
    public static final String GENRE_URI_STRING = SLASH + Columns.COUNTRY_ID + SLASH + HASH;
    public static final String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;


    public static final String SORT_NAME = Columns.PARENT_ID + " ASC";

    public static final String[] PROJECTION = { Columns._ID,
            Names.PARENT_ID,
            Names.COUNTRY_ID
    };

    public interface Columns extends BaseColumns {
        String PARENT_ID = "parent_id";
        String COUNTRY_ID = "country_id";
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String COUNTRY_ID = TABLE_NAME + "." + Columns.COUNTRY_ID;
    }

    /**
     * Each alias maps to "metaCountries.<column> AS metaCountries_<column>"; _id maps to
     * metaCountries._id with no alias, so it keeps the name _id.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names.PARENT_ID, Qualified.PARENT_ID + " AS " + Names.PARENT_ID);
        PROJECTION_MAP.put(Names.COUNTRY_ID, Qualified.COUNTRY_ID + " AS " + Names.COUNTRY_ID);

    }

    public interface Names {

        String _ID = TABLE_NAME.concat("_").concat(Columns._ID);
        String PARENT_ID = TABLE_NAME.concat("_").concat(Columns.PARENT_ID);
        String COUNTRY_ID = TABLE_NAME.concat("_").concat(Columns.COUNTRY_ID);

    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + SLASH + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildUriByCountry(long id) {
        return CONTENT_URI.buildUpon().appendPath(Columns.COUNTRY_ID).appendPath(String.valueOf(id)).build();
    }

    public static Uri buildUriByMeta(long metaId) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID).appendPath(String.valueOf(metaId)).build();
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * The value is "start,rows" as text, e.g. (0, 50) gives limit=0,50.
     */
    public static Uri buildLimitUri(int start, int rows) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(start + "," + rows)).build();
    }

    /**
     * A DROP and a CREATE separated by the marker "//", with no marker after the CREATE; the text
     * has to be split on the marker before it is run, and running it discards all existing rows.
     * ON CONFLICT IGNORE skips any insert whose _id is already present.
     */
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sql.append("//");
        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        sql.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        sql.append(Columns.PARENT_ID).append(" LONG,");
        sql.append(Columns.COUNTRY_ID).append(" LONG");
        sql.append(")");
        return sql.toString();
    }
}
