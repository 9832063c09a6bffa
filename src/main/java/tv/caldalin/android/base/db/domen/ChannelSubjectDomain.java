/*
 * Holds a channel subject as a Dictionary (id and name) plus a sort order, and maps it to and from
 * ChannelSubjectContract provider rows, cursors and Parcels. Rows come in through load or getList
 * and go out through save. The single save updates first and inserts only if nothing changed,
 * while the list save only inserts. An id of 0 marks an entry with no stored key: toContentValues
 * writes it as a null _id, and load never queries for it. The selected flag lives only in memory.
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
import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.provider.ChannelSubjectContract;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class ChannelSubjectDomain implements Parcelable {

    public Dictionary subject;
    /**
     * Stays 0 for objects built from a bare Dictionary.
     */
    private int sortOrder;

    /**
     * Not written to ContentValues or to a Parcel, so it resets to false after parceling or
     * reloading.
     */
    boolean mSelected = false;

    /**
     * Returns null without querying for an id of 0 or less, and also when no row matches. The
     * finally block closes the cursor even if building the object throws.
     */
    public static ChannelSubjectDomain load(ContentResolver resolver, long id) {

        if (id > 0) {
            Cursor c = null;
            try {
                Uri uri = ChannelSubjectContract.buildUri(id);
                c = resolver.query(uri, ChannelSubjectContract.PROJECTION, null, null, null);
                if (c != null && c.moveToFirst()) {
                    return new ChannelSubjectDomain(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    public ChannelSubjectDomain() {

    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndexOrThrow throws if any
     * prefixed column is missing, and a SQL NULL name is kept as null.
     */
    public ChannelSubjectDomain(Cursor cursor) {

        int nameIndex = cursor.getColumnIndexOrThrow("channel_subject_name");

        subject = new Dictionary();
        subject.setId(cursor.getLong(cursor.getColumnIndexOrThrow("channel_subject__id")));
        subject.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));

        this.sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("channel_subject_sort_order"));
    }

    /**
     * Field order must match writeToParcel: the id as a long, then a name flag and string, then
     * the sort order.
     */
    public ChannelSubjectDomain(Parcel in) {

        subject = new Dictionary();
        subject.setId(in.readLong());
        subject.setName(in.readInt() == 1 ? in.readString() : null);

        sortOrder = in.readInt();
    }

    /**
     * Keeps the given Dictionary by reference, and sortOrder stays 0.
     */
    public ChannelSubjectDomain(Dictionary subject) {
        this.subject = subject;
    }

    public boolean isSelected() {

        return mSelected;
    }

    public void setSelected(boolean selected) {

        mSelected = selected;
    }

    public Uri buildUri() {

        return ChannelSubjectContract.buildUri(subject.getId());
    }

    public ContentValues toContentValues() {

        ContentValues values = new ContentValues();
        // An id of 0 is stored as a null _id rather than as 0.
        values.put("_id", subject.getId().equals(0L) ? null : subject.getId());
        values.put("name", subject.getName());
        values.put("sort_order", sortOrder);
        return values;
    }

    /**
     * Used for bare Dictionary values, so every row it builds gets sort_order 0.
     */
    public static ContentValues toContentValues(Dictionary subject) {

        ContentValues values = new ContentValues();
        values.put("_id", subject.getId().equals(0L) ? null : subject.getId());
        values.put("name", subject.getName());
        values.put("sort_order", 0);
        return values;
    }

    /**
     * Updating by id first means an existing row is overwritten rather than duplicated. Only when
     * the update reports 0 rows does it insert.
     */
    public void save(ContentResolver resolver) {

        int count = resolver.update(buildUri(), toContentValues(), null, null);
        if (count == 0) {
            resolver.insert(ChannelSubjectContract.CONTENT_URI, toContentValues());
        }
    }

    public static void save(List<Dictionary> genreList, ContentResolver resolver) {

        // Inserts only, with no update first, each row with sort_order 0. flushAll runs once after
        // every genre has been passed to the inserter.
        ContentResolverInserter inserter = new ContentResolverInserter(resolver, 1000);
        for (Dictionary genre : genreList) {
            inserter.insert(ChannelSubjectContract.CONTENT_URI, toContentValues(genre));
        }
        inserter.flushAll();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The id is unboxed here, so subject and its id must be non-null. The name flag lets a
        // null name survive the round trip.
        out.writeLong(subject.getId());
        if (subject.getName() == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(subject.getName());
        }
        out.writeInt(sortOrder);
    }

    /**
     * имущество загрузчика,класс загрузчика Parcelable
     */
    public static final Parcelable.Creator<ChannelSubjectDomain> CREATOR =
            new Parcelable.Creator<ChannelSubjectDomain>() {
                @Override
                public ChannelSubjectDomain createFromParcel(Parcel p) {

                    return new ChannelSubjectDomain(p);
                }

                @Override
                public ChannelSubjectDomain[] newArray(int size) {

                    return new ChannelSubjectDomain[size];
                }
            };

    @Override
    public String toString() {

        return "ChannelSubject [id=" + this.subject.getId() + ", name=" + this.subject.getName() + ", sortOrder=" +
                this.sortOrder + "]";
    }

    /**
     * Rewinds to before the first row so every row is read whatever the cursor's position. It then
     * closes the cursor, so callers must not use it afterwards.
     */
    public static List<ChannelSubjectDomain> getList(Cursor c) {

        List<ChannelSubjectDomain> gl = new ArrayList<ChannelSubjectDomain>();
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            gl.add(new ChannelSubjectDomain(c));
        }
        c.close();
        return gl;
    }

    /**
     * Keeps list order, and null names come through as null entries.
     */
    public static List<String> getNames(List<ChannelSubjectDomain> genreList) {

        List<String> res = new ArrayList<String>();
        for (ChannelSubjectDomain genre : genreList) {
            res.add(genre.subject.getName());
        }
        return res;
    }

    /**
     * Builds an entry with id 0 and a localized name that has no provider row behind it. load
     * returns null for this id, and toContentValues writes its _id as null.
     */
    public static ChannelSubjectDomain createPopularGenre(Context context) {

        Dictionary dic = new Dictionary();
        dic.setId(0L);
        dic.setName(context.getString(R.string.popup_genre_popular));
        return new ChannelSubjectDomain(dic);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
