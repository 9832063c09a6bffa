/*
 * Pairs a channel with its optional subject, building both from one joined cursor row or restoring
 * them from a Parcel. The Parcel form writes each half after an int flag of 1 or 0, so either half
 * can be null. The Parcel constructor must read in the same order that writeToParcel writes.
 */
package tv.caldalin.android.base.db.domen;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ChannelJoinChannelSubject implements Parcelable {

    public final ChannelSubjectDomain subject;
    public final ChannelDomain channel;

    public ChannelJoinChannelSubject(ChannelSubjectDomain subject, ChannelDomain channel) {

        this.subject = subject;
        this.channel = channel;
    }

    /**
     * The same current row feeds both objects, so the query must return the channel_subject_
     * columns read by ChannelSubjectDomain alongside the channel columns.
     */
    public ChannelJoinChannelSubject(Cursor cursor) {

        ChannelSubjectDomain newSubject = new ChannelSubjectDomain(cursor);
        // a subject id of 0 means the channel has no subject row joined
        this.subject = newSubject.subject.getId().equals(0L) ? null : newSubject;

        this.channel = new ChannelDomain(cursor);
    }

    /**
     * Reads in the order writeToParcel wrote: the subject flag and body, then the channel flag and
     * body. A flag of 0 restores that half as null.
     */
    public ChannelJoinChannelSubject(Parcel p) {

        subject = p.readInt() == 1 ? new ChannelSubjectDomain(p) : null;
        channel = p.readInt() == 1 ? new ChannelDomain(p) : null;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The flag lets a null subject (a channel with no joined subject) round-trip. For example,
        // a null subject with a present channel writes 0, then 1, then the channel's own fields.
        if (subject == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            subject.writeToParcel(out, flags);
        }
        if (channel == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            channel.writeToParcel(out, flags);
        }
    }

    /**
     * имущество загрузчика,класс загрузчика Parcelable
     */
    public static final Parcelable.Creator<ChannelJoinChannelSubject> CREATOR =
            new Parcelable.Creator<ChannelJoinChannelSubject>() {
                // Rebuilds through the Parcel constructor, which reads the flag layout written by
                // writeToParcel.
                @Override
                public ChannelJoinChannelSubject createFromParcel(Parcel p) {

                    return new ChannelJoinChannelSubject(p);
                }

                @Override
                public ChannelJoinChannelSubject[] newArray(int size) {

                    return new ChannelJoinChannelSubject[size];
                }
            };
}
