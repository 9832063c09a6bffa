/*
 * Fetches pages of channels and movies from the content provider as cursors for display. Every
 * method follows one pattern. It runs a query, and if the cursor holds rows it calls
 * ContentWorker.loadChannels or loadMovies, closes the first cursor and repeats the identical
 * query, so the returned rows are read after that load. When the first query returns null or no
 * rows, that cursor is returned as it is. Callers must therefore handle null and empty results and
 * must close whatever cursor they receive.
 */
package tv.caldalin.android.base.content;

import android.content.Context;
import android.database.Cursor;

import tv.caldalin.android.base.app.Constants;
import tv.caldalin.android.base.db.provider.ChannelContract;
import tv.caldalin.android.base.db.provider.ChannelJoinChannelSubjectContract;
import tv.caldalin.android.base.db.provider.MovieContract;
import tv.caldalin.android.base.db.provider.MovieJoinGenreDictionaryContract;
import tv.caldalin.android.base.utils.ChannelContentCountUtils;

public class ContentPartiallyWorker {

	/**
	 * Channels of one subject, sorted by channel number ascending, with no row limit; sbj is bound
	 * as a selection argument rather than placed in the SQL text.
	 */
	public static Cursor getPatiallyChannelSubject(Context mContext, long sbj) {
		Cursor c = mContext.getContentResolver().query(
				ChannelJoinChannelSubjectContract.buildByUri(),
				ChannelJoinChannelSubjectContract.PROJECTION,
				"channel_and_channel_subject_ref_subject_id = ?",
				new String[] { String.valueOf(sbj) },
				"channel.num ASC");
		if (c != null && c.getCount() > 0) {
			ContentWorker.loadChannels(mContext);
			// The first cursor serves only as a row check, so it is closed here before the same
			// query is issued again.
			c.close();
			c = mContext.getContentResolver().query(
					ChannelJoinChannelSubjectContract.buildByUri(),
					ChannelJoinChannelSubjectContract.PROJECTION,
					"channel_and_channel_subject_ref_subject_id = ?",
					new String[] { String.valueOf(sbj) },
					"channel.num ASC");
		}
		return c;
	}
	
	/**
	 * Same pattern as getPatiallyChannelSubject, with no selection, so rows of every subject are
	 * returned.
	 */
	public static Cursor getPatiallyChannelSubjectAll(Context mContext) {
		Cursor c = mContext.getContentResolver().query(
				ChannelJoinChannelSubjectContract.buildByUri(),
				ChannelJoinChannelSubjectContract.PROJECTION,
				null, null,
				"channel.num ASC");
		if (c != null && c.getCount() > 0) {
			ContentWorker.loadChannels(mContext);
			c.close();
			c = mContext.getContentResolver().query(
					ChannelJoinChannelSubjectContract.buildByUri(),
					ChannelJoinChannelSubjectContract.PROJECTION,
					null, null,
					"channel.num ASC");
		}
		return c;
	}

	/**
	 * Passes FROM (0) and the page size from ChannelContentCountUtils to buildLimitUri; the page
	 * size is read again for the second query.
	 */
	public static Cursor getPatiallyChannelFirstNine(Context mContext) {
		Cursor c = mContext.getContentResolver().query(
				ChannelContract.buildLimitUri(ContentWorkerMain.FROM,
						ChannelContentCountUtils
								.getChannelContentCount(mContext)),
				ChannelContract.PROJECTION,
				null,
				null, "channel.num ASC");
		if (c != null && c.getCount() > 0) {
			ContentWorker.loadChannels(mContext);
			c.close();
			c = mContext.getContentResolver().query(
					ChannelContract.buildLimitUri(ContentWorkerMain.FROM,
							ChannelContentCountUtils
									.getChannelContentCount(mContext)),
					ChannelContract.PROJECTION, 
				    null,
					null, "channel.num ASC");
		}
		return c;
	}

	/**
	 * Movies sorted by rating, highest first, with Constants.MOVIE_CONTENT_COUNT as the size
	 * passed to buildLimitUri.
	 */
	public static Cursor getPartiallyMoviePopularEight(Context mContext) {
		Cursor c = mContext.getContentResolver().query(
				MovieContract.buildLimitUri(ContentWorkerMain.FROM,
						Constants.MOVIE_CONTENT_COUNT),
				MovieContract.PROJECTION,
				null, null,
				"movie.rating  DESC");
		if (c != null && c.getCount() > 0) {
			ContentWorker.loadMovies(mContext);
			c.close();
			c = mContext.getContentResolver().query(
					MovieContract.buildLimitUri(ContentWorkerMain.FROM,
							Constants.MOVIE_CONTENT_COUNT),
					MovieContract.PROJECTION, null, null,
					"movie.rating  DESC");
		}
		return c;
	}

	/**
	 * Passes page size times num and then the page size to buildLimitUri. For example, with a page
	 * size of 9 and num 2 it passes 18 and 9, and with num 0 it passes 0 and 9, the same values as
	 * getPatiallyChannelFirstNine but filtered by subject.
	 */
	public static Cursor getPatiallyChannelSubjectNextNine(Context mContext, long sbj, int num) {

		Cursor c = mContext.getContentResolver().query(
				ChannelJoinChannelSubjectContract.buildLimitUri(ChannelContentCountUtils
								.getChannelContentCount(mContext)
						* num,
						ChannelContentCountUtils
								.getChannelContentCount(mContext)),
				ChannelJoinChannelSubjectContract.PROJECTION,
				"channel_and_channel_subject_ref_subject_id = ?",
				new String[] { String.valueOf(sbj) },
				"channel.num ASC");

		if (c != null && c.getCount() > 0) {
			ContentWorker.loadChannels(mContext);
			c.close();
			c = mContext.getContentResolver().query(
					ChannelJoinChannelSubjectContract.buildLimitUri(ChannelContentCountUtils
									.getChannelContentCount(mContext)
							* num,
							ChannelContentCountUtils
									.getChannelContentCount(mContext)),
					ChannelJoinChannelSubjectContract.PROJECTION,
					"channel_and_channel_subject_ref_subject_id = ?",
					new String[] { String.valueOf(sbj) },
					"channel.num ASC");
		}
		return c;
	}
	
	/**
	 * Same paging arithmetic as getPatiallyChannelSubjectNextNine but with
	 * Constants.MOVIE_CONTENT_COUNT as the page size. Rows are filtered by genre id and sorted by
	 * movie name ascending.
	 */
	public static Cursor getPartiallyMovieProgramGenreNextEight(
			Context mContext, long sbj, int num) {

		Cursor c = mContext.getContentResolver().query(
				MovieJoinGenreDictionaryContract.buildLimitUri(Constants.MOVIE_CONTENT_COUNT
						* num,
						Constants.MOVIE_CONTENT_COUNT),
				MovieJoinGenreDictionaryContract.PROJECTION,
				"movie_and_genre_dictionary_ref_genre_dictionary_id = ?",
				new String[] { String.valueOf(sbj) },
				"movie.name  ASC");

		if (c != null && c.getCount() > 0) {
			ContentWorker.loadMovies(mContext);
			c.close();
			c = mContext.getContentResolver().query(
					MovieJoinGenreDictionaryContract.buildLimitUri(Constants.MOVIE_CONTENT_COUNT
							* num,
							Constants.MOVIE_CONTENT_COUNT),
					MovieJoinGenreDictionaryContract.PROJECTION,
					"movie_and_genre_dictionary_ref_genre_dictionary_id = ?",
					new String[] { String.valueOf(sbj) },
					"movie.name  ASC");
		}
		return c;
	}
}
