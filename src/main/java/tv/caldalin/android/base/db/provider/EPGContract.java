/*
 * Defines the epg table: its SQL, content URIs, MIME types and column names, plus a trigger that
 * keeps the search table in step with deletions. Each column has a raw name in Columns, an
 * "epg."-qualified form in Qualified and an "epg_"-prefixed alias in Names. PROJECTION_MAP links
 * each alias to a "qualified AS alias" expression. getCreateSql returns one "//"-separated script
 * that drops and recreates the table and the trigger, and DbHelper.execSQL runs it one statement
 * at a time.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class EPGContract {

    public static final String URI_PATH = "epg";
    public static final String TABLE_NAME = "epg";
    /**
     * These are ORDER BY fragments, qualified with the table name so they still resolve when epg
     * is joined with other tables.
     */
    public static final String SORT_ORDER = "epg.schedule_id ASC";
    public static final String SORT_START_DATE = "epg.start_date ASC";

    public static final String CONTENT_TYPE_LIST;
    public static final String CONTENT_TYPE_ITEM;
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + ".epg";
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    /**
     * Lists the 23 names a caller can request. Each one is also a PROJECTION_MAP key, and all
     * except plain _id use the "epg_" alias.
     */
    public static final String[] PROJECTION = new String[] {
            Columns._ID,
            Names._ID,
            Names.SCHEDULE_ID,
            Names.NAME,
            Names.ORIGINAL_NAME,
            Names.DESCRIPTION,
            Names.LOGO,
            Names.CHANNEL_LOGO,
            Names.START_DATE,
            Names.END_DATE,
            Names.ACCESS_LEVEL_ID,
            Names.RECOMMENDED,
            Names.BUNDLE,
            Names.GENRE_ID,
            Names.COUNTRY,
            Names.TSTV_ALLOWED,
            Names.PL_ALLOWED,
            Names.CHANNEL_ID,
            Names.ACTORS,
            Names.DIRECTOR,
            Names.PRODUCER,
            Names.SCREEN_WRITER,
            Names.ANCHOR_PERSON,
    };

    static {
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.SCHEDULE_ID, Qualified.SCHEDULE_ID + " AS " + Names.SCHEDULE_ID);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.ORIGINAL_NAME, Qualified.ORIGINAL_NAME + " AS " + Names.ORIGINAL_NAME);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
        PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        PROJECTION_MAP.put(Names.CHANNEL_LOGO, Qualified.CHANNEL_LOGO + " AS " + Names.CHANNEL_LOGO);
        PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
        PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
        // The constant names differ here, Names.ACCESS_LEVEL_ID against Qualified.ACCESS_LEVEL,
        // but both refer to the access_level column, giving "epg.access_level AS
        // epg_access_level".
        PROJECTION_MAP.put(Names.ACCESS_LEVEL_ID, Qualified.ACCESS_LEVEL + " AS " + Names.ACCESS_LEVEL_ID);
        PROJECTION_MAP.put(Names.RECOMMENDED, Qualified.RECOMMENDED + " AS " + Names.RECOMMENDED);
        // BUNDLE's column is "season", so this yields "epg.season AS epg_season".
        PROJECTION_MAP.put(Names.BUNDLE, Qualified.BUNDLE + " AS " + Names.BUNDLE);
        PROJECTION_MAP.put(Names.GENRE_ID, Qualified.GENRE_ID + " AS " + Names.GENRE_ID);
        PROJECTION_MAP.put(Names.COUNTRY, Qualified.COUNTRY + " AS " + Names.COUNTRY);
        PROJECTION_MAP.put(Names.TSTV_ALLOWED, Qualified.TSTV_ALLOWED + " AS " + Names.TSTV_ALLOWED);
        PROJECTION_MAP.put(Names.PL_ALLOWED, Qualified.PL_ALLOWED + " AS " + Names.PL_ALLOWED);
        PROJECTION_MAP.put(Names.CHANNEL_ID, Qualified.CHANNEL_ID + " AS " + Names.CHANNEL_ID);
        PROJECTION_MAP.put(Names.ACTORS, Qualified.ACTORS + " AS " + Names.ACTORS);
        PROJECTION_MAP.put(Names.DIRECTOR, Qualified.DIRECTOR + " AS " + Names.DIRECTOR);
        PROJECTION_MAP.put(Names.PRODUCER, Qualified.PRODUCER + " AS " + Names.PRODUCER);
        PROJECTION_MAP.put(Names.SCREEN_WRITER, Qualified.SCREEN_WRITER + " AS " + Names.SCREEN_WRITER);
        PROJECTION_MAP.put(Names.ANCHOR_PERSON, Qualified.ANCHOR_PERSON + " AS " + Names.ANCHOR_PERSON);
    
        // Set after the map. MIME_TYPE is ready because its initializer appears earlier in the
        // text. A single row gets "vnd.android.cursor.item/vnd.<authority>.epg".
        CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
        CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;
    }

    private EPGContract() {
    }

    public interface Columns extends BaseColumns {
        String SCHEDULE_ID = "schedule_id";
        String NAME = "name";
        String ORIGINAL_NAME = "original_name";
        String DESCRIPTION = "description";
        String LOGO = "logo";
        String CHANNEL_LOGO = "channel_logo";
        String START_DATE = "start_date";
        String END_DATE = "end_date";
        String ACCESS_LEVEL_ID = "access_level";
        String RECOMMENDED = "recommended";
        /**
         * The constant is named BUNDLE but the stored column is "season"; raw SQL must use
         * "season".
         */
        String BUNDLE = "season";
        String GENRE_ID = "genre_id";
        String CHANNEL_ID = "channel_id";
        String COUNTRY = "country";
        String TSTV_ALLOWED = "tstv_allowed";
        String ACTORS = "actors";
        String DIRECTOR = "director";
        String PRODUCER = "producer";
        String SCREEN_WRITER = "screen_writer";
        String ANCHOR_PERSON = "anchor_person";
        String PL_ALLOWED = "pl_allowed";
    }

    /**
     * An alias is the table name, an underscore and the column name, so "_id" becomes "epg__id"
     * with two underscores, and BUNDLE becomes "epg_season".
     */
    public interface Names {
        String _ID = "epg__id";
        String SCHEDULE_ID = "epg_schedule_id";
        String NAME = "epg_name";
        String ORIGINAL_NAME = "epg_original_name";
        String DESCRIPTION = "epg_description";
        String LOGO = "epg_logo";
        String CHANNEL_LOGO = "epg_channel_logo";
        String START_DATE = "epg_start_date";
        String END_DATE = "epg_end_date";
        String ACCESS_LEVEL_ID = "epg_access_level";
        String RECOMMENDED = "epg_recommended";
        String BUNDLE = "epg_season";
        String GENRE_ID = "epg_genre_id";
        String COUNTRY = "epg_country";
        String TSTV_ALLOWED = "epg_tstv_allowed";
        String PL_ALLOWED = "epg_pl_allowed";
        String CHANNEL_ID = "epg_channel_id";
        String ACTORS = "epg_actors";
        String DIRECTOR = "epg_director";
        String PRODUCER = "epg_producer";
        String SCREEN_WRITER = "epg_screen_writer";
        String ANCHOR_PERSON = "epg_anchor_person";
    }

    /**
     * Qualified.ACCESS_LEVEL lacks the _ID suffix that the same column's constant carries in
     * Columns and Names, so code switching between these interfaces must use both spellings.
     */
    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String SCHEDULE_ID = TABLE_NAME + "." + Columns.SCHEDULE_ID;
        String NAME = TABLE_NAME + "." + Columns.NAME;
        String ORIGINAL_NAME = TABLE_NAME + "." + Columns.ORIGINAL_NAME;
        String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;
        String LOGO = TABLE_NAME + "." + Columns.LOGO;
        String CHANNEL_LOGO = TABLE_NAME + "." + Columns.CHANNEL_LOGO;
        String START_DATE = TABLE_NAME + "." + Columns.START_DATE;
        String END_DATE = TABLE_NAME + "." + Columns.END_DATE;
        String ACCESS_LEVEL = TABLE_NAME + "." + Columns.ACCESS_LEVEL_ID;
        String RECOMMENDED = TABLE_NAME + "." + Columns.RECOMMENDED;
        String BUNDLE = TABLE_NAME + "." + Columns.BUNDLE;
        String GENRE_ID = TABLE_NAME + "." + Columns.GENRE_ID;
        String COUNTRY = TABLE_NAME + "." + Columns.COUNTRY;
        String TSTV_ALLOWED = TABLE_NAME + "." + Columns.TSTV_ALLOWED;
        String PL_ALLOWED = TABLE_NAME + "." + Columns.PL_ALLOWED;
        String CHANNEL_ID = TABLE_NAME + "." + Columns.CHANNEL_ID;
        String ACTORS = TABLE_NAME + "." + Columns.ACTORS;
        String DIRECTOR = TABLE_NAME + "." + Columns.DIRECTOR;
        String PRODUCER = TABLE_NAME + "." + Columns.PRODUCER;
        String SCREEN_WRITER = TABLE_NAME + "." + Columns.SCREEN_WRITER;
        String ANCHOR_PERSON = TABLE_NAME + "." + Columns.ANCHOR_PERSON;
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Dropping first discards every existing row whenever DbHelper runs this script, including
        // on each upgrade.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // A plain insert that reuses an existing _id is silently skipped, so re-inserting a row
        // does not update it.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        builder.append(Columns.SCHEDULE_ID).append(" LONG,");
        builder.append(Columns.NAME).append(" TEXT,");
        builder.append(Columns.ORIGINAL_NAME).append(" TEXT,");
        builder.append(Columns.DESCRIPTION).append(" TEXT,");
        builder.append(Columns.LOGO).append(" TEXT,");
        builder.append(Columns.CHANNEL_LOGO).append(" TEXT,");
        // Start and end dates are stored as LONG values, and SORT_START_DATE orders by that
        // number.
        builder.append(Columns.START_DATE).append(" LONG,");
        builder.append(Columns.END_DATE).append(" LONG,");
        builder.append(Columns.ACCESS_LEVEL_ID).append(" LONG,");
        builder.append(Columns.RECOMMENDED).append(" INTEGER,");
        builder.append(Columns.BUNDLE).append(" TEXT,");
        builder.append(Columns.GENRE_ID).append(" LONG,");
        builder.append(Columns.CHANNEL_ID).append(" LONG,");
        builder.append(Columns.COUNTRY).append(" INTEGER,");
        builder.append(Columns.TSTV_ALLOWED).append(" INTEGER,");
        builder.append(Columns.ACTORS).append(" TEXT,");
        builder.append(Columns.DIRECTOR).append(" TEXT,");
        builder.append(Columns.PRODUCER).append(" TEXT,");
        builder.append(Columns.SCREEN_WRITER).append(" TEXT,");
        builder.append(Columns.ANCHOR_PERSON).append(" TEXT,");
        builder.append(Columns.PL_ALLOWED).append(" INTEGER");
        builder.append(")");
        // getCreateTriggerSql also begins with "//", so the joined script contains "////".
        // Splitting it gives an empty piece, which DbHelper.execSQL skips.
        builder.append("//");
        builder.append(getCreateTriggerSql());
        return builder.toString();
    }

    /**
     * Builds the drop and create statements for trigger epg_delete_search. After each epg row is
     * deleted, the trigger removes search rows whose epg_id equals the deleted row's _id. The
     * trigger's inner ";" stays, because the whole trigger is one statement ending in END, and
     * only "//" marks a split point.
     */
    private static String getCreateTriggerSql() {
        StringBuilder builder = new StringBuilder();
        //delete record from search table on delete
        builder.append("//")
                .append("DROP TRIGGER IF EXISTS ").append(TABLE_NAME).append("_delete_").append("search")
                .append("//")
                .append("CREATE TRIGGER ").append(TABLE_NAME).append("_delete_").append("search")
                .append(" AFTER DELETE ").append(" ON ").append(TABLE_NAME).append(" FOR EACH ROW BEGIN")
                .append(" DELETE FROM ").append("search").append(" WHERE ")
                .append("epg_id").append(" = OLD.").append(Columns._ID).append(";")
                .append(" END");
        // The result reads "//DROP TRIGGER IF EXISTS epg_delete_search//CREATE TRIGGER
        // epg_delete_search AFTER DELETE  ON epg FOR EACH ROW BEGIN DELETE FROM search WHERE
        // epg_id = OLD._id; END".
        return builder.toString();
    }


    /**
     * For id 7 the result is CONTENT_URI with "/7" appended as the last path segment.
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * No segments or parameters are added, so the result equals CONTENT_URI.
     */
    public static Uri buildByUri() {
        Uri.Builder builder = CONTENT_URI.buildUpon();
        return builder.build();
    }

    /**
     * Adds a "limit" query parameter holding start, a comma and length; for example, start 20 and
     * length 10 give "?limit=20,10". String.valueOf receives an already-built String, so it
     * changes nothing. Neither number is checked, so negative values pass through as written.
     */
    public static Uri buildLimitUri(int start, int length) {
        Uri.Builder builder = CONTENT_URI.buildUpon();
        builder.appendQueryParameter("limit", String.valueOf(start + "," + length));
        return builder.build();
    }

}
