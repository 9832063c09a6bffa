/*
 * Represents one link row between a movie and a genre dictionary entry. It is read from a joined
 * query whose single row also fills a MovieDomain and a GenreDictionaryDomain. save first tries an
 * update addressed by the movie and genre pair and inserts only when no row was changed. The
 * static toContentValues builds values with a composite _id packed from both ids, while the
 * instance version leaves _id out. Parceling carries only the two ids.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.MovieAndGenreDictionaryContract;

public class MovieAndGenreDomain implements Parcelable {

	private long movieId;
	private long genreDictionaryId;

	/**
	 * Filled only by the Cursor and four-argument constructors; the two-id and Parcel constructors
	 * leave them null.
	 */
	public MovieDomain movie;
	public GenreDictionaryDomain genreDictionary;

	/**
	 * Returns null for a loadId of 0 or below or an empty result; the finally block closes the
	 * cursor even when the first row is returned.
	 */
	public static MovieAndGenreDomain load(ContentResolver resolver, long loadId) {
		
		if(loadId > 0) {
			Cursor cursor = null;
			
			try{
				Uri uri = MovieAndGenreDictionaryContract.buildUri(loadId);
				cursor = resolver.query(uri, MovieAndGenreDictionaryContract.PROJECTION, null, null, null);
				if(cursor != null && cursor.moveToFirst()) {
					return new MovieAndGenreDomain(cursor);
				}
			}
			finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		
		return null;
	}

	/**
	 * Expects a joined row: the link columns carry the movie_and_genre_dictionary_ref_ prefix, and
	 * MovieDomain and GenreDictionaryDomain read their own columns from the same row.
	 */
	public MovieAndGenreDomain(Cursor cursor) {

		this.movieId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_and_genre_dictionary_ref_movie_id"));
		this.genreDictionaryId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_and_genre_dictionary_ref_genre_dictionary_id"));
		this.movie = new MovieDomain(cursor);
		this.genreDictionary = new GenreDictionaryDomain(cursor);
	}

	public static Uri buildUri(long movieId, long genreDictionaryId) {
		return MovieAndGenreDictionaryContract.buildByUri(movieId, genreDictionaryId);
	}

	/**
	 * Holds only the two ids and no _id, unlike the static overload.
	 */
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("movie_id", movieId);
		contentValues.put("genre_dictionary_id", genreDictionaryId);
		return contentValues;
	}

	/**
	 * The key holds the movie id in its upper 32 bits and the genre id in its lower 32 bits, so two
	 * pairs never share it while genre ids fit in 32 bits. Movie 5 and genre 7 give 5 * 2^32 + 7.
	 */
	public static ContentValues toContentValues(long movieId, long genreDictionaryId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", (movieId << 32) + genreDictionaryId);
		contentValues.put("movie_id", movieId);
		contentValues.put("genre_dictionary_id", genreDictionaryId);
		return contentValues;
	}

	/**
	 * Tries the update first; update returns the number of rows changed, and only a result of 0
	 * leads to an insert, so a pair the update Uri already matches is updated rather than inserted
	 * again.
	 */
	public void save(ContentResolver contentResolver) {

		// Если это апдейт
		if(contentResolver.update(buildUri(movieId, genreDictionaryId), toContentValues(), null, null) == 0) {

			// Если кол-во затронутых строк равно 0, то вставляем
			contentResolver.insert(MovieAndGenreDictionaryContract.CONTENT_URI, toContentValues());
		}
	}

	public MovieAndGenreDomain(long movieId, long genreDictionaryId) {

		this.movieId = movieId;
		this.genreDictionaryId = genreDictionaryId;
	}

	public MovieAndGenreDomain(long movieId, long genreDictionaryId, MovieDomain movieDomain, GenreDictionaryDomain genreDictionary){

		this.movieId = movieId;
		this.genreDictionaryId = genreDictionaryId;
		this.movie = movieDomain;
		this.genreDictionary = genreDictionary;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Only the two ids are written, so movie and genreDictionary come back null after unparceling;
	 * the Parcel constructor must read them in this same order.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(movieId);
		parcel.writeLong(genreDictionaryId);
	}

	public static final Parcelable.Creator<MovieAndGenreDomain> CREATOR = new Parcelable.Creator<MovieAndGenreDomain>() {
		public MovieAndGenreDomain createFromParcel(Parcel parcel) {
			return new MovieAndGenreDomain(parcel);
		}

		public MovieAndGenreDomain[] newArray(int size) {
			return new MovieAndGenreDomain[size];
		}
	};

	public MovieAndGenreDomain(Parcel parcel) {
		movieId = parcel.readLong();
		genreDictionaryId = parcel.readLong();
	}

	@Override
	public String toString() {
		return "MoviesAndGenreDictionaryDomain ["
				+ "movieId=" + movieId
				+ ", programGenreId=" + genreDictionaryId
				+ "]";
	}

	/**
	 * Reads every row from position 0 onward and closes the cursor before returning, so the caller
	 * must not use the cursor afterwards.
	 */
	public static List<MovieAndGenreDomain> getList(Cursor cursor) {

		List<MovieAndGenreDomain> genres = new ArrayList<MovieAndGenreDomain>();
		cursor.moveToPosition(-1);

		while(cursor.moveToNext()) {
			genres.add(new MovieAndGenreDomain(cursor));
		}

		cursor.close();
		return genres;
	}

	/* Getters & Setters */

	public long getMovieId() {
		return movieId;
	}
	public void setMovieId(long movieId) {
		this.movieId = movieId;
	}

	public long getGenreDictionaryId() {
		return genreDictionaryId;
	}
	public void setGenreDictionaryId(long genreDictionaryId) {
		this.genreDictionaryId = genreDictionaryId;
	}
}
