/*
 * Defines the schema and content-provider addresses for an award table whose rows hold an id, a
 * name and an extended name. Columns gives the bare column names. Qualified prefixes them with the
 * table name, and Names turns them into prefixed aliases, so columns from several tables can share
 * one cursor without clashing. PROJECTION lists the aliases, and PROJECTION_MAP maps each one to
 * its qualified column plus alias. getCreateSql yields the table's SQL, and buildUri addresses a
 * single row under CONTENT_URI.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaAwardDictionaryContract {
    public interface Columns extends BaseColumns {
        String AWARD_NAME = "award_name";
        String AWARD_EXT_NAME = "award_ext_name";
    }

    public static final String TABLE_NAME = "metaAwardDictionary";
    public static final String URI_PATH = TABLE_NAME;
    public static final String SORT_NAME = Columns.AWARD_NAME + " ASC";
    /**
     * The bare _id is kept alongside the alias metaAwardDictionary__id (double underscore, since
     * _ID already begins with one), so the cursor has a plain _id column as well as the prefixed
     * one.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.AWARD_NAME,
            Names.AWARD_EXT_NAME
    };
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // The bare _id key maps to the qualified column with no AS clause, so the result column
        // keeps the plain name _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        // For example, this builds metaAwardDictionary.award_name AS
        // metaAwardDictionary_award_name.
        PROJECTION_MAP.put(Names.AWARD_NAME, Qualified.AWARD_NAME + " AS " + Names.AWARD_NAME);
        PROJECTION_MAP.put(Names.AWARD_EXT_NAME, Qualified.AWARD_EXT_NAME + " AS " + Names.AWARD_EXT_NAME);
    }

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql() {
        final StringBuilder builder = new StringBuilder();

        // Two statements share one string, separated by "//"; run in order, they remove any
        // existing table and its rows before creating the table again.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // ON CONFLICT IGNORE makes an insert whose _id already exists drop without an error, so
        // the first row stored with that id is kept.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.AWARD_NAME).append(" TEXT,");
        builder.append(Columns.AWARD_EXT_NAME).append(" TEXT");
        builder.append(")");

        return builder.toString();
    }

    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String AWARD_NAME = TABLE_NAME + "." + Columns.AWARD_NAME;
        String AWARD_EXT_NAME = TABLE_NAME + "." + Columns.AWARD_EXT_NAME;
    }

    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String AWARD_NAME = TABLE_NAME + "_" + Columns.AWARD_NAME;
        String AWARD_EXT_NAME = TABLE_NAME + "_" + Columns.AWARD_EXT_NAME;
    }
}
