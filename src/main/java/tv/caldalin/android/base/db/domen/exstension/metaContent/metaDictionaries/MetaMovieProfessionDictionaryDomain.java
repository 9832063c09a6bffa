/*
 * Maps movie-profession dictionary rows between a content provider and Dictionary objects holding
 * an id, a name and an external id. The loaders query MetaMovieProfessionDictionaryContract and
 * build one instance per row from cursor columns prefixed with metaMovieProfessionContract_. The
 * save methods write the unprefixed m_p_ keys and upsert: they update the row at the id's URI and
 * insert only when nothing changed. Instances are Parcelable, with the id, name and external id
 * written and read in one fixed order.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaMovieProfessionDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class MetaMovieProfessionDictionaryDomain implements Parcelable {

    /**
     * Null after the no-argument constructor until setMetaMovieProfession runs, yet writeToParcel
     * and toString dereference it, so it must be set first.
     */
    private Dictionary metaMovieProfession;

    public MetaMovieProfessionDictionaryDomain() {

    }

    /**
     * Gives null for an id of 0 or below, a null cursor or no row, and reads only the first row.
     * Query exceptions propagate, but the finally block still closes the cursor.
     */
    public static MetaMovieProfessionDictionaryDomain load(final ContentResolver resolver, long id) {
        if (id > 0) {
            Cursor cursor = null;
            try {
                final Uri uri = MetaMovieProfessionDictionaryContract.buildUri(id);
                cursor = resolver.query(uri, MetaMovieProfessionDictionaryContract.PROJECTION, null, null, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    return new MetaMovieProfessionDictionaryDomain(cursor);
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
     * Catches any Throwable, so the list holds the rows built before a failure, or nothing, and is
     * never null. An empty cursor skips the loop, since isAfterLast is true when the count is
     * zero.
     */
    public static List<MetaMovieProfessionDictionaryDomain> loadByMovieProfessionDictionary(final ContentResolver resolver) {
        List<MetaMovieProfessionDictionaryDomain> list = new ArrayList<MetaMovieProfessionDictionaryDomain>();

        Cursor cursor = null;
        try {
            final Uri uri = MetaMovieProfessionDictionaryContract.buildByUri();
            cursor = resolver.query(uri, MetaMovieProfessionDictionaryContract.PROJECTION, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                while (!cursor.isAfterLast()) {
                    list.add(new MetaMovieProfessionDictionaryDomain(cursor));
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
     * Ignores the wrapped object and returns the whole-dictionary URI that
     * loadByMovieProfessionDictionary queries.
     */
    public Uri buildUri() {
        return MetaMovieProfessionDictionaryContract.buildByUri();
    }

    public static Uri buildUri(long groupId) {
        return MetaMovieProfessionDictionaryContract.buildUri(groupId);
    }

    /**
     * The keys m_p_name and m_p_ext_name are written unprefixed, while the cursor constructor
     * reads these fields under the metaMovieProfessionContract_ prefix.
     */
    public static ContentValues toContentValues(Dictionary metaData) {
        final ContentValues result = new ContentValues();
        result.put("_id", metaData.getId());
        result.put("m_p_name", metaData.getName());
        result.put("m_p_ext_name", metaData.getExternalId());
        return result;
    }

    /**
     * Builds the same three keys as the Dictionary overload from loose values, with groupId
     * becoming _id.
     */
    public static ContentValues toContentValues(long groupId, String groupName, String  groupExtName) {
        final ContentValues result = new ContentValues();
        result.put("_id", groupId);
        result.put("m_p_name", groupName);
        result.put("m_p_ext_name", groupExtName);
        return result;
    }

    public static void save(ContentResolver resolver, long groupId, String groupName, String  groupExtName) {
        final ContentValues values = toContentValues(groupId, groupName, groupExtName);

        // An update at the id's URI comes first, and an insert only when zero rows changed. Saving
        // id 3 with no row 3 updates nothing and inserts the values with _id 3; a later save of id
        // 3 updates that row.
        final int updateRows = resolver.update(buildUri(groupId), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaMovieProfessionDictionaryContract.CONTENT_URI, values);
        }
    }

    public static void save(ContentResolver resolver, Dictionary metaData) {
        final ContentValues values = toContentValues(metaData);

        // The same upsert, taking the URI id from metaData. A null metaData fails with
        // NullPointerException in toContentValues before the provider is called.
        final int updateRows = resolver.update(buildUri(metaData.getId()), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaMovieProfessionDictionaryContract.CONTENT_URI, values);
        }
    }

    /**
     * Upserts elements one at a time in list order, so an exception midway keeps the earlier ones
     * saved.
     */
    public static void save(ContentResolver resolver, final List<Dictionary> metaData) {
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
        // Id, name, external id: the Parcel constructor reads in exactly this order, and both
        // strings use ParcelUtils on each side.
        out.writeLong(metaMovieProfession.getId());
        ParcelUtils.writeString(out, metaMovieProfession.getName());
        ParcelUtils.writeString(out, metaMovieProfession.getExternalId());
    }

    /**
     * Creator that rebuilds instances through the Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<MetaMovieProfessionDictionaryDomain> CREATOR
            = new Parcelable.Creator<MetaMovieProfessionDictionaryDomain>() {
        public MetaMovieProfessionDictionaryDomain createFromParcel(Parcel in) {
            return new MetaMovieProfessionDictionaryDomain(in);
        }

        public MetaMovieProfessionDictionaryDomain[] newArray(int size) {
            return new MetaMovieProfessionDictionaryDomain[size];
        }
    };

    @Override
    public String toString() {
        return "MetaPersonSubject [movieProfessionId=" + metaMovieProfession.getId()
                + ", getName=" + metaMovieProfession.getName()
                + ", getExternalId=" + metaMovieProfession.getExternalId()
                + "]";
    }

    /**
     * Reads the current row and leaves the cursor where it is. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing from the projection.
     */
    public MetaMovieProfessionDictionaryDomain(Cursor cursor) {
        metaMovieProfession = new Dictionary();
        metaMovieProfession.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        metaMovieProfession.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaMovieProfessionContract_m_p_name")));
        metaMovieProfession.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaMovieProfessionContract_m_p_ext_name")));

    }

    public MetaMovieProfessionDictionaryDomain(Parcel in) {
        metaMovieProfession = new Dictionary();
        metaMovieProfession.setId(in.readLong());
        metaMovieProfession.setName(ParcelUtils.readString(in));
        metaMovieProfession.setExternalId(ParcelUtils.readString(in));
    }

    /**
     * Stores the reference itself, so changes to the passed Dictionary are seen here.
     */
    public MetaMovieProfessionDictionaryDomain(Dictionary metaMovieProfession) {
        this.metaMovieProfession = metaMovieProfession;
    }

    public Dictionary getMetaMovieProfession() {
        return metaMovieProfession;
    }

    public void setMetaMovieProfession(Dictionary metaMovieProfession) {
        this.metaMovieProfession = metaMovieProfession;
    }
}
