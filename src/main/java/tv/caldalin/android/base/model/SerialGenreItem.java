/*
 * Parcelable genre entry with an id, name, description, sort order and selection flag. getList
 * turns every row of a Cursor into an item, with isQ choosing which name column is read. Items are
 * passed between components through CREATOR and writeToParcel.
 */
package tv.caldalin.android.base.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SerialGenreItem implements Parcelable{

	long id;
	int sortOrder;
	String description;
	String name;
	boolean  mSelected = false;

	/**
	 * Both branches read _id; isQ only switches the name column between content_bundle_genre_name
	 * and name. Description and sort order are not read and keep their defaults, and every item
	 * starts unselected.
	 */
	protected SerialGenreItem(Cursor cursor, boolean isQ) {

		if (isQ) {
			setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			setName(cursor.getString(cursor.getColumnIndexOrThrow("content_bundle_genre_name")));
		} else {
			setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		}
		setSelected(false);
	}

	protected SerialGenreItem(Parcel in) {
		id = in.readLong();
		// The field order must match writeToParcel: id, selection byte, name, description, sort
		// order.
		mSelected = in.readByte() != 0;
		name = in.readString();
		description = in.readString();
		sortOrder = in.readInt();
	}

	protected SerialGenreItem(Cursor cursor){
		this(cursor, false);
	}
	
	public SerialGenreItem() {

	}
	
	public static List<SerialGenreItem> getList(Cursor cursor, boolean isQ) {
		
		List<SerialGenreItem> genres = new ArrayList<SerialGenreItem>();
		
		// Rewinding to -1 means every row is read, whatever position the cursor had. The cursor is
		// closed afterwards, so callers must not use it again. An empty cursor yields an empty
		// list.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {			
			genres.add(new SerialGenreItem(cursor, isQ));
		}
		
		cursor.close();
		
		return genres;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeByte((byte) (mSelected ? 1 : 0));
		dest.writeString(name);
		dest.writeString(description);
		dest.writeInt(sortOrder);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static final Creator<SerialGenreItem> CREATOR = new Creator<SerialGenreItem>() {
		public SerialGenreItem createFromParcel(Parcel in) {
			return new SerialGenreItem(in);
		}

		public SerialGenreItem[] newArray(int size) {
			return new SerialGenreItem[size];
		}
	};


	public boolean isSelected() { return mSelected; }

	public void setSelected(boolean mSelected) { this.mSelected = mSelected; }
}
