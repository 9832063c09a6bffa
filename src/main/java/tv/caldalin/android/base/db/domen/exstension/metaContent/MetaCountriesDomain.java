/*
 * Reads and writes rows that link a meta item to a country through a ContentResolver. The two
 * loaders query a contract URI filtered by country or by meta id, and turn each cursor row into an
 * instance with the cursor constructor. save builds ContentValues with toContentValues, updates
 * the row whose _id is the pairing of both ids, and inserts only when nothing was updated. The
 * Parcel constructor and writeToParcel move the two ids in the same order, parentId then
 * countryId, so that order must stay matched.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaCountriesContract;
import tv.caldalin.android.base.utils.RowIdUtils;

/**
 * Link row between a meta item and a country, built from a cursor or a Parcel. Rows are keyed by
 * the pairing of parentId and countryId.
 */
public class MetaCountriesDomain implements Parcelable {

    /**
     * Returns null when _countryId is not positive. Otherwise it returns a list, which is empty
     * when the query yields no cursor or no rows. Each row is mapped by the cursor constructor, so
     * the provider's projection must expose the prefixed metaCountries_ columns.
     */
    public static List<MetaCountriesDomain> loadByCountry(ContentResolver resolver, long _countryId) {
        List<MetaCountriesDomain> list = null;
        if (_countryId > 0) {
            Cursor cursor = null;
            list = new ArrayList<>();
            try {
                Uri uri = MetaCountriesContract.buildUriByCountry(_countryId);
                cursor = resolver.query(uri, MetaCountriesContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    // Moves onto the first row only when one exists. On an empty result
                    // isAfterLast reports true at once, so the loop adds nothing.
                    if (cursor.getCount() > 0)
                        cursor.moveToNext();
                    while (!cursor.isAfterLast()) {
                        MetaCountriesDomain countriesObject = new MetaCountriesDomain(cursor);
                        list.add(countriesObject);
                        cursor.moveToNext();
                    }
                }
            } catch (Throwable e) {
                // on failure the rows read so far are returned
            } finally {
                // The finally block closes the cursor whether reading finished normally or stopped
                // at a caught failure.
                if (cursor != null)
                    cursor.close();
            }
        }
        return list;
    }


    /**
     * Same flow as loadByCountry but filtered by meta id: null for a non-positive id, otherwise
     * one entry per row found.
     */
    public static List<MetaCountriesDomain> loadByMeta(ContentResolver resolver,  long metaId) {
        List<MetaCountriesDomain> list = null;
        if (metaId > 0)
        {
            Cursor cursor = null;
            list = new ArrayList<>();
            try {
                Uri uri =  MetaCountriesContract.buildUriByMeta(metaId);
                cursor = resolver.query(uri, MetaCountriesContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0)
                        cursor.moveToNext();
                    while (!cursor.isAfterLast()) {
                        MetaCountriesDomain countriesObject = new MetaCountriesDomain(cursor);
                        list.add(countriesObject);
                        cursor.moveToNext();
                    }
                }
            } catch (Throwable e) {
                // on failure the rows read so far are returned
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return list;
    }

    /**
     * Work with metaCountries table
     */

    private long parentId;
    private long countryId;

    public MetaCountriesDomain(long parentId, long countryId) {
        this.parentId = parentId;
        this.countryId = countryId;
    }
    /**
     * Reads the two ids from the prefixed column names that the contract projection returns. A
     * missing column makes getColumnIndexOrThrow throw, and the loaders catch that and keep the
     * rows read so far.
     */
    public MetaCountriesDomain(Cursor cursor) {
        this.parentId = cursor.getLong(cursor.getColumnIndexOrThrow(
                        "metaCountries_parent_id"));
        this.countryId =  cursor.getLong(cursor.getColumnIndexOrThrow(
                "metaCountries_country_id"));
    }

    public static Uri buildUri() {
        return MetaCountriesContract.buildByUri();
    }

    public static Uri buildUri(long parentId) {
        return MetaCountriesContract.buildUri(parentId);
    }

    /**
     * Column names here are unprefixed, unlike the ones the cursor constructor reads back.
     */
    public static ContentValues toContentValues(long parentId, long countryId) {
        ContentValues values = new ContentValues();
        values.put("parent_id", parentId);
        // The row id is the pairing of both ids, e.g. parentId 10 and countryId 3 give _id
        // 13 * 14 / 2 + 3 = 94. save() finds the row by the same pairing.
        values.put("_id", RowIdUtils.pairRowId(parentId, countryId));
        values.put("country_id", countryId);
        return values;
    }

    public static void save(ContentResolver resolver, long parentId, long countryId) {

        ContentValues values   = MetaCountriesDomain.toContentValues(parentId, countryId);
        // Update the row at that pairing, and insert only when no row was updated.
        int           updCount = resolver.update(MetaCountriesDomain.buildUri(values.getAsLong("_id")), values, null, null);
        if (updCount == 0)
            resolver.insert(MetaCountriesContract.CONTENT_URI, values);
    }

    /**
     * Saves each id in list order, each with its own update-then-insert; a null list does nothing.
     * A duplicate id maps to the same _id, so its later save only updates.
     */
    public static void save(ContentResolver resolver, long parentId, List<Long> list) {

        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                save(resolver, parentId, list.get(i));
            }
        }
    }

    //********************  Parcelable Methods ***********************

    public MetaCountriesDomain(Parcel in) {
        // Reads in the order writeToParcel writes: parentId first, then countryId.
        this.parentId = in.readLong();
        this.countryId = in.readLong();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.parentId);
        parcel.writeLong(this.countryId);
    }

    @Override
    public String toString() {
        return "MetaPersonSubject [parentId=" + parentId + ",, countryId="
                + countryId + "]";

    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<MetaCountriesDomain> CREATOR = new Creator<MetaCountriesDomain>() {
        public MetaCountriesDomain createFromParcel(Parcel in) {
            return new MetaCountriesDomain(in);
        }

        public MetaCountriesDomain[] newArray(int size) {
            return new MetaCountriesDomain[size];
        }
    };
    /**
     * Returns parentId; this class keeps no separate row id field.
     */
    public long getId() {
        return parentId;
    }

    public void setId(long parentId) {
        this.parentId = parentId;
    }
    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }
}
