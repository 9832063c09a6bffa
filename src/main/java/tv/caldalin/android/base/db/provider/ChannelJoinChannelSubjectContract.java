/*
 * Describes a read view that inner-joins the channel-subject link table with channel_subject and
 * channel, and merges the three tables' projections and alias maps into one. Results can be
 * ordered by subject name and then channel number, or by channel number alone.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChannelJoinChannelSubjectContract {
    /**
     * Expands to "channel_and_channel_subject_ref JOIN channel_subject ON (... .subject_id =
     * channel_subject._id ) JOIN channel ON (... .channel_id = channel._id )"; with inner joins,
     * any link row whose subject or channel is missing drops out.
     */
    public static final String TABLE_NAME = ChannelAndChannelSubjectContract.TABLE_NAME
            + " JOIN " + "channel_subject"
            + " ON (" + ChannelAndChannelSubjectContract.Qualified.SUBJECT_ID + " = " +
            "channel_subject._id" + " ) " +
            "JOIN " + ChannelContract.TABLE_NAME
            + " ON (" + ChannelAndChannelSubjectContract.Qualified.CHANNEL_ID + " = " +
            ChannelContract.Qualified._ID + " )";

    /**
     * Gives the path channel_and_channel_subject_ref-join-channel.
     */
    public static final String URI_PATH = ChannelAndChannelSubjectContract.TABLE_NAME + "-join-" +
            ChannelContract.TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + MIME_TYPE;

    public static final String SORT_ORDER = "channel_subject.name" + " ASC , "
            + ChannelContract.Qualified.NUM + " ASC ";
    public static final String SORT_ORDER_BY_NUM = ChannelContract.Qualified.NUM + " ASC ";

    /**
     * Filled by the static block below. Java runs static blocks and field initializers in source
     * order, so PROJECTION, declared afterwards, copies the already filled list.
     */
    private static final ArrayList<String> PROJECTIONS = new ArrayList<>();

    static {
        PROJECTIONS.addAll(Arrays.asList(ChannelContract.PROJECTION));
        // ArrayList.remove drops only the first "_id". After both removals, the _id left in the
        // list comes from the link table's projection.
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(ChannelSubjectContract.PROJECTION));
        PROJECTIONS.remove(BaseColumns._ID);
        PROJECTIONS.addAll(Arrays.asList(ChannelAndChannelSubjectContract.PROJECTION));
    }

    public static final String[] PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);

    public static final Map<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<>();
        PROJECTION_MAP.putAll(ChannelContract.PROJECTION_MAP);
        // putAll overwrites equal keys. Because _id is removed before each following map is added,
        // the final _id resolves to channel_and_channel_subject_ref._id.
        PROJECTION_MAP.remove(BaseColumns._ID);
        PROJECTION_MAP.putAll(ChannelSubjectContract.PROJECTION_MAP);
        PROJECTION_MAP.remove(BaseColumns._ID);
        PROJECTION_MAP.putAll(ChannelAndChannelSubjectContract.PROJECTION_MAP);
    }

    private ChannelJoinChannelSubjectContract() {}

    public static Uri buildByUri () {
        return CONTENT_URI.buildUpon().build();
    }

    /**
     * Same limit encoding as the other contracts, e.g. offset 10 and limit 5 give ?limit=10,5.
     */
    public static Uri buildLimitUri (int offset, int limit) {
        return CONTENT_URI.buildUpon().appendQueryParameter("limit",
                String.valueOf(offset + "," + limit)).build();
    }
}
