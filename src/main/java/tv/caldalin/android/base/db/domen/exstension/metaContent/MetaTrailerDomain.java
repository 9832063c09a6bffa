/*
 * Maps trailer rows, each a parent id, a URL and a hosting service, between a provider cursor,
 * ContentValues, a Parcel and the MetaTrailer model. The `save` methods insert one row per trailer
 * under a parent meta content id. `loadByMeta` returns every trailer of a parent, and the
 * MetaSerialContentDomain cursor constructor uses it to fill the trailers of a series.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaTrailerContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.MetaTrailer;

public class MetaTrailerDomain implements Parcelable {
	/**
	 * Holds the id of the owning meta content row, not the trailer's own id. `getId` and `setId`
	 * read and write this value.
	 */
	private long parentId;
	private MetaTrailer metaTrailer;

	/**
	 * Leaves `metaTrailer` null, so `writeToParcel` and `toString` must not be called until
	 * `setMetaTrailer` has been.
	 */
	public MetaTrailerDomain() {}
	
	public MetaTrailerDomain(long parentId,MetaTrailer _metaImage) {
		this.parentId = parentId;
		this.metaTrailer = _metaImage;
	}

	/**
	 * Reads the cursor's current row without moving it. It throws IllegalArgumentException if the
	 * projection lacks any of the three columns.
	 */
	public MetaTrailerDomain(Cursor _cursor) {
		this.metaTrailer = new MetaTrailer();

		int parentIdIndex = _cursor.getColumnIndexOrThrow("metaTrailer_parent_id");
		int urlIndex = _cursor.getColumnIndexOrThrow("metaTrailer_url");
		int hostingServiceIndex = _cursor.getColumnIndexOrThrow("metaTrailer_hosting_service");

		this.parentId = _cursor.getLong(parentIdIndex);
		this.metaTrailer.setUrl(_cursor.getString(urlIndex));
		this.metaTrailer.setHostingService(_cursor.getString(hostingServiceIndex));
	}

	/**
	 * Reads in the same order that `writeToParcel` writes: the long parent id, then the URL, then
	 * the hosting service. Changing one side without the other shifts the fields.
	 */
	public MetaTrailerDomain(Parcel _parcel) {
		this.metaTrailer = new MetaTrailer();
		this.parentId = _parcel.readLong();
		this.metaTrailer.setUrl(ParcelUtils.readString(_parcel));
		this.metaTrailer.setHostingService(ParcelUtils.readString(_parcel));
	}


	/**
	 * Builds the URI from the parent id, not from a trailer id.
	 */
	public Uri buildUri() {
		return MetaTrailerContract.buildUri(this.parentId);
	}

	public static ContentValues toContentValues(long parentId, String url, String hosting_service) {
		ContentValues values = new ContentValues();

		// A parent id of 0 is stored as SQL NULL. For example, `toContentValues(0, u, h)` puts
		// null under `parent_id`, while 42 puts 42.
		values.put("parent_id", parentId == 0 ? null : parentId);
		values.put("url", url);
		values.put("hosting_service", hosting_service);

		return values;
	}

	/**
	 * Performs one insert per call and ignores the URI it returns. The trailer must be non-null
	 * because its getters are called directly.
	 */
	public static void save(ContentResolver _contetntResolver, long parentId,
							MetaTrailer metaTrailer) {

		ContentValues values = toContentValues(parentId, metaTrailer.getUrl(), metaTrailer.getHostingService());

        _contetntResolver.insert(MetaTrailerContract.CONTENT_URI, values);
	}

	/**
	 * A null list does nothing. Each element goes through a separate insert, with no batch, so a
	 * failure partway leaves the earlier rows already inserted.
	 */
	public static void save(ContentResolver _contetntResolver, long parentId,
							List<MetaTrailer> metaTrailerList) {

		if(metaTrailerList!=null){
			for(int i=0; i<metaTrailerList.size(); i++)
				save(_contetntResolver, parentId, metaTrailerList.get(i));
		}
	}

	/**
	 * Returns null for an id of 0 or below, or when no row matches, and uses only the first row of
	 * the result.
	 */
	public static MetaTrailerDomain load(ContentResolver _contetntResolver, long _parentId) {
		MetaTrailerDomain domain = null;

		if (_parentId > 0) {
			Cursor cursor = null;

			try {
				Uri uri = MetaTrailerContract.buildUri(_parentId);

				cursor = _contetntResolver.query(uri, MetaTrailerContract.PROJECTION, null, null, null);

				if (cursor != null && cursor.moveToFirst())
					domain = new MetaTrailerDomain(cursor);
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return domain;
	}

	/**
	 * Returns null only for an id of 0 or below. Otherwise it returns a list that is empty when
	 * the cursor is null or has no rows. A new cursor sits at position -1, so the first
	 * `moveToNext` reaches row 0. An empty cursor reports isAfterLast as true, so the loop does
	 * not run.
	 */
	public static List<MetaTrailerDomain> loadByMeta(ContentResolver _contetntResolver, long _parentId) {
		List<MetaTrailerDomain> list = null;

		if (_parentId > 0) {
			Cursor cursor = null;
			list = new ArrayList<>();

			try {
				Uri uri = MetaTrailerContract.buildUriByMeta(_parentId);

				cursor = _contetntResolver.query(uri, MetaTrailerContract.PROJECTION, null, null, null);

				if (cursor != null) {
					if (cursor.getCount() > 0)
						cursor.moveToNext();

					while (!cursor.isAfterLast()) {
						list.add(new MetaTrailerDomain(cursor));
						cursor.moveToNext();
					}
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is the parent id, then the URL, then the hosting service, which must match the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeLong(this.parentId);
		ParcelUtils.writeString(dest, this.metaTrailer.getUrl());
		ParcelUtils.writeString(dest, this.metaTrailer.getHostingService());
	}

	@Override
	public String toString() {
		return "MetaTrailerSubject [parentId=" + this.parentId + ",, " +
				"getUrl=" + this.metaTrailer.getUrl() +
				", getHostingService=" + this.metaTrailer.getHostingService() + "]";
	}

	public static final Parcelable.Creator<MetaTrailerDomain> CREATOR = new Parcelable.Creator<MetaTrailerDomain>() {
		public MetaTrailerDomain createFromParcel(Parcel _parcel) {
			return new MetaTrailerDomain(_parcel);
		}

		public MetaTrailerDomain[] newArray(int _size) {
			return new MetaTrailerDomain[_size];
		}
	};

	/**
	 * Returns the parent meta content id, the same value passed to `save` and used by `buildUri`.
	 */
	public long getId() {
		return parentId;
	}

	public void setId(long id) {
		this.parentId = id;
	}

	public MetaTrailer getMetaTrailer() {
		return metaTrailer;
	}

	public void setMetaTrailer(MetaTrailer metaTrailer) {
		this.metaTrailer = metaTrailer;
	}
}
