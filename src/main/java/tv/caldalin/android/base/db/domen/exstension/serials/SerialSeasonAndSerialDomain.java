/*
 * Maps one link row between a season id and a serial id to and from content-provider cursor rows,
 * ContentValues and a Parcel. load and getList build instances from cursor rows, and each instance
 * also reads a SerialSeasonDomain from the same row. save writes the two ids back by updating the
 * row addressed by the id pair, and inserts a new row when the update changed nothing. Only the
 * two ids go through a Parcel, so season is null after unparcelling.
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

import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class SerialSeasonAndSerialDomain implements Parcelable {
    public long seasonId;
    public long serialId;

    public SerialSeasonDomain season;

    public static final Creator<SerialSeasonAndSerialDomain> CREATOR = new Creator<SerialSeasonAndSerialDomain>() {
        @Override
        public SerialSeasonAndSerialDomain createFromParcel(Parcel source) {
            return new SerialSeasonAndSerialDomain(source);
        }

        @Override
        public SerialSeasonAndSerialDomain[] newArray(int size) {
            return new SerialSeasonAndSerialDomain[size];
        }
    };

    /**
     * Returns null when the id is zero or below, when the query gives a null cursor, or when the
     * cursor has no rows. The finally block closes the cursor on every path, including the early
     * return from inside the try.
     */
    public static SerialSeasonAndSerialDomain load(ContentResolver contentResolver, long id) {
        Cursor cursor = null;
        if (id > 0) {
            try {
                Uri uri = SerialSeasonAndSerialContract.buildUri(id);
                cursor = contentResolver.query(uri, SerialSeasonAndSerialContract.PROJECTION, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    return new SerialSeasonAndSerialDomain(cursor);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return null;
    }

    /**
     * Reads the current row without moving the cursor. The link columns carry a long prefix, and
     * the same row must also hold every column SerialSeasonDomain reads, or getColumnIndexOrThrow
     * throws.
     */
    public SerialSeasonAndSerialDomain(Cursor cursor) {
        seasonId = cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_and_serie_ref_season_id"));
        serialId = cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_package_and_serie_ref_serial_id"));

        season = new SerialSeasonDomain(cursor);
    }

    /**
     * Reads the two longs in the order writeToParcel writes them, so both methods must change
     * together. The season field is not restored.
     */
    public SerialSeasonAndSerialDomain(Parcel parcel) {
        seasonId = parcel.readLong();
        serialId = parcel.readLong();
    }

    public static Uri buildUri(long videoId, long programGenreId){
        return SerialSeasonAndSerialContract.buildByUri(videoId, programGenreId);
    }

    /**
     * Holds only season_id and serial_id, with no _id, unlike the static overload below.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("season_id", seasonId);
        values.put("serial_id", serialId);
        return values;
    }
    /**
     * The _id is the pairing of the season and serial ids, unique per pair: 10 and 7 give
     * 17 * 18 / 2 + 7 = 160.
     */
    public static ContentValues toContentValues(long audioAndAudioUrlId, long audioGenreId) {
        ContentValues values = new ContentValues();
        values.put("_id", RowIdUtils.pairRowId(audioAndAudioUrlId, audioGenreId));
        values.put("season_id", audioAndAudioUrlId);
        values.put("serial_id", audioGenreId);
        return values;
    }
    /**
     * The update targets the row addressed by seasonId and serialId. Only when it reports zero
     * changed rows is a row inserted at CONTENT_URI, using the same values.
     */
    public void save(ContentResolver contentResolver){
        int updatedRowsCount = contentResolver.update(buildUri(seasonId, serialId), toContentValues(), null, null);

        if (updatedRowsCount==0){
            contentResolver.insert(SerialSeasonAndSerialContract.CONTENT_URI, toContentValues());
        }
    }

    public SerialSeasonAndSerialDomain(long seasonId, long serialId) {
        this.seasonId = seasonId;
        this.serialId = serialId;
    }

    public SerialSeasonAndSerialDomain(long seasonId, long serialId, SerialSeasonDomain season) {
        this.seasonId = seasonId;
        this.serialId = serialId;
        this.season = season;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seasonId);
        dest.writeLong(serialId);
    }

    @Override
    public String toString() {
        return "MoviesAndGenreDictionaryDomain [movieId=" + seasonId + ", programGenreId=" + serialId + "]";
    }

    /**
     * Rewinds to before the first row so every row is read, whatever position the cursor had. The
     * cursor is then closed, so the caller must not use it afterwards. An empty cursor gives an
     * empty list.
     */
    public static List<SerialSeasonAndSerialDomain> getList(Cursor cursor) {
        List<SerialSeasonAndSerialDomain> genres = new ArrayList<SerialSeasonAndSerialDomain>();

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            genres.add(new SerialSeasonAndSerialDomain(cursor));
        }
        cursor.close();

        return genres;
    }
}
