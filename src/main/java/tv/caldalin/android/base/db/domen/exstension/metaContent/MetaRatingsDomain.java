/*
 * Maps the rating row of a meta item, holding imdb and kinopoisk values, across MetaRating
 * objects, content-provider rows and Parcels. The loaders query MetaRatingContract URIs and build
 * one instance from the first matching row. save writes the values back with update-then-insert
 * through the by-meta URI. Rows written by save get both _id and parent_id from the meta id. The
 * Parcel constructor and writeToParcel share one field order, and CREATOR connects them.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaAwardContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRatingContract;
import tv.caldalin.android.sdk.sdp.objects.MetaRating;

public class MetaRatingsDomain implements Parcelable {

    private long parentId;
    /**
     * Public, and also reachable through getMetaRating and setMetaRating. It is null after the
     * no-argument constructor, and writeToParcel and toString dereference it.
     */
    public MetaRating metaRating;
    /**
     * Row id read from _id and kept apart from parentId. getId returns this field, while buildUri
     * uses parentId.
     */
    private long id;

    public MetaRatingsDomain() {
    }

    /**
     * Looks up a row by id and returns null for a non-positive m_id or when nothing matches.
     * Because save writes _id equal to the meta id, passing a meta id finds rows written by save.
     */
    public static MetaRatingsDomain load(ContentResolver resolver, long m_id) {
        MetaRatingsDomain result = null;
        if (m_id > 0) {
            Cursor cursor = null;
            try {
                Uri uri = MetaRatingContract.buildUri(m_id);
                cursor = resolver.query(uri, MetaRatingContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = new MetaRatingsDomain(cursor);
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
     * Returns only the first row of the by-meta query. It returns null when id is non-positive,
     * when no cursor is returned, or when no row matches.
     */
    public static MetaRatingsDomain loadByMeta(ContentResolver resolver, long id) {

        MetaRatingsDomain result = null;
        if (id > 0) {
            Cursor cursor = null;
            new ArrayList<MetaRatingsDomain>();
            try {
                Uri uri = MetaRatingContract.buildUriByMeta(id);
                cursor = resolver.query(uri, MetaRatingContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = new MetaRatingsDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    public MetaRatingsDomain(long baseId, MetaRating _metaRating) {
        parentId = baseId;
        metaRating = _metaRating;
    }

    public MetaRatingsDomain(Cursor cursor) {
        metaRating = new MetaRating();
        // Reads the parent id and the row id separately; for rows written by save the two are
        // equal.
        parentId = cursor.getLong(cursor.getColumnIndexOrThrow("metaRating_parent_id"));
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        metaRating.setImdb(cursor.getDouble(cursor.getColumnIndexOrThrow("metaRating_imdb")));
        metaRating.setKinopoisk(cursor.getDouble(cursor.getColumnIndexOrThrow("metaRating_kinopoisk")));
    }

    /**
     * Reads id, parentId, imdb and kinopoisk, the same order writeToParcel uses.
     */
    public MetaRatingsDomain(Parcel parcel) {
        metaRating = new MetaRating();
        id = parcel.readLong();
        parentId = parcel.readLong();
        metaRating.setImdb(parcel.readDouble());
        metaRating.setKinopoisk(parcel.readDouble());
    }

    /**
     * @return Uri for this {@link MetaRatingsDomain}.
     */
    public Uri buildUri() {
        // Built from parentId, which equals the row id for rows written by save; a parent of 500
        // gives the URI for row 500.
        return MetaRatingContract.buildUri(parentId);
    }

    public static ContentValues toContentValues(long m_id, MetaRating p_metaRating) {
        ContentValues valueMap = new ContentValues();
        // The row id is the parent id, e.g. 500.
        valueMap.put("_id", m_id);
        // A zero m_id is stored as null here, although _id above stays 0.
        valueMap.put("parent_id", m_id == 0 ? null : m_id);
        valueMap.put("imdb", p_metaRating.getImdb());
        valueMap.put("kinopoisk", p_metaRating.getKinopoisk());
        return valueMap;
    }

    public static void save(ContentResolver resolver, long m_id, MetaRating p_metaRating) {
        // A null rating is ignored. The update goes to the by-meta URI, and the same value map is
        // inserted only when the update reports no rows changed.
        if (p_metaRating != null) {
            ContentValues valueMap = toContentValues(m_id, p_metaRating);
            int up = resolver.update(MetaRatingContract.buildUriByMeta(m_id), valueMap, null, null);
            if (up == 0)
                resolver.insert(MetaRatingContract.CONTENT_URI, valueMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parentId);
        dest.writeDouble(metaRating.getImdb());
        dest.writeDouble(metaRating.getKinopoisk());
    }

    public static final Creator<MetaRatingsDomain> CREATOR = new Creator<MetaRatingsDomain>() {

        @Override
        public MetaRatingsDomain createFromParcel(Parcel source) {
            return new MetaRatingsDomain(source);
        }

        @Override
        public MetaRatingsDomain[] newArray(int size) {
            return new MetaRatingsDomain[size];
        }

    };

    @Override
    public String toString() {
        return "MetaRatingSubject [parentId=" + parentId + ","
                + ", getImdb=" + metaRating.getImdb() + ", getKinopoisk=" + metaRating.getKinopoisk()
                + "]";
    }

    /**
     * Returns the row id, unlike getId in the persons and rubrics domains, which returns parentId.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MetaRating getMetaRating() {
        return metaRating;
    }

    public void setMetaRating(MetaRating metaRating) {
        this.metaRating = metaRating;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
