/*
 * Maps a purchase between a content-provider row, a semicolon-separated payload string and typed
 * fields. The payload constructor and the cursor constructor both store the raw user, payload and
 * time, then call init to split the payload into content id, type and the type-specific fields.
 * parse builds an object from the payload alone, with the user taken from its first field.
 * toContentValues, save and delete write through a ContentResolver. The static load methods query
 * the provider by user, and optionally by row id, closing each cursor they open.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.PurchaseContract;

public class PurchaseDomain {
	private long id;
	private String payload;
	private String user;
	private long contentId;
	private int packageId;
	private long usageRuleId;
	private String assetName;
	private int type;
	private boolean isSubscribe;
	private long time;
	
	public PurchaseDomain() {
		
	}
	
	/**
	 * An empty or null user is replaced by "1" before init runs, so the user field is never empty
	 * after this constructor.
	 */
	public PurchaseDomain(String _user, String _payload, long _time) {
		if (TextUtils.isEmpty(_user)){
			this.user = "1"; // TODO: to resources
		} else 
			this.user = _user;
		this.payload = _payload;
		this.time = _time;
		
		init();
	}
	
	/**
	 * The cursor must already sit on a row; columns use the "purchased_" prefix, unlike the
	 * unprefixed keys written by toContentValues.
	 */
	public PurchaseDomain(Cursor cursor) {
		final int columnUser = cursor.getColumnIndexOrThrow("purchased_user");
        final int columnPayload = cursor.getColumnIndexOrThrow("purchased_payload");
		
		this.id = cursor.getLong(cursor.getColumnIndexOrThrow("purchased__id"));
		this.user = cursor.isNull(columnUser) ? null : cursor.getString(columnUser);
		this.payload = cursor.isNull(columnPayload) ? null : cursor.getString(columnPayload);
		this.time = cursor.getLong(cursor.getColumnIndexOrThrow("purchased_time"));
		
		init();
	}
	
	

	public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        
        // An unsaved object (id 0) writes a null _id, so the provider can assign the key on
        // insert.
        values.put("_id", id == 0 ? null : id);
        values.put("user", user);
        values.put("payload", payload);
        values.put("time", time);
        
        return values;
    }
	
	public Uri buildUri(){
		return PurchaseContract.buildUri(this.id);
	}

	/**
	 * Upsert: an update against this id's URI comes first, and only when it touches zero rows is a
	 * new row inserted at the table URI.
	 */
	public void save(ContentResolver resolver){
		int rows = resolver.update(buildUri(), toContentValues(), null, null);
		if (rows == 0)
			resolver.insert(PurchaseContract.CONTENT_URI, toContentValues());
	}
	
	public void delete(ContentResolver resolver){
		resolver.delete(buildUri(), null, null);
	}

	/**
	 * Fills the typed fields from payload, leaving user as set by the constructor. For example,
	 * "u;42;1;movie;7;9" gives contentId 42, type 1, assetName "movie", packageId 7 and
	 * usageRuleId 9. A type other than 1 or 2 reads only field 3, and Boolean.parseBoolean is true
	 * only for "true" in any letter case. Fewer fields than the type needs, or non-numeric ones,
	 * make this throw.
	 */
	private void init(){
		// user;id;type;name;packegeId;usageRuleId \\ user;id;type;isSubscribe
		if (!TextUtils.isEmpty(payload)){
			String[] parts = payload.split(";");
			this.contentId = Long.parseLong(parts[1]);
			this.type = Integer.parseInt(parts[2]);
			if (this.type == 1 || this.type == 2){
				this.assetName = parts[3];
				this.packageId = Integer.parseInt(parts[4]);
				this.usageRuleId = Long.parseLong(parts[5]);
			} else {
				this.isSubscribe = Boolean.parseBoolean(parts[3]);
			}
		}
	}
	
	/**
	 * Same field layout as init, but here the user comes from field 0, and payload, time and id
	 * are left unset. Returns null for a null or empty payload.
	 */
	public static PurchaseDomain parse(String _payload){
		// user;id;type;name;packegeId;usageRuleId \\ user;id;type;isSubscribe
		if (!TextUtils.isEmpty(_payload)){
			PurchaseDomain purcharse = new PurchaseDomain();
			String[] parts = _payload.split(";");
			purcharse.user = parts[0]; 
			purcharse.contentId = Long.parseLong(parts[1]);
			purcharse.type = Integer.parseInt(parts[2]);
			if (purcharse.type == 1 || purcharse.type == 2){
				purcharse.assetName = parts[3];
				purcharse.packageId = Integer.parseInt(parts[4]);
				purcharse.usageRuleId = Long.parseLong(parts[5]);
			} else {
				purcharse.isSubscribe = Boolean.parseBoolean(parts[3]);
			}
			return purcharse;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first row matching both user and id, or null when there is none. The cursor is
	 * closed on both paths.
	 */
	public static PurchaseDomain load(Context context, String user, long id){
		String selection = "purchased_user = ? AND purchased__id = ?";
		String[] selectionArgs = new String[]{user, String.valueOf(id)};
		Cursor cursor = context.getContentResolver().query(PurchaseContract.CONTENT_URI, PurchaseContract.PROJECTION, selection, selectionArgs, null);
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			PurchaseDomain purchase = new PurchaseDomain(cursor);
			cursor.close();
			return purchase;
		} else {
			if (cursor != null)
				cursor.close();
			return null;
		}
	}
	
	/**
	 * Returns every row for the user; an empty list, never null, when nothing matches.
	 */
	public static List<PurchaseDomain> load(Context context, String user){
		List<PurchaseDomain> outList = new ArrayList<PurchaseDomain>();
		String selection = "purchased_user = ?";
		String[] selectionArgs = new String[]{user};
		Cursor cursor = context.getContentResolver().query(PurchaseContract.CONTENT_URI, PurchaseContract.PROJECTION, selection, selectionArgs, null);
		if (cursor != null && cursor.getCount() > 0){
			// Rewinding to before the first row lets the moveToNext loop visit row 0.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) 
				outList.add(new PurchaseDomain(cursor));
		} 
		if (cursor != null)
			cursor.close();
		return outList;
	}
	
	/*
	* Getters & Setters
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public long getUsageRuleId() {
		return usageRuleId;
	}

	public void setUsageRuleId(long usageRuleId) {
		this.usageRuleId = usageRuleId;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public boolean isSubscribe() {
		return isSubscribe;
	}

	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}
	
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
