/*
 * Wraps a nomination-type Dictionary entry and moves it between the award nomination type content
 * provider, ContentValues and Parcels. load and loadByNominationTypeDictionary query the
 * contract's URIs and build instances with the Cursor constructor, which fills only the id and the
 * name. The save overloads convert through toContentValues and upsert: update the row URI first,
 * insert at CONTENT_URI when nothing was updated. Parcelling carries only the id, so an instance
 * rebuilt from a Parcel has no name.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardNominationTypeDictionaryContract;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class MetaAwardNominationTypeDictionaryDomain implements Parcelable {

	public static final Parcelable.Creator<MetaAwardNominationTypeDictionaryDomain> CREATOR = new Parcelable.Creator<MetaAwardNominationTypeDictionaryDomain>() {
		public MetaAwardNominationTypeDictionaryDomain createFromParcel(Parcel in) {
			return new MetaAwardNominationTypeDictionaryDomain(in);
		}

		public MetaAwardNominationTypeDictionaryDomain[] newArray(int size) {
			return new MetaAwardNominationTypeDictionaryDomain[size];
		}
	};
	
	private Dictionary metaAwardNominationType;
	
	/* (non-Javadoc)
	 * Конструктор по Parcel'у
	 */
	public MetaAwardNominationTypeDictionaryDomain(Parcel parcel) {
		// Reads only the long id that writeToParcel writes; the name is never set on this path.
		metaAwardNominationType = new Dictionary();
		metaAwardNominationType.setId(parcel.readLong());
	}
	
	public static MetaAwardNominationTypeDictionaryDomain load(
			ContentResolver resolver, long id) {

		// A non-positive id returns null without a query; null also comes back when no row
		// matches. Only the first row is wrapped, and the finally block closes the cursor even if
		// the Cursor constructor throws.
		if (id > 0) {
			Cursor cursor = null;
			try {

				Uri uri = MetaAwardNominationTypeDictionaryContract
						.buildUri(id);

				cursor = resolver.query(uri,
						MetaAwardNominationTypeDictionaryContract.PROJECTION, null,
						null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return new MetaAwardNominationTypeDictionaryDomain(cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return null;
	}

	public static List<MetaAwardNominationTypeDictionaryDomain> loadByNominationTypeDictionary(
			ContentResolver resolver) {
		// Callers always get a list, never null. For an empty cursor moveToFirst is skipped and
		// isAfterLast is already true, so the list stays empty.
		List<MetaAwardNominationTypeDictionaryDomain> result = new ArrayList<MetaAwardNominationTypeDictionaryDomain>();
		Cursor cursor = null;
		try {

			Uri uri = MetaAwardNominationTypeDictionaryContract
					.buildByUri();

			cursor = resolver.query(uri,
					MetaAwardNominationTypeDictionaryContract.PROJECTION, null, null, null);
			if (cursor != null) {

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
				}

				while (!cursor.isAfterLast()) {
					result.add(new MetaAwardNominationTypeDictionaryDomain(cursor));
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
	
	/* (non-Javadoc)
	 * Конструктор по Cursor'у
	 */
	public MetaAwardNominationTypeDictionaryDomain(Cursor cursor) {
		metaAwardNominationType = new Dictionary();
		// Reads the row the cursor is on; the projection must supply these prefixed names or
		// getColumnIndexOrThrow throws IllegalArgumentException.
		metaAwardNominationType.setId(cursor.getLong(cursor.getColumnIndexOrThrow("metaAwardNominationTypeContract__id")));
		metaAwardNominationType.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaAwardNominationTypeContract_award_nomination_name")));
	}
	
	public MetaAwardNominationTypeDictionaryDomain(Dictionary metaAwardNominationType) {
		this.metaAwardNominationType=metaAwardNominationType;
	}

	public static Uri buildUri() {
		return MetaAwardNominationTypeDictionaryContract.buildByUri();
	}

	public static Uri buildUri(long id) {
		return MetaAwardNominationTypeDictionaryContract.buildUri(id);
	}

	public static ContentValues toContentValues(Dictionary metaData) {
		ContentValues values = new ContentValues();

		values.put("_id", metaData.getId());
		values.put("award_nomination_name", metaData.getName());

		return values;
	}

	/**
	 * The first argument becomes _id and the second award_nomination_name; no external-id column
	 * is written for this table.
	 */
	public static ContentValues toContentValues(long countryId,
			String countryName) {
		ContentValues values = new ContentValues();

		values.put("_id", countryId);
		values.put("award_nomination_name", countryName);

		return values;
	}
	
	public static void save(ContentResolver resolver, long countryId,
			String countryName) {
		ContentValues values = toContentValues(countryId, countryName);

		// For countryId 12 this updates the row at buildUri(12); a count of 0 means no row
		// matched, and the values are then inserted at CONTENT_URI with _id 12.
		int count = resolver.update(buildUri(countryId), values, null, null);

		if (count == 0) {
			resolver.insert(MetaAwardNominationTypeDictionaryContract.CONTENT_URI,
					values);
		}
	}

	public static void save(ContentResolver resolver, Dictionary metaData) {
		ContentValues values = toContentValues(metaData);

		int count = resolver.update(buildUri(metaData.getId()), values, null,	null);

		if (count == 0) {
			resolver.insert(MetaAwardNominationTypeDictionaryContract.CONTENT_URI,
					values);
		}
	}

	/**
	 * One save per element in order; an empty list makes no provider calls, and a null list throws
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
		// Must stay in step with the Parcel constructor, which reads back this single long.
		dest.writeLong(metaAwardNominationType.getId());
	}
	
	@Override
	public String toString() {
		return "MetaPersonSubject [awardNominationTypeId=" + metaAwardNominationType.getId() + ", getName=" + metaAwardNominationType.getName() + "]";
	}

	public Dictionary getMetaAwardNominationType() {
		return metaAwardNominationType;
	}

	public void setMetaAwardNominationType(Dictionary metaAwardNominationType) {
		this.metaAwardNominationType = metaAwardNominationType;
	}
	
	

}
