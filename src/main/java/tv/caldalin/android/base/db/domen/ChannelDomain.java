/*
 * Converts a TV channel record between a provider cursor row, an Android Parcel and the
 * ContentValues used to write the channels table, wrapping a Channel object plus local columns
 * such as service id, current program, access flags and sort order. Rows come in through the
 * cursor constructors or the static load, loadChannels, getList and getListForMap helpers. They go
 * back out through save, or through the batched update and save(List) helpers, which also write
 * channel-subject and service-channel link rows. The nested UtilsAccess class recomputes each
 * channel's per-profile access flag from the profile's locked channel ids, and can persist the
 * result. The Parcel constructor and writeToParcel must keep the same field order.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.caldalin.android.base.db.provider.ChannelAndChannelSubjectContract;
import tv.caldalin.android.base.db.provider.ChannelContract;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.ServiceChannelContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.base.utils.generics.Converter;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.base.utils.RowIdUtils;

public class ChannelDomain implements Parcelable {
    /**
     * The single service id stored in the service_id column, separate from the serviceIds set
     * below.
     */
    private long serviceId;
    private boolean available;
    private long curPorgramId;
    private String curPorgramUrl;
    private String curProgramName;
    private long curProgramTime;
    private boolean accessByLock;
    /**
     * Stored as sort_field; the constructor that takes a Channel starts it at 0.
     */
    private int sortFieldValue;
    private boolean accessPause;
    private boolean accessPrevious;
    private boolean accessRecord;
    /**
     * True when the current profile may watch the channel; UtilsAccess sets it to false for each
     * channel the profile has locked.
     */
    private boolean curProfileAccessory;
    private int duration;
    /**
     * Only held in memory: it is not read from a cursor and not written to ContentValues or the
     * Parcel, so it is lost on save and parcel round trips.
     */
    private boolean isFavorite;

    /**
     * Public, and dereferenced without null checks by buildUri, toContentValues, save,
     * writeToParcel and toString, so every instance they touch needs a non-null channel.
     */
    public Channel channel;

    /**
     * Filled only through setServiceIds and used only by save(List) to write service-channel rows;
     * it is not persisted in the channels row or the Parcel.
     */
    private Set<Long> serviceIds = new HashSet<Long>();

    /**
     * Parcel entry point; createFromParcel delegates to the Parcel constructor, which reads fields
     * in the order writeToParcel writes them.
     */
    public final static Parcelable.Creator<ChannelDomain> CREATOR = new Parcelable.Creator<ChannelDomain>() {
        public ChannelDomain createFromParcel(Parcel source) {
            return new ChannelDomain(source);
        }
        public ChannelDomain[] newArray(int size) {
            return new ChannelDomain[size];
        }
    };

    /**
     * Builds a minimal channel with only id, name and logo set; every other field keeps its Java
     * default (0, false or null).
     */
    public ChannelDomain(long id, String name, String logo) {
        this.channel = new Channel();
        this.channel.setId(id);
        this.channel.setName(name);
        this.channel.setLogo(logo);
    }

    /**
     * Reads one full row at the cursor's current position; the caller must have moved the cursor
     * there. getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks any
     * named column, so the query must use the full channel projection.
     */
    public ChannelDomain(Cursor cursor) {
        int indName = cursor.getColumnIndexOrThrow("channel_name");
        int indDescription = cursor.getColumnIndexOrThrow("channel_description");
        int indLogo = cursor.getColumnIndexOrThrow("channel_logo");
        int indLogo2 = cursor.getColumnIndexOrThrow("channel_logo_2");
        int indUrl = cursor.getColumnIndexOrThrow("channel_url");
        int indPLUrl = cursor.getColumnIndexOrThrow("channel_play_list_url");
        int indSmsUrl = cursor.getColumnIndexOrThrow("channel_sml_url");
        int indPromoUrl = cursor.getColumnIndexOrThrow("channel_promo_url");
        int indPoster = cursor.getColumnIndexOrThrow("channel_poster");
        int indPVR = cursor.getColumnIndexOrThrow("channel_nprv_id");

        channel = new Channel();
        channel.setId(cursor.getLong(cursor.getColumnIndexOrThrow("channel__id")));
        channel.setVersion(cursor.getLong(cursor.getColumnIndexOrThrow("channel_version")));
        // Nullable text columns are checked with isNull first so a SQL NULL becomes a Java null.
        channel.setName(cursor.isNull(indName) ? null : cursor.getString(indName));
        channel.setDescription(cursor.isNull(indDescription) ? null : cursor.getString(indDescription));
        channel.setLogo(cursor.isNull(indLogo) ? null : cursor.getString(indLogo));
        channel.setLogo2(cursor.isNull(indLogo2) ? null : cursor.getString(indLogo2));
        channel.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("channel_access_level_id")));
        channel.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("channel_num")));
        // Read without an isNull check, unlike the optional text columns above.
        channel.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("channel_bceid")));
        channel.setCrypted(cursor.getInt(cursor.getColumnIndexOrThrow("channel_is_crypted")));
        channel.setUrl(cursor.isNull(indUrl) ? null : cursor.getString(indUrl));
        channel.setPlayListURL(cursor.isNull(indPLUrl) ? null : cursor.getString(indPLUrl));
        channel.setSmlURL(cursor.isNull(indSmsUrl) ? null : cursor.getString(indSmsUrl));
        channel.setPromoUrl(cursor.isNull(indPromoUrl) ? null : cursor.getString(indPromoUrl));
        channel.setSoundVolume(cursor.getInt(cursor.getColumnIndexOrThrow("channel_sound_volume")));
        channel.setOttDvr(cursor.getInt(cursor.getColumnIndexOrThrow("channel_ott_dvr")));
        channel.setPoster(cursor.isNull(indPoster) ? null : cursor.getString(indPoster));
        channel.setStartTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("channel_start_time_restrict_utc_sec")));
        channel.setEndTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("channel_end_time_restrict_utc_sec")));
        channel.setnPVRChannelID(cursor.isNull(indPVR) ? null : cursor.getString(indPVR));

        // The local columns that follow are kept on this object, not on the Channel.
        serviceId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_service_id"));
        // Flags are stored as integers; only the value 1 reads as true, so 0, 2 or any other value
        // gives false.
        available = cursor.getInt(cursor.getColumnIndexOrThrow("channel_available")) == 1;
        curPorgramId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_cur_program_id"));
        curPorgramUrl = cursor.getString(cursor.getColumnIndexOrThrow("channel_cur_program_url"));
        curProgramName = cursor.getString(cursor.getColumnIndexOrThrow("channel_cur_program_name"));
        curProgramTime = cursor.getLong(cursor.getColumnIndexOrThrow("channel_cur_program_time"));
        accessByLock = cursor.getInt(cursor.getColumnIndexOrThrow("channel_access_by_block")) == 1;
        sortFieldValue = cursor.getInt(cursor.getColumnIndexOrThrow("channel_sort_field"));
        accessPause = cursor.getInt(cursor.getColumnIndexOrThrow("channel_access_pause")) == 1;
        accessPrevious = cursor.getInt(cursor.getColumnIndexOrThrow("channel_access_previous")) == 1;
        accessRecord = cursor.getInt(cursor.getColumnIndexOrThrow("channel_access_records")) == 1;
        curProfileAccessory = cursor.getInt(cursor.getColumnIndexOrThrow("channel_cur_profile_accessory")) == 1;
        duration = cursor.getInt(cursor.getColumnIndexOrThrow("channel_duration"));
    }

    // Reads only the columns needed for the map view
    public ChannelDomain(Cursor cursor, boolean mapS) {
        // With mapS false nothing is read, so channel stays null and all other fields keep their
        // defaults.
        if (mapS) {
            int indLogo = cursor.getColumnIndexOrThrow("channel_logo");
            int indName = cursor.getColumnIndexOrThrow("channel_name");
            int indDuration = cursor.getColumnIndexOrThrow("channel_duration");
            int indCurProfileAccess = cursor.getColumnIndexOrThrow("channel_cur_profile_accessory");
            final int idxCHDVR = cursor.getColumnIndexOrThrow("channel_ott_dvr");

            this.channel = new Channel();
            channel.setId(cursor.getLong(cursor.getColumnIndexOrThrow("channel__id")));
            channel.setLogo(cursor.isNull(indLogo) ? null : cursor.getString(indLogo));
            channel.setName(cursor.isNull(indName) ? null : cursor.getString(indName));
            channel.setOttDvr(cursor.isNull(idxCHDVR) ? null : cursor.getInt(idxCHDVR));
            // A NULL duration becomes 0 rather than failing the read.
            duration = cursor.isNull(indDuration) ? 0 : cursor.getInt(indDuration);

            // Read without an isNull check; NULL or any value other than 1 gives false.
            curProfileAccessory = cursor.getInt(indCurProfileAccess) == 1;
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes, using the same kind of call for each
     * field (ParcelUtils string helpers where it used them, plain readString where it used
     * writeString); a single mismatch shifts every later field.
     */
    public ChannelDomain(Parcel source) {
        channel = new Channel();
        channel.setId(source.readLong());
        channel.setVersion(source.readLong());
        channel.setName(ParcelUtils.readString(source));
        channel.setDescription(ParcelUtils.readString(source));
        channel.setLogo(ParcelUtils.readString(source));
        channel.setLogo2(ParcelUtils.readString(source));
        channel.setAccessLevelId(source.readLong());
        channel.setNum(source.readInt());
        // Plain readString, matching the plain writeString used for this field in writeToParcel.
        channel.setExternalId(source.readString());
        channel.setCrypted(source.readInt());
        channel.setUrl(ParcelUtils.readString(source));
        channel.setPlayListURL(ParcelUtils.readString(source));
        channel.setSmlURL(ParcelUtils.readString(source));
        channel.setPromoUrl(ParcelUtils.readString(source));
        channel.setSoundVolume(source.readInt());
        channel.setOttDvr(source.readInt());
        channel.setPoster(ParcelUtils.readString(source));
        channel.setStartTimeRestrictUTCsec(source.readLong());
        channel.setEndTimeRestrictUTCsec(source.readLong());
        channel.setnPVRChannelID(source.readString());

        serviceId = source.readLong();
        available = source.readInt() == 1;
        curPorgramId = source.readLong();
        curPorgramUrl = source.readString();
        curProgramName = source.readString();
        curProgramTime = source.readLong();
        accessByLock = source.readInt() == 1;
        sortFieldValue = source.readInt();
        accessPause = source.readInt() == 1;
        accessPrevious = source.readInt() == 1;
        accessRecord = source.readInt() == 1;
        curProfileAccessory = source.readInt() == 1;
        duration = source.readInt();
    }

    /**
     * serviceId is a boxed Long unboxed into a long field, so passing null throws
     * NullPointerException.
     */
    public ChannelDomain(Channel channel, Long serviceId, boolean accessByLock) {
        this.channel = channel;
        this.serviceId = serviceId;
        this.accessByLock = accessByLock;
        this.sortFieldValue = 0;
    }

    /**
     * Recomputes curProfileAccessory for a list of channels from the locked channel ids of a
     * profile; the save variant also writes every channel back.
     */
    public static final class UtilsAccess {
        public static void saveLockedChannelsByProfile(Context context, List<ChannelDomain> objChannels, long currentProfileId) {
            loadOrUpdateLockedChannelsByProfile(context, objChannels, currentProfileId);
        }

        public static void loadLockedChannelsByProfile(List<ChannelDomain> objChannels, long profileId) {
            loadOrUpdateLockedChannelsByProfile(null, objChannels, profileId);
        }

        /**
         * A null context means the flags are only changed in memory; a non-null one also saves
         * each channel. Example: channels 1, 2, 3 with locked ids [2, 5] give channel 1 true,
         * channel 2 false, channel 3 true, and id 5 is ignored because no channel matches it.
         */
        private static void loadOrUpdateLockedChannelsByProfile(Context context, List<ChannelDomain> objChannels, long profileId) {
            // Must run before updateAccess: every channel is first marked accessible, so a channel
            // unlocked since the last call ends up true again.
            resetAccess(objChannels);
            // A null result means no locks are applied, and every channel stays accessible after
            // the reset.
            List<Long> channelIds = ProfileUtils.getLockedChannelsIdsByProfile(profileId);
            if (channelIds != null) {
                Map<Long, ChannelDomain> objArrayMap = Converter.listAsMap(objChannels, new Converter.ListToMapConverter<Long, ChannelDomain>() {
                    @Override
                    public Long getKey(ChannelDomain object) {
                        return object.channel.getId();
                    }
                });
                // Keys the channels by channel id so each locked id is looked up directly instead
                // of scanning the list.
                updateAccess(objArrayMap, channelIds);
            }
            // Save runs after the flags are final, so stored rows match the in-memory state.
            if (context != null) {
                updateChannels(context.getContentResolver(), objChannels);
            }
        }

        /**
         * Only clears the flag; locked ids with no matching channel are skipped.
         */
        private static void updateAccess(Map<Long, ChannelDomain> objArrayMap, List<Long> channelIds) {
            for (Long channelId : channelIds) {
                ChannelDomain chD = objArrayMap.get(channelId);
                if (chD != null) {
                    chD.setCurProfileAccessory(false);
                }
            }
        }

        /**
         * Marks every channel as accessible; an empty list does nothing.
         */
        private static void resetAccess(List<ChannelDomain> objChannels) {
            for (ChannelDomain chD : objChannels) {
                chD.setCurProfileAccessory(true);
            }
        }

        /**
         * Saves one channel at a time, each with its own update or insert and change notification.
         */
        private static void updateChannels(ContentResolver cr, List<ChannelDomain> objChannels) {
            for (ChannelDomain chD : objChannels) {
                chD.save(cr);
            }
        }
    }

    /**
     * Returns the same field as isCurProfileAccessory.
     */
    public boolean getCurProfileAccessory() {
        return curProfileAccessory;
    }

    public void setCurProfileAccessory(boolean accessory) {
        curProfileAccessory = accessory;
    }

    /**
     * Returns the channel with the given id, or null when the id is not positive, the query gives
     * no cursor or no row matches.
     */
    public static ChannelDomain load(ContentResolver cr, long id) {
        // Ids of 0 or below skip the query entirely.
        if (0 < id) {
            Cursor cursor = null;
            try {
                Uri uri = ChannelContract.buildUri(id);
                cursor = cr.query(uri, ChannelContract.PROJECTION, null, null, null);
                // Only the first row is used.
                if (cursor != null && cursor.moveToFirst()) {
                    return new ChannelDomain(cursor);
                }
            } finally {
                // Closed in finally, so the cursor is released even when the constructor throws on
                // a missing column.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns every channel whose channel_service_id equals serviceID; a non-positive id or no
     * match gives an empty list, never null.
     */
    public static List<ChannelDomain> loadChannels(ContentResolver cr, long serviceID) {
        List<ChannelDomain> result = new ArrayList<ChannelDomain>();
        // A service id of 0 or less returns the empty list without querying.
        if (0 < serviceID) {
            Cursor cursor = null;
            try {
                String whereClause = "channel_service_id = ? ";
                String[] selectionArgs = new String[]{String.valueOf(serviceID)};
                cursor = cr.query(ChannelContract.CONTENT_URI, ChannelContract.PROJECTION, whereClause, selectionArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Rewinds before the loop so iteration starts at the first row whatever the
                    // cursor's position.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        result.add(new ChannelDomain(cursor));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Row URI built from the wrapped channel's id; save uses it for its update attempt.
     */
    public Uri buildUri() {
        return ChannelContract.buildUri(channel.getId());
    }

    public Set<Long> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(Set<Long> serviceIds) {
        this.serviceIds = serviceIds;
    }

    /**
     * Column names here have no channel_ prefix, unlike the names read by the cursor constructors.
     * Booleans are written as 1 or 0, matching the == 1 checks on read.
     */
    public ContentValues toContentValues() {
        ContentValues value = new ContentValues();
        // An id of 0 is written as null instead of 0.
        value.put("_id", channel.getId() == 0 ? null : channel.getId());
        value.put("version", channel.getVersion());
        value.put("name", channel.getName());
        value.put("description", channel.getDescription());
        value.put("logo", channel.getLogo());
        value.put("logo_2", channel.getLogo2());
        value.put("access_level_id", channel.getAccessLevelId());
        value.put("num", channel.getNum());
        value.put("bceid", channel.getExternalId());
        value.put("is_crypted", channel.getCrypted());
        value.put("url", channel.getUrl());
        value.put("play_list_url", channel.getPlayListURL());
        value.put("sml_url", channel.getSmlURL());
        value.put("promo_url", channel.getPromoUrl());
        value.put("sound_volume", channel.getSoundVolume());
        value.put("ott_dvr", channel.getOttDvr());
        value.put("poster", channel.getPoster());
        value.put("start_time_restrict_utc_sec", channel.getStartTimeRestrictUTCsec());
        value.put("end_time_restrict_utc_sec", channel.getEndTimeRestrictUTCsec());
        value.put("nprv_id", channel.getnPVRChannelID());

        // Only the single serviceId goes into the channels row; the serviceIds set is written
        // separately by save(List).
        value.put("service_id", serviceId);
        value.put("available", available ? 1 : 0);
        value.put("cur_program_id", curPorgramId);
        value.put("cur_program_url", curPorgramUrl);
        value.put("cur_program_name", curProgramName);
        value.put("cur_program_time", curProgramTime);
        value.put("access_by_block", accessByLock ? 1 : 0);
        value.put("sort_field", sortFieldValue);
        value.put("access_pause", accessPause ? 1 : 0);
        value.put("access_previous", accessPrevious ? 1 : 0);
        value.put("access_records", accessRecord ? 1 : 0);
        value.put("cur_profile_accessory", curProfileAccessory ? 1 : 0);
        value.put("duration", duration);
        return value;
    }

    /**
     * Upsert: updates the row by its id URI and, if no row changed, inserts through the content
     * URI. Then writes one channel-subject row per subject id and notifies observers.
     */
    public void save(ContentResolver cr) {
        Uri uri = buildUri();
        // toContentValues is built separately for the update and for the insert, so each call gets
        // its own values object.
        if (cr.update(uri, toContentValues(), null, null) == 0) {
            // The notified URI becomes the one returned by insert rather than the id URI built
            // before.
            uri = cr.insert(ChannelContract.CONTENT_URI, toContentValues());
        }
        // A null subject list skips the link rows; the channel row is still saved and the change
        // still notified.
        if (channel.getSubjects() != null) {
            for (long subjectId: channel.getSubjects()) {
                ChannelAndChannelSubjectDomain channelAndSubject = new ChannelAndChannelSubjectDomain(channel.getId(), subjectId);
                channelAndSubject.save(cr);
            }
        }

        // Sends one notification for the channel URI after the subject rows are written.
        cr.notifyChange(uri, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the Parcel layout; the Parcel constructor must read the same fields
        // in the same order with matching calls.
        dest.writeLong(channel.getId());
        dest.writeLong(channel.getVersion());
        ParcelUtils.writeString(dest, channel.getName());
        ParcelUtils.writeString(dest, channel.getDescription());
        ParcelUtils.writeString(dest, channel.getLogo());
        ParcelUtils.writeString(dest, channel.getLogo2());
        dest.writeLong(channel.getAccessLevelId());
        dest.writeInt(channel.getNum());
        dest.writeString(channel.getExternalId());
        dest.writeInt(channel.getCrypted());
        ParcelUtils.writeString(dest, channel.getUrl());
        ParcelUtils.writeString(dest, channel.getPlayListURL());
        ParcelUtils.writeString(dest, channel.getSmlURL());
        ParcelUtils.writeString(dest, channel.getPromoUrl());
        dest.writeInt(channel.getSoundVolume());
        dest.writeInt(channel.getOttDvr());
        ParcelUtils.writeString(dest, channel.getPoster());
        dest.writeLong(channel.getStartTimeRestrictUTCsec());
        dest.writeLong(channel.getEndTimeRestrictUTCsec());
        dest.writeString(channel.getnPVRChannelID());

        // Local fields follow the Channel fields; serviceIds and isFavorite are not written.
        dest.writeLong(serviceId);
        dest.writeInt(available ? 1 : 0);
        dest.writeLong(curPorgramId);
        dest.writeString(curPorgramUrl);
        dest.writeString(curProgramName);
        dest.writeLong(curProgramTime);
        dest.writeInt(accessByLock ? 1 : 0);
        dest.writeInt(sortFieldValue);
        dest.writeInt(accessPause ? 1 : 0);
        dest.writeInt(accessPrevious ? 1 : 0);
        dest.writeInt(accessRecord ? 1 : 0);
        dest.writeInt(curProfileAccessory ? 1 : 0);
        dest.writeInt(duration);
    }

    @Override
    public String toString() {
        return "ChannelSubject [id="+channel.getId()+",, getVersion=" + channel.getVersion() + " name=" + channel.getName() + " getDescription=" + channel.getDescription() + " getPipUrl=" +
                " getLogo=" + channel.getLogo() +
                " getLogo2=" + channel.getLogo2() +
                " getAccessLevelId=" + channel.getAccessLevelId() +
                " getNum=" + channel.getNum() +
                " getBceid=" + channel.getExternalId() +
                " getCrypted=" + channel.getCrypted() +
                " getUrl=" + channel.getUrl() +
                " getPlayListURL=" + channel.getPlayListURL() +
                " getSmlURL=" + channel.getSmlURL() +
                " getPromoUrl=" + channel.getPromoUrl() +
                " getSoundVolume=" + channel.getSoundVolume() +
                " getOttDvr=" + channel.getOttDvr() +
                " getPoster=" + channel.getPoster() +
                "]";
    }

    /**
     * Builds the lighter map-view objects from every row. The cursor must be non-null, and it is
     * closed on return, so the caller must not use it afterwards.
     */
    public static List<ChannelDomain> getListForMap(Cursor cursor) {
        List<ChannelDomain> result = new ArrayList<ChannelDomain>();
        // Rewinds before iterating so rows already passed are not skipped.
        cursor.moveToPosition(-1);
        while(cursor.moveToNext()) {
            result.add(new ChannelDomain(cursor, true));
        }
        // Closed even when it had no rows.
        cursor.close();
        return result;
    }

    /**
     * Builds full channel objects from every row; a null or empty cursor gives an empty list.
     */
    public static List<ChannelDomain> getList(Cursor cursor) {
        List<ChannelDomain> result = new ArrayList<ChannelDomain>();
        // An empty cursor is not closed here, so closing it is left to the caller.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                result.add(new ChannelDomain(cursor));
            }
            // The cursor is closed only on the path where it had rows.
            cursor.close();
        }
        return result;
    }

    /**
     * Writes each channel row through one ContentResolverInserter, without subject or service link
     * rows and without change notifications.
     */
    public static void update(List<ChannelDomain> list, ContentResolver cr) {
        // The second argument is passed unchanged to ContentResolverInserter; the same value is
        // used by every inserter in this file.
        final ContentResolverInserter channelsInserter = new ContentResolverInserter(cr, 1000);
        for (ChannelDomain channel : list) {
            channelsInserter.insert(ChannelContract.CONTENT_URI, channel.toContentValues());
        }
        // Called once after the loop so rows still held by the inserter are written before
        // returning.
        channelsInserter.flushAll();
    }

    /**
     * Unlike save(ContentResolver), getSubjects() is used without a null check here, so it must be
     * non-null for every channel.
     */
    public static void save(List<ChannelDomain> list, ContentResolver cr) {
        // Start time for the elapsed-milliseconds log at the end.
        long start = System.currentTimeMillis();
        final ContentResolverInserter channelsInserter = new ContentResolverInserter(cr, 1000);
        final ContentResolverInserter serviceChannelInserter = new ContentResolverInserter(cr, 1000);
        final ContentResolverInserter chnDomChnSubjInserter = new ContentResolverInserter(cr, 1000);
        // Each channel adds one channels row, one channel-subject row per subject id and one
        // service-channel row per service id, each to its own inserter.
        for (ChannelDomain channel : list) {
            channelsInserter.insert(ChannelContract.CONTENT_URI, channel.toContentValues());

            // Uses channel.channel.getId(), so the wrapped Channel's id must already be set before
            // this loop.
            for (long subjectId: channel.channel.getSubjects()) {
                ContentValues values = ChannelAndChannelSubjectDomain.toContentValues(channel.channel.getId(), subjectId);
                chnDomChnSubjInserter.insert(ChannelAndChannelSubjectContract.CONTENT_URI, values);
            }

            // An empty serviceIds set adds no service-channel rows for that channel.
            for (long serviceId : channel.getServiceIds()) {
                ContentValues values = new ContentValues();
                values.put("CHANNELL", channel.channel.getId());
                // Row id is the pairing of channel id and service id: id 10, service 3 gives
                // 13 * 14 / 2 + 3 = 94.
                values.put("_id", RowIdUtils.pairRowId(channel.channel.getId(), serviceId));
                values.put("SERVICE", serviceId);
                serviceChannelInserter.insert(ServiceChannelContract.CONTENT_URI, values);
            }
        }
        // Channels are flushed first, then channel-subject links, then service-channel links.
        channelsInserter.flushAll();
        chnDomChnSubjInserter.flushAll();
        serviceChannelInserter.flushAll();

        long finish = System.currentTimeMillis();
        long result = (finish - start);
        // Logged through Logger.e with the elapsed time in milliseconds.
        Logger.e("TIMING channels", "save to db(ms): " + result);
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public long getCurPorgramId() {
        return curPorgramId;
    }

    public void setCurPorgramId(long curPorgramId) {
        this.curPorgramId = curPorgramId;
    }

    public String getCurPorgramUrl() {
        return curPorgramUrl;
    }

    public void setCurPorgramUrl(String curPorgramUrl) {
        this.curPorgramUrl = curPorgramUrl;
    }

    public String getCurProgramName() {
        return curProgramName;
    }

    public void setCurProgramName(String curProgramName) {
        this.curProgramName = curProgramName;
    }

    public long getCurProgramTime() {
        return curProgramTime;
    }

    public void setCurProgramTime(long curProgramTime) {
        this.curProgramTime = curProgramTime;
    }

    public boolean isAccessByLock() {
        return accessByLock;
    }

    public void setAccessByLock(boolean accessByLock) {
        this.accessByLock = accessByLock;
    }

    public boolean isAccessPause() {
        return accessPause;
    }

    public boolean isAccessPrevious() {
        return accessPrevious;
    }

    public boolean isAccessRecord() {
        return accessRecord;
    }

    /**
     * Same value as getCurProfileAccessory.
     */
    public boolean isCurProfileAccessory() {
        return curProfileAccessory;
    }

    public int getSortFieldValue() {
        return sortFieldValue;
    }

    public void setSortFieldValue(int sortFieldValue) {
        this.sortFieldValue = sortFieldValue;
    }

    public void setAccessPause(boolean accessPause) {
        this.accessPause = accessPause;
    }

    public void setAccessPrevious(boolean accessPrevious) {
        this.accessPrevious = accessPrevious;
    }

    public void setAccessRecord(boolean accessRecord) {
        this.accessRecord = accessRecord;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
