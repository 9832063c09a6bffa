/*
 * Wraps a ContentBundle describing a serial season and converts it between SDK metadata, content
 * provider rows and Parcels. The static loaders query the season provider by id, by genre or by
 * series, and build instances from each row through the Cursor constructor and getList. save turns
 * a batch of bundles into ContentValues and queues rows for the season table and three link tables
 * (genres, series, movies), using one ContentResolverInserter per table, then calls flushAll on
 * each. writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * stores values by position only.
 */
package tv.caldalin.android.base.db.domen.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieAndSerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaImage;

public class SerialSeasonDomain implements Parcelable {

	private static final String TAG = SerialSeasonDomain.class.getSimpleName();

	/**
	 * Holds all of the instance's state; every instance method reads it, so it must be assigned
	 * before buildUri, writeToParcel or toString is called, which the no-arg constructor does not
	 * do.
	 */
	public ContentBundle bundle;

	public SerialSeasonDomain() {
		super();
	}

	/**
	 * Copies only the fields shown from the metadata. Missing images become empty strings, not
	 * nulls, for both logos. Logo2 takes the first screenshot, so screenshots ["a", "b"] give "a"
	 * and an empty list gives "". The season number becomes the sort key.
	 */
	public SerialSeasonDomain(MetaContent metaContent) {
		bundle = new ContentBundle();
		bundle.setId(metaContent.getId());
		bundle.setName(metaContent.getName());
		bundle.setYear(metaContent.getYear());
		bundle.setCountry(metaContent.getCountries().toString());
		MetaImage metaImages = metaContent.getImages();
		if (metaImages != null) {
			bundle.setLogo(metaImages.getLogo() != null ? metaImages.getLogo() : "");
			List<String> screenshots = metaImages.getScreenshots();
			if (screenshots != null && screenshots.size() > 0) {
				bundle.setLogo2(screenshots.get(0));
			} else {
				bundle.setLogo2("");
			}
		} else {
			bundle.setLogo("");
			bundle.setLogo2("");
		}
		bundle.setSortKey(metaContent.getSeasonNumber());
	}

