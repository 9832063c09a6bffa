/*
 * Describes an award metadata table and the URIs used to reach it through a content provider:
 * whole table, one row by id, rows by parent id, by award id, or by both. Column names exist as
 * bare names, table-prefixed aliases and table-qualified names. The projection map resolves
 * aliases to qualified columns. Path pattern strings mirror the builder methods. The create SQL
 * drops the table and recreates it with a caller-supplied _id.
 */
package tv.caldalin.android.base.db.provider.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class MetaAwardContract  {

    public interface Columns extends  BaseColumns{
        String PARENT_ID = "parent_id";
        String AWARD_ID = "award_id";
        /**
         * The constant's column is named nomination, so its derived forms are metaAward_nomination
         * and metaAward.nomination.
         */
        String NOMINATION_TYPE = "nomination";
        String YEAR = "year";
        String PERSON_ID = "person_id";
    }

    public interface Names
    {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String PARENT_ID = TABLE_NAME + "_" + Columns.PARENT_ID;
        String AWARD_ID = TABLE_NAME + "_" + Columns.AWARD_ID;
        String NOMINATION_TYPE = TABLE_NAME + "_" + Columns.NOMINATION_TYPE;
        String YEAR = TABLE_NAME + "_" + Columns.YEAR;
        String PERSON_ID = TABLE_NAME + "_" + Columns.PERSON_ID;
    }

    public interface Qualified
    {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String PARENT_ID = TABLE_NAME + "." + Columns.PARENT_ID;
        String AWARD_ID = TABLE_NAME + "." + Columns.AWARD_ID;
        String NOMINATION_TYPE = TABLE_NAME + "." + Columns.NOMINATION_TYPE;
        String YEAR = TABLE_NAME + "." + Columns.YEAR;
        String PERSON_ID = TABLE_NAME + "." + Columns.PERSON_ID;
    }

    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Names._ID,
            Names.PARENT_ID,
            Names.AWARD_ID,
            Names.NOMINATION_TYPE,
            Names.YEAR,
            Names.PERSON_ID
    };

    /**
     * Each alias key yields "qualified AS alias", while bare _id maps to the qualified column
     * alone and so stays named _id in the result.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>(){{
        put(Columns._ID, Qualified._ID);
        put(Names._ID, Qualified._ID + " AS " + Names._ID);
        put(Names.AWARD_ID, Qualified.AWARD_ID + " AS " + Names.AWARD_ID);
        put(Names.PARENT_ID, Qualified.PARENT_ID + " AS " + Names.PARENT_ID);
        put(Names.NOMINATION_TYPE, Qualified.NOMINATION_TYPE + " AS " + Names.NOMINATION_TYPE);
        put(Names.YEAR, Qualified.YEAR + " AS " + Names.YEAR);
        put(Names.PERSON_ID, Qualified.PERSON_ID + " AS " + Names.PERSON_ID);
    }};


    /**
     * Ascending by the unqualified parent_id column.
     */
    public static final String SORT_NAME =  MetaAwardContract.Columns.PARENT_ID + " ASC";

    private static final String HASH = "#";
    private static final String SLASH = "/";
    private static final String DOT = "*";

    /**
     * Path patterns matching the builders below; in Android's UriMatcher "#" matches one numeric
     * segment, so buildUriByMeta(7), giving .../metaAward/parent_id/7, fits this pattern.
     */
    public static final String META_URI_STRING = SLASH + Columns.PARENT_ID + SLASH + HASH;
    public static final String AWARD_META_URI_STRING = SLASH + Columns.AWARD_ID + SLASH + HASH + SLASH + Columns.PARENT_ID + SLASH + HASH;
    public static final String AWARD_URI_STRING = SLASH + Columns.AWARD_ID + SLASH + HASH;

    /**
     * TABLE_NAME is a compile-time constant, so the Names and Qualified constants declared earlier
     * already see its value.
     */
    public static final String TABLE_NAME = "metaAward";

    public static final String URI_PATH =  TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + TABLE_NAME);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    public static Uri buildUriByMeta(long id) {
        return CONTENT_URI.buildUpon().appendPath(Columns.PARENT_ID).appendPath(String.valueOf(id)).build();
    }

    public static Uri buildUriByAward(long id) {
        return CONTENT_URI.buildUpon().appendPath(Columns.AWARD_ID).appendPath(String.valueOf(id)).build();
    }

    public static Uri buildUriByAwardAndMeta(long id, long id2) {
        return CONTENT_URI.buildUpon().appendPath(Columns.AWARD_ID).appendPath(String.valueOf(id)).appendPath(Columns.PARENT_ID).appendPath(String.valueOf(id2)).build();
    }

    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }

    public static String getCreateSql()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS " + TABLE_NAME);

        // "//" separates the individual SQL statements
        builder.append("//");

        builder.append("CREATE TABLE " + TABLE_NAME + " (");
        // LONG is not INTEGER, so _id is not the rowid alias and gets no generated value; an
        // insert reusing an existing _id is ignored and the stored row is kept.
        builder.append(Columns._ID       + " LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.PARENT_ID      + " LONG,");
        builder.append(Columns.AWARD_ID   + " LONG,");
        builder.append(Columns.NOMINATION_TYPE   + " LONG,");
        builder.append(Columns.YEAR   + " TEXT,");
        builder.append(Columns.PERSON_ID   + " LONG");
        builder.append(")");

        // The string ends at the closing parenthesis with no trailing "//", so it holds two
        // statements: the DROP and the CREATE.
        return builder.toString();
    }
}
