/*
 * Wraps a Reason so it can be stored as a row in the reason dictionary provider and passed in a
 * Parcel. The fields are copied from a cursor row, from a Parcel, or taken from an existing
 * Reason. The static loaders query the provider and build instances through getList or the cursor
 * constructor. save chooses insert or update by the local _id. getNames and getDesriptions project
 * a loaded list into display strings.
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

import tv.caldalin.android.base.db.provider.ReasonDictionaryContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.Reason;

public class ReasonDictionaryDomain implements Parcelable {

	public Reason reason;
	
	/**
	 * Provider row key, separate from the Reason's own id; 0 means the row has not been inserted
	 * yet.
	 */
	private long _id;
	
	/**
	 * Rows are sorted by name; getList closes the cursor when rows exist, otherwise it is closed
	 * here, and an empty list is returned.
	 */
	public static List<ReasonDictionaryDomain> loadAll(Context context){
		final Cursor cursor = context.getContentResolver().query(ReasonDictionaryContract.CONTENT_URI, ReasonDictionaryContract.PROJECTION, null, null, "name ASC");
		List<ReasonDictionaryDomain> list;
		if (cursor != null && cursor.getCount() > 0){
			list = getList(cursor);
		} else {
			list = new ArrayList<ReasonDictionaryDomain>();
			if (cursor != null){
				cursor.close();
			}
		}
					
	   return list;
   }
	
	/**
	 * A null projection returns all columns; only the first match for externalId is used, and null
	 * is returned when nothing matches.
	 */
	public static ReasonDictionaryDomain load(Context context, String externalId){
		ReasonDictionaryDomain contentDomain = null; 
		Cursor cursor = context.getContentResolver().query(ReasonDictionaryContract.CONTENT_URI, null, "external_id = ?", new String[]{externalId}, null);
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			contentDomain = new ReasonDictionaryDomain(cursor);
		} 
		
		if (cursor != null){
			cursor.close();
		}
		return contentDomain;
	}
		
	
	public ReasonDictionaryDomain(Cursor c){
		this._id = c.getLong(c.getColumnIndexOrThrow("_id"));
		this.reason = new Reason();
		this.reason.setId(c.getLong(c.getColumnIndexOrThrow("id")));
		this.reason.setName(c.getString(c.getColumnIndexOrThrow("name")));
		this.reason.setExternalId(c.getString(c.getColumnIndexOrThrow("external_id")));
		this.reason.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them; changing one order without the
	 * other shifts every field.
	 */
	public ReasonDictionaryDomain(Parcel in) {
		this._id = in.readLong();
		this.reason = new Reason();
		this.reason.setId(in.readLong());
		this.reason.setName(in.readString());
		this.reason.setExternalId(in.readString());
		this.reason.setDescription(in.readString());
		
    }
	
	public ReasonDictionaryDomain(Reason _reason){
		this.reason = _reason;
	}
	
	public Uri buildUri(){
        // Built from the Reason's id, not from the row key _id that save uses for updates.
        return ReasonDictionaryContract.buildUri(this.reason.getId());
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("_id", _id == 0 ? null : _id);
        values.put("id", reason.getId());
        values.put("name", reason.getName());
        values.put("external_id", reason.getExternalId());
        values.put("description", reason.getDescription());
       
        return values;
       
    }
    
    /**
     * An insert stores the key parsed from the returned URI, so a second save on the same object
     * updates that row. Observers of the table URI are notified after either branch.
     */
    public void save(ContentResolver resolver){
    	Uri uri = ReasonDictionaryContract.CONTENT_URI;
        if (this._id == 0){
        	this._id = ContentUris.parseId(resolver.insert(uri, toContentValues()));
        } else {
        	resolver.update(ContentUris.withAppendedId(ReasonDictionaryContract.CONTENT_URI, this._id), toContentValues(), null, null);
        }
        
        resolver.notifyChange(uri, null);
    }
    
    /**
     * Each Reason gets a new wrapper with _id 0, so every element goes through the insert branch.
     * The elapsed milliseconds are logged at error level.
     */
    public static void save(List<Reason> list, ContentResolver resolver) {
    	ReasonDictionaryDomain temp; 
    	long now = System.currentTimeMillis();
    	for (Reason p : list){
   		 	temp = new ReasonDictionaryDomain(p);
    		temp.save(resolver);
        }
    	Logger.e("TIMING reasons dictionary", "save to db(ms): " + (System.currentTimeMillis() - now));
	}
    
    
    
    public static List<ReasonDictionaryDomain> getList(Cursor c){
    	List<ReasonDictionaryDomain> result = new ArrayList<ReasonDictionaryDomain>();
    	
    	// Rewinds before the first row so the loop covers the whole cursor whatever its current
    	// position; the cursor is closed afterwards, so callers must not reuse it.
    	c.moveToPosition(-1);
    	while (c.moveToNext()){
    		result.add(new ReasonDictionaryDomain(c));
    	}
    	
    	c.close();
    	
    	return result;
    }
    
    public static List<String> getNames(List<ReasonDictionaryDomain> reasons){
    	List<String> names = new ArrayList<String>();
    	for (ReasonDictionaryDomain obj : reasons){
    		names.add(obj.reason.getName());
    	}
    	return names;
    }
    
	public static List<String> getDesriptions(List<ReasonDictionaryDomain> reasons){
		List<String> descriptions = new ArrayList<String>();
		for (ReasonDictionaryDomain obj : reasons){
			descriptions.add(obj.reason.getDescription());
		}
		return descriptions;
	}


	@Override
	public String toString() {
		return "ChannelSubject [id=" + reason.getId() + ", name=" + reason.getName() + ", externalId=" + reason.getExternalId() + ", description=" + reason.getDescription() + "]";
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the contract the Parcel constructor relies on.
		dest.writeLong(this._id);
		dest.writeLong(this.reason.getId());
    	dest.writeString(this.reason.getName());
    	dest.writeString(this.reason.getExternalId());
    	dest.writeString(this.reason.getDescription());
    	
	}
	
	/*
	 * Parcelable
	 */
	public static final Parcelable.Creator<ReasonDictionaryDomain> CREATOR = new Parcelable.Creator<ReasonDictionaryDomain>() {
		
		@Override
        public ReasonDictionaryDomain createFromParcel(Parcel in) {
            return new ReasonDictionaryDomain(in);
        }
		
		
        @Override
        public ReasonDictionaryDomain[] newArray(int size) {
            return new ReasonDictionaryDomain[size];
        }
    };
	
}
