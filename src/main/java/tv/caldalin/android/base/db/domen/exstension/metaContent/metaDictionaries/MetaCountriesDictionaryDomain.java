/*
 * Wraps a country Dictionary entry and moves it between the countries dictionary content provider,
 * ContentValues and Parcels. Queries go through the contract's URIs, and rows become instances
 * through the Cursor constructor, which reads the id and the country name. The save overloads
 * upsert: they update the row URI and insert at CONTENT_URI when the update touched no row. A
 * Parcel carries only the id, so unparcelled instances lack the name.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCountriesDictionaryContract;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class MetaCountriesDictionaryDomain implements Parcelable {

	public static final Parcelable.Creator<MetaCountriesDictionaryDomain> CREATOR = new Parcelable.Creator<MetaCountriesDictionaryDomain>() {
		public MetaCountriesDictionaryDomain createFromParcel(Parcel in) {
			return new MetaCountriesDictionaryDomain(in);
		}

		public MetaCountriesDictionaryDomain[] newArray(int size) {
			return new MetaCountriesDictionaryDomain[size];
		}
	};
	
	private Dictionary metaCountries;
	
	/* (non-Javadoc)
	 * Конструктор по Parcel'у
	 */
	public MetaCountriesDictionaryDomain(Parcel parcel) {
		// Only the id is read, matching writeToParcel; the name is never set on this path.
		metaCountries = new Dictionary();
		metaCountries.setId(parcel.readLong());
	}
	
	public static MetaCountriesDictionaryDomain load(ContentResolver resolver,long id) {
		
		// Returns null for a non-positive id or an empty result; only the first row is wrapped,
		// and the cursor is closed even if wrapping throws.
		if (id > 0) {
			Cursor cursor = null;
			try {

				Uri uri = MetaCountriesDictionaryContract.buildUri(id);

				cursor = resolver.query(uri,
						MetaCountriesDictionaryContract.PROJECTION, null, null,
						null);
				if (cursor != null && cursor.moveToFirst()) {
					return new MetaCountriesDictionaryDomain(cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return null;
	}
	
	public static List<MetaCountriesDictionaryDomain> loadByCountriesDictionary(
			ContentResolver resolver) {
		List<MetaCountriesDictionaryDomain> result = new ArrayList<MetaCountriesDictionaryDomain>();
		Cursor cursor = null;
		try {

			Uri uri = MetaCountriesDictionaryContract.buildByUri();

			cursor = resolver.query(uri,
					MetaCountriesDictionaryContract.PROJECTION, null, null, null);
			if (cursor != null) {

				// A fresh query cursor starts before the first row, so each moveToNext steps onto
				// the next row and returns false once past the last; an empty cursor adds nothing.
				while (cursor.moveToNext()) {
					result.add(new MetaCountriesDictionaryDomain(cursor));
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
	
	public MetaCountriesDictionaryDomain(Dictionary metaCountries) {
		this.metaCountries = metaCountries;
	}
	
	/* (non-Javadoc)
	 * Конструктор по Cursor'у
	 */
	public MetaCountriesDictionaryDomain(Cursor cursor) {

		metaCountries = new Dictionary();
		// The id comes from the plain _id column while the name uses a prefixed one; both must be
		// in the projection or getColumnIndexOrThrow throws IllegalArgumentException.
		metaCountries.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		metaCountries.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaCountriesDictionary_country_name")));
	}
	
	
	public static Uri buildUri() {
		return MetaCountriesDictionaryContract.buildByUri();
	}

	public static Uri buildUri(long metaId) {
		return MetaCountriesDictionaryContract.buildUri(metaId);
	}
	
	public static ContentValues toContentValues(Dictionary metaData) {
		ContentValues values = new ContentValues();

		values.put("_id", metaData.getId());
		values.put("country_name", metaData.getName());

		return values;
	}

	public static ContentValues toContentValues(long countryId,String countryName) {
		ContentValues values = new ContentValues();

		values.put("_id", countryId);
		values.put("country_name", countryName);

		return values;
	}
	
	public static void save(ContentResolver resolver, long countryId,String countryName) {
		ContentValues values = toContentValues(countryId, countryName);

		// For countryId 4 this updates buildUri(4); if no row changed, the same values are
		// inserted with _id 4.
		int count = resolver.update(buildUri(countryId), values, null,null);

		if (count == 0) {
			resolver.insert(MetaCountriesDictionaryContract.CONTENT_URI, values);
		}
	}

	public static void save(ContentResolver resolver, Dictionary metaData) {
		ContentValues values = toContentValues(metaData);

		int count = resolver.update(buildUri(metaData.getId()), values, null,null);

		if (count == 0) {
			resolver.insert(MetaCountriesDictionaryContract.CONTENT_URI,values);
		}
	}

	/**
	 * One save per element in order; an empty list makes no calls, and a null list throws
	 * NullPointerException.
	 */
	public static void save(ContentResolver resolver, List<Dictionary> metaData) {
		int size = metaData.size();
		for (int i = 0; i < size; i++) {
			save(resolver, metaData.get(i));
		}
	}
	
	@Override
	public int describeContents() {
		// игнорируем
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the single long that the Parcel constructor reads back.
		dest.writeLong(metaCountries.getId());
	}
	
	@Override
	public String toString() {
		return "MetaPersonSubject [countryId=" + metaCountries.getId() + ", countryName=" + metaCountries.getName() + "]";
	}

	public Dictionary getMetaCountries() {
		return metaCountries;
	}

	public void setMetaCountries(Dictionary metaCountries) {
		this.metaCountries = metaCountries;
	}
	
	

}
