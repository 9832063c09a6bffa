/*
 * Maps one rental-period row between a ContentProvider cursor and an object holding a Period and a
 * content id. The cursor constructor reads column names prefixed with content_rental_period_,
 * while toContentValues writes the bare names. save first tries an update at the id URI and
 * inserts only when no row changed.
 */
package tv.caldalin.android.base.db.domen.exstension;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.ContentRentalPeriodContract;
import tv.caldalin.android.sdk.sdp.objects.Period;

public class ContentRentalPeriodDomain {

	/**
	 * ID записи
	 */
	public long id;
	/**
	 * Период проката
	 */
	public Period period;
	/**
	 * ID фильма
	 */
	public long contentId;

	public ContentRentalPeriodDomain(Period period, long contentId) {
		this.period = period;
		this.contentId = contentId;
	}

	/**
	 * Expects the prefixed column names; getColumnIndexOrThrow throws IllegalArgumentException if
	 * any is missing. Both dates are stored as epoch milliseconds and rebuilt with new Date.
	 */
	public ContentRentalPeriodDomain(Cursor cursor) {
		period = new Period();

		id = cursor.getLong(cursor.getColumnIndexOrThrow("content_rental_period__id"));
		contentId = cursor.getLong(cursor.getColumnIndexOrThrow("content_rental_period_content_id"));

		Date startDate = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("content_rental_period_date_start")));
		period.setStartDate(startDate);

		Date endDate = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("content_rental_period_date_end")));
		period.setEndDate(endDate);
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// An id of 0 means the object is not yet stored. A null _id lets the provider assign a key
		// on insert.
		values.put("_id", id == 0 ? null : id);
		values.put("content_id", contentId);
		values.put("date_start", period.getStartDate().getTime());
		values.put("date_end", period.getEndDate().getTime());
		return values;
	}

	public Uri buildUri() {
		return ContentRentalPeriodContract.buildUri(id);
	}

	public void save(ContentResolver resolver) {
		// An update count of 0 means no row matched, as with a new object whose id is 0, so the
		// row is inserted instead.
		int count = resolver.update(buildUri(),toContentValues(), null, null);
		if (count == 0) {
			resolver.insert(ContentRentalPeriodContract.CONTENT_URI,toContentValues());
		}
	}

	public static List<?> getList(Cursor cursor) {
		List<ContentRentalPeriodDomain> list = new ArrayList<>();
		if (cursor != null && cursor.getCount() > 0) {
			// Rewinding before the loop makes moveToNext start at the first row even if the cursor
			// was already moved; a null or empty cursor yields an empty list.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				list.add(new ContentRentalPeriodDomain(cursor));
			}
		}
		return list;
	}
}
