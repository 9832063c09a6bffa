/*
 * Parcelable holder pairing a channel subject with an integer count; the subject is kept as a
 * Dictionary holding only an id and a name. Instances are built from a ChannelSubjectDomain, which
 * copies the id and name and leaves count at 0, or restored from a Parcel through CREATOR, which
 * reads the fields in the same order writeToParcel writes them.
 */
package tv.caldalin.android.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import tv.caldalin.android.base.db.domen.ChannelSubjectDomain;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class ChannelSubjectWithCounter implements Parcelable{

	public Dictionary subject;
	private int count;
	
	
	public ChannelSubjectWithCounter(ChannelSubjectDomain initSubject) {

		subject = new Dictionary();
		subject.setName(initSubject.subject.getName());
		subject.setId(initSubject.subject.getId());
		
	}
	
	public ChannelSubjectWithCounter() {
	}
	
	/**
	 * Reads the id, then a presence flag for the name (1 means a string follows, any other value
	 * gives null), then count; this order must match writeToParcel.
	 */
	public ChannelSubjectWithCounter(Parcel in) {
		
		subject = new Dictionary();
		subject.setId(in.readLong());
		subject.setName(in.readInt() == 1 ? in.readString() : null);
		count = in.readInt();
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(subject.getId());
		if(subject.getName() == null){
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(subject.getName());
		}
		dest.writeInt(count);
	}

	@Override
	public String toString() {
		return "ChannelSubject [id=" + subject.getId() + ", name=" + subject.getName() + ", count=" + count + "]";
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public static final Parcelable.Creator<ChannelSubjectWithCounter> CREATOR
    = new Parcelable.Creator<ChannelSubjectWithCounter>() {
		
		public ChannelSubjectWithCounter createFromParcel(Parcel in) {
			
			return new ChannelSubjectWithCounter(in);
		}
		
		public ChannelSubjectWithCounter[] newArray(int size) {
			
			return new ChannelSubjectWithCounter[size];
		}
	};


	
	
	
}
