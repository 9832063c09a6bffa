/*
 * Maps rubric dictionary rows between a content provider and MCDictionary objects holding an id, a
 * name, an external id and a latin external id. The loaders query MetaRubricsDictionaryContract
 * and build one instance per row through the Cursor constructor. The save methods convert values
 * to four-key ContentValues and upsert them: they update at the id's URI first and insert only
 * when no row changed. Instances are Parcelable, carrying the four fields in one order that
 * writeToParcel and the Parcel constructor share.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaRubricsDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class MetaRubricsDictionaryDomain implements Parcelable {

    /**
     * Null after the no-argument constructor until setMetaDictionary runs. writeToParcel and
     * toString dereference it, so it must be set before they are called.
     */
    private MCDictionary metaDictionary;

    public MetaRubricsDictionaryDomain() {

    }

    /**
     * Returns null when id is 0 or below, when the cursor is null or when there is no row, and
     * uses only the first row. Exceptions are not caught, but finally closes the cursor on every
     * path.
     */
    public static MetaRubricsDictionaryDomain load(final ContentResolver resolver, long id) {
        if (id > 0) {
            Cursor cursor = null;
            try {
                final Uri uri = MetaRubricsDictionaryContract.buildUri(id);
                cursor = resolver.query(uri, MetaRubricsDictionaryContract.PROJECTION, null, null, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    return new MetaRubricsDictionaryDomain(cursor);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Swallows any Throwable, returning the rows read before a failure or an empty list, never
     * null.
     */
    public static List<MetaRubricsDictionaryDomain> loadByRubricsDictionary(final ContentResolver resolver) {
        List<MetaRubricsDictionaryDomain> list = new ArrayList<MetaRubricsDictionaryDomain>();

        Cursor cursor = null;
        try {
            final Uri uri = MetaRubricsDictionaryContract.buildByUri();
            cursor = resolver.query(uri, MetaRubricsDictionaryContract.PROJECTION, null, null, null);
            if (cursor != null) {
                // With zero rows the cursor stays before the first position; isAfterLast is
                // already true then, so the loop does not run.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                while (!cursor.isAfterLast()) {
                    list.add(new MetaRubricsDictionaryDomain(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (final Throwable ignored) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Does not use metaDictionary; it returns the whole-dictionary URI that
     * loadByRubricsDictionary queries.
     */
    public Uri buildUri() {
        return MetaRubricsDictionaryContract.buildByUri();
    }

    public static Uri buildUri(long rubricId) {
        return MetaRubricsDictionaryContract.buildUri(rubricId);
    }

    /**
     * Writes the four unprefixed keys; the cursor constructor reads the same fields with a
     * metaRubricsDictionary_ prefix.
     */
    public static ContentValues toContentValues(MCDictionary metaData) {
        final ContentValues result = new ContentValues();
        result.put("_id", metaData.getId());
        result.put("rubric_name", metaData.getName());
        result.put("rubric_ext_name", metaData.getExternalId());
        result.put("rubric_latin_ext", metaData.getLatinExternalId());
        return result;
    }

    /**
     * Builds the same four keys as the MCDictionary overload from loose values; rubticId becomes
     * _id.
     */
    public static ContentValues toContentValues(long rubticId, String rubricName, String  rubticExtName,
                                                String rubricLatinExt) {
        final ContentValues result = new ContentValues();
        result.put("_id", rubticId);
        result.put("rubric_name", rubricName);
        result.put("rubric_ext_name", rubticExtName);
        result.put("rubric_latin_ext", rubricLatinExt);
        return result;
    }

    public static void save(ContentResolver resolver, long rubricId, String rubricName,
                            String  rubticExtName, String rubricLatinExt) {
        final ContentValues values = toContentValues(rubricId, rubricName, rubticExtName, rubricLatinExt);

        // Update first, insert on zero changed rows. For id 12 with no row 12, the update changes
        // nothing and the values, including _id 12, are inserted; saving id 12 again then updates
        // that row.
        final int updateRows = resolver.update(buildUri(rubricId), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaRubricsDictionaryContract.CONTENT_URI, values);
        }
    }

    public static void save(ContentResolver resolver, MCDictionary metaData) {
        final ContentValues values = toContentValues(metaData);

        // The same upsert keyed on metaData.getId(). A null metaData throws NullPointerException
        // in toContentValues before any provider call.
        final int updateRows = resolver.update(buildUri(metaData.getId()), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaRubricsDictionaryContract.CONTENT_URI, values);
        }
    }

    /**
     * Each element is upserted separately in list order, so an exception leaves the earlier
     * elements written.
     */
    public static void save(ContentResolver resolver, final List<MCDictionary> metaData) {
        final int size = metaData.size();
        for (int i = 0; i < size; i++) {
            save(resolver, metaData.get(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the id, name, external id and latin external id, the order the Parcel constructor
        // reads. All three strings go through ParcelUtils.
        out.writeLong(metaDictionary.getId());
        ParcelUtils.writeString(out, metaDictionary.getName());
        ParcelUtils.writeString(out, metaDictionary.getExternalId());
        ParcelUtils.writeString(out, metaDictionary.getLatinExternalId());
    }

    /**
     * Creator that rebuilds instances through the Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<MetaRubricsDictionaryDomain> CREATOR
            = new Parcelable.Creator<MetaRubricsDictionaryDomain>() {
        public MetaRubricsDictionaryDomain createFromParcel(Parcel in) {
            return new MetaRubricsDictionaryDomain(in);
        }

        public MetaRubricsDictionaryDomain[] newArray(int size) {
            return new MetaRubricsDictionaryDomain[size];
        }
    };

    @Override
    public String toString() {
        return "MetaPersonSubject [dictionaryId=" + metaDictionary.getId()
                + ", getName=" + metaDictionary.getName()
                + ", getExternalId=" + metaDictionary.getExternalId()
                + ", getLatinExternalId=" + metaDictionary.getLatinExternalId()
                + "]";
    }

    /**
     * The cursor must be on a row with "_id", "metaRubricsDictionary_rubric_name",
     * "metaRubricsDictionary_rubric_ext_name" and "metaRubricsDictionary_rubric_latin_ext",
     * or getColumnIndexOrThrow throws.
     */
    public MetaRubricsDictionaryDomain(Cursor cursor) {
        metaDictionary = new MCDictionary();
        // Reads the current row only; the cursor position is not changed.
        metaDictionary.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        metaDictionary.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaRubricsDictionary_rubric_name")));
        metaDictionary.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaRubricsDictionary_rubric_ext_name")));
        metaDictionary.setLatinExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaRubricsDictionary_rubric_latin_ext")));
    }

    public MetaRubricsDictionaryDomain(Parcel in) {
        metaDictionary = new MCDictionary();
        metaDictionary.setId(in.readLong());
        metaDictionary.setName(ParcelUtils.readString(in));
        metaDictionary.setExternalId(ParcelUtils.readString(in));
        metaDictionary.setLatinExternalId(ParcelUtils.readString(in));
    }

    /**
     * Keeps the given reference rather than a copy, so later edits to that MCDictionary are
     * visible here.
     */
    public MetaRubricsDictionaryDomain(MCDictionary metaDictionary) {
        this.metaDictionary = metaDictionary;
    }

    /**
     * The stored MCDictionary is handed back under its Dictionary type.
     */
    public Dictionary getMetaDictionary() {
        return metaDictionary;
    }

    public void setMetaDictionary(MCDictionary metaDictionary) {
        this.metaDictionary = metaDictionary;
    }
}
