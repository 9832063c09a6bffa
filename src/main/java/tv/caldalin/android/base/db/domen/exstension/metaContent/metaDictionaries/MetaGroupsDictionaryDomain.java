/*
 * Maps group dictionary rows between a content provider and Dictionary objects holding an id, a
 * name and an external id. The loaders query MetaGroupsDictionaryContract and build one instance
 * per row from prefixed cursor columns. The save methods turn values into ContentValues and upsert
 * them: they update the row at the id's URI and insert only when no row changed. Instances are
 * Parcelable and write and read the id, name and external id in the same order.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGroupsDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class MetaGroupsDictionaryDomain implements Parcelable {

    /**
     * Null after the no-argument constructor until setMetaGroup is called. writeToParcel and
     * toString dereference it, so it must be set before either runs.
     */
    private Dictionary metaGroup;

    public MetaGroupsDictionaryDomain() {

    }

    /**
     * Returns null for an id of 0 or below, for a null cursor and for an empty result. Query
     * exceptions reach the caller, though finally still closes the cursor.
     */
    public static MetaGroupsDictionaryDomain load(final ContentResolver resolver, long id) {
        if (id > 0) {
            Cursor cursor = null;
            try {
                final Uri uri = MetaGroupsDictionaryContract.buildUri(id);
                cursor = resolver.query(uri, MetaGroupsDictionaryContract.PROJECTION, null, null, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    return new MetaGroupsDictionaryDomain(cursor);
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
     * Every Throwable is swallowed, so the caller gets the rows built before any failure, or an
     * empty list, never null. With an empty cursor the loop does not run, because isAfterLast is
     * true when the count is zero.
     */
    public static List<MetaGroupsDictionaryDomain> loadByGroupsDictionary(final ContentResolver resolver) {
        List<MetaGroupsDictionaryDomain> list = new ArrayList<MetaGroupsDictionaryDomain>();

        Cursor cursor = null;
        try {
            final Uri uri = MetaGroupsDictionaryContract.buildByUri();
            cursor = resolver.query(uri, MetaGroupsDictionaryContract.PROJECTION, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                while (!cursor.isAfterLast()) {
                    list.add(new MetaGroupsDictionaryDomain(cursor));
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
     * An instance method that ignores metaGroup and returns the whole-dictionary URI, the same one
     * the list loader queries.
     */
    public Uri buildUri() {
        return MetaGroupsDictionaryContract.buildByUri();
    }

    public static Uri buildUri(long groupId) {
        return MetaGroupsDictionaryContract.buildUri(groupId);
    }

    /**
     * These keys are the unprefixed column names; the cursor constructor reads the same fields
     * with a metaGroupsDictionary_ prefix.
     */
    public static ContentValues toContentValues(Dictionary metaData) {
        final ContentValues result = new ContentValues();
        result.put("_id", metaData.getId());
        result.put("group_name", metaData.getName());
        result.put("group_ext_name", metaData.getExternalId());
        return result;
    }

    public static ContentValues toContentValues(long groupId, String groupName, String  groupExtName) {
        final ContentValues result = new ContentValues();
        result.put("_id", groupId);
        result.put("group_name", groupName);
        result.put("group_ext_name", groupExtName);
        return result;
    }

    public static void save(ContentResolver resolver, long groupId, String groupName, String  groupExtName) {
        final ContentValues values = toContentValues(groupId, groupName, groupExtName);

        // Updates first and inserts only when zero rows changed. For example, saving id 5 when no
        // row 5 exists updates nothing, so the same values, including _id 5, are inserted. A
        // second save of id 5 then updates that row in place.
        final int updateRows = resolver.update(buildUri(groupId), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaGroupsDictionaryContract.CONTENT_URI, values);
        }
    }

    public static void save(ContentResolver resolver, Dictionary metaData) {
        final ContentValues values = toContentValues(metaData);

        // Same upsert as above; a null metaData throws NullPointerException inside toContentValues
        // before any provider call.
        final int updateRows = resolver.update(buildUri(metaData.getId()), values, null, null);
        if (updateRows == 0) {
            resolver.insert(MetaGroupsDictionaryContract.CONTENT_URI, values);
        }
    }

    /**
     * Upserts each element on its own, in list order; a failure partway leaves the earlier
     * elements saved.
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
        // The order is id, name, external id, matching the Parcel constructor. Both strings go
        // through ParcelUtils on each side.
        out.writeLong(metaGroup.getId());
        ParcelUtils.writeString(out, metaGroup.getName());
        ParcelUtils.writeString(out, metaGroup.getExternalId());
    }

    /**
     * Creator that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<MetaGroupsDictionaryDomain> CREATOR
            = new Parcelable.Creator<MetaGroupsDictionaryDomain>() {
        public MetaGroupsDictionaryDomain createFromParcel(Parcel in) {
            return new MetaGroupsDictionaryDomain(in);
        }

        public MetaGroupsDictionaryDomain[] newArray(int size) {
            return new MetaGroupsDictionaryDomain[size];
        }
    };

    @Override
    public String toString() {
        return "MetaPersonSubject [groupId=" + metaGroup.getId()
                + ", getName=" + metaGroup.getName()
                + ", getExternalId=" + metaGroup.getExternalId()
                + "]";
    }

    /**
     * Reads the current row without moving the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException when the projection lacks any of the three columns.
     */
    public MetaGroupsDictionaryDomain(Cursor cursor) {
        metaGroup = new Dictionary();
        metaGroup.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        metaGroup.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaGroupsDictionary_group_name")));
        metaGroup.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("metaGroupsDictionary_group_ext_name")));

    }

    public MetaGroupsDictionaryDomain(Parcel in) {
        metaGroup = new Dictionary();
        metaGroup.setId(in.readLong());
        metaGroup.setName(ParcelUtils.readString(in));
        metaGroup.setExternalId(ParcelUtils.readString(in));
    }

    /**
     * Keeps the given reference rather than a copy, so later changes to that Dictionary show
     * through this instance.
     */
    public MetaGroupsDictionaryDomain(Dictionary metaGroup) {
        this.metaGroup = metaGroup;
    }

    public Dictionary getMetaGroup() {
        return metaGroup;
    }

    public void setMetaGroup(Dictionary metaGroup) {
        this.metaGroup = metaGroup;
    }
}
