/*
 * Stores, loads and interprets playback positions of media kept in a ContentProvider table. Rows
 * enter through the cursor constructor and leave through the toContentValues variants. The object
 * moves between Android components as a Parcelable, so the write order and the read order must
 * match. getNowPlayingPosition and getNowPlayingText pick a device's newest position from the last
 * three hours and keep it only for a PLAY or PAUSE at most two minutes old. They then resolve its
 * title through a movie, meta-content or EPG lookup. Recency is measured against local time
 * corrected by an offset taken from the service account.
 */
package tv.caldalin.android.base.db.domen.exstension;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.db.provider.exstension.MediaPositionContract;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.ActionType;
import tv.caldalin.android.sdk.sdp.objects.Device;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

/**
 * Domain object for Position of current playing media
 */
public class MediaPositionDomain implements Parcelable {
	private static final String TAG = MediaPositionDomain.class.getSimpleName();

	public enum ContentType {
		VIDEOMOVIE, PROGRAM, UGC
	}

	/**
	 * Unique id of media
	 */
	public Long id;

	/**
	 * Content type
	 */
	public ContentType contentType;

	/**
	 * Position value
	 */
	public Long value;

	/**
	 * Resource id
	 */
	public String resourceId;

	/**
	 * Action for MediaPosition
	 */
	public ActionType action;

	/**
	 * Logo
	 */
	public String logo;

	/***
	 * Date and time of MediaPosition
	 */
	public Date date;

	/**
	 * User profile name
	 */
	public String profileName;

