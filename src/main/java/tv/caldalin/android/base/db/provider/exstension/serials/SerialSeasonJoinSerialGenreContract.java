/*
 * Describes a three-table join that links seasons to genres through the link table. Each result
 * row is one season-genre pair carrying columns from the season, the genre and the link row.
 * PROJECTION and PROJECTION_MAP are merged at class load from the three contracts' own, with the
 * bare _id taken out. A sort constant orders the rows by genre name and then by season name.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class SerialSeasonJoinSerialGenreContract
{
	/**
	 * Expands to the link table JOIN content_bundle_genre on link.genre_id =
	 * content_bundle_genre._id, then JOIN content_bundle_package on link.season_id =
	 * content_bundle_package._id. These are inner joins, so a link row whose genre or season row
	 * is absent yields no result.
	 */
	public static final String TABLE_NAME = SerialSeasonAndSerialGenreContract.TABLE_NAME + " JOIN content_bundle_genre ON (" +
			SerialSeasonAndSerialGenreContract.Qualified.GENRE_ID + " = content_bundle_genre._id ) JOIN " + SerialSeasonContract.TABLE_NAME + " ON (" +
			SerialSeasonAndSerialGenreContract.Qualified.SEASON_ID + " = " + SerialSeasonContract.Qualified._ID + " )";

	public static final String URI_PATH = SerialSeasonAndSerialGenreContract.URI_PATH + "-join-" + SerialSeasonContract.URI_PATH;

	private static final ArrayList<String> PROJECTIONS = new ArrayList<String>();

	public static final String[] PROJECTION;

	static
	{
		PROJECTIONS.addAll(Arrays.asList(SerialSeasonContract.PROJECTION));
		// Each remove call drops only the first bare "_id" still in the list, so one removal
		// follows each addAll.
		PROJECTIONS.remove(SerialSeasonContract.Columns._ID);

		PROJECTIONS.addAll(Arrays.asList(SerialGenreContract.PROJECTION));
		PROJECTIONS.remove(SerialSeasonContract.Columns._ID);

		// The link projection begins with a bare _id, and its prefixed season and genre id aliases
		// stay in the list after the removal.
		PROJECTIONS.addAll(Arrays.asList(SerialSeasonAndSerialGenreContract.PROJECTION));
		PROJECTIONS.remove(SerialSeasonContract.Columns._ID);

		PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);
	}

	public static final Map<String, String> PROJECTION_MAP;

	static
	{
		PROJECTION_MAP = new HashMap<String, String>();
		PROJECTION_MAP.putAll(SerialSeasonContract.PROJECTION_MAP);
		PROJECTION_MAP.remove(SerialSeasonContract.Columns._ID);

		PROJECTION_MAP.putAll(SerialGenreContract.PROJECTION_MAP);
		PROJECTION_MAP.remove(SerialSeasonContract.Columns._ID);

		// This putAll adds the link table's two prefixed id aliases, and the following remove
		// drops its bare _id, so the final map never holds an _id key.
		PROJECTION_MAP.putAll(SerialSeasonAndSerialGenreContract.PROJECTION_MAP);
		PROJECTION_MAP.remove(SerialSeasonContract.Columns._ID);
	}

	public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

	private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;

	public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

	/**
	 * Sorts by genre name and then by season name, both ascending; the clause has no android_id
	 * term.
	 */
	public static final String SORT_GENRE_NAME_ASK_BUNDLE_ANDROID_ID_ASK_BUNDLE_NAME_ASK =
			"content_bundle_genre.name ASC" + "," + " " + SerialSeasonContract.Qualified.NAME + "  ASC";

	private SerialSeasonJoinSerialGenreContract()
	{
	}

	/**
	 * Builds the URI for querying all rows of the join.
	 */
	public static Uri buildByUri()
	{
		return CONTENT_URI.buildUpon().build();
	}

	/**
	 * Builds the URI for querying rows with a "limit" parameter of the form "offset,limit".
	 */
	public static Uri buildLimitUri(int offset, int limit)
	{
		return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
	}
}
