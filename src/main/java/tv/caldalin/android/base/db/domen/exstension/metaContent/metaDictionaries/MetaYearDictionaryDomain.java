/*
 * Reads and writes year dictionary rows through a ContentResolver, where each row holds one year
 * string whose numeric value is also its _id. The loaders query MetaYearsDictionaryContract URIs
 * with its PROJECTION and build one object per cursor row through the cursor constructor. The save
 * methods turn each year string into ContentValues and upsert it: they update the row at the
 * year's id URI first, and insert into CONTENT_URI when nothing was updated. The single year field
 * can also be written to and read from a Parcel.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaYearsDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;

/**
 * Объект базы данных MetaYearDictionary
 */
public class MetaYearDictionaryDomain {

    public MetaYearDictionaryDomain(final Parcel in) {
        this.year = in.readString();
    }

    public MetaYearDictionaryDomain(final Cursor cursor) {
        // Throws IllegalArgumentException if the cursor lacks the prefixed year column, so the
        // query projection must supply it.
        this.year = cursor.getString(cursor.getColumnIndexOrThrow("metaYearsDictionaryContract_year_name"));
    }

    public static Uri buildUri() {
        return MetaYearsDictionaryContract.buildByUri();
    }
    public static Uri buildUri(final long videoId) {
        return MetaYearsDictionaryContract.buildUri(videoId);
    }

    /**
     * Returns the first row under the id URI. It returns null when the id is zero or negative, the
     * cursor is null, or no row matches, and the cursor is closed on every path.
     */
    public static MetaYearDictionaryDomain load(final ContentResolver resolver, final long personId) {
        if (personId > 0) {
            Cursor cursor = null;
            try {
                final Uri PERSON_URI = buildUri(personId);
                cursor = resolver.query(PERSON_URI, MetaYearsDictionaryContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        return new MetaYearDictionaryDomain(cursor);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static List<MetaYearDictionaryDomain> loadByYearDictionary(final ContentResolver resolver) {
        List<MetaYearDictionaryDomain> years = new ArrayList<>();
        Cursor cursor = null;
        try {
            final Uri PERSON_URI = buildUri();
            cursor = resolver.query(PERSON_URI, MetaYearsDictionaryContract.PROJECTION, null, null, null);
            if (cursor != null) {
                // Only a non-empty cursor is moved to its first row; the loop then adds one object
                // per row until the cursor passes the last one.
                if (cursor.getCount() > 0)
                    cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    years.add(new MetaYearDictionaryDomain(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            // on any failure return what has been read so far
            return years;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return years;
    }

    public static ContentValues toContentValues(final String year) {
        final ContentValues values = new ContentValues();

        // The year is stored twice, as text in year_name and parsed as a number in _id: "2015"
        // gives year_name "2015" and _id 2015. A non-numeric year makes parseLong throw
        // NumberFormatException.
        values.put("year_name", year);


        long year_id = Long.parseLong(year);
        values.put("_id", year_id);


        return values;
    }

    public static void save(final ContentResolver resolver, final String year) {
        // Double quotes are stripped before parsing, so 2015 wrapped in quotes is stored as 2015.
        // A null year throws here, before any query runs.
        final String new_year = year.replace("\"", "");

        final ContentValues values = toContentValues(new_year);

        long year_id = Long.parseLong(new_year);

        final Uri PERSON_URI = buildUri(year_id);
         // The update is keyed by the year's id URI, and the insert runs only when that update
         // changed no row.
         int num = resolver.update(PERSON_URI, values, null, null);

         if (num == 0) {
              resolver.insert(MetaYearsDictionaryContract.CONTENT_URI, values);
         }
    }

    public static void save(final ContentResolver resolver, final List<String> list) {
        // Years are saved one at a time in list order. An exception on one year stops the loop,
        // and the years before it stay saved.
        for (final String year : list) {
            save(resolver, year);

        }
    }


    private String year;


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest) {
        ParcelUtils.writeString(dest, year);
    }

    /**
     * This field is needed for Android to be able to create new objects,
     * individually or as arrays.
     */
    public static final Parcelable.Creator<MetaYearDictionaryDomain> CREATOR = new Parcelable.Creator<MetaYearDictionaryDomain>() {
        public MetaYearDictionaryDomain createFromParcel(final Parcel in) {
            return new MetaYearDictionaryDomain(in);
        }

        public MetaYearDictionaryDomain[] newArray(final int size) {
            return new MetaYearDictionaryDomain[size];
        }
    };


    public String getYear() {
        return year;
    }

    public void setYear( final String year ) {
        this.year = year;
    }
}
