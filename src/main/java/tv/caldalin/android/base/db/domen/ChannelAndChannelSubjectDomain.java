/*
 * Represents a link row between a channel and a subject, stored through the channel-and-subject
 * content provider. When built from a cursor, it reads both ids from prefixed join columns and
 * also builds a ChannelDomain and a ChannelSubjectDomain from the same row, so the query must
 * return their columns too. save updates the row addressed by the id pair and inserts only when
 * the update changed no row. A Parcel carries only the two ids, so channel and channelSubject are
 * null after unparcelling.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.ChannelAndChannelSubjectContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class ChannelAndChannelSubjectDomain implements Parcelable {

    private long channelId;
    private long subjectId;
    public ChannelDomain channel;
    public ChannelSubjectDomain channelSubject;

    public static ChannelAndChannelSubjectDomain load(ContentResolver resolver, long id) {
        Cursor cursor = null;
        try {
            // An id of 0 or less returns null without querying.
            if (id > 0) {
                Uri uri = ChannelAndChannelSubjectContract.buildUri(id);
                cursor = resolver.query(uri, ChannelAndChannelSubjectContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new ChannelAndChannelSubjectDomain(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public ChannelAndChannelSubjectDomain(Cursor cursor) {
        // Reading uses the joined column names, while toContentValues writes the plain channel_id
        // and subject_id columns.
        channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_and_channel_subject_ref_channel_id"));
        subjectId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_and_channel_subject_ref_subject_id"));

        channel = new ChannelDomain(cursor);
        channelSubject = new ChannelSubjectDomain(cursor);
    }

    public ChannelAndChannelSubjectDomain(Parcel in) {
        channelId = in.readLong();
        subjectId = in.readLong();
    }

    /**
     * Builds a link with no channel or subject objects; both stay null.
     */
    public ChannelAndChannelSubjectDomain(long channelId_, long subjectId_) {
        channelId = channelId_;
        subjectId = subjectId_;
    }

    public ChannelAndChannelSubjectDomain(long channelId_, long subjectId_, ChannelDomain channelDomain, ChannelSubjectDomain channelSubjectDomain) {
        channelId = channelId_;
        subjectId = subjectId_;
        channel = channelDomain;
        channelSubject = channelSubjectDomain;
    }

    /**
     * The videoId parameter is passed as the channel part of the pair URI.
     */
    public static Uri buildUri(long videoId, long subjectId_) {
        return ChannelAndChannelSubjectContract.buildByUri(videoId, subjectId_);
    }

    /**
     * Sets no _id, unlike the static version below, so the row id is left to the provider on
     * insert.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("channel_id", channelId);
        cv.put("subject_id", subjectId);
        return cv;
    }

    /**
     * _id is the pairing of the channel and subject ids, unique per pair: 10 and 7 give
     * 17 * 18 / 2 + 7 = 160. subject_id takes vodGenreId.
     */
    public static ContentValues toContentValues(long vodId, long vodGenreId) {
        ContentValues cv = new ContentValues();
        cv.put("_id", RowIdUtils.pairRowId(vodId, vodGenreId));
        cv.put("channel_id", vodId);
        cv.put("subject_id", vodGenreId);
        return cv;
    }

    public void save(ContentResolver resolver) {
        // An insert happens only when the update matched no row. The change is announced on the
        // pair URI, or on the inserted row's URI when an insert happened.
        Uri uri = buildUri(channelId, subjectId);
        int rows = resolver.update(uri, toContentValues(), null, null);
        if (rows == 0) {
            uri = resolver.insert(ChannelAndChannelSubjectContract.CONTENT_URI, toContentValues());
        }
        resolver.notifyChange(uri, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two ids are written, in the order the Parcel constructor reads them.
        dest.writeLong(channelId);
        dest.writeLong(subjectId);
    }

    @Override
    public String toString() {
        return "ChannelSubject [channelId=" + channelId +
                ", subjectId=" + subjectId +
                "]";
    }

    public static List<ChannelAndChannelSubjectDomain> getList(Cursor cursor) {
        List<ChannelAndChannelSubjectDomain> list = new ArrayList<>();
        // Rewinds so that rows the cursor has already passed are not skipped. The cursor is then
        // closed, so callers must not use it afterwards.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(new ChannelAndChannelSubjectDomain(cursor));
        }
        cursor.close();
        return list;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public static final Parcelable.Creator<ChannelAndChannelSubjectDomain> CREATOR = new Parcelable.Creator<ChannelAndChannelSubjectDomain>() {

        @Override
        public ChannelAndChannelSubjectDomain createFromParcel(Parcel in) {
            return new ChannelAndChannelSubjectDomain(in);
        }

        @Override
        public ChannelAndChannelSubjectDomain[] newArray(int size) {
            return new ChannelAndChannelSubjectDomain[size];
        }
    };

}
