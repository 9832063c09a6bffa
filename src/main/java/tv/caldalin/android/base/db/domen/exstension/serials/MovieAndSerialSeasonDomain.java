/*
 * Maps rows of the movie-to-season link table to objects that hold a movieId and a season id kept
 * in bundleId, and writes such links back. Each loader queries MovieAndSerialSeasonContract
 * through a ContentResolver, filtering by movie_id, by season_id or by an id URI; the joined list
 * queries MovieJoinSerialSeasonContract instead. Rows become objects through the cursor
 * constructor, and only the join path also fills the movie and season objects from the same row.
 * Saving upserts the pair: it updates the URI built from both ids and inserts into CONTENT_URI
 * when no row changed. A Parcel carries only the two ids.
 */
package tv.caldalin.android.base.db.domen.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieAndSerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieJoinSerialSeasonContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class MovieAndSerialSeasonDomain implements Parcelable {

    /**
     * Filled only by the join cursor path or the four-argument constructor; every other
     * construction leaves movie and season null.
     */
    public MovieDomain movie;
    public SerialSeasonDomain season;
    public long movieId;
    /**
     * Holds the season id: it is read from the season_id reference column and written back as
     * season_id.
     */
    public long bundleId;

    /**
     * movie_id is unboxed for the positive check, so it must not be null. Returns the first link
     * row for that movie, or null when the id is not positive or no row matches.
     */
    public static MovieAndSerialSeasonDomain loadMovieAndSerialSeason(ContentResolver resolver,Long movie_id) {
        MovieAndSerialSeasonDomain massD = null;

        if (movie_id > 0) {
            Cursor cursor = null;
            try {
                String ORDER_BY = null;

                String   selection = "movie_id = ? ";
                String[] selectionArgs = {String.valueOf(movie_id)};

                cursor = resolver.query(MovieAndSerialSeasonContract.CONTENT_URI, MovieAndSerialSeasonContract.PROJECTION, selection, selectionArgs, ORDER_BY);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    massD = new MovieAndSerialSeasonDomain(cursor, false);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return massD;
    }

    /**
     * Looks the row up by an id URI rather than a selection, and returns the first row or null.
     */
    public static MovieAndSerialSeasonDomain load(final ContentResolver resolver, final long contentBundlePackageId) {
        if (contentBundlePackageId > 0) {
            Cursor cursor = null;
            try {
                final Uri PERSON_URI = MovieAndSerialSeasonContract.buildUri(contentBundlePackageId);

                cursor = resolver.query(PERSON_URI, MovieAndSerialSeasonContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                        return new MovieAndSerialSeasonDomain(cursor, false);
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
     * person_id is matched against the season_id column. Returns the first link row of that
     * season, or null.
     */
    public static MovieAndSerialSeasonDomain loadFirstMovieInSeason(ContentResolver resolver,Long person_id) {
        if (person_id > 0) {
            Cursor cursor = null;
            try {
                String ORDER_BY = null;

                String   selection = "season_id = ? ";
                String[] selectionArgs = {String.valueOf(person_id)};

                cursor = resolver.query(MovieAndSerialSeasonContract.CONTENT_URI, MovieAndSerialSeasonContract.PROJECTION, selection, selectionArgs, ORDER_BY);
                if (cursor != null && cursor.moveToFirst()) {
                    return new MovieAndSerialSeasonDomain(cursor, false);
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
     * Returns the season id (bundleId) of the first link row for the movie. It returns -1 when the
     * id is not positive or nothing matches, so callers must test for -1.
     */
    public static long loadSeasonIdByMovieId(ContentResolver resolver,Long movie_id) {
        MovieAndSerialSeasonDomain massD = null;

        if (movie_id > 0) {
            Cursor cursor = null;
            try {
                String ORDER_BY = null;

                String   selection = "movie_id = ? ";
                String[] selectionArgs = {String.valueOf(movie_id)};

                cursor = resolver.query(MovieAndSerialSeasonContract.CONTENT_URI, MovieAndSerialSeasonContract.PROJECTION, selection, selectionArgs, ORDER_BY);
                if (cursor != null &&  cursor.moveToFirst()) {
                        massD = new MovieAndSerialSeasonDomain(cursor, false);
                        return massD.bundleId;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return -1;
    }

    /**
     * Queries the join contract, so each element also carries its MovieDomain and
     * SerialSeasonDomain. Returns null for a non-positive id; otherwise it returns the list from
     * getList, which closes the cursor itself before the finally block runs.
     */
    public static List<MovieAndSerialSeasonDomain> loadMoviesBySeasonId(ContentResolver resolver,Long season_id) {
        List<MovieAndSerialSeasonDomain> movies = null;
        if (season_id > 0) {
            Cursor cursor = null;
            try {
                String ORDER_BY = null;

                String selection = "season_id = ? ";
                String[] selectionArgs = {String.valueOf(season_id)};


                cursor = resolver.query(MovieJoinSerialSeasonContract.CONTENT_URI, MovieJoinSerialSeasonContract.PROJECTION, selection, selectionArgs, ORDER_BY);
                movies = getList(cursor, true);

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return movies;
    }

    /**
     * Reads only the link columns, leaving movie and season null. Returns null when the id is not
     * positive or the query gives no cursor, and an empty list when no rows match.
     */
    public static List<MovieAndSerialSeasonDomain> loadMovieIdsBySeasonId(Context context,Long season_id) {
        List<MovieAndSerialSeasonDomain> movies = null;
        if (season_id > 0) {
            Cursor cursor = null;
            try {
                String ORDER_BY = null;

                String   selection = "season_id = ? ";
                String[] selectionArgs = { String.valueOf(season_id)};


                cursor = context.getContentResolver().query(MovieAndSerialSeasonContract.CONTENT_URI, MovieAndSerialSeasonContract.PROJECTION, selection, selectionArgs, ORDER_BY);
                if (cursor != null ) {
                    movies = new ArrayList<>();

                        // A freshly returned cursor sits before the first row, so moveToNext
                        // visits every row, starting with the first.
                        while (cursor.moveToNext()) {
                            movies.add( new MovieAndSerialSeasonDomain(cursor, false));
                        }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return movies;
    }



    public MovieAndSerialSeasonDomain() {
    }

    /**
     * Both id columns must be in the projection, or getColumnIndexOrThrow throws
     * IllegalArgumentException. With isJoin true, the same row must also hold the movie and season
     * columns that the two domain constructors read.
     */
    public MovieAndSerialSeasonDomain(final Cursor cursor, boolean isJoin) {
        this.movieId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_and_content_bundle_package_ref_movie_id"));
        this.bundleId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_and_content_bundle_package_ref_season_id"));

        if (isJoin) {
            movie = new MovieDomain(cursor);
            season = new SerialSeasonDomain(cursor);
        }
    }

    /**
     * Reads the two longs in the order writeToParcel writes them: movieId, then bundleId.
     */
    public MovieAndSerialSeasonDomain(final Parcel in) {
        this.movieId = in.readLong();
        this.bundleId = in.readLong();
    }

    public static Uri buildUri(final long videoId, final long personId) {
        return MovieAndSerialSeasonContract.buildByUri(videoId, personId);
    }

    /**
     * Carries no _id, unlike the static variant below, which computes one from the pair.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("movie_id", this.movieId);
        values.put("season_id", this.bundleId);
        return values;
    }

    /**
     * _id is the pairing of movieId and role_id, unique per pair: 10 and 3 give 13 * 14 / 2 + 3 =
     * 94. personId is not used and is not stored as a column.
     */
    public static ContentValues toContentValues(final long movieId, final long personId, final long role_id) {
        final ContentValues values = new ContentValues();
        values.put("_id", RowIdUtils.pairRowId(movieId, role_id));
        values.put("movie_id", movieId);
        values.put("season_id", role_id);
        return values;
    }

    public void save(final ContentResolver resolver) {
        final Uri PERSON_URI = buildUri(movieId, bundleId);
        // The update is keyed by the pair URI from movieId and bundleId, and the insert happens
        // only when that update touched no row.
        int num = resolver.update(PERSON_URI, toContentValues(), null, null);
        if (num == 0) {
            resolver.insert(MovieAndSerialSeasonContract.CONTENT_URI, toContentValues());

        }
    }


    public MovieAndSerialSeasonDomain(final long movieId, final long contentBundlePackageId) {
        this.movieId = movieId;
        this.bundleId = contentBundlePackageId;
    }

    public MovieAndSerialSeasonDomain(final long movieId, final long contentBundlePackageId, final MovieDomain movie, final SerialSeasonDomain contentBundlePackage) {
        this.movieId = movieId;
        this.bundleId = contentBundlePackageId;
        this.movie = movie;
        this.season = contentBundlePackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, int flags) {
        out.writeLong(movieId);
        out.writeLong(bundleId);
    }

    /**
     * This field is needed for Android to be able to create new objects,
     * individually or as arrays.
     */
    public static final Parcelable.Creator<MovieAndSerialSeasonDomain> CREATOR = new Parcelable.Creator<MovieAndSerialSeasonDomain>() {
        public MovieAndSerialSeasonDomain createFromParcel(final Parcel in) {
            return new MovieAndSerialSeasonDomain(in);
        }

        public MovieAndSerialSeasonDomain[] newArray(final int size) {
            return new MovieAndSerialSeasonDomain[size];
        }
    };

    @Override
    public String toString() {
        // In this text, programGenreId shows bundleId, the season id.
        return "MoviesAndGenreDictionaryDomain [movieId=" + movieId + ", programGenreId=" + bundleId + "]";
    }

    public static List<MovieAndSerialSeasonDomain> getList(final Cursor cursor, boolean isJoin) {
        final List<MovieAndSerialSeasonDomain> mContentBundlePackages = new ArrayList<>();
        // Rewinding to -1 makes the loop read every row, whatever position the caller left the
        // cursor at. The cursor is closed before returning, so callers must not reuse it.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            mContentBundlePackages.add(new MovieAndSerialSeasonDomain(cursor, isJoin));
        }
        cursor.close();
        return mContentBundlePackages;
    }

}
