/*
 * Defines the season table content_bundle_package: its stored columns, the SQLite statements that
 * create it along with a delete trigger, its content URI and MIME types, and the aliasing used for
 * queries. PROJECTION lists the keys a query may request, and PROJECTION_MAP rewrites each key
 * into a qualified column with a table-prefixed alias. Both join contracts below copy these two
 * structures to build their own. getCreateSql chains the drop, create and trigger statements with
 * "//" in the order they must run, so the table exists before its trigger is defined.
 */
package tv.caldalin.android.base.db.provider.exstension.serials;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.base.db.provider.BaseDbProvider;

public final class SerialSeasonContract
{
	public interface Columns extends BaseColumns
	{
		/**
		 * Raw names as stored in SQLite; getCreateSql declares all 18 of them, counting the _id
		 * inherited from BaseColumns.
		 */
		String NAME = "name";
		String AGE_LEVEL = "age_level";
		String YEAR = "year";
		String ACTORS = "actors";
		String DIRECTOR = "director";
		String DESCRIPTION = "description";
		String LOGO = "logo";
		String LOGO2 = "logo2";
		String COUNTRY = "country";
		String AL = "al";
		String IR = "ir";
		String START_DATE = "start_date";
		String END_DATE = "end_date";
		String RATING = "rating";
		String ANDROID_ID = "android_id";
		String SERIES = "series";

		String ORDER_NUMBER = "order_number";
	}

	/**
	 * Sorts by the table-qualified name column in ascending order; the qualified form still
	 * resolves in a join where another table also has a name column.
	 */
	public static final String SORT_NAME_ASK = Qualified.NAME + "  ASC";

	public static final String TABLE_NAME = "content_bundle_package";

	public static final String URI_PATH = "content_bundle_package";

	public interface Names
	{
		String _ID = "content_bundle_package__id";
		String NAME = "content_bundle_package_name";
		String AGE_LEVEL = "content_bundle_package_age_level";
		String YEAR = "content_bundle_package_year";
		String ACTORS = "content_bundle_package_actors";
		String DIRECTOR = "content_bundle_package_director";
		String DESCRIPTION = "content_bundle_package_description";
		String LOGO = "content_bundle_package_logo";
		String LOGO2 = "content_bundle_package_logo2";
		String COUNTRY = "content_bundle_package_country";
		/**
		 * ACCESS_LEVEL_ID and RECOMMENDED are aliases for the stored columns al and ir, so these
		 * two Names constants do not follow the Columns names.
		 */
		String ACCESS_LEVEL_ID = "content_bundle_package_al";
		String RECOMMENDED = "content_bundle_package_ir";
		String START_DATE = "content_bundle_package_start_date";
		String END_DATE = "content_bundle_package_end_date";
		String RATING = "content_bundle_package_rating";
		String ANDROID_ID = "content_bundle_package_android_id";
		String SERIES = "content_bundle_package_series";

		String ORDER_NUMBER = "content_bundle_package_order_number";
	}

	public interface Qualified
	{
		String _ID = SerialSeasonContract.TABLE_NAME + "." + Columns._ID;
		String NAME = SerialSeasonContract.TABLE_NAME + "." + Columns.NAME;
		String AGE_LEVEL = SerialSeasonContract.TABLE_NAME + "." + Columns.AGE_LEVEL;
		String YEAR = SerialSeasonContract.TABLE_NAME + "." + Columns.YEAR;
		String ACTORS = SerialSeasonContract.TABLE_NAME + "." + Columns.ACTORS;
		String DIRECTOR = SerialSeasonContract.TABLE_NAME + "." + Columns.DIRECTOR;
		String DESCRIPTION = SerialSeasonContract.TABLE_NAME + "." + Columns.DESCRIPTION;
		String LOGO = SerialSeasonContract.TABLE_NAME + "." + Columns.LOGO;
		String LOGO2 = SerialSeasonContract.TABLE_NAME + "." + Columns.LOGO2;
		String COUNTRY = SerialSeasonContract.TABLE_NAME + "." + Columns.COUNTRY;
		String AL = SerialSeasonContract.TABLE_NAME + "." + Columns.AL;
		String IR = SerialSeasonContract.TABLE_NAME + "." + Columns.IR;
		String START_DATE = SerialSeasonContract.TABLE_NAME + "." + Columns.START_DATE;
		String END_DATE = SerialSeasonContract.TABLE_NAME + "." + Columns.END_DATE;
		String RATING = SerialSeasonContract.TABLE_NAME + "." + Columns.RATING;
		String ANDROID_ID = SerialSeasonContract.TABLE_NAME + "." + Columns.ANDROID_ID;
		String SERIES = SerialSeasonContract.TABLE_NAME + "." + Columns.SERIES;

		String ORDER_NUMBER = SerialSeasonContract.TABLE_NAME + "." + Columns.ORDER_NUMBER;
	}

	/**
	 * Holds 19 keys, with both the bare _id and the prefixed Names._ID resolving to the same
	 * stored column; the join contracts drop the bare key and keep the prefixed one.
	 */
	public static final String[] PROJECTION = new String[]{Columns._ID, Names._ID, Names.NAME, Names.YEAR, Names.ACTORS,
			Names.DIRECTOR, Names.AGE_LEVEL, Names.DESCRIPTION, Names.COUNTRY,
			Names.LOGO, Names.LOGO2, Names.ACCESS_LEVEL_ID, Names.RECOMMENDED,
			Names.START_DATE, Names.END_DATE, Names.RATING, Names.ANDROID_ID,
			Names.SERIES, Names.ORDER_NUMBER};

	public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

