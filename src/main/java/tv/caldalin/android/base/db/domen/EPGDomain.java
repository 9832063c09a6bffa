/*
 * Wraps a programme-guide entry (EPG) with its channel logo, name, recording and notification, and
 * moves it between a content provider, Android parcels and UI strings. Static load methods query
 * the provider and build instances through the Cursor constructor; save, toContentValues and
 * updateDescription write rows back through a ContentResolverInserter. writeToParcel and the
 * Parcel constructor must keep the same field order. Display strings come either from
 * initTransientFields, which the Cursor constructor calls, or from the Resources-based init
 * methods, which only the Resources constructor calls.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.EPGContract;
import tv.caldalin.android.base.db.provider.SearchEntryContract;
import tv.caldalin.android.sdk.sdp.objects.EPG;

public class EPGDomain extends ATransientFields implements Parcelable, ISearchItem {

    /**
     * Keeps only hour and minute fields, so initDuration folds whole days into hours and drops
     * seconds.
     */
    private static final PeriodType TYPE = PeriodType.forFields(new DurationFieldType[]{DurationFieldType.hours(), DurationFieldType.minutes()});

    /**
     * Stored in the channel_logo column and in parcels; channelName below is neither stored nor
     * parcelled.
     */
    private String channelLogo;
    private String channelName;
    /**
     * Null after the no-argument constructor; every other constructor sets it, and most methods
     * dereference it without a check.
     */
    public EPG epg;
    public RecordedProgramDomain record;
    public NotificationDomain notification;

    /**
     * Stays null unless the Resources constructor ran with a non-null Resources.
     */
    private transient String duration;


    /**
     * Returns null when id is not positive or the query yields no row. Only the first row is read,
     * and the finally block closes the cursor even on the early return.
     */
    public static EPGDomain load(ContentResolver cr, long id) {
        if (id > 0) {
            Cursor cursor = null;
            try {
                Uri uri = EPGContract.buildUri(id);
                cursor = cr.query(uri, EPGContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new EPGDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }


    /**
     * Finds the programme airing at the instant date: start < date + 1 means start <= date, and
     * end > date keeps it exclusive. For a programme from 1000 to 2000, date 1000 matches and date
     * 2000 does not. date must not be null, since date + 1 unboxes it.
     */
    public static EPGDomain loadByDate(ContentResolver cr, long channelId, Long date) {
        if (channelId > 0) {
            Cursor cursor = null;
            try {
                Long startDate = date + 1;
                Long endDate = date;
                String selection = "channel_id = ? AND (epg_start_date < ? )   AND epg_end_date > ?";
                String[] selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(startDate), String.valueOf(endDate)};

                cursor = cr.query(EPGContract.CONTENT_URI, EPGContract.PROJECTION, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new EPGDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Matches an exact start time in the given channel and returns the first such row, or null.
     */
    public static EPGDomain loadByStartDate(ContentResolver cr, long channelId, Long date) {
        if (channelId > 0) {
            Cursor cursor = null;
            try {

                String selection = "channel_id = ? AND start_date = ? ";
                String[] selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(date)};

                cursor = cr.query(EPGContract.CONTENT_URI, EPGContract.PROJECTION, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new EPGDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Same as loadByStartDate but matches the end time exactly.
     */
    public static EPGDomain loadByEndDate(ContentResolver cr, long channelId, Long date) {
        if (channelId > 0) {
            Cursor cursor = null;
            try {

                String selection = "channel_id = ? AND end_date = ? ";
                String[] selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(date)};

                cursor = cr.query(EPGContract.CONTENT_URI, EPGContract.PROJECTION, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new EPGDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }


    public EPGDomain() {
    }


    public EPGDomain(EPG _epg) {
        this(_epg, null);
    }

    /**
     * With a null res no display strings are computed, and initTransientFields is not called here,
     * so the header id is left unset as well.
     */
    public EPGDomain(EPG _epg, Resources res) {
        epg = _epg;
        if (res != null) {
            duration = initDuration(res);
            dateStr = initDateStr(res);
            timeStr = initTimeStr(res);
        }
    }

    /**
     * Copies only the listed recording fields; scheduleId, channelId and the flags keep the EPG
     * defaults, and _record itself is not stored in the record field.
     */
    public EPGDomain(RecordedProgramDomain _record) {
        epg = new EPG();
        epg.setAccessLevelId(_record.recordedProgram.getAccessLevelId());
        epg.setDescription(_record.recordedProgram.getProgramDescription());
        epg.setEndDate(_record.recordedProgram.getEndDate());
        epg.setId(_record.recordedProgram.getProgramId());
        epg.setName(_record.recordedProgram.getProgramName());
        epg.setOriginalName(_record.recordedProgram.getRecordedProgramName());
        epg.setStartDate(_record.recordedProgram.getStartDate());

    }

    /**
     * Loads entry from cursor starting from current position. Cursor
     * must be placed at the entry row.
     *
     * @param cursor Open cursor.
     */
    public EPGDomain(Cursor cursor) {
        // Column names carry an epg_ prefix, unlike the unprefixed keys written by
        // toContentValues. getColumnIndexOrThrow fails fast if the projection lacks any of them.
        final int COLUMN_NAME = cursor.getColumnIndexOrThrow("epg_name");
        final int COLUMN_ORIGINAL_NAME = cursor.getColumnIndexOrThrow("epg_original_name");
        final int COLUMN_DESCRIPTION = cursor.getColumnIndexOrThrow("epg_description");
        final int COLUMN_LOGO = cursor.getColumnIndexOrThrow("epg_logo");
        final int COLUMN_CHANNEL_LOGO = cursor.getColumnIndexOrThrow("epg_channel_logo");
        final int COLUMN_BUNDLE = cursor.getColumnIndexOrThrow("epg_season");
        final int COLUMN_ACTORS = cursor.getColumnIndexOrThrow("epg_actors");
        final int COLUMN_DIRECTOR = cursor.getColumnIndexOrThrow("epg_director");
        final int COLUMN_PRODUCER = cursor.getColumnIndexOrThrow("epg_producer");
        final int COLUMN_SCREENWRITER = cursor.getColumnIndexOrThrow("epg_screen_writer");
        final int COLUMN_ANCHORPERSON = cursor.getColumnIndexOrThrow("epg_anchor_person");
        // Text columns are checked with isNull so that SQL NULL becomes a Java null; numeric
        // columns are read directly.
        epg = new EPG();
        epg.setId(cursor.getLong(cursor.getColumnIndexOrThrow("epg__id")));
        epg.setScheduleId(cursor.getLong(cursor.getColumnIndexOrThrow("epg_schedule_id")));
        epg.setName(cursor.isNull(COLUMN_NAME) ? null : cursor.getString(COLUMN_NAME));
        epg.setOriginalName(cursor.isNull(COLUMN_ORIGINAL_NAME) ? null : cursor.getString(COLUMN_ORIGINAL_NAME));
        epg.setDescription(cursor.isNull(COLUMN_DESCRIPTION) ? null : cursor.getString(COLUMN_DESCRIPTION));
        epg.setLogo(cursor.isNull(COLUMN_LOGO) ? null : cursor.getString(COLUMN_LOGO));
        epg.setStartDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("epg_start_date"))));
        epg.setEndDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("epg_end_date"))));
        epg.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("epg_access_level")));
        // Only a stored 1 counts as true; 0 or any other value gives false.
        epg.setRecommended(cursor.getInt(cursor.getColumnIndexOrThrow("epg_recommended")) == 1 ? true : false);
        epg.setBundle(cursor.isNull(COLUMN_BUNDLE) ? null : cursor.getString(COLUMN_BUNDLE));
        epg.setGenreId(cursor.getLong(cursor.getColumnIndexOrThrow("epg_genre_id")));
        epg.setCountry(cursor.getInt(cursor.getColumnIndexOrThrow("epg_country")));
        epg.setTstvAllowed(cursor.getInt(cursor.getColumnIndexOrThrow("epg_tstv_allowed")) == 1 ? true : false);
        epg.setPlAllowed(cursor.getInt(cursor.getColumnIndexOrThrow("epg_pl_allowed")) == 1 ? true : false);
        epg.setChannelId(cursor.getLong(cursor.getColumnIndexOrThrow("epg_channel_id")));
        epg.setActors(cursor.isNull(COLUMN_ACTORS) ? null : cursor.getString(COLUMN_ACTORS));
        epg.setDirector(cursor.isNull(COLUMN_DIRECTOR) ? null : cursor.getString(COLUMN_DIRECTOR));
        epg.setProducer(cursor.isNull(COLUMN_PRODUCER) ? null : cursor.getString(COLUMN_PRODUCER));
        epg.setScreenwriter(cursor.isNull(COLUMN_SCREENWRITER) ? null : cursor.getString(COLUMN_SCREENWRITER));
        epg.setAnchorperson(cursor.isNull(COLUMN_ANCHORPERSON) ? null : cursor.getString(COLUMN_ANCHORPERSON));
        setChannelLogo(cursor.isNull(COLUMN_CHANNEL_LOGO) ? null : cursor.getString(COLUMN_CHANNEL_LOGO));

        // Must run after the start date is set, because it formats and buckets by that date.
        initTransientFields();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other. channelName and the display strings are not restored.
     */
    public EPGDomain(Parcel p) {
        epg = new EPG();
        epg.setId(p.readLong());
        epg.setScheduleId(p.readLong());
        epg.setName(p.readString());
        epg.setOriginalName(p.readString());
        epg.setDescription(p.readString());
        epg.setLogo(p.readString());
        setChannelLogo(p.readString());
        epg.setStartDate(new Date(p.readLong()));
        epg.setEndDate(new Date(p.readLong()));
        epg.setAccessLevelId(p.readLong());
        epg.setRecommended(p.readInt() == 1 ? true : false);
        epg.setBundle(p.readString());
        epg.setGenreId(p.readLong());
        epg.setCountry(p.readInt());
        epg.setTstvAllowed(p.readInt() == 1 ? true : false);
        epg.setPlAllowed(p.readInt() == 1 ? true : false);
        epg.setChannelId(p.readLong());
        epg.setActors(p.readString());
        epg.setDirector(p.readString());
        epg.setProducer(p.readString());
        epg.setScreenwriter(p.readString());
        epg.setAnchorperson(p.readString());
        record = p.readParcelable(RecordedProgramDomain.class.getClassLoader());
        notification = p.readParcelable(NotificationDomain.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Nullable wrappers are flattened: a null scheduleId becomes 0, and a null recommended,
        // country, tstv or pl flag becomes 0, so they come back as 0 or false. Start and end dates
        // must be non-null.
        p.writeLong(epg.getId());
        p.writeLong(epg.getScheduleId() == null ? 0 : epg.getScheduleId());
        p.writeString(epg.getName());
        p.writeString(epg.getOriginalName());
        p.writeString(epg.getDescription());
        p.writeString(epg.getLogo());
        p.writeString(channelLogo);
        p.writeLong(epg.getStartDate().getTime());
        p.writeLong(epg.getEndDate().getTime());
        p.writeLong(epg.getAccessLevelId());
        if (epg.getRecommended() == null) {
            p.writeInt(0);
        } else {
            p.writeInt(epg.getRecommended() ? 1 : 0);
        }

        p.writeString(epg.getBundle());
        p.writeLong(epg.getGenreId());
        if (epg.getCountry() == null) {
            p.writeInt(0);
        } else {
            p.writeInt(epg.getCountry());
        }

        if (epg.getTstvAllowed() != null) {
            p.writeInt(epg.getTstvAllowed() ? 1 : 0);
        } else {
            p.writeInt(0);
        }
        p.writeInt(epg.getPlAllowed() != null && epg.getPlAllowed() ? 1 : 0);
        p.writeLong(epg.getChannelId());
        p.writeString(epg.getActors());
        p.writeString(epg.getDirector());
        p.writeString(epg.getProducer());
        p.writeString(epg.getScreenwriter());
        p.writeString(epg.getAnchorperson());
        // record and notification may be null; readParcelable in the Parcel constructor reads them
        // back in this order.
        p.writeParcelable(record, flags);
        p.writeParcelable(notification, flags);
    }


    public Uri buildUri() {
        return EPGContract.buildUri(epg.getId());
    }


    public static Uri buildUri(long id) {
        return EPGContract.buildUri(id);
    }


    /**
     * An id of 0 is stored as null rather than 0. A null recommended stays null, while null tstv
     * and pl flags are written as 0.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", epg.getId() == 0 ? null : epg.getId());
        cv.put("schedule_id", epg.getScheduleId());
        cv.put("name", epg.getName());
        cv.put("original_name", epg.getOriginalName());
        cv.put("description", epg.getDescription());
        cv.put("logo", epg.getLogo());
        cv.put("start_date", epg.getStartDate() == null ? null : epg.getStartDate().getTime());
        cv.put("end_date", epg.getEndDate() == null ? null : epg.getEndDate().getTime());
        cv.put("access_level", epg.getAccessLevelId());
        cv.put("recommended", epg.getRecommended() != null ? (epg.getRecommended() ? 1 : 0) : null);
        cv.put("season", epg.getBundle());
        cv.put("genre_id", epg.getGenreId());
        cv.put("country", epg.getCountry());
        cv.put("tstv_allowed", epg.getTstvAllowed() != null && epg.getTstvAllowed() ? 1 : 0);
        cv.put("pl_allowed", epg.getPlAllowed() != null && epg.getPlAllowed() ? 1 : 0);
        cv.put("channel_id", epg.getChannelId());
        cv.put("actors", epg.getActors());
        cv.put("director", epg.getDirector());
        cv.put("producer", epg.getProducer());
        cv.put("screen_writer", epg.getScreenwriter());
        cv.put("anchor_person", epg.getAnchorperson());
        cv.put("channel_logo", getChannelLogo());
        return cv;
    }


    /**
     * Builds the same columns as the instance method from a bare EPG, taking the channel logo as
     * an argument.
     */
    public static ContentValues toContentValues(EPG epg, String channelLogo) {
        ContentValues cv = new ContentValues();
        cv.put("_id", epg.getId() == 0 ? null : epg.getId());
        cv.put("schedule_id", epg.getScheduleId());
        cv.put("name", epg.getName());
        cv.put("original_name", epg.getOriginalName());
        cv.put("description", epg.getDescription());
        cv.put("logo", epg.getLogo());
        cv.put("start_date", epg.getStartDate() == null ? null : epg.getStartDate().getTime());
        cv.put("end_date", epg.getEndDate() == null ? null : epg.getEndDate().getTime());
        cv.put("access_level", epg.getAccessLevelId());
        cv.put("recommended", epg.getRecommended() != null ? (epg.getRecommended() ? 1 : 0) : null);
        cv.put("season", epg.getBundle());
        cv.put("genre_id", epg.getGenreId());
        cv.put("country", epg.getCountry());
        cv.put("actors", epg.getActors());
        cv.put("director", epg.getDirector());
        cv.put("producer", epg.getProducer());
        cv.put("screen_writer", epg.getScreenwriter());
        cv.put("anchor_person", epg.getAnchorperson());
        // As in the instance method, a null time-shift or pl flag is stored as false here instead
        // of being unboxed.
        Boolean tstv = epg.getTstvAllowed();
        if (tstv != null) {
            cv.put("tstv_allowed", tstv ? 1 : 0);
        } else {
            cv.put("tstv_allowed", false);
        }
        Boolean pl = epg.getPlAllowed();
        if (pl != null) {
            cv.put("pl_allowed", pl ? 1 : 0);
        } else {
            cv.put("pl_allowed", false);
        }
        cv.put("channel_id", epg.getChannelId());
        cv.put("channel_logo", channelLogo);
        return cv;
    }


    /**
     * The list type is chosen from the first element only: if it is an EPGDomain, the whole list
     * is cast to EPGDomain, otherwise to EPG. A mixed list fails with a ClassCastException.
     * channelsLogo is read by the same index as data, so it must be at least as long. An empty
     * list writes nothing.
     */
    public static void save(List<?> data, List<String> channelsLogo, ContentResolver cr) {
        if (data.size() > 0) {
            if (data.get(0) instanceof EPGDomain) {
                List<EPGDomain> d = (List<EPGDomain>) data;
                ContentResolverInserter i = new ContentResolverInserter(cr, 7000);
                for (int j = 0; j < d.size(); j++) {
                    EPGDomain domain = d.get(j);
                    i.insert(EPGContract.CONTENT_URI, EPGDomain.toContentValues(domain.epg, channelsLogo.get(j)));
                }
                // Called once after the loop on the same inserter that took every row.
                i.flushAll();
            } else {
                List<EPG> d = (List<EPG>) data;
                ContentResolverInserter i = new ContentResolverInserter(cr, 5000);
                for (int j = 0; j < d.size(); j++) {
                    EPG epg = d.get(j);
                    i.insert(EPGContract.CONTENT_URI, EPGDomain.toContentValues(epg, channelsLogo.get(j)));
                }
                i.flushAll();
            }
        }
    }


    @Override
    public String toString() {
        return "ChannelSubject [id=" + epg.getId() + ",, getScheduleId=" + epg.getScheduleId() + ", getName=" + epg.getName() + ", getOriginalName=" + epg.getOriginalName()
                + ", getDescription=" + epg.getDescription() + ", getLogo=" + epg.getLogo() + ", getStartDate=" + epg.getStartDate() + ", getEndDate=" + epg.getEndDate()
                + ", getAccessLevel=" + epg.getAccessLevelId() + ", getRecommended=" + epg.getRecommended() + ", getBundle=" + epg.getBundle() + ", getGenreId="
                + epg.getGenreId() + ", getCountry=" + epg.getCountry() + ", getTstvAllowed=" + epg.getTstvAllowed() + ", getPlAllowed=" + epg.getPlAllowed() + "]";
    }


    /**
     * Rewinds to before the first row, so every row is read whatever the current position was. The
     * cursor is closed afterwards, so the caller must not use it again. An empty cursor gives an
     * empty list.
     */
    public static List<EPGDomain> getList(Cursor cursor) {
        List<EPGDomain> list = new ArrayList<EPGDomain>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            EPGDomain entry = new EPGDomain(cursor);
            list.add(entry);
        }
        cursor.close();
        return list;
    }


    /**
     * Pairs ids and descriptions by index and stops at the shorter list, so extra entries in
     * either list are ignored. Each row written carries only _id and description.
     */
    public static void updateDescription(List<Long> ids, List<String> desc, ContentResolver cr) {
        ContentResolverInserter i = new ContentResolverInserter(cr, 3000);
        for (int j = 0; j < ids.size() && j < desc.size(); j++) {
            ContentValues cv = new ContentValues();
            cv.put("_id", ids.get(j));
            cv.put("description", desc.get(j));
            i.insert(EPGContract.CONTENT_URI, cv);
            // delete entry from search table
            cr.delete(Uri.parse(SearchEntryContract.CONTENT_URI.toString()+"/"+String.valueOf(ids.get(j))), null, null);
        }
        i.flushAll();
    }


    public String getChannelLogo() {
        return channelLogo;
    }


    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }


    /**
     * Required by Parcelable; delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<EPGDomain> CREATOR = new Parcelable.Creator<EPGDomain>() {
        public EPGDomain createFromParcel(Parcel p) {
            return new EPGDomain(p);
        }


        public EPGDomain[] newArray(int size) {
            return new EPGDomain[size];
        }
    };


    public String getChannelName() {
        return channelName;
    }


    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    @Override
    public SearchItem getSearchItem() {
        // Tags every instance as an EPG result for search listings.
        return SearchItem.EPGS;
    }


    @Override
    protected void initTransientFields() {
        // Does nothing when epg is null; otherwise the start date must be non-null.
        if (epg != null) {
            this.dateStr = initDateStr(epg.getStartDate().getTime());
            this.timeStr = initTimeStr(epg.getStartDate().getTime());
            this.headerIdForRecyclerView = initHeaderIdForRecyclerView();
        }
    }


    @Override
    protected long initHeaderIdForRecyclerView() {
        // Truncates the start to midnight in the default time zone. A programme starting at 14:30
        // and another at 23:10 on the same day get the same id, so they group under one header.
        return new DateTime(epg.getStartDate()).withTimeAtStartOfDay().toDate().getTime();
    }


    public String initDateStr(Resources res) {
        String str = "";
        if (epg != null) {
            // Today and tomorrow get localized words; any other day falls back to the formatted
            // date from the long overload.
            if (TODAY.contains(epg.getStartDate().getTime())) {
                str = res.getString(R.string.search_item_today);
            } else if (TOMORROW.contains(epg.getStartDate().getTime())) {
                str = res.getString(R.string.search_item_tomorrow);
            } else {
                str = initDateStr(epg.getStartDate().getTime());
            }
        }
        return str;
    }


    public String initTimeStr(Resources res) {
        String str = "";
        if (epg != null) {
            String s = initTimeStr(epg.getStartDate().getTime());
            // Inserts the formatted start time into the localized start-time pattern. Returns an
            // empty string when epg is null.
            str = String.format(res.getString(R.string.search_item_start_time), s);
        }
        return str;
    }


    public String initDuration(Resources res) {
        String str = "";
        if (epg != null) {
            // With TYPE, a 90-minute show gives 1 hour 30 minutes, and a 25-hour span gives 25
            // hours rather than 1 day. Seconds are dropped, so a 45-second span gives 0 minutes.
            Period p = new Period(new DateTime(epg.getStartDate()), new DateTime(epg.getEndDate()), TYPE);
            // Shows hours only when non-zero: 90 minutes uses the hour-and-minute format with 1
            // and 30, while 40 minutes uses the minutes-only format with 40.
            if (p.getHours() != 0) {
                str = String.format(res.getString(R.string.search_item_duration_h_m), p.getHours(), p.getMinutes());
            } else {
                str = String.format(res.getString(R.string.search_item_duration_m), p.getMinutes());
            }
        }
        return str;
    }


    public String getDuration() {
        return duration;
    }
}
