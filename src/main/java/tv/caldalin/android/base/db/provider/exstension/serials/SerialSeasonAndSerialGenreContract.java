/*
 * Describes a link table that pairs season ids with genre ids. It gives the table's SQLite schema,
 * the content URI and MIME types a provider matches on, and the column aliasing used when its rows
 * are queried. Callers ask for keys from PROJECTION, and PROJECTION_MAP turns each key into the
 * table-qualified column under a table-prefixed alias, so the keys stay unique when this table is
 * joined with others.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialSeasonAndSerialGenreContract
{
	public interface Columns extends BaseColumns
	{
		String SEASON_ID = "season_id";
		String GENRE_ID = "genre_id";

	}

	public static final String TABLE_NAME = "content_bundle_genre_and_content_bundle_package_ref";

	public static final String URI_PATH = "content_bundle_genre_and_content_bundle_package_ref";

	public interface Names
	{
		/**
		 * Table-prefixed aliases used as projection keys, so a join with another table's columns
		 * does not produce two result columns with the same name.
		 */
		String _ID = "content_bundle_genre_and_content_bundle_package_ref__id";
		String SEASON_ID = "content_bundle_genre_and_content_bundle_package_ref_season_id";
		String GENRE_ID = "content_bundle_genre_and_content_bundle_package_ref_genre_id";
	}

	public interface Qualified
	{
		String _ID = SerialSeasonAndSerialGenreContract.TABLE_NAME + "." + Columns._ID;
		String SEASON_ID = SerialSeasonAndSerialGenreContract.TABLE_NAME + "." + Columns.SEASON_ID;
		String GENRE_ID = SerialSeasonAndSerialGenreContract.TABLE_NAME + "." + Columns.GENRE_ID;
	}

	public static final String[] PROJECTION = new String[]{Columns._ID, Names.SEASON_ID, Names.GENRE_ID};

	public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

	static
	{
		// Only the bare _id key maps to the qualified column with no alias; the other keys are
		// renamed with " AS " to their own prefixed key.
		PROJECTION_MAP.put(Columns._ID, Qualified._ID);
		PROJECTION_MAP.put(Names.SEASON_ID, Qualified.SEASON_ID + " AS " + Names.SEASON_ID);
		PROJECTION_MAP.put(Names.GENRE_ID, Qualified.GENRE_ID + " AS " + Names.GENRE_ID);
	}

	public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + SerialSeasonAndSerialGenreContract.URI_PATH);

	private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + SerialSeasonAndSerialGenreContract.URI_PATH;

	/**
	 * Joins the cursor directory base type, "vnd.android.cursor.dir", with MIME_TYPE; the item
	 * type below uses the item base type the same way.
	 */
	public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

	public static String getCreateSql()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);

		// "//" separates the statements
		builder.append("//");

		builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

		// ON CONFLICT IGNORE makes SQLite skip an insert whose _id already exists, keeping the
		// stored row instead of raising an error.
		builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");
		builder.append(Columns.SEASON_ID).append(" LONG").append(",");
		builder.append(Columns.GENRE_ID).append(" LONG");
		builder.append(")");

		return builder.toString();
	}

	private SerialSeasonAndSerialGenreContract()
	{
	}

	public static Uri buildUri(long id)
	{
		// Appends the id as a final path segment: id 42 gives CONTENT_URI followed by "/42".
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	/**
	 * Builds the URI for querying all rows of the table.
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
		// appendQueryParameter encodes the value, so offset 20 and limit 10 read back from the
		// "limit" parameter as "20,10".
		return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
	}

	public static Uri buildByUri(long setId, long visibleElementId)
	{
		// Builds the path season_id/{setId}/genre_id/{visibleElementId}: setId 5 and
		// visibleElementId 7 give CONTENT_URI followed by "/season_id/5/genre_id/7".
		return CONTENT_URI.buildUpon().appendPath(Columns.SEASON_ID).appendPath(String.valueOf(setId)).appendPath(Columns.GENRE_ID).appendPath(String.valueOf(visibleElementId)).build();
	}
}
