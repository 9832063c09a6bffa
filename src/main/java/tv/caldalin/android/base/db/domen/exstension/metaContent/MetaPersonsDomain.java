/*
 * Maps links between meta items and persons across MetaPerson objects, content-provider rows and
 * Parcels. The static loaders query MetaPersonsContract URIs and turn each cursor row into an
 * instance through the Cursor constructor. The static save methods go the other way: they build
 * ContentValues and write them with update-then-insert. The Parcel constructor and writeToParcel
 * share one field order, and CREATOR connects them to Android's Parcelable handling. An instance
 * holds a parent id and a MetaPerson, and the MetaPerson must be set before writeToParcel,
 * toString or toContentValues is called.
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

import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaPersonsContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.MetaPerson;
import tv.caldalin.android.base.utils.RowIdUtils;

public class MetaPersonsDomain implements Parcelable {

    /**
     * Taken from the row's _id column when loaded from a cursor, and written back as _id by the
     * instance toContentValues; getId and setId expose it.
     */
    private long parentId;
    /**
     * Left null by the no-argument constructor, and writeToParcel, toString and toContentValues
     * all dereference it, so it must be set first.
     */
    private MetaPerson metaPerson;

    public MetaPersonsDomain() {
    }

    /**
     * Returns null when id is zero or negative, when the query yields no cursor, or when no row
     * matches; if several rows match, only the first is used.
     */
    public static MetaPersonsDomain load(ContentResolver resolver, long id) {

        MetaPersonsDomain result = null;
        if (id > 0) {
            Cursor cursor = null;
            try {
                Uri uri = MetaPersonsContract.buildUri(id);
                cursor = resolver.query(uri, MetaPersonsContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = new MetaPersonsDomain(cursor);
                }
            } finally {
                // Closing in finally releases the cursor even when the Cursor constructor throws
                // because a column is missing.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Returns null for a non-positive id but an empty list when the query finds nothing or yields
     * no cursor, so callers must handle both results.
     */
    public static List<MetaPersonsDomain> loadByPerson(ContentResolver resolver, long id) {

        List<MetaPersonsDomain> result = null;
        if (id > 0) {
            Cursor cursor = null;
            result = new ArrayList<MetaPersonsDomain>();
            try {
                Uri uri = MetaPersonsContract.buildUriByPerson(id);
                cursor = resolver.query(uri, MetaPersonsContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    // The cursor starts before the first row, and this single step moves it onto
                    // row 0. An empty cursor reports after-last, so the loop adds nothing; three
                    // rows give three instances in cursor order.
                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast()) {
                        result.add(new MetaPersonsDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Walks the cursor the same way as loadByPerson but over the by-meta URI, so the list holds
     * every person row linked to one meta id.
     */
    public static List<MetaPersonsDomain> loadByMeta(ContentResolver resolver, long id) {

        List<MetaPersonsDomain> result = null;
        if (id > 0) {
            Cursor cursor = null;
            result = new ArrayList<MetaPersonsDomain>();
            try {
                Uri uri = MetaPersonsContract.buildUriByMeta(id);
                cursor = resolver.query(uri, MetaPersonsContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast()) {
                        result.add(new MetaPersonsDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    public MetaPersonsDomain(long baseId, MetaPerson _metaImage) {
        parentId = baseId;
        metaPerson = _metaImage;
    }

    /**
     * Every column carries the metaPersons_ prefix except _id, which is stored as parentId. The
     * cursor must already sit on a row, and a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    public MetaPersonsDomain(Cursor cursor) {
        metaPerson = new MetaPerson();
        parentId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        metaPerson.setPersonId(cursor.getLong(cursor.getColumnIndexOrThrow("metaPersons_person_id")));
        metaPerson.setProfessionId(cursor.getLong(cursor.getColumnIndexOrThrow("metaPersons_profession_id")));
        metaPerson.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow("metaPersons_rolename")));
    }

    /**
     * Reads parentId, personId, professionId and roleName, the order writeToParcel writes them in;
     * changing one side without the other shifts every later value.
     */
    public MetaPersonsDomain(Parcel parcel) {
        metaPerson = new MetaPerson();
        parentId = parcel.readLong();
        metaPerson.setPersonId(parcel.readLong());
        metaPerson.setProfessionId(parcel.readLong());
        metaPerson.setRoleName(ParcelUtils.readString(parcel));
    }

    public static Uri buildUri() {
        return MetaPersonsContract.buildByUri();
    }

    public static Uri buildUri(long m_id) {
        return MetaPersonsContract.buildUri(m_id);
    }

    /**
     * A parentId of 0 is written as a null _id. Unlike the static variant, this writes no
     * parent_id and no paired row id.
     */
    public ContentValues toContentValues() {
        ContentValues valueMap = new ContentValues();
        valueMap.put("_id", parentId == 0 ? null : parentId);
        valueMap.put("person_id", metaPerson.getPersonId());
        valueMap.put("profession_id", metaPerson.getProfessionId());
        valueMap.put("rolename", metaPerson.getRoleName());
        return valueMap;
    }

    public static ContentValues toContentValues(long m_id, MetaPerson p_metaPerson) {
        ContentValues valueMap = new ContentValues();
        // The row id is the pairing of parent id and person id, e.g. 100 and 7 give
        // 107 * 108 / 2 + 7 = 5785. save addresses the same row through that pairing.
        valueMap.put("_id", RowIdUtils.pairRowId(m_id, p_metaPerson.getPersonId()));
        // A zero m_id is stored as null here, while the _id above is still computed from it.
        valueMap.put("parent_id", m_id == 0 ? null : m_id);
        valueMap.put("person_id", p_metaPerson.getPersonId());
        valueMap.put("profession_id", p_metaPerson.getProfessionId());
        valueMap.put("rolename", p_metaPerson.getRoleName());
        return valueMap;
    }

    /**
     * Updates the row at the pairing of m_id and personId and inserts only when the update touched
     * no rows, so repeated saves of the same pair rewrite one row.
     */
    public static void save(ContentResolver resolver, long m_id, MetaPerson p_metaImage) {
        // The computed _id selects the row to update, and the insert builds fresh values from the
        // same arguments.
        ContentValues valueMap = toContentValues(m_id, p_metaImage);
        int up = resolver.update(MetaPersonsContract.buildUri(valueMap.getAsLong("_id")), valueMap, null, null);
        if (up == 0)
            resolver.insert(MetaPersonsContract.CONTENT_URI, toContentValues(m_id, p_metaImage));
    }

    /**
     * A null list is skipped. Each element goes through the single-item save, so n persons cost up
     * to 2n resolver calls. A null element throws NullPointerException from getPersonId inside
     * toContentValues.
     */
    public static void save(ContentResolver resolver, long m_id, List<MetaPerson> p_metaImages) {
        if (p_metaImages != null) {
            int size = p_metaImages.size();
            new ContentResolverInserter(resolver, 3000);
            for (int i = 0; i < size; i++)
                MetaPersonsDomain.save(resolver, m_id, p_metaImages.get(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(parentId);
        dest.writeLong(metaPerson.getPersonId());
        dest.writeLong(metaPerson.getProfessionId());
        ParcelUtils.writeString(dest, metaPerson.getRoleName());
    }

    /**
     * Lets Parcel readers rebuild instances through the Parcel constructor, for example when an
     * instance is passed in a Bundle.
     */
    public static final Creator<MetaPersonsDomain> CREATOR = new Creator<MetaPersonsDomain>() {

        @Override
        public MetaPersonsDomain createFromParcel(Parcel source) {
            return new MetaPersonsDomain(source);
        }

        @Override
        public MetaPersonsDomain[] newArray(int size) {
            return new MetaPersonsDomain[size];
        }

    };

    @Override
    public String toString() {
        return "MetaPersonSubject [parentId=" + parentId + ","
                + ", getPersonId=" + metaPerson.getPersonId() + ", getProfessionId=" + metaPerson.getProfessionId() + ", getRoleName=" + metaPerson.getRoleName()
                + "]";
    }

    /**
     * Returns parentId, the value read from the _id column.
     */
    public long getId() {
        return parentId;
    }

    public void setId(long id) {
        this.parentId = id;
    }

    public MetaPerson getMetaPerson() {
        return metaPerson;
    }

    public void setMetaPerson(MetaPerson metaPerson) {
        this.metaPerson = metaPerson;
    }

}