	/**
	 * Reads the cursor's current row. Every column uses the "content_bundle_package_" prefix, and
	 * getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks one. Text
	 * columns are null-checked, while numbers are read directly. Stored millisecond values are
	 * turned back into Dates, and "ir" means recommended only when it equals 1. New days, logos 3
	 * to 5, usage rule and the extra ratings are not read, so they keep whatever ContentBundle
	 * defaults to.
	 */
	public SerialSeasonDomain(Cursor cursor) {
		int nameIndex = cursor.getColumnIndexOrThrow("content_bundle_package_name");
		int yearIndex = cursor.getColumnIndexOrThrow("content_bundle_package_year");
		int actorIndex = cursor.getColumnIndexOrThrow("content_bundle_package_actors");
		int directorIndex = cursor.getColumnIndexOrThrow("content_bundle_package_director");
		int descriptionIndex = cursor.getColumnIndexOrThrow("content_bundle_package_description");
		int countryIndex = cursor.getColumnIndexOrThrow("content_bundle_package_country");
		int logoIndex = cursor.getColumnIndexOrThrow("content_bundle_package_logo");
		int logo2Index = cursor.getColumnIndexOrThrow("content_bundle_package_logo2");
		int androidIdIndex = cursor.getColumnIndexOrThrow("content_bundle_package_android_id");

		bundle = new ContentBundle();
		bundle.setId(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package__id")));
		bundle.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
		bundle.setYear(cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex));
		bundle.setActors(cursor.isNull(actorIndex) ? null : cursor.getString(actorIndex));
		bundle.setDirector(cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex));
		bundle.setAgeLevel(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_age_level")));
		bundle.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
		bundle.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
		bundle.setLogo(cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex));
		bundle.setLogo2(cursor.isNull(logo2Index) ? null : cursor.getString(logo2Index));
		bundle.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_al")));
		bundle.setRecommended(cursor.getInt(cursor.getColumnIndexOrThrow("content_bundle_package_ir")) == 1);
		bundle.setStartDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_start_date"))));
		bundle.setEndDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_end_date"))));
		bundle.setRating(cursor.getFloat(cursor.getColumnIndexOrThrow("content_bundle_package_rating")));
		bundle.setAndroidId(cursor.isNull(androidIdIndex) ? null : cursor.getString(androidIdIndex));
		bundle.setSortKey(cursor.getInt(cursor.getColumnIndexOrThrow("content_bundle_package_order_number")));
	}

	/**
	 * Keeps the given reference without copying, so later changes to that bundle show through this
	 * instance.
	 */
	public SerialSeasonDomain(ContentBundle _contentBundle) {
		bundle = _contentBundle;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them; adding or moving a field on one
	 * side only shifts every later value. Dates are always rebuilt, so a null date written as 0
	 * comes back as Date(0), not null.
	 */
	public SerialSeasonDomain(Parcel parcel) {

		bundle = new ContentBundle();
		bundle.setId(parcel.readLong());
		bundle.setName(parcel.readString());
		bundle.setYear(parcel.readString());
		bundle.setActors(parcel.readString());
		bundle.setDirector(parcel.readString());
		bundle.setAgeLevel(parcel.readLong());
		bundle.setNewDays(parcel.readInt());
		bundle.setDescription(parcel.readString());
		bundle.setCountry(parcel.readString());
		bundle.setLogo(parcel.readString());
		bundle.setLogo2(parcel.readString());
		bundle.setLogo3(parcel.readString());
		bundle.setLogo4(parcel.readString());
		bundle.setLogo5(parcel.readString());
		bundle.setAccessLevelId(parcel.readLong());
		bundle.setRecommended(parcel.readInt() == 1);
		bundle.setContentUsageRuleId(parcel.readLong());
		bundle.setStartDate(new Date(parcel.readLong()));
		bundle.setEndDate(new Date(parcel.readLong()));
		bundle.setRating(parcel.readFloat());
		bundle.setImdbRating(parcel.readFloat());
		bundle.setKinopoiskRating(parcel.readFloat());
		bundle.setAndroidId(parcel.readString());
	}

	/**
	 * Returns null without querying when id is zero or negative, and also when no row matches. The
	 * cursor is closed in the finally block on every path.
	 */
	public static SerialSeasonDomain load(ContentResolver resolver, long id) {
		if (id > 0) {
			Cursor cursor = null;
			try {
				Uri uri = SerialSeasonContract.buildUri(id);
				cursor = resolver.query(uri, SerialSeasonContract.PROJECTION, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return new SerialSeasonDomain(cursor);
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
	 * Filters on the seasons linked to the genre in the season and genre table. Returns null
	 * rather than an empty list when genreId is not positive or there are no rows.
	 */
	public static List<SerialSeasonDomain> loadByGenre(ContentResolver resolver, long genreId) {
		if (genreId > 0) {
			Cursor cursor = null;
			try {
				Uri uri = SerialSeasonContract.CONTENT_URI;
				// The genre id is bound to the "?" as a selection argument, and the subquery picks
				// the season ids linked to it in the link table.
				String where = "_id IN (SELECT " + SerialSeasonAndSerialGenreContract.Columns.SEASON_ID + " FROM "
						+ SerialSeasonAndSerialGenreContract.TABLE_NAME + " WHERE " + SerialSeasonAndSerialGenreContract.Columns.GENRE_ID + "=?)";
				cursor = resolver.query(uri, SerialSeasonContract.PROJECTION, where, new String[]{String.valueOf(genreId)}, null);

				if (cursor != null && cursor.moveToFirst()) {
					return getList(cursor);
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
	 * Filters on the season row's own "series" column, which save fills with only the first series
	 * id, not on the season-to-series link table. Like the other loaders, it returns null for a
	 * non-positive id or no rows.
	 */
	public static List<SerialSeasonDomain> loadBySerialId(ContentResolver resolver, long serialId) {
		if (serialId > 0) {
			Cursor cursor = null;
			try {
				Uri uri = SerialSeasonContract.CONTENT_URI;
				String where = "series=" + String.valueOf(serialId);
				cursor = resolver.query(uri, SerialSeasonContract.PROJECTION, where, null, null);

				// moveToFirst here only checks that a row exists; getList rewinds to before the
				// first row, so the first row is still included.
				if (cursor != null && cursor.moveToFirst()) {
					return getList(cursor);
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
	 * Lets the platform rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Creator<SerialSeasonDomain> CREATOR = new Creator<SerialSeasonDomain>() {
		@Override
		public SerialSeasonDomain createFromParcel(Parcel in) {
			return new SerialSeasonDomain(in);
		}

		@Override
		public SerialSeasonDomain[] newArray(int size) {
			return new SerialSeasonDomain[size];
		}
	};

	/**
	 * Builds the single-season URI from the bundle's id, the same form load queries.
	 */
	public Uri buildUri() {
		Uri uri = SerialSeasonContract.buildUri(bundle.getId());
		return uri;
	}

	private static Uri buildUri(long id) {
		Uri uri = SerialSeasonContract.buildUri(id);
		return uri;
	}

	/**
	 * Unlike the static overload used by save, this stores "ir" as a boolean and leaves out
	 * "series" and "order_number". An id of 0 is stored as null.
	 */
	private ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", bundle.getId() == 0 ? null : bundle.getId());
		values.put("name", bundle.getName());
		values.put("year", bundle.getYear());
		values.put("actors", bundle.getActors());
		values.put("director", bundle.getDirector());
		values.put("age_level", bundle.getAgeLevel());
		values.put("description", bundle.getDescription());
		values.put("country", bundle.getCountry());
		values.put("logo", bundle.getLogo());
		values.put("logo2", bundle.getLogo2());
		values.put("al", bundle.getAccessLevelId());
		values.put("ir", bundle.isRecommended());
		values.put("start_date", bundle.getStartDate() == null ? null : bundle.getStartDate().getTime());
		values.put("end_date", bundle.getEndDate() == null ? null : bundle.getEndDate().getTime());
		values.put("rating", bundle.getRating());
		values.put("android_id", bundle.getAndroidId());
		return values;
	}

	/**
	 * Returns the first element or the default. For example, [42, 43] gives 42, while null or an
	 * empty list gives def, which save passes as 0.
	 */
	private static Long fillSeries(List<Long> list, Long def) {
		if (list != null) {
			if (list.size() > 0) {
				return list.get(0);
			} else {
				return def;
			}
		} else {
			return def;
		}
	}

	/**
	 * Used by save. "ir" is written as 1 or 0 to match the Cursor constructor's "== 1" test, and
	 * "order_number" carries the sort key that the constructor reads back. Any exception is
	 * printed and the values put before the failure are still returned.
	 */
	private static ContentValues toContentValues(ContentBundle newContentBundle) {
		ContentValues values = new ContentValues();
		try {
			values.put("_id", newContentBundle.getId() == 0 ? null : newContentBundle.getId());
			values.put("name", newContentBundle.getName());
			values.put("year", newContentBundle.getYear());
			values.put("actors", newContentBundle.getActors());
			values.put("director", newContentBundle.getDirector());
			values.put("age_level", newContentBundle.getAgeLevel());
			values.put("description", newContentBundle.getDescription());
			values.put("country", newContentBundle.getCountry());
			values.put("logo", newContentBundle.getLogo());
			values.put("logo2", newContentBundle.getLogo2());
			values.put("al", newContentBundle.getAccessLevelId());
			values.put("ir", newContentBundle.isRecommended() ? 1 : 0);
			values.put("start_date", newContentBundle.getStartDate() == null ? null : newContentBundle.getStartDate().getTime());
			values.put("end_date", newContentBundle.getEndDate() == null ? null : newContentBundle.getEndDate().getTime());
			values.put("rating", newContentBundle.getRating());
			values.put("android_id", newContentBundle.getAndroidId());
			values.put("series", fillSeries(newContentBundle.getSeries(), 0L));
			values.put("order_number", newContentBundle.getSortKey());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return values;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(bundle.getId());
		dest.writeString(bundle.getName());
		dest.writeString(bundle.getYear());
		dest.writeString(bundle.getActors());
		dest.writeString(bundle.getDirector());
		dest.writeLong(bundle.getAgeLevel());
		dest.writeInt(bundle.getNewDays());
		dest.writeString(bundle.getDescription());
		dest.writeString(bundle.getCountry());
		dest.writeString(bundle.getLogo());
		dest.writeString(bundle.getLogo2());
		dest.writeString(bundle.getLogo3());
		dest.writeString(bundle.getLogo4());
		dest.writeString(bundle.getLogo5());
		dest.writeLong(bundle.getAccessLevelId());
		dest.writeInt(bundle.isRecommended() ? 1 : 0);
		dest.writeLong(bundle.getContentUsageRuleId());
		dest.writeLong(bundle.getStartDate() == null ? 0L : bundle.getStartDate().getTime());
		dest.writeLong(bundle.getEndDate() == null ? 0L : bundle.getEndDate().getTime());
		dest.writeFloat(bundle.getRating());
		dest.writeFloat(bundle.getImdbRating());
		dest.writeFloat(bundle.getKinopoiskRating());
		dest.writeString(bundle.getAndroidId());
	}

	/**
	 * Also prints producer, logos 3 to 5 and the extra ratings, which are carried only through the
	 * Parcel path or not stored at all.
	 */
	@Override
	public String toString() {
		return "ChannelSubject [id=" + bundle.getId() + ",, getName=" + bundle.getName() + ", getYear="
				+ bundle.getYear() + ", getActors=" + bundle.getActors() + ", getDirector=" + bundle.getDirector()
				+ ", getProducer=" + bundle.getProducer() + ", getAgeLevel=" + bundle.getAgeLevel() + ", getNewDays="
				+ bundle.getNewDays() + ", getDescription=" + bundle.getDescription() + ", getCountry="
				+ bundle.getCountry() + ", getLogo=" + bundle.getLogo() + ", getLogo2=" + bundle.getLogo2()
				+ ", getLogo3=" + bundle.getLogo3() + ", getLogo4=" + bundle.getLogo4() + ", getLogo5="
				+ bundle.getLogo5() + ", getAl=" + bundle.getAccessLevelId() + ", getIr=" + bundle.isRecommended()
				+ ", getContentUsageRuleId=" + bundle.getContentUsageRuleId() + ", getStartDate="
				+ bundle.getStartDate() + ", getEndDate=" + bundle.getEndDate() + ", getRating=" + bundle.getRating()
				+ ", getImdbR=" + bundle.getImdbRating() + ", getKinopR=" + bundle.getKinopoiskRating()
				+ ", getAndroidId=" + bundle.getAndroidId() + "]";
	}

	/**
	 * Rewinds to position -1 so the first moveToNext lands on row 0, whatever position the caller
	 * left. It closes the cursor itself, so callers must not read from it afterwards; the loaders'
	 * finally blocks then close it a second time.
	 */
	public static List<SerialSeasonDomain> getList(Cursor cursor) {
		List<SerialSeasonDomain> services = new ArrayList<SerialSeasonDomain>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			services.add(new SerialSeasonDomain(cursor));
		}
		cursor.close();
		return services;
	}

	/**
	 * Queues every bundle's rows before any flush, so each inserter may send its rows in batches
	 * during the loop as well as at the end.
	 */
	public static void save(List<ContentBundle> bundles, ContentResolver cr) {
		long mills = System.currentTimeMillis();
		ContentResolverInserter inserter = new ContentResolverInserter(cr, 3000);
		ContentResolverInserter inserterGenres = new ContentResolverInserter(cr, 3000);
		ContentResolverInserter inserterSeries = new ContentResolverInserter(cr, 3000);
		ContentResolverInserter inserterMovies = new ContentResolverInserter(cr, 3000);
		for (ContentBundle newContentBundle : bundles) {
			inserter.insert(SerialSeasonContract.CONTENT_URI, toContentValues(newContentBundle));

			//	Insert genres
			if (newContentBundle.getGenres() == null || newContentBundle.getGenres().size() == 0) {
				inserterGenres.insert(SerialSeasonAndSerialGenreContract.CONTENT_URI,
						SerialSeasonAndSerialGenreDomain.toContentValues(newContentBundle.getId(), SerialGenreDomain.SERIAL_GENRE_ID_NO_GENRE));
			} else {
				for (long genreId : newContentBundle.getGenres()) {
					inserterGenres.insert(SerialSeasonAndSerialGenreContract.CONTENT_URI,
							SerialSeasonAndSerialGenreDomain.toContentValues(newContentBundle.getId(), genreId));
				}
			}

			//	Insert Content To Serial Season To Series
			if (newContentBundle.getSeries() != null)
			for (long seriesId : newContentBundle.getSeries()) {
				// Every series id gets its own link row, although the season row's "series" column
				// keeps only the first one.
				inserterSeries.insert(SerialSeasonAndSerialContract.CONTENT_URI,
						SerialSeasonAndSerialDomain.toContentValues(newContentBundle.getId(), seriesId));
			}

			//	Insert Movies To Serial Season
			if (newContentBundle.getMovies() != null)
			for (long movieId : newContentBundle.getMovies()) {
				// The absolute hash of the two ids joined as text, for example movie 12 and season
				// 345 give "12345", is only a filter. A hash of 0 skips the row. Integer.MIN_VALUE
				// also skips it, because Math.abs leaves that value negative.
				int movieHash = Math.abs((String.valueOf(movieId) + newContentBundle.getId()).hashCode());
				if (movieHash > 0) {
					// The middle argument is calculated separately from the two Long hash codes.
					// For ids from 0 to below 2^31, a Long's hash code equals its value, so 12 and
					// 345 give 357.
					inserterMovies.insert(MovieAndSerialSeasonContract.CONTENT_URI,
							MovieAndSerialSeasonDomain.toContentValues(movieId, Math.abs(Long.valueOf(movieId).hashCode() + Long.valueOf(newContentBundle.getId()).hashCode()), newContentBundle.getId()));
				}
			}
		}
		// The inserters are flushed in this order: season rows first, then genre, series and movie
		// link rows.
		inserter.flushAll();
		inserterGenres.flushAll();
		inserterSeries.flushAll();
		inserterMovies.flushAll();

		// Logs the elapsed milliseconds for the whole batch, using the error log level.
		Logger.e("TIMING serial seasons", "save to db(ms): " + (System.currentTimeMillis() - mills));
	}
}
