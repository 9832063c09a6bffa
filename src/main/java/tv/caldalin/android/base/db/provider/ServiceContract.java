/*
 * Defines the schema and access points for the "service" table, one row per service record, which
 * the content provider and its queries share. getCreateSql turns the Columns names into the
 * table's DDL, and CONTENT_URI with the two MIME strings names the table to content resolver
 * clients. Three name sets describe each column: Columns holds the bare name, Qualified prefixes
 * it with "service.", and Names holds a "service_"-prefixed alias. PROJECTION_MAP joins these,
 * mapping each alias to a "qualified AS alias" expression, and PROJECTION lists the keys to
 * request.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

final public class ServiceContract {
    public static final String TABLE_NAME = "service";
    public static final String URI_PATH = "service";
    /**
     * Uses the table-qualified id, giving "service._id ASC", so the sort column stays unambiguous
     * when the query joins another table that also has an _id column.
     */
    public static final String SORT_ORDER = Qualified._ID + " ASC";

    public static final Uri CONTENT_URI = Uri.parse("content://" + BaseDbProvider.AUTHORITY + "/" + URI_PATH);

    /**
     * The vendor subtype shared by both MIME strings below, shaped as "vnd." + authority +
     * ".service".
     */
    private static final String MIME_TYPE = "vnd." + BaseDbProvider.AUTHORITY + "." + URI_PATH;
    /**
     * The "dir" type describes a cursor over many rows, and the "item" type below describes a
     * single row; both end in the same subtype.
     */
    public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/" + MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + MIME_TYPE;

    /**
     * Integer codes for the request_type column. That column is declared TEXT, so SQLite stores
     * whatever number is written there as text.
     */
    static public final int REQUEST_TYPE_PRODUCT_OFFER = 0;
    static public final int REQUEST_TYPE_SERVICE_ACCOUNT = 1;

    /**
     * Returns a DROP TABLE IF EXISTS statement and a CREATE TABLE statement in one string, joined
     * by the "//" marker. Any existing service table and its rows are discarded before the table
     * is recreated.
     */
    public static String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        builder.append("//");

        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // ON CONFLICT IGNORE on the key makes an insert with an _id that already exists be skipped
        // silently. The existing row is kept unchanged and no error is raised.
        builder.append(Columns._ID).append(" LONG PRIMARY KEY ON CONFLICT IGNORE,");
        // Every column other than _id is declared TEXT, so numbers, flags and dates are all stored
        // and read back as strings.
        builder.append(Columns.SERVICE_TYPE).append(" TEXT,");
        builder.append(Columns.NAME).append(" TEXT,");
        builder.append(Columns.DAILYPRICE).append(" TEXT,");
        builder.append(Columns.LOGO).append(" TEXT,");
        builder.append(Columns.LOGO2).append(" TEXT,");
        builder.append(Columns.PROMO).append(" TEXT,");
        builder.append(Columns.DESCRIPTION).append(" TEXT,");
        builder.append(Columns.MANDATORY).append(" TEXT,");
        builder.append(Columns.EXTERNAL_ID).append(" TEXT,");
        builder.append(Columns.PACKAGE_ID).append(" TEXT,");
        builder.append(Columns.ALLOWED_PURCHASES).append(" TEXT,");
        builder.append(Columns.UNLIMITED).append(" TEXT,");
        builder.append(Columns.START_DATE).append(" TEXT,");
        builder.append(Columns.END_DATE).append(" TEXT,");
        builder.append(Columns.ONE_TIME).append(" TEXT,");
        builder.append(Columns.PRICE).append(" TEXT,");
        builder.append(Columns.SERVICE_STATE).append(" TEXT,");
        builder.append(Columns.REQUEST_TYPE).append(" TEXT,");
        builder.append(Columns.PORTAL_ID).append(" TEXT, ");
        builder.append(Columns.ANDROID_ID).append(" TEXT, ");
        builder.append(Columns.FROM_ABONEMENT).append(" TEXT,");
        builder.append(Columns.ANDROID_ID_PRESENT).append(" TEXT,");
        builder.append(Columns.IS_INVISIBLE).append(" TEXT,");
        builder.append(Columns.SHOW_IF_INVISIBLE_AND_DEPENDS).append(" TEXT,");
        builder.append(Columns.IS_DEPENDS).append(" TEXT,");
        builder.append(Columns.IS_PARENT).append(" TEXT,");
        builder.append(Columns.IS_CAN_BE_SUBSCRIBED).append(" TEXT,");
        builder.append(Columns.SUBSCRIBE_MODE).append(" TEXT,");
        builder.append(Columns.ABONEMENT_ID).append(" TEXT, ");
        builder.append(Columns.IS_ACCESS_BY_LOCK).append(" TEXT");
        // The last column, is_access_by_lock, has no trailing comma, so the closing parenthesis
        // produces valid SQL; any column added after it needs a comma added first.
        builder.append(")");

        return builder.toString();
    }

    /**
     * Bare column names as they appear in the table definition; _ID ("_id") is inherited from
     * BaseColumns.
     */
    public interface Columns extends BaseColumns {
        String SERVICE_TYPE = "service_type";
        String NAME = "name";
        String DAILYPRICE = "dprice";
        String LOGO = "logo";
        String LOGO2 = "logo2";
        String PROMO = "promo";
        String DESCRIPTION = "description";
        String MANDATORY = "mandatory";
        String EXTERNAL_ID = "external_id";
        String PACKAGE_ID = "package_id";
        String ALLOWED_PURCHASES = "allowed_purchases";
        String UNLIMITED = "unlimited";
        String START_DATE = "start_date";
        String END_DATE = "end_date";
        String ONE_TIME = "one_time";
        String PRICE = "price";
        String SERVICE_STATE = "service_state";
        String REQUEST_TYPE = "request_type";
        String PORTAL_ID = "portal_id";
        String ANDROID_ID = "android_id";
        String ANDROID_ID_PRESENT = "android_id_present";
        String FROM_ABONEMENT = "from_abonement";
        String IS_INVISIBLE = "is_invisible";
        String SHOW_IF_INVISIBLE_AND_DEPENDS = "show_if_invisible_and_depends";
        String IS_DEPENDS = "is_depends";
        String IS_PARENT = "is_parent";
        String IS_CAN_BE_SUBSCRIBED = "is_can_be_subscribed";
        String SUBSCRIBE_MODE = "subscribe_mode";
        String ABONEMENT_ID = "abonement_id";
        String IS_ACCESS_BY_LOCK = "is_access_by_lock";
    }

    /**
     * Result aliases formed as the table name plus "_" plus the column name. They keep this
     * table's columns distinct from same-named columns of another table in a joined cursor. _ID
     * becomes "service__id", with a double underscore, because the inherited "_id" already begins
     * with one.
     */
    public interface Names {
        String _ID = TABLE_NAME + "__id";
        String SERVICE_TYPE = TABLE_NAME + "_service_type";
        String NAME = TABLE_NAME + "_name";
        String DAILYPRICE = TABLE_NAME + "_dprice";
        String LOGO = TABLE_NAME + "_logo";
        String LOGO2 = TABLE_NAME + "_logo2";
        String PROMO = TABLE_NAME + "_promo";
        String DESCRIPTION = TABLE_NAME + "_description";
        String MANDATORY = TABLE_NAME + "_mandatory";
        String EXTERNAL_ID = TABLE_NAME + "_external_id";
        String PACKAGE_ID = TABLE_NAME + "_package_id";
        String ALLOWED_PURCHASES = TABLE_NAME + "_allowed_purchases";
        String UNLIMITED = TABLE_NAME + "_unlimited";
        String START_DATE = TABLE_NAME + "_start_date";
        String END_DATE = TABLE_NAME + "_end_date";
        String ONE_TIME = TABLE_NAME + "_one_time";
        String PRICE = TABLE_NAME + "_price";
        String SERVICE_STATE = TABLE_NAME + "_service_state";
        String REQUEST_TYPE = TABLE_NAME + "_request_type";
        String PORTAL_ID = TABLE_NAME + "_portal_id";
        String ANDROID_ID = TABLE_NAME + "_android_id";
        String ANDROID_ID_PRESENT = TABLE_NAME + "_android_id_present";
        String FROM_ABONEMENT = TABLE_NAME + "_from_abonement";
        String IS_INVISIBLE = TABLE_NAME + "_is_invisible";
        String SHOW_IF_INVISIBLE_AND_DEPENDS = TABLE_NAME + "_show_if_invisible_and_depends";
        String IS_DEPENDS = TABLE_NAME + "_is_depends";
        String IS_PARENT = TABLE_NAME + "_is_parent";
        String IS_CAN_BE_SUBSCRIBED = TABLE_NAME + "_is_can_be_subscribed";
        String SUBSCRIBE_MODE = TABLE_NAME + "_subscribe_mode";
        String ABONEMENT_ID = TABLE_NAME + "_abonement_id";
        String IS_ACCESS_BY_LOCK = TABLE_NAME + "_is_access_by_lock";
    }

    /**
     * Column references prefixed with "service.", for example "service.name", so SQL stays
     * unambiguous when several joined tables share a column name.
     */
    public interface Qualified {
        String _ID = TABLE_NAME + "." + Columns._ID;
        String SERVICE_TYPE = TABLE_NAME + "." + Columns.SERVICE_TYPE;
        String NAME = TABLE_NAME + "." + Columns.NAME;
        String DAILYPRICE = TABLE_NAME + "." + Columns.DAILYPRICE;
        String LOGO = TABLE_NAME + "." + Columns.LOGO;
        String LOGO2 = TABLE_NAME + "." + Columns.LOGO2;
        String PROMO = TABLE_NAME + "." + Columns.PROMO;
        String DESCRIPTION = TABLE_NAME + "." + Columns.DESCRIPTION;
        String MANDATORY = TABLE_NAME + "." + Columns.MANDATORY;
        String EXTERNAL_ID = TABLE_NAME + "." + Columns.EXTERNAL_ID;
        String PACKAGE_ID = TABLE_NAME + "." + Columns.PACKAGE_ID;
        String ALLOWED_PURCHASES = TABLE_NAME + "." + Columns.ALLOWED_PURCHASES;
        String UNLIMITED = TABLE_NAME + "." + Columns.UNLIMITED;
        String START_DATE = TABLE_NAME + "." + Columns.START_DATE;
        String END_DATE = TABLE_NAME + "." + Columns.END_DATE;
        String ONE_TIME = TABLE_NAME + "." + ServiceContract.Columns.ONE_TIME;
        String PRICE = TABLE_NAME + "." + Columns.PRICE;
        String SERVICE_STATE = TABLE_NAME + "." + Columns.SERVICE_STATE;
        String REQUEST_TYPE = TABLE_NAME + "." + Columns.REQUEST_TYPE;
        String PORTAL_ID = TABLE_NAME + "." + Columns.PORTAL_ID;
        String ANDROID_ID = TABLE_NAME + "." + Columns.ANDROID_ID;
        String ANDROID_ID_PRESENT = TABLE_NAME + "." + Columns.ANDROID_ID_PRESENT;
        String FROM_ABONEMENT = TABLE_NAME + "." + Columns.FROM_ABONEMENT;
        String IS_INVISIBLE = TABLE_NAME + "." + Columns.IS_INVISIBLE;
        String SHOW_IF_INVISIBLE_AND_DEPENDS = TABLE_NAME + "." + Columns.SHOW_IF_INVISIBLE_AND_DEPENDS;
        String IS_DEPENDS = TABLE_NAME + "." + Columns.IS_DEPENDS;
        String IS_PARENT = TABLE_NAME + "." + Columns.IS_PARENT;
        String IS_CAN_BE_SUBSCRIBED = TABLE_NAME + "." + Columns.IS_CAN_BE_SUBSCRIBED;
        String SUBSCRIBE_MODE = TABLE_NAME + "." + Columns.SUBSCRIBE_MODE;
        String ABONEMENT_ID = TABLE_NAME + "." + Columns.ABONEMENT_ID;
        String IS_ACCESS_BY_LOCK = TABLE_NAME + "." + Columns.IS_ACCESS_BY_LOCK;
    }

    /**
     * Maps each name a caller may request to the SQL expression that produces it. It is filled in
     * the static block below, for example "service_name" maps to "service.name AS service_name".
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    /**
     * Keys of PROJECTION_MAP to request when a caller wants every column. Both the plain _id and
     * the aliased service__id are included, so the id is available under either name.
     */
    public static final String[] PROJECTION = {
            Columns._ID,
            Names._ID,
            Names.SERVICE_TYPE,
            Names.PORTAL_ID,
            Names.NAME,
            Names.DAILYPRICE,
            Names.LOGO,
            Names.LOGO2,
            Names.PROMO,
            Names.DESCRIPTION,
            Names.MANDATORY,
            Names.EXTERNAL_ID,
            Names.PACKAGE_ID,
            Names.ALLOWED_PURCHASES,
            Names.UNLIMITED,
            Names.START_DATE,
            Names.END_DATE,
            Names.ONE_TIME,
            Names.PRICE,
            Names.SERVICE_STATE,
            Names.IS_CAN_BE_SUBSCRIBED,
            Names.PORTAL_ID,
            Names.REQUEST_TYPE,
            Names.ANDROID_ID,
            Names.ANDROID_ID_PRESENT,
            Names.IS_INVISIBLE,
            Names.SHOW_IF_INVISIBLE_AND_DEPENDS,
            Names.IS_DEPENDS,
            Names.IS_PARENT,
            Names.SUBSCRIBE_MODE,
            Names.FROM_ABONEMENT,
            Names.ABONEMENT_ID,
            Names.IS_ACCESS_BY_LOCK
    };

    static {
        // The plain _id key maps to "service._id" with no alias, so the result column keeps the
        // plain name _id.
        PROJECTION_MAP.put(Columns._ID, Qualified._ID);
        // Aliased keys follow the same pattern, here "service._id AS service__id". Because this is
        // a HashMap, a key put twice keeps only its last value.
        PROJECTION_MAP.put(Names._ID, Qualified._ID + " AS " + Names._ID);
        PROJECTION_MAP.put(Names.SERVICE_TYPE, Qualified.SERVICE_TYPE + " AS " + Names.SERVICE_TYPE);
        PROJECTION_MAP.put(Names.NAME, Qualified.NAME + " AS " + Names.NAME);
        PROJECTION_MAP.put(Names.DAILYPRICE, Qualified.DAILYPRICE + " AS " + Names.DAILYPRICE);
        PROJECTION_MAP.put(Names.LOGO, Qualified.LOGO + " AS " + Names.LOGO);
        PROJECTION_MAP.put(Names.LOGO2, Qualified.LOGO2 + " AS " + Names.LOGO2);
        PROJECTION_MAP.put(Names.PROMO, Qualified.PROMO + " AS " + Names.PROMO);
        PROJECTION_MAP.put(Names.PORTAL_ID, Qualified.PORTAL_ID + " AS " + Names.PORTAL_ID);
        PROJECTION_MAP.put(Names.DESCRIPTION, Qualified.DESCRIPTION + " AS " + Names.DESCRIPTION);
        PROJECTION_MAP.put(Names.MANDATORY, Qualified.MANDATORY + " AS " + Names.MANDATORY);
        PROJECTION_MAP.put(Names.EXTERNAL_ID, Qualified.EXTERNAL_ID + " AS " + Names.EXTERNAL_ID);
        PROJECTION_MAP.put(Names.PACKAGE_ID, Qualified.PACKAGE_ID + " AS " + Names.PACKAGE_ID);
        PROJECTION_MAP.put(Names.ALLOWED_PURCHASES, Qualified.ALLOWED_PURCHASES + " AS " + Names.ALLOWED_PURCHASES);
        PROJECTION_MAP.put(Names.UNLIMITED, Qualified.UNLIMITED + " AS " + Names.UNLIMITED);
        PROJECTION_MAP.put(Names.START_DATE, Qualified.START_DATE + " AS " + Names.START_DATE);
        PROJECTION_MAP.put(Names.END_DATE, Qualified.END_DATE + " AS " + Names.END_DATE);
        PROJECTION_MAP.put(Names.ONE_TIME, Qualified.ONE_TIME + " AS " + Names.ONE_TIME);
        PROJECTION_MAP.put(Names.IS_CAN_BE_SUBSCRIBED, Qualified.IS_CAN_BE_SUBSCRIBED + " AS " + Names.IS_CAN_BE_SUBSCRIBED);
        PROJECTION_MAP.put(Names.PRICE, Qualified.PRICE + " AS " + Names.PRICE);
        PROJECTION_MAP.put(Names.SERVICE_STATE, Qualified.SERVICE_STATE + " AS " + Names.SERVICE_STATE);
        PROJECTION_MAP.put(Names.REQUEST_TYPE, Qualified.REQUEST_TYPE + " AS " + Names.REQUEST_TYPE);
        PROJECTION_MAP.put(Names.PORTAL_ID, Qualified.PORTAL_ID + " AS " + Names.PORTAL_ID);
        PROJECTION_MAP.put(Names.ANDROID_ID, Qualified.ANDROID_ID + " AS " + Names.ANDROID_ID);
        PROJECTION_MAP.put(Names.ANDROID_ID_PRESENT, Qualified.ANDROID_ID_PRESENT + " AS " + Names.ANDROID_ID_PRESENT);
        PROJECTION_MAP.put(Names.FROM_ABONEMENT, Qualified.FROM_ABONEMENT + " AS " + Names.FROM_ABONEMENT);
        PROJECTION_MAP.put(Names.IS_INVISIBLE, Qualified.IS_INVISIBLE + " AS " + Names.IS_INVISIBLE);
        PROJECTION_MAP.put(Names.SHOW_IF_INVISIBLE_AND_DEPENDS, Qualified.SHOW_IF_INVISIBLE_AND_DEPENDS + " AS " + Names.SHOW_IF_INVISIBLE_AND_DEPENDS);
        PROJECTION_MAP.put(Names.IS_DEPENDS, Qualified.IS_DEPENDS + " AS " + Names.IS_DEPENDS);
        PROJECTION_MAP.put(Names.IS_PARENT, Qualified.IS_PARENT + " AS " + Names.IS_PARENT);
        PROJECTION_MAP.put(Names.SUBSCRIBE_MODE, Qualified.SUBSCRIBE_MODE + " AS " + Names.SUBSCRIBE_MODE);
        PROJECTION_MAP.put(Names.ABONEMENT_ID, Qualified.ABONEMENT_ID + " AS " + Names.ABONEMENT_ID);
        PROJECTION_MAP.put(Names.IS_ACCESS_BY_LOCK, Qualified.IS_ACCESS_BY_LOCK + " AS " + Names.IS_ACCESS_BY_LOCK);
    }

    /**
     * A private constructor means the class is never instantiated; it is used only through its
     * static members.
     */
    private ServiceContract() {
    }

    /**
     * Appends the id as a last path segment, so an id of 5 yields CONTENT_URI followed by "/5".
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Rebuilds CONTENT_URI with no changes, so the result is a new Uri equal to CONTENT_URI.
     */
    public static Uri buildByUri() {
        return CONTENT_URI.buildUpon().build();
    }
}
