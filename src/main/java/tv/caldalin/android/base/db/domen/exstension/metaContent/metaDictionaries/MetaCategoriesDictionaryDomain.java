/*
 * Wraps an MCDictionary category entry with id, name and external id, and moves it between the
 * categories dictionary content provider, ContentValues and Parcels. Loading queries the
 * contract's URIs and fills instances through the Cursor constructor. Saving builds ContentValues
 * and upserts: it updates the row URI and inserts at CONTENT_URI only when no row was updated.
 * Parcel strings go through ParcelUtils on both sides, so the Parcel constructor and writeToParcel
 * must use the same helpers in the same order.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCategoriesDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class MetaCategoriesDictionaryDomain implements Parcelable {

	public static final Parcelable.Creator<MetaCategoriesDictionaryDomain> CREATOR = new Parcelable.Creator<MetaCategoriesDictionaryDomain>() {
		public MetaCategoriesDictionaryDomain createFromParcel(Parcel in) {
			return new MetaCategoriesDictionaryDomain(in);
		}

		public MetaCategoriesDictionaryDomain[] newArray(int size) {
			return new MetaCategoriesDictionaryDomain[size];
		}
	};
	
	/**
	 * Stays null after the no-argument constructor until a category is set; writeToParcel and
	 * toString dereference it and throw NullPointerException while it is null.
	 */
	private MCDictionary metaCategory;
	
	/**
	 * Конструктор по умолчанию
	 */
	public MetaCategoriesDictionaryDomain() {

	}

	public MetaCategoriesDictionaryDomain(MCDictionary metaCategory) {
		this.metaCategory = metaCategory;
	}

	/* (non-Javadoc)
	 * Конструктор по Cursor'у
	 */
	public MetaCategoriesDictionaryDomain(Cursor cursor) {

		// The cursor must be positioned on a row whose projection includes these prefixed names;
		// getColumnIndexOrThrow throws IllegalArgumentException for a missing one.
		metaCategory = new MCDictionary();
		metaCategory.setId(cursor.getLong(cursor.getColumnIndexOrThrow("metaCategoriesDictionaryContract__id")));
		metaCategory.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaCategoriesDictionaryContract_group_name")));
		metaCategory.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaCategoriesDictionaryContract_group_ext_name")));
	}

	/* (non-Javadoc)
	 * Конструктор по Parcel'у
	 */
	public MetaCategoriesDictionaryDomain(Parcel parcel) {
		// Reads id, name and external id in exactly the order writeToParcel writes them.
		metaCategory = new MCDictionary();
		metaCategory.setId(parcel.readLong());
		metaCategory.setName(ParcelUtils.readString(parcel));
		metaCategory.setExternalId(ParcelUtils.readString(parcel));
	}
	
	/* (non-Javadoc)
	 * Загружает данные из базы данных
	 */
	public static MetaCategoriesDictionaryDomain load(ContentResolver resolver, long id) {
		// A non-positive id returns null without a query; otherwise null also means no row was
		// found. Only the first row is wrapped, and the cursor is closed in every case.
		if (id > 0) {
			Cursor cursor = null;
			try {

				Uri uri = MetaCategoriesDictionaryContract.buildUri(id);

				cursor = resolver.query(uri, MetaCategoriesDictionaryContract.PROJECTION, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return new MetaCategoriesDictionaryDomain(cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * Загружает набор данных из базы данных 
	 */
	public static List<MetaCategoriesDictionaryDomain> loadByCategoriesDictionary(ContentResolver resolver) {
		// The result is never null; an empty cursor leaves it empty because moveToFirst is skipped
		// and the loop condition is already false.
		List<MetaCategoriesDictionaryDomain> result = new ArrayList<MetaCategoriesDictionaryDomain>();
		Cursor cursor = null;
		try {

			Uri uri = MetaCategoriesDictionaryContract.buildByUri();

			cursor = resolver.query(uri, MetaCategoriesDictionaryContract.PROJECTION, null, null, null);
			if (cursor != null) {

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
				}

				while (!cursor.isAfterLast()) {
					result.add(new MetaCategoriesDictionaryDomain(cursor));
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
	 * Unlike the id overload this is an instance method, so calling it needs an object even though
	 * it reads no instance state.
	 */
	public Uri buildUri() {
		return MetaCategoriesDictionaryContract.buildByUri();
	}

	public static Uri buildUri(long Id) {
		return MetaCategoriesDictionaryContract.buildUri(Id);
	}

	public static ContentValues toContentValues(MCDictionary metaData) {

		ContentValues values = new ContentValues();

		values.put("_id", metaData.getId());
		values.put("group_name",	metaData.getName());
		values.put("group_ext_name", metaData.getExternalId());

		return values;
	}

	public static ContentValues toContentValues(long groupId, String groupName, String groupExtName) {

		ContentValues values = new ContentValues();

		values.put("_id", groupId);
		values.put("group_name", groupName);
		values.put("group_ext_name", groupExtName);

		return values;
	}
	
	public static void save(ContentResolver resolver, long groupId,
			String groupName, String groupExtName) {
		ContentValues values = toContentValues(groupId, groupName, groupExtName);

		// Upsert: for groupId 3 the update targets buildUri(3), and a count of 0 leads to
		// inserting the same values with _id 3 at CONTENT_URI.
		int count = resolver.update(buildUri(groupId), values, null, null);

		if (count == 0) {
			resolver.insert(MetaCategoriesDictionaryContract.CONTENT_URI, values);
		}
	}

	public static void save(ContentResolver resolver, MCDictionary metaData) {
		ContentValues values = toContentValues(metaData);

		int count = resolver.update(buildUri(metaData.getId()), values, null, null);

		if (count == 0) {
			resolver.insert(MetaCategoriesDictionaryContract.CONTENT_URI, values);
		}
	}

	/**
	 * One save per element in list order; an empty list makes no provider calls.
	 */
	public static void save(ContentResolver resolver, List<MCDictionary> metaData) {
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
		// The order here, a long followed by two ParcelUtils strings, is the order the Parcel
		// constructor reads.
		dest.writeLong(metaCategory.getId());
		ParcelUtils.writeString(dest, metaCategory.getName());
		ParcelUtils.writeString(dest, metaCategory.getExternalId());
	}

	@Override
	public String toString() {
		return "MetaPersonSubject [groupId=" + metaCategory.getId() + ", getName=" + metaCategory.getName() + ", getExternalId=" + metaCategory.getExternalId() + "]";
	}

	public MCDictionary getMetaCategory() {
		return metaCategory;
	}

	public void setMetaCategory(MCDictionary metaCategory) {
		this.metaCategory = metaCategory;
	}
	
	

}
