/*
 * Maps one link row between a season id and a genre id to and from cursor rows, ContentValues and
 * a Parcel. A single row loads by row id through one contract. The genres of one season load
 * through a join contract filtered on season_id. Both paths go through the cursor constructor,
 * which also builds a SerialSeasonDomain and a SerialGenreDomain from the same row. save updates
 * the row addressed by the id pair and inserts one when no row changed. Only the two ids travel
 * through a Parcel.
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

import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonJoinSerialGenreContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class SerialSeasonAndSerialGenreDomain implements Parcelable {
    public long seasonId;
    public long genreId;

    public SerialSeasonDomain season;
    public SerialGenreDomain genre;

    public static final Creator<SerialSeasonAndSerialGenreDomain> CREATOR = new Creator<SerialSeasonAndSerialGenreDomain>() {
        @Override
        public SerialSeasonAndSerialGenreDomain createFromParcel(Parcel source) {
            return new SerialSeasonAndSerialGenreDomain(source);
        }

        @Override
        public SerialSeasonAndSerialGenreDomain[] newArray(int size) {
            return new SerialSeasonAndSerialGenreDomain[size];
        }
    };

    /**
     * Returns null when the id is zero or below, when the cursor is null, or when the cursor is
     * empty. The finally block closes the cursor on every path, including the return of a found
     * row.
     */
    public static SerialSeasonAndSerialGenreDomain load(ContentResolver contentResolver, long id) {
        Cursor cursor = null;
        if (id > 0) {
            try {
                Uri uri = SerialSeasonAndSerialGenreContract.buildUri(id);
                cursor = contentResolver.query(uri, SerialSeasonAndSerialGenreContract.PROJECTION, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    return new SerialSeasonAndSerialGenreDomain(cursor);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return null;
    }

    /**
     * Never returns null. The list is empty when audioId is zero or below, when the query gives a
     * null cursor, or when no row matches. audioId is a boxed Long, so passing null throws
     * NullPointerException when it is unboxed for the comparison.
     */
    public static List<SerialSeasonAndSerialGenreDomain> loadSerialSeasonAndSerialGenreList (ContentResolver contentResolver, Long audioId) {
        Cursor cursor = null;
        List<SerialSeasonAndSerialGenreDomain> channelAndChannelUrlDomainList = new ArrayList<SerialSeasonAndSerialGenreDomain>();

        if (audioId > 0) {

            try {
                // The season id is bound as a selection argument, not pasted into the SQL. Each
                // joined row must carry the prefixed link columns plus the season and genre
                // columns that the constructor reads.
                String selection = "season_id = ? ";
                String[] selectionArgs =
                        {
                                String.valueOf(audioId),
                        };
                cursor = contentResolver.query
                        (
                                SerialSeasonJoinSerialGenreContract.buildByUri(),
                                SerialSeasonJoinSerialGenreContract.PROJECTION,
                                selection,
                                selectionArgs,
                                null
                        );

                if (cursor != null) {
                    cursor.move(-1);
                    // Builds one instance per row and stops when moveToNext returns false after
                    // the last row. The finally block then closes the cursor.
                    while (cursor.moveToNext()) {
                        SerialSeasonAndSerialGenreDomain channelDomain = new SerialSeasonAndSerialGenreDomain(cursor);
                        channelAndChannelUrlDomainList.add(channelDomain);
                    }
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return channelAndChannelUrlDomainList;
    }

    /**
     * Reads the current row in place. Both link columns, and every column SerialSeasonDomain and
     * SerialGenreDomain need, must be present, so a row from the plain link contract works only if
     * its projection includes them too.
     */
    public SerialSeasonAndSerialGenreDomain(Cursor cursor) {
        seasonId = cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_genre_and_content_bundle_package_ref_season_id"));
        genreId = cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_genre_and_content_bundle_package_ref_genre_id"));

        season = new SerialSeasonDomain(cursor);
        genre = new SerialGenreDomain(cursor);
    }

    /**
     * Reads seasonId and then genreId, mirroring writeToParcel. The season and genre objects are
     * not parcelled, so both stay null.
     */
    public SerialSeasonAndSerialGenreDomain(Parcel parcel) {
        seasonId = parcel.readLong();
        genreId = parcel.readLong();
    }

    public static Uri buildUri(long videoId, long programGenreId){
        return SerialSeasonAndSerialGenreContract.buildByUri(videoId, programGenreId);
    }

    /**
     * Carries season_id and genre_id but no _id; only the static overload sets _id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("season_id", seasonId);
        values.put("genre_id", genreId);
        return values;
    }
    /**
     * The _id is the pairing of the two ids, unique per pair: 10 and 7 give
     * 17 * 18 / 2 + 7 = 160; season_id and genre_id take them.
     */
    public static ContentValues toContentValues(long audioAndAudioUrlId, long audioGenreId) {
        ContentValues values = new ContentValues();
        values.put("_id", RowIdUtils.pairRowId(audioAndAudioUrlId, audioGenreId));
        values.put("season_id", audioAndAudioUrlId);
        values.put("genre_id", audioGenreId);
        return values;
    }
    /**
     * Updates the row addressed by seasonId and genreId. If that changes no row, the same values
     * are inserted at CONTENT_URI.
     */
    public void save(ContentResolver contentResolver){
        int updatedRowsCount = contentResolver.update(buildUri(seasonId, genreId), toContentValues(), null, null);

        if (updatedRowsCount==0){
            contentResolver.insert(SerialSeasonAndSerialGenreContract.CONTENT_URI, toContentValues());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seasonId);
        dest.writeLong(genreId);
    }

    @Override
    public String toString() {
        return "MoviesAndGenreDictionaryDomain [movieId=" + seasonId + ", programGenreId=" + genreId + "]";
    }

    /**
     * Rewinds to before the first row so no row is skipped, whatever position the cursor had. The
     * cursor is closed before returning, which leaves it unusable for the caller. An empty cursor
     * gives an empty list.
     */
    public static List<SerialSeasonAndSerialGenreDomain> getList(Cursor cursor) {
        List<SerialSeasonAndSerialGenreDomain> genres = new ArrayList<SerialSeasonAndSerialGenreDomain>();

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            genres.add(new SerialSeasonAndSerialGenreDomain(cursor));
        }
        cursor.close();

        return genres;
    }
}
