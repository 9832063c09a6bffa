/*
 * Maps rows of the award dictionary content provider to a wrapped Dictionary and writes Dictionary
 * values back to it. Reads go through the contract's URIs: load fetches one row by id,
 * loadByAwardDictionary walks every returned row, and both build instances through the Cursor
 * constructor. Writes turn values into ContentValues and go through save, which updates the row
 * URI first and inserts only when no row was updated. The Parcel constructor and writeToParcel
 * form a pair that must keep the same field order.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardDictionaryContract;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class MetaAwardDictionaryDomain {

	/**
	 * Rebuilds instances through the Parcel constructor, so it relies on id, name and external id
	 * having been written in that order.
	 */
	public static final Parcelable.Creator<MetaAwardDictionaryDomain> CREATOR = new Parcelable.Creator<MetaAwardDictionaryDomain>() {
		public MetaAwardDictionaryDomain createFromParcel(Parcel in) {
			return new MetaAwardDictionaryDomain(in);
		}

		public MetaAwardDictionaryDomain[] newArray(int size) {
			return new MetaAwardDictionaryDomain[size];
		}
	};
	
	private Dictionary metaAward;
	
	public static Uri buildUri() {
		return MetaAwardDictionaryContract.buildByUri();
	}

	public static Uri buildUri(long Id) {
		return MetaAwardDictionaryContract.buildUri(Id);
	}
	
	/**
	 * Returns null without querying when metaId is zero or negative, and also when the query gives
	 * no cursor or no rows; only the first row is wrapped. An exception from the Cursor
	 * constructor leaves this method, but only after the finally block has closed the cursor.
	 */
	public static MetaAwardDictionaryDomain load(
			ContentResolver resolver, long metaId) {
		
		if (metaId > 0) {
			Cursor cursor = null;
			try {

				Uri uri = MetaAwardDictionaryContract.buildUri(metaId);

				cursor = resolver.query(uri,
						MetaAwardDictionaryContract.PROJECTION, null, null, null);

				if (cursor != null && cursor.moveToFirst()) {
					return new MetaAwardDictionaryDomain(cursor);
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
	 * Never returns null; the list is empty when the query throws or finds nothing. moveToFirst is
	 * skipped for an empty cursor, where isAfterLast is already true, so the loop adds nothing;
	 * otherwise each pass wraps the current row and advances, keeping provider order.
	 */
	public static List<MetaAwardDictionaryDomain> loadByAwardDictionary(
			ContentResolver resolver) {
		List<MetaAwardDictionaryDomain> result = new ArrayList<MetaAwardDictionaryDomain>();
		Cursor cursor = null;
		try {

			Uri uri = MetaAwardDictionaryContract.buildByUri();

			cursor = resolver.query(uri, MetaAwardDictionaryContract.PROJECTION,
					null, null, null);
			if (cursor != null) {

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
				}

				while (!cursor.isAfterLast()) {
					result.add(new MetaAwardDictionaryDomain(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			// errors are ignored, the rows read so far are returned
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
	
	/**
	 * Keys are the bare column names, unlike the prefixed names the Cursor constructor reads; a
	 * null argument throws NullPointerException.
	 */
	public static ContentValues toContentValues(Dictionary metaAward) {
		
		ContentValues values = new ContentValues();

		values.put("_id", metaAward.getId());
		values.put("award_name",
				metaAward.getName());
		values.put("award_ext_name",
				metaAward.getExternalId());

		return values;
	}

	public static ContentValues toContentValues(long metaId, String name,
			String externalId) {

		ContentValues values = new ContentValues();

		values.put("_id", metaId);
		values.put("award_name", name);
		values.put("award_ext_name", externalId);

		return values;
	}
	
	/**
	 * Upsert in two provider calls: for metaId 7 it updates the URI built from 7, and if the
	 * returned count is 0 it inserts the same values, including _id 7, at CONTENT_URI.
	 */
	public static void save(ContentResolver resolver, long metaId, String name,
			String externalId) {
		ContentValues values = toContentValues(metaId, name, externalId);

		int count = resolver.update(buildUri(metaId), values, null, null);

		if (count == 0) {
			resolver.insert(MetaAwardDictionaryContract.CONTENT_URI, values);
		}
	}

	public static void save(ContentResolver resolver, Dictionary metaData) {
		ContentValues values = toContentValues(metaData);

		int count = resolver.update(buildUri(metaData.getId()), values, null,
				null);

		if (count == 0) {
			resolver.insert(MetaAwardDictionaryContract.CONTENT_URI, values);
		}
	}

	/**
	 * One save per element in list order, each with its own update and possible insert; an empty
	 * list makes no provider calls.
	 */
	public static void save(ContentResolver resolver, List<Dictionary> metaData) {
		int size = metaData.size();
		for (int i = 0; i < size; i++) {
			save(resolver, metaData.get(i));
		}
	}
	
	public int describeContents() {
		// игнорируем
		return 0;
	}

	public void writeToParcel(Parcel dest) {
		dest.writeLong(metaAward.getId());
		dest.writeString(metaAward.getName());
		dest.writeString(metaAward.getExternalId());
	}
	
	/* (non-Javadoc)
	 * Конструктор по Cursor'у
	 */
	public MetaAwardDictionaryDomain(
			Cursor cursor) {
		// The cursor must already sit on a row, and its projection must supply these prefixed
		// column names; getColumnIndexOrThrow throws IllegalArgumentException for any that is
		// missing.
		metaAward = new Dictionary();
		metaAward.setId(cursor.getLong(cursor.getColumnIndexOrThrow("metaAwardDictionary__id")));
		metaAward.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaAwardDictionary_award_name")));
		metaAward.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaAwardDictionary_award_ext_name")));
	}
	
	/* (non-Javadoc)
	 * Конструктор по Parcel'у
	 */
	public MetaAwardDictionaryDomain(Parcel parcel) {
		metaAward = new Dictionary();
		metaAward.setId(parcel.readLong());
		metaAward.setName(parcel.readString());
		metaAward.setExternalId(parcel.readString());
	}

	public Dictionary getMetaAward() {
		return metaAward;
	}

	public void setMetaAward(Dictionary metaAward) {
		this.metaAward = metaAward;
	}
	
	
}