	/**
	 * Returns null when the id is not positive or no row matches. The finally block closes the
	 * cursor on every path, including when the constructor throws.
	 */
	public static MediaPositionDomain load(ContentResolver resolver, long mediaPositionId) {

		if (mediaPositionId > 0) {
			Uri uri = MediaPositionContract.buildUri(mediaPositionId);
			Cursor cursor = null;
			try {

				// moveToFirst below takes the first row in this date-descending order.
				cursor = resolver.query(uri, MediaPositionContract.PROJECTION, null, null, "media_position.date  DESC");
				if (cursor != null && cursor.moveToFirst()) {

					return new MediaPositionDomain(cursor);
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
	 * Returns all rows, newest first. The result is an empty list, never null, when the query
	 * gives no cursor or no rows.
	 */
	public static List<MediaPositionDomain> loadMediaPositions(ContentResolver resolver) {

		final List<MediaPositionDomain> list = new ArrayList<>();

		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaPositionContract.CONTENT_URI, MediaPositionContract.PROJECTION, null, null, "media_position.date  DESC");

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					list.add(new MediaPositionDomain(cursor));
				}
			}
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	/**
	 * Filters on the resource id column, which receives the device UID. No sort order is
	 * requested, so callers that need the newest row must compare dates themselves, as the
	 * now-playing methods do.
	 */
	public static List<MediaPositionDomain> loadMediaPositions(ContentResolver resolver, String deviceUID) {

		final List<MediaPositionDomain> list = new ArrayList<>();

		Cursor cursor = null;
		try {
			final String selection = "media_position_resource_id = ? ";
			final String[] selectionArgs = { deviceUID };

			cursor = resolver.query(MediaPositionContract.CONTENT_URI, MediaPositionContract.PROJECTION, selection, selectionArgs, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					list.add(new MediaPositionDomain(cursor));
				}
			}
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	/**
	 * Basic constructor
	 */
	public MediaPositionDomain() {
	}

	/**
	 * Construct MediaPositionDomain from DB
	 */
	public MediaPositionDomain(Cursor cursor) {

		super();
		// Column indexes are resolved once by name. A projection lacking any of these columns
		// makes getColumnIndexOrThrow throw IllegalArgumentException.
		final int positionTypeIndex = cursor.getColumnIndexOrThrow("media_position_type");
		final int actionTypeIndex = cursor.getColumnIndexOrThrow("media_position_action");
		final int logoIndex = cursor.getColumnIndexOrThrow("media_position_logo");
		final int resourceIdIndex = cursor.getColumnIndexOrThrow("media_position_resource_id");
		final int profileNameIndex = cursor.getColumnIndexOrThrow("media_position_profile_name");

		id = cursor.getLong(cursor.getColumnIndexOrThrow("media_position__id"));
		String type = (cursor.isNull(positionTypeIndex)) ? null : cursor.getString(positionTypeIndex);

		// Legacy "CHANNEL" records are treated as programs
		if (type.equals("CHANNEL")) {
			type = ContentType.PROGRAM.name();
		}

		// valueOf throws IllegalArgumentException for any stored type other than VIDEOMOVIE,
		// PROGRAM or UGC once CHANNEL has been mapped.
		contentType = ContentType.valueOf(type);
		value = cursor.getLong(cursor.getColumnIndexOrThrow("media_position_value"));
		resourceId = (cursor.isNull(resourceIdIndex)) ? null : cursor.getString(resourceIdIndex);
		action = (cursor.isNull(actionTypeIndex)) ? null : ActionType.valueOf(cursor.getString(actionTypeIndex));
		logo = (cursor.isNull(logoIndex)) ? null : cursor.getString(logoIndex);
		// The date column holds epoch milliseconds.
		date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("media_position_date")));
		profileName = cursor.isNull(profileNameIndex) ? null : cursor.getString(profileNameIndex);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
	 * shifts every later field.
	 */
	public MediaPositionDomain(Parcel in) {
		super();

		id = in.readLong();
		contentType = ContentType.valueOf(in.readString());
		value = in.readLong();
		resourceId = in.readString();
		action = ActionType.valueOf(in.readString());
		logo = in.readString();
		date = new Date(in.readLong());
		profileName =  in.readString();

	}

	public MediaPositionDomain(final Long id, final ContentType contentType, final Long value, final String resourceId, final ActionType action, final String logo,
			final Date date, final String profileName) {
		super();
		this.id = id;
		this.contentType = contentType;
		this.value = value;
		this.resourceId = resourceId;
		this.action = action;
		this.logo = logo;
		this.date = date;
		this.profileName = profileName;
	}

	public Uri buildUri() {
		return buildUri(id);
	}

	private static Uri buildUri(long id) {
		return MediaPositionContract.buildUri(id);
	}

	private ContentValues toContentValues() {

		ContentValues values = new ContentValues();
		// Unboxes id. A value of 0 becomes a null _id so that insert gets a provider-assigned key.
		values.put("_id", id == 0 ? null : id);
		values.put("type", contentType.name());
		values.put("value", value);
		values.put("resource_id", resourceId);
		values.put("action", action.name());
		values.put("logo", logo);
		values.put("date", date.getTime());
		values.put("profile_name", profileName);

		return values;
	}

	/**
	 * Fills values from enum-typed fields. Any exception while filling is printed, and the partly
	 * filled values are still returned.
	 */
	private static ContentValues toContentValues(final Long id, final ContentType type, final Long value, final String resource, final ActionType action,
			final String logo, final Date date, final String profileName) {

		ContentValues values = new ContentValues();
		try {
			values.put("_id", id == 0 ? null : id);
			values.put("type", type.name());
			values.put("value", value);
			values.put("resource_id", resource);
			values.put("action", action.name());
			values.put("logo", logo);
			values.put("date", date.getTime());
			values.put("profile_name", profileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return values;
	}

	/**
	 * Takes type and action as strings and writes them unchanged, without checking them against
	 * the enums.
	 */
	private static ContentValues toContentValues(final Long id, final String type, final Long value, final String resource, final String action, final String logo,
			final Date date, final String profileName) {

		ContentValues values = new ContentValues();
		try {
			values.put("_id", id == 0 ? null : id);
			values.put("type", type);
			values.put("value", value);
			values.put("resource_id", resource);
			values.put("action", action);
			values.put("logo", logo);
			values.put("date", date.getTime());
			values.put("profile_name", profileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// id, value and date are written as primitives. Each must therefore be non-null here.
		parcel.writeLong(id);
		parcel.writeString(contentType.name());
		parcel.writeLong(value);
		parcel.writeString(resourceId);
		parcel.writeString(action.name());
		parcel.writeString(logo);
		parcel.writeLong(date.getTime());
		parcel.writeString(profileName);
	}

	/**
	 * Android uses this creator to rebuild instances from a Parcel, and to allocate arrays of
	 * them.
	 */
	public static final Parcelable.Creator<MediaPositionDomain> CREATOR = new Parcelable.Creator<MediaPositionDomain>() {
		@Override
		public MediaPositionDomain createFromParcel(Parcel in) {
			return new MediaPositionDomain(in);
		}

		@Override
		public MediaPositionDomain[] newArray(int size) {
			return new MediaPositionDomain[size];
		}
	};

	@Override
	public String toString() {
		return "ChannelSubject [id=" + id + ",, position=" + contentType.name() + "]";
	}

	/**
	 * Unlike the static loaders, this needs a non-null cursor and closes it itself, so the caller
	 * must not use the cursor afterwards.
	 */
	public static List<MediaPositionDomain> getList(Cursor cursor) {

		List<MediaPositionDomain> services = new ArrayList<MediaPositionDomain>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			services.add(new MediaPositionDomain(cursor));
		}
		cursor.close();
		return services;

	}

	/**
	 * Update first, at this object's id URI. If no row matched, the same values are inserted at
	 * the table URI.
	 */
	public void save(ContentResolver resolver) {

		final int count = resolver.update(buildUri(), toContentValues(), null, null);
		if (count == 0) {
			resolver.insert(MediaPositionContract.CONTENT_URI, toContentValues());
		}
	}

	/**
	 * Upserts a position received from the SDK, keyed by its content id, so the row's _id equals
	 * the content id. That same id is what the title lookups later pass to the movie, meta-content
	 * and EPG loaders. The logo is supplied separately.
	 */
	public static void save(final MediaPosition mediaPosition, final String imageLogo, ContentResolver resolver) {

		ContentValues contentValues = toContentValues(mediaPosition.getContentId(), mediaPosition.getType(), mediaPosition.getValue(), mediaPosition.getResourceId(), mediaPosition.getAction(),
				imageLogo, mediaPosition.getDate(), mediaPosition.getProfileName());

		final int count = resolver.update(buildUri(mediaPosition.getContentId()), contentValues, null, null);
		if (count == 0) {
			resolver.insert(MediaPositionContract.CONTENT_URI, contentValues);
		} else {
			resolver.update(buildUri(mediaPosition.getContentId()), contentValues, null, null);
		}

	}

	/**
	 * Returns the newest media position of the device from the last three hours,
	 * if it is a PLAY or PAUSE action not older than two minutes; otherwise null.
	 */
	public static MediaPositionDomain getNowPlayingPosition(Context context, Device device) {
		// Scans every position of the device instead of relying on query order, since that query
		// requests no sort.
		List<MediaPositionDomain> camList = loadMediaPositions(context.getContentResolver(), device.getUid());

		MediaPositionDomain selectMp = null;

		for (int i = 0; i < camList.size(); i++) {
			MediaPositionDomain currentMp = camList.get(i);

			long mpDate = currentMp.date.getTime();

			// 1000 * 60 * 60 * 3 = 10,800,000 ms, i.e. three hours, which fits in int arithmetic.
			// A position written 4 hours ago is skipped, and the newest of the remaining ones
			// wins.
			if (getLocalTime() - mpDate < 1000 * 60 * 60 * 3) {
				if (selectMp == null) {
					selectMp = currentMp;
				} else {
					if (currentMp.date.getTime() > selectMp.date.getTime()) {
						selectMp = currentMp;
					}
				}

			}
		}

		if (selectMp != null) {
			// 1000 * 60 * 2 = 120,000 ms. For example, a PLAY written 90 s ago is returned, while
			// a PLAY written 5 minutes ago gives null. Any other action, or a null action, also
			// gives null.
			if ((ActionType.PLAY == selectMp.action) || (ActionType.PAUSE == selectMp.action)) {
				if (getLocalTime() - selectMp.date.getTime() > 1000 * 60 * 2) {
					selectMp = null;
				}
			} else {
				selectMp = null;
			}
		} else {
			selectMp = null;
		}

		return selectMp;
	}

	/**
	 * Falls back to the empty_str resource for a null position, a missing record, or the UGC type.
	 */
	public static String getNowPlayingText(Context context, MediaPositionDomain mp) {
		String name = context.getString(R.string.empty_str);

		if ((mp == null)) {
			return name;
		}

		switch (mp.contentType) {
			case VIDEOMOVIE:
				// The catalog check decides whether the id is looked up as meta-content or as a
				// movie.
				if (CheckCatalogUtil.isUCCatalog()) {

					MetaContentDomain metaContentDomain = MetaContentDomain.load(context.getContentResolver(), mp.id);

					if (metaContentDomain != null) {
						name = metaContentDomain.metaContent.getName();
					} else {
						name = context.getString(R.string.empty_str);
					}

				} else {
					MovieDomain movie = MovieDomain.load(context.getContentResolver(), mp.id);
					if (movie != null) {
						name = movie.movie.getName();
					} else {
						name = context.getString(R.string.empty_str);
					}
				}

				break;
			case PROGRAM:
				EPGDomain epg = EPGDomain.load(context.getContentResolver(), mp.id);

				if (epg != null) {
					name = epg.epg.getName();
				} else {
					name = context.getString(R.string.empty_str);
				}
				break;

			default:
				name = context.getString(R.string.empty_str);
				break;

		}

		return name;
	}

	/**
	 * Applies the same three-hour and two-minute selection as getNowPlayingPosition, then the same
	 * title lookup as the other overload. It returns the empty string when no position qualifies.
	 */
	public static String getNowPlayingText(Context context, Device device) {
		String name = context.getString(R.string.empty_str);

		List<MediaPositionDomain> camList = loadMediaPositions(context.getContentResolver(), device.getUid());

		MediaPositionDomain selectMp = null;

		for (int i = 0; i < camList.size(); i++) {
			MediaPositionDomain currentMp = camList.get(i);

			if (getLocalTime() - currentMp.date.getTime() < 1000 * 60 * 60 * 3) {
				if (selectMp == null) {
					selectMp = currentMp;
				} else {
					if (currentMp.date.getTime() > selectMp.date.getTime()) {
						selectMp = currentMp;
					}
				}

			}
		}

		if (selectMp != null) {
			if ((ActionType.PLAY == selectMp.action) || (ActionType.PAUSE == selectMp.action)) {
				if (getLocalTime() - selectMp.date.getTime() > 1000 * 60 * 2) {
					selectMp = null;
				}
			} else {
				selectMp = null;
			}
		}

		if (selectMp != null) {

			switch (selectMp.contentType) {
				case VIDEOMOVIE:
					if (CheckCatalogUtil.isUCCatalog()) {

						MetaContentDomain metaContentDomain = MetaContentDomain.load(context.getContentResolver(), selectMp.id);

						if (metaContentDomain != null) {
							name = metaContentDomain.metaContent.getName();
						} else {
							name = context.getString(R.string.empty_str);
						}

					} else {
						MovieDomain movie = MovieDomain.load(context.getContentResolver(), selectMp.id);
						if (movie != null) {
							name = movie.movie.getName();
						} else {
							name = context.getString(R.string.empty_str);
						}
					}

					break;
				case PROGRAM:
					EPGDomain epg = EPGDomain.load(context.getContentResolver(), selectMp.id);

					if (epg != null) {
						name = epg.epg.getName();
					} else {
						name = context.getString(R.string.empty_str);
					}
					break;

				default:
					name = context.getString(R.string.empty_str);
					break;

			}
		}
		return name;
	}

	/**
	 * Deletes the row addressed by this object's id URI.
	 */
	public void remove(ContentResolver resolver) {
		resolver.delete(buildUri(), null, null);
	}

	/**
	 * Passes the table URI with no selection or arguments.
	 */
	public static void removeAll(ContentResolver resolver) {
		resolver.delete(MediaPositionContract.CONTENT_URI, null, null);
	}

	/**
	 * The expression reduces to datetime − (datetime − unixtime·1000) − localDateTime =
	 * unixtime·1000 − localDateTime, i.e. server time in ms minus the stored local time. For
	 * example, unixtime 1,000 s and a local time of 999,000 ms give an offset of 1,000 ms. The
	 * service account is fetched again for each of the four terms. If SdkException occurs, the
	 * offset stays 0.
	 */
	private static long getTimeOffset() {
		long timeOffset = 0;

		try {
			long server = ((MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getDatetime().getTime()) - ((MetaDataManager.factoryDAO.getServiceAccountDAO()
					.getServiceAccount().getDatetime().getTime()) - ((long) MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getUnixtime() * 1000))
					- (MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getLocalDateTime().getTime()));
			timeOffset = server;
		} catch (SdkException e) {
			e.printStackTrace();
		}

		return timeOffset;
	}

	/**
	 * Supplies the "now" that the recency checks compare against: device clock plus server offset,
	 * in ms.
	 */
	private static long getLocalTime() {
		return (System.currentTimeMillis() + getTimeOffset());
	}

}
