/*
 * Maps genre dictionary rows between a content provider and MCDictionary objects holding an id and
 * a name. The static load methods query MetaGenresDictionaryContract URIs and build one instance
 * per cursor row through the Cursor constructor, which reads prefixed column names. The save
 * methods go the other way: they turn an id and name into ContentValues and insert them at
 * GenreDictionaryContract.CONTENT_URI. Each instance wraps one MCDictionary, which writeToParcel
 * and the Parcel constructor carry as id first, then name.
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

import tv.caldalin.android.base.db.provider.GenreDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGenresDictionaryContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class MetaGenresDictionaryDomain {

    /**
     * Both constructors set this, and writeToParcel and toString dereference it, so setMetaGenre
     * must not be given null.
     */
    private MCDictionary metaGenre;

    /**
     * Returns null without querying when id is 0 or negative, and null when the query gives no
     * cursor or no row. Only the first row is read. Exceptions are not caught here, but the
     * finally block still closes the cursor on every path, including the early return.
     */
    public static MetaGenresDictionaryDomain load(final ContentResolver resolver, long id) {
        if (id > 0) {
            Cursor cursor = null;
            try {
                final Uri uri = MetaGenresDictionaryContract.buildUri(id);
                cursor = resolver.query(uri, MetaGenresDictionaryContract.PROJECTION, null, null, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    return new MetaGenresDictionaryDomain(cursor);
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
     * Unlike load, this catches every Throwable. A failure in the query or while reading a row
     * leaves the list holding the rows built so far, and an empty list comes back when nothing was
     * read; the result is never null.
     */
    public static List<MetaGenresDictionaryDomain> loadByGenresDictionary(final ContentResolver resolver) {
        List<MetaGenresDictionaryDomain> list = new ArrayList<MetaGenresDictionaryDomain>();

        Cursor cursor = null;
        try {
            final Uri uri = MetaGenresDictionaryContract.buildByUri();
            cursor = resolver.query(uri, MetaGenresDictionaryContract.PROJECTION, null, null, null);
            if (cursor != null) {
                // An empty cursor stays before its first row, and isAfterLast reports true when
                // the count is zero, so the loop is skipped.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }
                while (!cursor.isAfterLast()) {
                    list.add(new MetaGenresDictionaryDomain(cursor));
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
     * Writes the keys _id and genre_name; none of the save methods call this overload.
     */
    public static ContentValues toContentValues(MCDictionary metaGenre) {
        final ContentValues result = new ContentValues();
        result.put("_id", metaGenre.getId());
        result.put("genre_name", metaGenre.getName());
        return result;
    }

    public static ContentValues toContentValues(long genreId, String genreName) {
        final ContentValues result = new ContentValues();
        // An id of 0 is stored as a null _id: genreId 0 gives _id null, genreId 7 gives _id 7.
        // external_id is filled with the same constant every time.
        result.put("_id", genreId == 0 ? null : genreId);
        result.put("name", genreName);
        result.put("external_id", "");
        return result;
    }

    /**
     * Inserts only, with no update tried first, unlike MetaGroupsDictionaryDomain.save.
     */
    public static void save(ContentResolver resolver, long genreId, String genreName) {
        final ContentValues values = toContentValues(genreId, genreName);
        resolver.insert(GenreDictionaryContract.CONTENT_URI, values);
    }

    public static void save(ContentResolver resolver, MCDictionary metaData) {
        // Goes through the (long, String) overload, so the row uses the keys name and external_id
        // rather than genre_name.
        final ContentValues values = toContentValues(metaData.getId(), metaData.getName());
        resolver.insert(GenreDictionaryContract.CONTENT_URI, values);
    }

    /**
     * Inserts one row per element in list order, each with its own insert call.
     */
    public static void save(ContentResolver resolver, final List<MCDictionary> metaData) {
        final int size = metaData.size();
        for (int i = 0; i < size; i++) {
            save(resolver, metaData.get(i));
        }
    }

    /**
     * videoId is not used; the URI depends only on genreId.
     */
    public static Uri buildUri(long videoId, long genreId) {
        return MetaGenresDictionaryContract.buildUri(genreId);
    }

    public static Uri buildUri(long genreId) {
        return MetaGenresDictionaryContract.buildUri(genreId);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the name; the Parcel constructor reads them back in this order, so both
     * must change together.
     */
    public void writeToParcel(Parcel out) {
        out.writeLong(metaGenre.getId());
        ParcelUtils.writeString(out, metaGenre.getName());
    }

    /**
     * Creator that rebuilds instances through the Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<MetaGenresDictionaryDomain> CREATOR
            = new Parcelable.Creator<MetaGenresDictionaryDomain>() {
        public MetaGenresDictionaryDomain createFromParcel(Parcel in) {
            return new MetaGenresDictionaryDomain(in);
        }

        public MetaGenresDictionaryDomain[] newArray(int size) {
            return new MetaGenresDictionaryDomain[size];
        }
    };

    public String toString() {
        return "genreId=" + metaGenre.getId() + " ,genreName=" + metaGenre.getName();
    }

    /**
     * Reads the current row without moving the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException when the projection lacks _id or the prefixed name column.
     */
    public MetaGenresDictionaryDomain(Cursor cursor) {
        metaGenre = new MCDictionary();
        metaGenre.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        metaGenre.setName(cursor.getString(cursor.getColumnIndexOrThrow("metaGenresDictionary_genre_name")));
    }

    public MetaGenresDictionaryDomain(Parcel in) {
        metaGenre = new MCDictionary();
        metaGenre.setId(in.readLong());
        metaGenre.setName(in.readString());
    }

    public MCDictionary getMetaGenre() {
        return metaGenre;
    }

    public void setMetaGenre(MCDictionary metaGenre) {
        this.metaGenre = metaGenre;
    }
}