	static
	{
		// The bare _id key maps to the qualified column with no alias. Every other key becomes
		// "qualified AS key"; for example, Names.NAME becomes "content_bundle_package.name AS
		// content_bundle_package_name".
		PROJECTION_MAP.put(Columns._ID, Qualified._ID);
		PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
		PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
		PROJECTION_MAP.put(Names.YEAR, Qualified.YEAR + " AS " + Names.YEAR);
		PROJECTION_MAP.put(Names.ACTORS, Qualified.ACTORS + " AS " + Names.ACTORS);
		PROJECTION_MAP.put(Names.DIRECTOR, Qualified.DIRECTOR + " AS " + Names.DIRECTOR);
		PROJECTION_MAP.put(Names.AGE_LEVEL, Qualified.AGE_LEVEL + " AS " + Names.AGE_LEVEL);
		PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
		PROJECTION_MAP.put(Names.COUNTRY, Qualified.COUNTRY + " AS " + Names.COUNTRY);
		PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
		PROJECTION_MAP.put(Names.LOGO2, Qualified.LOGO2 + " AS " + Names.LOGO2);
		// The access-level and recommended keys read from the stored al and ir columns.
		PROJECTION_MAP.put(Names.ACCESS_LEVEL_ID, Qualified.AL + " AS " + Names.ACCESS_LEVEL_ID);
		PROJECTION_MAP.put(Names.RECOMMENDED, Qualified.IR + " AS " + Names.RECOMMENDED);
		PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
		PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
		PROJECTION_MAP.put(Names.RATING, Qualified.RATING + " AS " + Names.RATING);
		PROJECTION_MAP.put(Names.ANDROID_ID, Qualified.ANDROID_ID + " AS " + Names.ANDROID_ID);
		PROJECTION_MAP.put(Names.SERIES, Qualified.SERIES + " AS " + Names.SERIES);
		PROJECTION_MAP.put(Names.ORDER_NUMBER, Qualified.ORDER_NUMBER + " AS " + Names.ORDER_NUMBER);
	}

	public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + SerialSeasonContract.URI_PATH);

	private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + SerialSeasonContract.URI_PATH;

	public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + MIME_TYPE;

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + MIME_TYPE;

	public static String getCreateSql()
	{
		StringBuilder builder = new StringBuilder();

		// Dropping first makes the script rebuild the table empty each time it runs, discarding
		// any stored rows.
		builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);

		// "//" separates the statements
		builder.append("//");

		builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");

		// ON CONFLICT IGNORE skips an insert that repeats an existing _id, so the first stored row
		// for that id is kept.
		builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE").append(",");
		builder.append(Columns.NAME).append(" TEXT").append(",");
		builder.append(Columns.YEAR).append(" TEXT").append(",");
		builder.append(Columns.ACTORS).append(" TEXT").append(",");
		builder.append(Columns.DIRECTOR).append(" TEXT").append(",");
		builder.append(Columns.AGE_LEVEL).append(" LONG").append(",");
		builder.append(Columns.DESCRIPTION).append(" TEXT").append(",");
		builder.append(Columns.COUNTRY).append(" TEXT").append(",");
		builder.append(Columns.LOGO).append(" TEXT").append(",");
		builder.append(Columns.LOGO2).append(" TEXT").append(",");
		builder.append(Columns.AL).append(" LONG").append(",");
		builder.append(Columns.IR).append(" INTEGER").append(",");
		builder.append(Columns.START_DATE).append(" LONG").append(",");
		builder.append(Columns.END_DATE).append(" LONG").append(",");
		builder.append(Columns.RATING).append(" FLOAT").append(",");
		builder.append(Columns.ANDROID_ID).append(" TEXT").append(",");
		builder.append(Columns.SERIES).append(" INTEGER, ");
		builder.append(Columns.ORDER_NUMBER).append(" INTEGER");

		builder.append(")");

		builder.append("//");

		// The trigger statements come after CREATE TABLE because CREATE TRIGGER needs its table to
		// exist.
		builder.append(getCreateTriggerSql());

		return builder.toString();
	}

	/**
	 * Trigger that removes the search entries of a deleted row.
	 */
	private static String getCreateTriggerSql()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("//");

		// Dropping the trigger by its name, content_bundle_package_delete_search, before creating
		// it lets the script run again without a "trigger already exists" error.
		builder.append("DROP TRIGGER IF EXISTS ").append(SerialSeasonContract.TABLE_NAME).append("_delete_").append("search");

		builder.append("//");

		// AFTER DELETE with FOR EACH ROW fires once per removed row, so deleting three seasons in
		// one statement runs the body three times.
		builder.append("CREATE TRIGGER ").append(SerialSeasonContract.TABLE_NAME).append("_delete_").append("search").append(" AFTER DELETE ").append(" ON ")
				.append(SerialSeasonContract.TABLE_NAME).append(" FOR EACH ROW BEGIN");

		// OLD is the row that was just deleted, and its _id is matched against movie_id in the
		// search table. For example, deleting season 42 removes every search row whose movie_id is
		// 42.
		builder.append(" DELETE FROM ").append("search").append(" WHERE ").append("movie_id").append(" = OLD.").append(SerialSeasonContract.Columns._ID)
				.append(";");

		builder.append(" END");

		return builder.toString();
	}

	public static Uri buildUri(long id)
	{
		// Appends the id as the last path segment: id 42 gives CONTENT_URI followed by "/42".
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
		// The value is encoded when appended, so offset 0 and limit 50 read back from the "limit"
		// parameter as "0,50".
		return CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(offset + "," + limit)).build();
	}
}
