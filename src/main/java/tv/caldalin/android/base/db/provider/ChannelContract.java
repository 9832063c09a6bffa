/*
 * Describes the channel table for the content provider: raw column names, their table-prefixed
 * aliases, their channel.-qualified references, and a map that turns each alias into a select
 * expression. Callers ask for alias names through one of the two projections. The provider
 * resolves those names through PROJECTION_MAP, so every cursor column comes back as
 * channel_<column> and cannot collide with columns of joined tables. The same constants feed the
 * CREATE statement and the URI builders, so a new column has to be added to Columns, Names,
 * Qualified, PROJECTION_MAP and getCreateSql together.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public final class ChannelContract {

    public static final int SORTING_STEP = 10000000;

    public static final String TABLE_NAME = "channel";

    public static final String URI_PATH = TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * Gives vnd.<authority>.channel, shared by the list and item MIME types.
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + MIME_TYPE;

    /**
     * Every sort string uses a channel.-qualified column, so it stays valid when channel is part
     * of a join, as in the join contract that orders by channel.num.
     */
    public static final String SORT_ID = Qualified._ID + " ASC";
    public static final String SORT_NAME = Qualified.NAME + " ASC";
    public static final String SORT_NUM = Qualified.NUM + " ASC";
    public static final String SORT_BY_SORT_FIELD = Qualified.SORT_FIELD + " ASC";

    /**
     * Raw SQL column names used by the CREATE statement; _ID and _COUNT come from BaseColumns.
     */
    public interface Columns extends BaseColumns {
        String VERSION = "version";
        String NAME = "name";
        String DESCRIPTION = "description";
        String LOGO = "logo";
        String LOGO_2 = "logo_2";
        String POSTER = "poster";
        String ACCESS_LEVEL_ID = "access_level_id";
        String NUM = "num";
        /**
         * Stored under this column name but exposed through Names.EXTERNAL_ID, so the cursor
         * column is channel_bceid.
         */
        String BCEID = "bceid";
        String IS_CRYPTED = "is_crypted";
        String URL = "url";
        String PLAY_LIST_URL = "play_list_url";
        String SML_URL = "sml_url";
        String PROMO_URL = "promo_url";
        String SOUND_VOLUME = "sound_volume";
        String OTT_DVR = "ott_dvr";
        String SERVICE_ID = "service_id";
        String AVAILABLE = "available";
        String CUR_PROGRAM_ID = "cur_program_id";
        String CUR_PROGRAM_URL = "cur_program_url";
        String CUR_PROGRAM_NAME = "cur_program_name";
        String CUR_PROGRAM_TIME = "cur_program_time";
        String ACCESS_BY_BLOCK = "access_by_block";
        String START_TIME_RESTRICT_UTC_SEC = "start_time_restrict_utc_sec";
        String END_TIME_RESTRICT_UTC_SEC = "end_time_restrict_utc_sec";
        String ACCESS_PAUSE = "access_pause";
        String ACCESS_PREVIOUS = "access_previous";
        /**
         * The SQL column is access_records, plural, although the constant is ACCESS_RECORD; Names
         * and Qualified derive from this value.
         */
        String ACCESS_RECORD = "access_records";
        String CUR_PROFILE_ACCESSORY = "cur_profile_accessory";
        String NPRV_ID = "nprv_id";
        String DURATION = "duration";
        String SORT_FIELD = "sort_field";
    }

    /**
     * Reduced projection with the bare _id and six prefixed aliases, each of which has a key in
     * PROJECTION_MAP.
     */
    public static final String[] PROJECTION_SMALL = {
            Columns._ID,
            Names._ID,
            Names.LOGO,
            Names.NAME,
            Names.DURATION,
            Names.CUR_PROFILE_ACCESSORY,
            Names.OTT_DVR
    };

    /**
     * Full projection of prefixed aliases plus a bare _id; every entry has a matching key in
     * PROJECTION_MAP, which turns it into its qualified column.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.VERSION,
            Names.NAME,
            Names.DESCRIPTION,
            Names.LOGO,
            Names.LOGO_2,
            Names.ACCESS_LEVEL_ID,
            Names.NUM,
            Names.EXTERNAL_ID,
            Names.IS_CRYPTED,
            Names.URL,
            Names.PLAY_LIST_URL,
            Names.SML_URL,
            Names.PROMO_URL,
            Names.PROMO_URL,
            Names.SOUND_VOLUME,
            Names.OTT_DVR,
            Names.POSTER,
            Names.SERVICE_ID,
            Names.AVAILABLE,
            Names.CUR_PROGRAM_ID,
            Names.CUR_PROGRAM_URL,
            Names.CUR_PROGRAM_NAME,
            Names.CUR_PROGRAM_TIME,
            Names.ACCESS_BY_BLOCK,
            Names.SORT_FIELD,
            Names.START_TIME_RESTRICT_UTC_SEC,
            Names.END_TIME_RESTRICT_UTC_SEC,
            Names.ACCESS_PAUSE,
            Names.ACCESS_PREVIOUS,
            Names.CUR_PROFILE_ACCESSORY,
            Names.NPRV_ID,
            Names.ACCESS_RECORD,
            Names.DURATION
    };

    /**
     * Cursor-facing aliases formed as table + "_" + column. For _id this gives channel__id with
     * two underscores, which is distinct from the bare _id selected next to it.
     */
    public interface Names {
        String _ID = TABLE_NAME + "_" + Columns._ID;
        String VERSION = TABLE_NAME + "_" + Columns.VERSION;
        String NAME = TABLE_NAME + "_" + Columns.NAME;
        String DESCRIPTION = TABLE_NAME + "_" + Columns.DESCRIPTION;
        String LOGO = TABLE_NAME + "_" + Columns.LOGO;
        String LOGO_2 = TABLE_NAME + "_" + Columns.LOGO_2;
        String POSTER = TABLE_NAME + "_" + Columns.POSTER;
        String ACCESS_LEVEL_ID = TABLE_NAME + "_" + Columns.ACCESS_LEVEL_ID;
        String NUM = TABLE_NAME + "_" + Columns.NUM;
        /**
         * The constant's name differs from the column it wraps: the alias is channel_bceid.
         */
        String EXTERNAL_ID = TABLE_NAME + "_" + Columns.BCEID;
        String IS_CRYPTED = TABLE_NAME + "_" + Columns.IS_CRYPTED;
        String URL = TABLE_NAME + "_" + Columns.URL;
        String PLAY_LIST_URL = TABLE_NAME + "_" + Columns.PLAY_LIST_URL;
        String SML_URL = TABLE_NAME + "_" + Columns.SML_URL;
        String PROMO_URL = TABLE_NAME + "_" + Columns.PROMO_URL;
        String SOUND_VOLUME = TABLE_NAME + "_" + Columns.SOUND_VOLUME;
        String OTT_DVR = TABLE_NAME + "_" + Columns.OTT_DVR;
        String SERVICE_ID = TABLE_NAME + "_" + Columns.SERVICE_ID;
        String AVAILABLE = TABLE_NAME + "_" + Columns.AVAILABLE;
        String CUR_PROGRAM_ID = TABLE_NAME + "_" + Columns.CUR_PROGRAM_ID;
        String CUR_PROGRAM_URL = TABLE_NAME + "_" + Columns.CUR_PROGRAM_URL;
        String CUR_PROGRAM_NAME = TABLE_NAME + "_" + Columns.CUR_PROGRAM_NAME;
        String CUR_PROGRAM_TIME = TABLE_NAME + "_" + Columns.CUR_PROGRAM_TIME;
        String ACCESS_BY_BLOCK = TABLE_NAME + "_" + Columns.ACCESS_BY_BLOCK;
        String START_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "_" +
                Columns.START_TIME_RESTRICT_UTC_SEC;
        String END_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "_" + Columns.END_TIME_RESTRICT_UTC_SEC;
        String ACCESS_PAUSE = TABLE_NAME + "_" + Columns.ACCESS_PAUSE;
        String ACCESS_PREVIOUS = TABLE_NAME + "_" + Columns.ACCESS_PREVIOUS;
        String ACCESS_RECORD = TABLE_NAME + "_" + Columns.ACCESS_RECORD;
        String CUR_PROFILE_ACCESSORY = TABLE_NAME + "_" + Columns.CUR_PROFILE_ACCESSORY;
        String NPRV_ID = TABLE_NAME + "_" + Columns.NPRV_ID;
        String DURATION = TABLE_NAME + "_" + Columns.DURATION;
        String SORT_FIELD = TABLE_NAME + "_" + Columns.SORT_FIELD;
    }

    /**
     * channel.column references, used in sort strings and on the selecting side of PROJECTION_MAP.
     */
    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String VERSION = TABLE_NAME + "." + Columns.VERSION;
        String NAME = TABLE_NAME + "." + Columns.NAME;
        String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;
        String LOGO = TABLE_NAME + "." + Columns.LOGO;
        String LOGO_2 = TABLE_NAME + "." + Columns.LOGO_2;
        String POSTER = TABLE_NAME + "." + Columns.POSTER;
        String ACCESS_LEVEL_ID = TABLE_NAME + "." + Columns.ACCESS_LEVEL_ID;
        String NUM = TABLE_NAME + "." + Columns.NUM;
        String BCEID = TABLE_NAME + "." + Columns.BCEID;
        String IS_CRYPTED = TABLE_NAME + "." + Columns.IS_CRYPTED;
        String URL = TABLE_NAME + "." + Columns.URL;
        String PLAY_LIST_URL = TABLE_NAME + "." + Columns.PLAY_LIST_URL;
        String SML_URL = TABLE_NAME + "." + Columns.SML_URL;
        String PROMO_URL = TABLE_NAME + "." + Columns.PROMO_URL;
        String SOUND_VOLUME = TABLE_NAME + "." + Columns.SOUND_VOLUME;
        String OTT_DVR = TABLE_NAME + "." + Columns.OTT_DVR;
        String SERVICE_ID = TABLE_NAME + "." + Columns.SERVICE_ID;
        String AVAILABLE = TABLE_NAME + "." + Columns.AVAILABLE;
        String CUR_PROGRAM_ID = TABLE_NAME + "." + Columns.CUR_PROGRAM_ID;
        String CUR_PROGRAM_URL = TABLE_NAME + "." + Columns.CUR_PROGRAM_URL;
        String CUR_PROGRAM_NAME = TABLE_NAME + "." + Columns.CUR_PROGRAM_NAME;
        String CUR_PROGRAM_TIME = TABLE_NAME + "." + Columns.CUR_PROGRAM_TIME;
        String ACCESS_BY_BLOCK = TABLE_NAME + "." + Columns.ACCESS_BY_BLOCK;
        String START_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "." +
                Columns.START_TIME_RESTRICT_UTC_SEC;
        String END_TIME_RESTRICT_UTC_SEC = TABLE_NAME + "." + Columns.END_TIME_RESTRICT_UTC_SEC;
        String ACCESS_PAUSE = TABLE_NAME + "." + Columns.ACCESS_PAUSE;
        String ACCESS_PREVIOUS = TABLE_NAME + "." + Columns.ACCESS_PREVIOUS;
        String ACCESS_RECORD = TABLE_NAME + "." + Columns.ACCESS_RECORD;
        String CUR_PROFILE_ACCESSORY = TABLE_NAME + "." + Columns.CUR_PROFILE_ACCESSORY;
        String NPRV_ID = TABLE_NAME + "." + Columns.NPRV_ID;
        String DURATION = TABLE_NAME + "." + Columns.DURATION;
        String SORT_FIELD = TABLE_NAME + "." + Columns.SORT_FIELD;
    }

    /**
     * Maps requested names to select expressions. For example, channel_name becomes "channel.name
     * AS channel_name", so the value is read from channel even when another joined table has a
     * name column, and the cursor reports it as channel_name.
     */
    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<>();
        // Unlike every other entry, the bare _id key maps to channel._id with no AS alias.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.VERSION, Qualified.VERSION + " AS " + Names.VERSION);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
        PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        PROJECTION_MAP.put(Names.LOGO_2, Qualified.LOGO_2 + " AS " + Names.LOGO_2);
        PROJECTION_MAP.put(Names.ACCESS_LEVEL_ID, Qualified.ACCESS_LEVEL_ID + " AS " +
                Names.ACCESS_LEVEL_ID);
        PROJECTION_MAP.put(Names.NUM, Qualified.NUM + " AS " + Names.NUM);
        // The key is the channel_bceid alias and the selected column is channel.bceid, as set up
        // by Names.EXTERNAL_ID.
        PROJECTION_MAP.put(Names.EXTERNAL_ID, Qualified.BCEID + " AS " + Names.EXTERNAL_ID);
        PROJECTION_MAP.put(Names.IS_CRYPTED, Qualified.IS_CRYPTED + " AS " + Names.IS_CRYPTED);
        PROJECTION_MAP.put(Names.URL, Qualified.URL + " AS " + Names.URL);
        PROJECTION_MAP.put(Names.PLAY_LIST_URL, Qualified.PLAY_LIST_URL + " AS " +
                Names.PLAY_LIST_URL);
        PROJECTION_MAP.put(Names.SML_URL, Qualified.SML_URL + " AS " + Names.SML_URL);
        PROJECTION_MAP.put(Names.PROMO_URL, Qualified.PROMO_URL + " AS " + Names.PROMO_URL);
        PROJECTION_MAP.put(Names.SOUND_VOLUME, Qualified.SOUND_VOLUME + " AS " +
                Names.SOUND_VOLUME);
        PROJECTION_MAP.put(Names.OTT_DVR, Qualified.OTT_DVR + " AS " + Names.OTT_DVR);
        PROJECTION_MAP.put(Names.POSTER, Qualified.POSTER + " AS " + Names.POSTER);
        PROJECTION_MAP.put(Names.SERVICE_ID, Qualified.SERVICE_ID + " AS " + Names.SERVICE_ID);
        PROJECTION_MAP.put(Names.AVAILABLE, Qualified.AVAILABLE + " AS " + Names.AVAILABLE);
        PROJECTION_MAP.put(Names.CUR_PROGRAM_ID, Qualified.CUR_PROGRAM_ID + " AS " +
                Names.CUR_PROGRAM_ID);
        PROJECTION_MAP.put(Names.CUR_PROGRAM_URL, Qualified.CUR_PROGRAM_URL + " AS " +
                Names.CUR_PROGRAM_URL);
        PROJECTION_MAP.put(Names.CUR_PROGRAM_NAME, Qualified.CUR_PROGRAM_NAME + " AS " +
                Names.CUR_PROGRAM_NAME);
        PROJECTION_MAP.put(Names.CUR_PROGRAM_TIME, Qualified.CUR_PROGRAM_TIME + " AS " +
                Names.CUR_PROGRAM_TIME);
        PROJECTION_MAP.put(Names.ACCESS_BY_BLOCK, Qualified.ACCESS_BY_BLOCK + " AS " +
                Names.ACCESS_BY_BLOCK);
        PROJECTION_MAP.put(Names.SORT_FIELD, Qualified.SORT_FIELD + " AS " +
                Names.SORT_FIELD);
        PROJECTION_MAP.put(Names.START_TIME_RESTRICT_UTC_SEC, Qualified.START_TIME_RESTRICT_UTC_SEC +
                " AS " + Names.START_TIME_RESTRICT_UTC_SEC);
        PROJECTION_MAP.put(Names.END_TIME_RESTRICT_UTC_SEC, Qualified.END_TIME_RESTRICT_UTC_SEC +
                " AS " + Names.END_TIME_RESTRICT_UTC_SEC);
        PROJECTION_MAP.put(Names.ACCESS_PAUSE, Qualified.ACCESS_PAUSE + " AS " +
                Names.ACCESS_PAUSE);
        PROJECTION_MAP.put(Names.ACCESS_PREVIOUS, Qualified.ACCESS_PREVIOUS + " AS " +
                Names.ACCESS_PREVIOUS);
        PROJECTION_MAP.put(Names.CUR_PROFILE_ACCESSORY, Qualified.CUR_PROFILE_ACCESSORY + " AS " +
                Names.CUR_PROFILE_ACCESSORY);
        PROJECTION_MAP.put(Names.NPRV_ID, Qualified.NPRV_ID + " AS " + Names.NPRV_ID);
        PROJECTION_MAP.put(Names.ACCESS_RECORD, Qualified.ACCESS_RECORD + " AS " +
                Names.ACCESS_RECORD);
        PROJECTION_MAP.put(Names.DURATION, Qualified.DURATION + " AS " + Names.DURATION);
    }

    private ChannelContract() {}

    /**
     * Returns a DROP and a CREATE joined by "//", which must be split before execution; running
     * both recreates an empty table and discards any existing channel rows.
     */
    public static String getCreateSql () {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        sb.append("//");
        sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // The LONG type means _id is not a rowid alias. ON CONFLICT IGNORE means inserting a
        // channel whose _id is already stored keeps the old row, so changing an existing channel
        // takes an update rather than a second insert.
        sb.append(Columns._ID).append(" LONG ")
                .append("PRIMARY KEY ON CONFLICT IGNORE,");
        sb.append(Columns.VERSION).append(" LONG,");
        sb.append(Columns.NAME).append(" TEXT,");
        sb.append(Columns.DESCRIPTION).append(" TEXT,");
        sb.append(Columns.LOGO).append(" TEXT,");
        sb.append(Columns.LOGO_2).append(" TEXT,");
        sb.append(Columns.ACCESS_LEVEL_ID).append(" LONG,");
        // num is INTEGER, which SORT_NUM and the join contract's sort orders rely on for numeric
        // ordering.
        sb.append(Columns.NUM).append(" INTEGER,");
        sb.append(Columns.BCEID).append(" TEXT,");
        sb.append(Columns.IS_CRYPTED).append(" INTEGER,");
        sb.append(Columns.URL).append(" TEXT,");
        sb.append(Columns.PLAY_LIST_URL).append(" TEXT,");
        sb.append(Columns.SML_URL).append(" TEXT,");
        sb.append(Columns.PROMO_URL).append(" TEXT,");
        sb.append(Columns.SOUND_VOLUME).append(" INTEGER,");
        sb.append(Columns.OTT_DVR).append(" INTEGER,");
        sb.append(Columns.POSTER).append(" TEXT,");
        sb.append(Columns.SERVICE_ID).append(" INTEGER,");
        sb.append(Columns.AVAILABLE).append(" INTEGER,");
        sb.append(Columns.CUR_PROGRAM_ID).append(" INTEGER,");
        sb.append(Columns.CUR_PROGRAM_URL).append(" TEXT,");
        sb.append(Columns.CUR_PROGRAM_NAME).append(" TEXT,");
        sb.append(Columns.CUR_PROGRAM_TIME).append(" LONG,");
        sb.append(Columns.ACCESS_BY_BLOCK).append(" INTEGER,");
        sb.append(Columns.START_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        sb.append(Columns.END_TIME_RESTRICT_UTC_SEC).append(" LONG,");
        sb.append(Columns.ACCESS_PAUSE).append(" INTEGER,");
        sb.append(Columns.ACCESS_PREVIOUS).append(" INTEGER,");
        sb.append(Columns.ACCESS_RECORD).append(" INTEGER,");
        sb.append(Columns.CUR_PROFILE_ACCESSORY).append(" INTEGER,");
        sb.append(Columns.NPRV_ID).append(" TEXT,");
        sb.append(Columns.DURATION).append(" INTEGER,");
        // The last column has no trailing comma, because the closing parenthesis follows directly.
        sb.append(Columns.SORT_FIELD).append(" INTEGER");
        sb.append(")");
        return sb.toString();
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Returns a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri () {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Packs offset and count into one parameter, e.g. offset 0 and limit 50 give ?limit=0,50.
     */
    public static Uri buildLimitUri (int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit",
                String.valueOf(offset + "," + limit)).build();
    }
}
