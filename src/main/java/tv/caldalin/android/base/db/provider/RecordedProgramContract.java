/*
 * Describes the recorded_programs table. Each row stores a recording with its channel, programme,
 * media asset and video server details, plus channel names under three language suffixes.
 * PROJECTION lists every column under its bare name, so queries read this table directly rather
 * than through prefixed aliases. getCreateSql returns a drop-and-create script split by "//"
 * markers, SORT_DATE orders rows by start date, and the URI builders address all rows or one row.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class RecordedProgramContract {
    public static final String URI_PATH = "recorded_programs";
    public static final String TABLE_NAME = "recorded_programs";
    /**
     * Lists _ID plus every column in Columns, in the same order as the CREATE statement. Keep the
     * two in step, because a query naming a column the table lacks fails.
     */
    public static final String[] PROJECTION = new String[]{
            Columns._ID,
            Columns.RECORD_ID,
            Columns.SHEDULE_ID,
            Columns.CHANNEL_ID,
            Columns.CHANNEL_NAME,
            Columns.RECORDED_PROGRAM_ID,
            Columns.RECORDED_PROGRAM_NAME,
            Columns.RECORDED_PROGRAM_DESCRIPTION,
            Columns.START_DATE,
            Columns.END_DATE,
            Columns.PROGRAM_ID,
            Columns.PROGRAM_NAME,
            Columns.LOGO,
            Columns.PROGRAM_DESCRIPTION,
            Columns.ASSET_ID,
            Columns.ASSET_INTERNAL_FILENAME,
            Columns.ASSET_DURATION,
            Columns.ASSET_TYPE,
            Columns.ASSET_IS_CRYPTED,
            Columns.RECORDED_PROGRAM_STATUS,
            Columns.VIDEO_SERVER_ADDRESS,
            Columns.VIDEO_SERVER_PORT,
            Columns.NPVR_COMMAND_STATUS,
            Columns.FILESIZE,
            Columns.ACCESS_LEVEL_ID,
            Columns.VALID_DATE,
            Columns.IS_OTT,
            Columns.IS_PERMANENT,
            Columns.CHANNEL_NAME_RUS,
            Columns.CHANNEL_NAME_ENG,
            Columns.CHANNEL_NAME_BEL

    };
    /**
     * Ascending by startDate, so the row with the smallest start value comes first.
     */
    public static final String SORT_DATE = Columns.START_DATE + "  " + "ASC";
    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

    /**
     * The values mix snake_case (record_id, is_ott) and camelCase names. The string values, not
     * the constant names, are what the CREATE statement uses; for example, SHEDULE_ID holds
     * "scheduleId".
     */
    public interface Columns extends BaseColumns {
        String RECORD_ID = "record_id";
        String SHEDULE_ID = "scheduleId";
        String CHANNEL_ID = "channelId";
        String CHANNEL_NAME = "channelName";
        String RECORDED_PROGRAM_ID = "recordedProgramId";
        String RECORDED_PROGRAM_NAME = "recordedProgramName";
        String RECORDED_PROGRAM_DESCRIPTION = "recordedProgramDescription";
        String START_DATE = "startDate";
        String END_DATE = "endDate";
        String PROGRAM_ID = "programId";
        String PROGRAM_NAME = "programName";
        String LOGO = "logo";
        String PROGRAM_DESCRIPTION = "programDescription";
        String ASSET_ID = "assetId";
        String ASSET_INTERNAL_FILENAME = "assetInternalFileName";
        String ASSET_DURATION = "assetDuration";
        String ASSET_TYPE = "assetType";
        String ASSET_IS_CRYPTED = "assetIsCrypted";
        String RECORDED_PROGRAM_STATUS = "recordedProgramStatus";
        String VIDEO_SERVER_ADDRESS = "videoserverIpAddress";
        String VIDEO_SERVER_PORT = "videoserverPort";
        String NPVR_COMMAND_STATUS = "npvrCommandsStatus";
        String FILESIZE = "filesize";
        String ACCESS_LEVEL_ID = "accessLevelId";
        String VALID_DATE = "validDate";
        String IS_OTT = "is_ott";
        String IS_PERMANENT = "isPermanent";
        String CHANNEL_NAME_RUS = "channelName_RUS";
        String CHANNEL_NAME_ENG = "channelName_ENG";
        String CHANNEL_NAME_BEL = "channelName_BEL";
    }

    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();

        // Each run drops the table and every stored recording row before recreating it. The "//"
        // marker separates the two statements for the caller that splits the script.
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // LONG columns get NUMERIC affinity under SQLite's type-name rules, while INTEGER columns
        // get INTEGER affinity. Both keep whole numbers as integers, so a value such as
        // 123456789012 reads back unchanged through getLong.
        builder.append(Columns.RECORD_ID).append(" LONG").append(", ");
        builder.append(Columns.SHEDULE_ID).append(" LONG").append(", ");
        builder.append(Columns.CHANNEL_ID).append(" LONG").append(", ");
        builder.append(Columns.CHANNEL_NAME).append(" TEXT").append(", ");
        builder.append(Columns.RECORDED_PROGRAM_ID).append(" LONG").append(", ");
        builder.append(Columns.RECORDED_PROGRAM_NAME).append(" TEXT").append(", ");
        builder.append(Columns.RECORDED_PROGRAM_DESCRIPTION).append(" TEXT").append(", ");
        builder.append(Columns.START_DATE).append(" LONG").append(", ");
        builder.append(Columns.END_DATE).append(" LONG").append(", ");
        builder.append(Columns.PROGRAM_ID).append(" LONG").append(", ");
        builder.append(Columns.PROGRAM_NAME).append(" TEXT").append(", ");
        builder.append(Columns.LOGO).append(" TEXT").append(", ");
        builder.append(Columns.PROGRAM_DESCRIPTION).append(" TEXT").append(", ");
        builder.append(Columns.ASSET_ID).append(" LONG").append(", ");
        builder.append(Columns.ASSET_INTERNAL_FILENAME).append(" TEXT").append(", ");
        builder.append(Columns.ASSET_DURATION).append(" LONG").append(", ");
        // Declared INTEGER, so with INTEGER affinity a text value such as "3" inserted here is
        // stored as the integer 3.
        builder.append(Columns.ASSET_TYPE).append(" INTEGER").append(", ");
        builder.append(Columns.ASSET_IS_CRYPTED).append(" INTEGER").append(", ");
        builder.append(Columns.RECORDED_PROGRAM_STATUS).append(" INTEGER").append(", ");
        builder.append(Columns.VIDEO_SERVER_ADDRESS).append(" TEXT").append(", ");
        builder.append(Columns.VIDEO_SERVER_PORT).append(" INTEGER").append(", ");
        builder.append(Columns.NPVR_COMMAND_STATUS).append(" INTEGER").append(", ");
        builder.append(Columns.FILESIZE).append(" LONG").append(", ");
        builder.append(Columns.ACCESS_LEVEL_ID).append(" LONG").append(", ");
        builder.append(Columns.VALID_DATE).append(" LONG").append(", ");
        builder.append(Columns.IS_OTT).append(" INTEGER").append(", ");
        builder.append(Columns.IS_PERMANENT).append(" INTEGER").append(", ");
        builder.append(Columns.CHANNEL_NAME_RUS).append(" TEXT").append(", ");
        builder.append(Columns.CHANNEL_NAME_ENG).append(" TEXT").append(", ");
        // The last column has no trailing comma. A column added after it needs a comma appended to
        // this line first, or the CREATE statement will not parse.
        builder.append(Columns.CHANNEL_NAME_BEL).append(" TEXT");

        builder.append(")");

        // getCreateTriggerSql returns no text, so the script ends with the separator.
        builder.append("//");
        builder.append(getCreateTriggerSql());

        return builder.toString();
    }

    private static String getCreateTriggerSql(){

        return "";
    }

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Returns a URI equal to CONTENT_URI, produced as a fresh object through its builder.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
}
