/*
 * Describes the table of award nomination types, where each row is an id and one name. It supplies
 * the table's SQL, its content URIs, its MIME types and the projection aliases that a provider
 * query can map back to qualified columns.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaAwardNominationTypeDictionaryContract {
    public interface Columns extends BaseColumns {
        String AWARD_NOMINATION_NAME = "award_nomination_name";
    }

    public static final String TABLE_NAME = "metaAwardNominationTypeContract";
    public static final String URI_PATH = TABLE_NAME;
    public static final String SORT_NAME = Columns.AWARD_NOMINATION_NAME + " ASC";
    /**
     * Cursor columns follow this order: the bare _id, then metaAwardNominationTypeContract__id,
     * then metaAwardNominationTypeContract_award_nomination_name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.AWARD_NOMINATION_NAME
    };
    /**
     * The keys are exactly the three PROJECTION entries, and each value is the SQL that produces
     * the column. Any other name has no entry in the map.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.AWARD_NOMINATION_NAME, Qualified.AWARD_NOMINATION_NAME + " AS " + Names.AWARD_NOMINATION_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * The list type becomes vnd.android.cursor.dir/ followed by vnd., the authority and
     * .metaAwardNominationTypeContract. The item type is the same string with
     * vnd.android.cursor.item in place of the dir prefix.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Nothing is appended to the path, so the result addresses the whole table, just as
     * CONTENT_URI does.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // The "//" joins the DROP to the CREATE. Running both clears the table of all earlier rows
        // rather than keeping them.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // A repeated _id on insert is ignored, and the existing row stays unchanged.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.AWARD_NOMINATION_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String AWARD_NOMINATION_NAME = TABLE_NAME + "." + Columns.AWARD_NOMINATION_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String AWARD_NOMINATION_NAME = TABLE_NAME + "_" + Columns.AWARD_NOMINATION_NAME;
    }
}
