/*
 * Maps rows linking a serial to a serial genre to objects, and writes links back. Each object
 * holds the two ids plus the SerialDomain and SerialGenreDomain read from the same row. load
 * fetches the first row at the serial's id URI, and getList turns a whole cursor into objects.
 * save upserts a link by updating the URI built from both ids and inserting into CONTENT_URI when
 * no row changed. Only the two ids survive parceling.
 */
package tv.caldalin.android.base.db.domen.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.serials.SerialAndSerialGenreContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class SerialAndSerialGenreDomain implements Parcelable {

    /**
     * Set by the cursor and four-argument constructors; left null by the two-id and Parcel
     * constructors.
     */
    public SerialDomain serial;
    public SerialGenreDomain genre;

    private long serialId;
    private long serialGenreId;

    /**
     * Returns null when the id is not positive or the cursor is null or empty; the cursor is
     * closed on every path.
     */
    public static SerialAndSerialGenreDomain load(final ContentResolver resolver, final long serialId) {
        if (serialId > 0) {
            Cursor cursor = null;
            try {
                final Uri PERSON_URI = SerialAndSerialGenreContract.buildUri(serialId);

                cursor = resolver.query(PERSON_URI, SerialAndSerialGenreContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        return new SerialAndSerialGenreDomain(cursor);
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

    /**
     * Always builds serial and genre from the same row, so the projection must hold their columns
     * as well as the two reference ids, or the column lookups throw.
     */
    public SerialAndSerialGenreDomain(final Cursor cursor) {
        this.serialId = cursor.getLong(cursor.getColumnIndexOrThrow("serial_and_serial_genre_ref_serial_id"));
        this.serialGenreId = cursor.getLong(cursor.getColumnIndexOrThrow("serial_and_serial_genre_ref_serial_genre_id"));

        this.serial = new SerialDomain(cursor);
        this.genre = new SerialGenreDomain(cursor);
    }

    public SerialAndSerialGenreDomain(final Parcel in) {
        this.serialId = in.readLong();
        this.serialGenreId = in.readLong();
    }

    public static Uri buildUri(long videoId, long genreId) {
        return SerialAndSerialGenreContract.buildByUri(videoId, genreId);
    }

    /**
     * Carries no _id, unlike the static variant that computes one from the pair.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("serial_id", this.serialId);
        values.put("serial_genre_id", this.serialGenreId);
        return values;
    }

    /**
     * _id is the Cantor pairing of the two ids, unique per pair, e.g. serial 5 and genre 7 give 85.
     */
    public static ContentValues toContentValues(final long serialId, final long genreId) {
        final ContentValues values = new ContentValues();
        values.put("_id", RowIdUtils.pairRowId(serialId, genreId));
        values.put("serial_id", serialId);
        values.put("serial_genre_id", genreId);
        return values;
    }

    public void save(final ContentResolver resolver) {
        final Uri URI = buildUri(serialId, serialGenreId);
        // Updates at the pair URI first, and inserts only when no row was updated.
        int num = resolver.update(URI, toContentValues(), null, null);
        if (num == 0) {
            resolver.insert(SerialAndSerialGenreContract.CONTENT_URI, toContentValues());
        }
    }

    public SerialAndSerialGenreDomain(final long serialId, final long serialGenreId) {
        this.serialId = serialId;
        this.serialGenreId = serialGenreId;
    }

    public SerialAndSerialGenreDomain(final long serialId, final long serialGenreId, final SerialDomain serial, final SerialGenreDomain genre) {
        this.serialId = serialId;
        this.serialGenreId = serialGenreId;
        this.serial = serial;
        this.genre = genre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, int flags) {
        // The order must match the Parcel constructor: serialId, then serialGenreId.
        out.writeLong(serialId);
        out.writeLong(serialGenreId);
    }

    /**
     * This field is needed for Android to be able to create new objects,
     * individually or as arrays.
     */
    public static final Creator<SerialAndSerialGenreDomain> CREATOR = new Creator<SerialAndSerialGenreDomain>() {
        public SerialAndSerialGenreDomain createFromParcel(final Parcel in) {
            return new SerialAndSerialGenreDomain(in);
        }

        public SerialAndSerialGenreDomain[] newArray(final int size) {
            return new SerialAndSerialGenreDomain[size];
        }
    };

    @Override
    public String toString() {
        // In this text, movieId shows serialId and programGenreId shows serialGenreId.
        return "MoviesAndGenreDictionaryDomain [movieId=" + serialId + ", programGenreId=" + serialGenreId + "]";
    }

    public static List<SerialAndSerialGenreDomain> getList(final Cursor cursor) {
        final List<SerialAndSerialGenreDomain> genres = new ArrayList<>();
        // Rewinds to before the first row so every row is read, and closes the cursor before
        // returning, so the caller must not reuse it.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            genres.add(new SerialAndSerialGenreDomain(cursor));
        }
        cursor.close();
        return genres;
    }

    public long getSerialId() {
        return serialId;
    }

    /**
     * Changing an id here leaves serial and genre as they were, so they can stop matching the ids.
     */
    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public long getSerialGenreId() {
        return serialGenreId;
    }

    public void setSerialGenreId(long serialGenreId) {
        this.serialGenreId = serialGenreId;
    }
}
