/*
 * Maps a search entry between cursor rows, ContentValues and an Android Parcel. The cursor
 * constructor reads columns with a "search_" prefix, while both toContentValues methods write
 * unprefixed names. In the parcel, body is preceded by a presence flag so that it can be null.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchEntryDomain implements Parcelable {

	private long id;
	private long epgId;
	private long movieId;
	private String body;
	private int type;
	
	
	/**
	 * Expects prefixed column names such as search__id and search_body; all five must be in the
	 * projection, or getColumnIndexOrThrow throws.
	 */
	public SearchEntryDomain(Cursor cursor)
	{
		final int bodyColumnIndex = cursor.getColumnIndexOrThrow("search_body");
		id = cursor.getLong(cursor.getColumnIndexOrThrow("search__id"));
		body = cursor.isNull(bodyColumnIndex) ? null : cursor.getString(bodyColumnIndex);
		epgId = cursor.getLong(cursor.getColumnIndexOrThrow("search_epg_id"));
		movieId = cursor.getLong(cursor.getColumnIndexOrThrow("search_movie_id"));
		type = cursor.getInt(cursor.getColumnIndexOrThrow("search_type"));
	}
	
	/**
	 * Reads in writeToParcel's order. The int before body is a flag: 1 means a string follows,
	 * anything else leaves body null.
	 */
	public SearchEntryDomain(Parcel source)
	{
		id = source.readLong();
		epgId = source.readLong();
		movieId = source.readLong();
		type = source.readInt();
		int flag = source.readInt();
		body = flag == 1 ? source.readString() : null;
	}
	
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		
		// A zero id is written as null, so the provider assigns the key on insert.
		values.put("_id", id == 0 ? null : id);
		values.put("epg_id", epgId);
		values.put("movie_id", movieId);
		values.put("body", body);
		values.put("type", type);
		
		return values;
	}
	
	/**
	 * Places itemID in the column that matches type and leaves the other id columns at 0. For
	 * example, type 1 with itemID 42 gives _id 42, movie_id 42, epg_id 0 and channel_id 0. A null
	 * itemID throws NullPointerException on unboxing, and so does a null searchString at
	 * toLowerCase.
	 */
	public static ContentValues toContentValues(int type, Long itemID, String searchString)
	{
		ContentValues values = new ContentValues();

		long id = itemID;
		long epgId = 0;
		long movieId = 0;
		long channelId = 0;

		// the item id goes into the column that matches the entry type
		switch (type) {
			case 4:
				epgId = id;
				break;
			case 1:
				movieId = id;
				break;
			case 2:
				movieId = id;
				break;
			case 3:
				channelId = id;
				break;
			default:
				break;
		}
		
		values.put("_id", id == 0 ? null : id);
		values.put("epg_id", epgId);
		values.put("movie_id", movieId);
		values.put("channel_id", channelId);
		// Lowercased with the default locale, so the same search text is stored in one case.
		values.put("body", searchString.toLowerCase());
		values.put("type", type);
		
		return values;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(epgId);
		dest.writeLong(movieId);
		dest.writeInt(type);
		// The flag lets a null body survive the round trip, since the reader checks for 1 before
		// reading a string.
		if(body == null) 
		{
			dest.writeInt(0);
		}
		else
		{
			dest.writeInt(1);
			dest.writeString(body);
		}
	}
	
	@Override
	public String toString() {
		return "SearchEntry [id=" + id + ", body=" + body + 
				", epgId=" + epgId + ", movieId=" + movieId + "]";
	}

	public static final Parcelable.Creator<SearchEntryDomain> CREATOR = new Parcelable.Creator<SearchEntryDomain>() {
		public SearchEntryDomain createFromParcel(Parcel source) {
			return new SearchEntryDomain(source);
		}

		public SearchEntryDomain[] newArray(int size) {
			return new SearchEntryDomain[size];
		}
	};
	
	/**
	 * Rewinds to read every row, then closes the cursor it was given.
	 */
	public static List<SearchEntryDomain> getList(Cursor cursor) {

		List<SearchEntryDomain> channels = new ArrayList<SearchEntryDomain>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			channels.add(new SearchEntryDomain(cursor));
		}
		cursor.close();
		return channels;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getEpgId() {
		return epgId;
	}

	public void setEpgId(long epgId) {
		this.epgId = epgId;
	}

	public long getMovieId() {
		return movieId;
	}

	public void setMovieId(long movieId) {
		this.movieId = movieId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
