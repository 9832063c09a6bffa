/*
 * Maps one row of the notifications content provider to an object and back, and carries that
 * object between components as a Parcelable. Static loaders query the provider through
 * NotificationsContract and build instances with the Cursor constructor, either one row at a time
 * or through getList for a whole result set. The other constructors build an unsaved instance (id
 * 0) from an EPG entry, a recorded program or a Reminder, and some of them look up channel and
 * program text through the resolver. save then writes the object with an update-or-insert against
 * its row URI, and remove deletes that row.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.NotificationsContract;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

/**
 * Extends ATransientFields, whose dateStr, timeStr and header id are filled from notifTime by
 * initTransientFields.
 */
public class NotificationDomain extends ATransientFields implements Parcelable {

    /**
     * Provider row id. A value of 0 marks an object that has not been stored yet, and
     * toContentValues sends it as a null _id.
     */
    private long id;
    private long channelId;
    /**
     * Notification moment in milliseconds, taken from getTime() of the source Date. When it is 0,
     * the display fields in ATransientFields are not filled.
     */
    private long notifTime;
    private long programmId;
    private String channelName;
    private String epgName;
    private String description;
    private String programmImageUrl;

    /**
     * Kept only in memory. It is not read from the cursor, not put into ContentValues and not
     * written to the parcel.
     */
    private String channelLogo;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must be
     * changed together. channelLogo and the transient display fields are not restored here.
     */
    protected NotificationDomain(Parcel in) {
        id = in.readLong();
        channelId = in.readLong();
        notifTime = in.readLong();
        programmId = in.readLong();
        channelName = in.readString();
        epgName = in.readString();
        description = in.readString();
        programmImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(channelId);
        dest.writeLong(notifTime);
        dest.writeLong(programmId);
        dest.writeString(channelName);
        dest.writeString(epgName);
        dest.writeString(description);
        dest.writeString(programmImageUrl);
    }

    public static final Creator<NotificationDomain> CREATOR = new Creator<NotificationDomain>() {
        @Override
        public NotificationDomain createFromParcel(Parcel in) {
            return new NotificationDomain(in);
        }

        @Override
        public NotificationDomain[] newArray(int size) {
            return new NotificationDomain[size];
        }
    };

