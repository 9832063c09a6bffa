/*
 * Describes a join of content_bundle_package_and_serie_ref with the season table on the ref's
 * season_id, published under its own URI path and MIME types. Its projection and projection map
 * are built at class load from those of SerialSeasonContract and SerialSeasonAndSerialContract,
 * with the bare _id key taken out.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public class SerialSeasonJoinSerialContract
{
	/**
	 * Holds a join expression rather than a single table name, meant for the FROM position of a
	 * query. Each ref row is paired with the season whose _id equals the ref's season_id.
	 */
	public static final String TABLE_NAME = "content_bundle_package_and_serie_ref  JOIN " + SerialSeasonContract.TABLE_NAME + " ON ("
			+ "content_bundle_package_and_serie_ref.season_id = " + SerialSeasonContract.Qualified._ID + " )";

	public static final String URI_PATH = "content_bundle_package_and_serie_ref-join-" + SerialSeasonContract.URI_PATH;

	private static final ArrayList<String> PROJECTIONS = new ArrayList<String>();

	public static final String[] PROJECTION;

	static
	{
		PROJECTIONS.addAll(Arrays.asList(SerialSeasonContract.PROJECTION));
		// ArrayList.remove(Object) drops only the first "_id" entry, so the season's prefixed
		// content_bundle_package__id stays to identify the row.
		PROJECTIONS.remove(SerialSeasonContract.Columns._ID);

		PROJECTIONS.addAll(Arrays.asList(SerialSeasonAndSerialContract.PROJECTION));
		// Runs again after the second addAll and, again, removes at most one bare "_id".
		PROJECTIONS.remove(SerialSeasonContract.Columns._ID);

		PROJECTION = PROJECTIONS.toArray(new String[PROJECTIONS.size()]);
	}

	public static final Map<String, String> PROJECTION_MAP;

	static
	{
		PROJECTION_MAP = new HashMap<String, String>();
		PROJECTION_MAP.putAll(SerialSeasonContract.PROJECTION_MAP);
		// Removing after each putAll guarantees the final map has no bare _id key, whichever
		// contract supplied it; a key present in both maps takes the value from the later putAll.
		PROJECTION_MAP.remove(SerialSeasonContract.Columns._ID);

		PROJECTION_MAP.putAll(SerialSeasonAndSerialContract.PROJECTION_MAP);
		PROJECTION_MAP.remove(SerialSeasonContract.Columns._ID);
	}

	public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

	private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;

	public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

	private SerialSeasonJoinSerialContract()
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