    /**
     * Returns every notification in provider order, because no sort order is passed. When the
     * query returns null or no rows it returns an empty list, never null.
     */
    public static List<NotificationDomain> load(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(NotificationsContract.buildByUri(),
                            NotificationsContract.PROJECTION, null, null, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                return getList(cursor);
            } else {
                return new ArrayList<>();
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches on programm_id alone and returns the first matching row, or null when none match. No
     * sort order is given, so if several channels share the program id, the row returned follows
     * provider order.
     */
    public static NotificationDomain loadByEpgId(Context context, long epgId) {
        Cursor cursor = null;
        String where = "programm_id = ? ";
        String[] whereArgs = {String.valueOf(epgId)};

        try {
            cursor = context.getContentResolver()
                    .query(NotificationsContract.CONTENT_URI,
                            NotificationsContract.PROJECTION, where, whereArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                return new NotificationDomain(cursor);
            } else {
                return null;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Returns an open cursor sorted by notification_time ascending. The caller owns this cursor
     * and must close it.
     */
    public static Cursor loadCursor(ContentResolver contentResolver) {
        String sortOrder = "notification_time  ASC";

        return contentResolver
                .query(NotificationsContract.buildByUri(),
                        NotificationsContract.PROJECTION, null, null, sortOrder);
    }

    /**
     * Same as load(Context), but ordered by notification time through loadCursor, and the cursor
     * is closed here.
     */
    public static List<NotificationDomain> load(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            cursor = loadCursor(contentResolver);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                return getList(cursor);
            } else {
                return new ArrayList<>();
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries the single-row URI built from id and returns null when nothing matches.
     */
    public static NotificationDomain load(Context context, long id) {
        NotificationDomain result = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver()
                    .query(NotificationsContract.buildUri(id),
                            NotificationsContract.PROJECTION, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                // A fresh cursor sits before the first row, and the Cursor constructor reads the
                // current row, so this move is required.
                cursor.moveToFirst();
                result = new NotificationDomain(cursor);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Requires both the program and the channel to match, and returns the first such row or null.
     */
    public static NotificationDomain load(Context context, long programmId, long channelId) {
        NotificationDomain result = null;
        String where = "programm_id = ?  AND "
                + "channel_id = ? ";
        String[] whereArgs = {String.valueOf(programmId), String.valueOf(channelId)};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(NotificationsContract.CONTENT_URI,
                            NotificationsContract.PROJECTION, where, whereArgs, null);
            if (( cursor != null ) && ( cursor.getCount() > 0 )) {
                cursor.moveToFirst();
                result = new NotificationDomain(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds an unsaved notification for a recorded program. No image URL is set, and the channel
     * name comes straight from the recording rather than from the channel table.
     */
    public NotificationDomain(RecordedProgramDomain recordDomain, ContentResolver contentResolver) {
        channelId = recordDomain.recordedProgram.getChannelId();
        programmId = recordDomain.recordedProgram.getProgramId();
        notifTime = recordDomain.recordedProgram.getStartDate().getTime();
        epgName = recordDomain.recordedProgram.getProgramName();
        description = recordDomain.recordedProgram.getProgramDescription();
        programmImageUrl = null;
        channelName = recordDomain.recordedProgram.getChannelName();
    }

    /**
     * Builds an unsaved notification from an EPG entry. The channel name is loaded from the
     * provider and becomes an empty string when the channel is not found.
     */
    public NotificationDomain(EPGDomain epgDomain, ContentResolver contentResolver) {
        channelId = epgDomain.epg.getChannelId();
        programmId = epgDomain.epg.getId();
        notifTime = epgDomain.epg.getStartDate().getTime();
        epgName = epgDomain.epg.getName();
        description = epgDomain.epg.getDescription();
        programmImageUrl = epgDomain.epg.getLogo();
        ChannelDomain channelDomain = ChannelDomain.load(contentResolver, channelId);
        channelName = channelDomain == null ? "" : channelDomain.channel.getName();
    }

    /**
     * Reads the row the cursor is currently positioned on. getColumnIndexOrThrow throws
     * IllegalArgumentException if the projection lacks any of the named columns. Text fields stay
     * null when the stored value is SQL NULL.
     */
    public NotificationDomain(Cursor cursor) {

        int channelNameColumnIdx = cursor.getColumnIndexOrThrow("channel_name");
        int epgNameColumnIdx = cursor.getColumnIndexOrThrow("epg_name");
        int descriptionColumnIdx = cursor.getColumnIndexOrThrow("description");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("image_url");

        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_id"));
        notifTime = cursor.getLong(cursor.getColumnIndexOrThrow("notification_time"));
        programmId = cursor.getLong(cursor.getColumnIndexOrThrow("programm_id"));

        channelName = cursor.isNull(channelNameColumnIdx) ? null : cursor.getString(channelNameColumnIdx);
        epgName = cursor.isNull(epgNameColumnIdx) ? null : cursor.getString(epgNameColumnIdx);
        description = cursor.isNull(descriptionColumnIdx) ? null : cursor.getString(descriptionColumnIdx);
        programmImageUrl = cursor.isNull(imageUrlIdx) ? null : cursor.getString(imageUrlIdx);

        // Among the constructors, only this one fills the display fields from notifTime.
        initTransientFields();
    }

    /**
     * Builds an unsaved notification from a Reminder and fills the text fields from the channel
     * and EPG tables. Each lookup that finds nothing leaves its fields as empty strings rather
     * than null.
     */
    public NotificationDomain(Reminder reminder, ContentResolver contentResolver){
        id = 0;
        channelId = reminder.getChannelId();
        programmId = reminder.getProgramId();
        notifTime = reminder.getDate().getTime();

        ChannelDomain channelDomain = ChannelDomain.load(contentResolver, channelId);
        EPGDomain epgDomain = EPGDomain.load(contentResolver, programmId);

        channelName = channelDomain == null ? "" : channelDomain.channel.getName();
        epgName = epgDomain == null ? "" : epgDomain.epg.getName();
        description = epgDomain == null ? "" : epgDomain.epg.getDescription();
        programmImageUrl = epgDomain == null ? "" : epgDomain.epg.getLogo();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // An unsaved object (id 0) sends _id as null, and any other id is sent as is.
        values.put("_id", id == 0 ? null : id);
        values.put("channel_id", channelId);
        values.put("notification_time", notifTime);
        values.put("programm_id", programmId);
        values.put("channel_name", channelName);
        values.put("epg_name", epgName);
        values.put("description", description);
        values.put("image_url", programmImageUrl);

        return values;
    }

    public Uri buildUri() {
        return NotificationsContract.buildUri(id);
    }

    /**
     * Tries an update on this object's row URI first. If no row is updated, it inserts at
     * CONTENT_URI and stores the id parsed from the returned URI, so the next save updates that
     * row. For example, a Reminder-based object has id 0, the update reports 0 rows, the insert
     * returns a URI ending in 17, and id becomes 17. Returns false only when the insert returns
     * null.
     */
    public boolean save(ContentResolver contentResolver) {
        boolean isSuccess = true;

        int numUpdate = contentResolver.update(
                buildUri(), toContentValues(), null, null);
        if (numUpdate == 0) {
            Uri uri = contentResolver.insert(NotificationsContract.CONTENT_URI, toContentValues());
            if (uri == null) {
                isSuccess = false;
            } else {
                id = ContentUris.parseId(uri);
            }
        }

        return isSuccess;
    }

    /**
     * Deletes the row addressed by this object's current id.
     */
    public void remove(ContentResolver contentResolver) {
        contentResolver.delete(buildUri(), null, null);
    }

    /**
     * Rewinds to position -1 so that moveToNext starts at the first row, wherever the caller left
     * the cursor. The cursor is closed before returning, so callers must not read from it
     * afterwards.
     */
    public static List<NotificationDomain> getList(Cursor cursor) {
        List<NotificationDomain> notifications = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            notifications.add(new NotificationDomain(cursor));
        }
        // close cursor
        cursor.close();
        return notifications;
    }

    /**
     * Pairs ids and texts by index and passes each pair as _id plus description to a
     * ContentResolverInserter on CONTENT_URI, then calls flushAll. The loop stops at the shorter
     * list, so with 3 ids and 2 texts only the first two pairs are sent.
     */
    public static void updateDescription(List<Long> idList, List<String> textList, ContentResolver resolver){

        ContentValues contentValues;
        ContentResolverInserter notificationsUpdater =
                new ContentResolverInserter(resolver, 3000);

        for( int i = 0; i < idList.size() && i < textList.size() ; i++) {
            contentValues = new ContentValues();
            contentValues.put("_id", idList.get(i));
            contentValues.put("description", textList.get(i));
            notificationsUpdater.insert(NotificationsContract.CONTENT_URI, contentValues);

        }
        notificationsUpdater.flushAll();

    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    /**
     * Does nothing when notifTime is 0, so an object without a time keeps whatever values the
     * parent fields already hold.
     */
    @Override
    protected void initTransientFields() {
        if (notifTime != 0) {
            dateStr = initDateStr(notifTime);
            timeStr = initTimeStr(notifTime);
            headerIdForRecyclerView = initHeaderIdForRecyclerView();
        }
    }

    /**
     * Always returns 0, so every notification gets the same header id.
     */
    @Override
    protected long initHeaderIdForRecyclerView() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getNotifTime() {
        return notifTime;
    }

    public void setNotifTime(long notifTime) {
        this.notifTime = notifTime;
    }

    public long getProgrammId() {
        return programmId;
    }

    public void setProgrammId(long programmId) {
        this.programmId = programmId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getEpgName() {
        return epgName;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgrammImageUrl() {
        return programmImageUrl;
    }

    public void setProgrammImageUrl(String programmImageUrl) {
        this.programmImageUrl = programmImageUrl;
    }
}
