/*
 * Maps an AccessLevelDictionary to and from rows of the access level content provider and to
 * Parcels, keeping the local row id _id beside it. Loads match the server id column or the
 * sort_order column, or read every row by descending sort order; each one converts rows through
 * the cursor constructor and closes its cursor. save inserts while _id is 0 and updates that row
 * after, then notifies observers of the content URI. The parcel constructor and writeToParcel must
 * keep the same field order.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.AccessLevelDictionaryContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;

public class AccessLevelDictionaryDomain implements Parcelable {

    private long _id;
    public static long INVALID_ACCESS_LEVEL_ID = 1;
    private AccessLevelDictionary accessLevel;

    /**
     * Matches the server-side id column, not _id, and returns null when no row matches.
     */
    public static AccessLevelDictionaryDomain load(ContentResolver resolver, long accessLevelId) {
        Cursor cursor = null;
        try {
            String selection = "id = ? ";
            String[] selectionArgs = new String[] { String.valueOf(accessLevelId) };
            cursor = resolver.query(AccessLevelDictionaryContract.CONTENT_URI, AccessLevelDictionaryContract.PROJECTION, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return new AccessLevelDictionaryDomain(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Differs from the load above only by its first parameter type. Here the long is a sort_order
     * value, the query asks for every column, and only the first matching row is read.
     */
    public static AccessLevelDictionaryDomain load(Context context, long sortOrder) {
        Cursor cursor = null;
        try {
            String[] selectionArgs = {Long.toString(sortOrder)};

            StringBuilder whereClause = new StringBuilder();
            whereClause.append("sort_order").append(" = ?");

            cursor = context.getContentResolver().query(AccessLevelDictionaryContract.CONTENT_URI, null, whereClause.toString(), selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return new AccessLevelDictionaryDomain(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null rather than an empty list when the table has no rows.
     */
    public static List<AccessLevelDictionaryDomain> loadAll(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(AccessLevelDictionaryContract.CONTENT_URI, AccessLevelDictionaryContract.PROJECTION, null, null, "sort_order DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return getList(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * An _id of 0 marks an object that is not yet stored, so save inserts it.
     */
    public AccessLevelDictionaryDomain(AccessLevelDictionary al) {
        _id = 0;
        accessLevel = al;
    }

    /**
     * The description column is not read back, so a loaded object keeps no description.
     */
    public AccessLevelDictionaryDomain(Cursor cursor) {
        _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        accessLevel = new AccessLevelDictionary();
        accessLevel.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        accessLevel.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        accessLevel.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("sort_order")));
    }

    public Uri buildUri() {
        return AccessLevelDictionaryContract.buildUri(accessLevel.getId());
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // A new object sends null for _id instead of 0, so the provider picks the row id. The
        // description is always written empty.
        cv.put("_id", _id == 0 ? null : _id);
        cv.put("id", accessLevel.getId());
        cv.put("name", accessLevel.getName());
        cv.put("description", "");
        cv.put("sort_order", accessLevel.getSortOrder());
        return cv;
    }

    public void save(ContentResolver resolver) {
        Uri uri = AccessLevelDictionaryContract.CONTENT_URI;
        // Storing the parsed id makes a second save on the same object update that row instead of
        // inserting again.
        if (_id == 0) {
            Uri inserted = resolver.insert(uri, toContentValues());
            _id = ContentUris.parseId(inserted);
        } else {
            resolver.update(ContentUris.withAppendedId(AccessLevelDictionaryContract.CONTENT_URI, _id), toContentValues(), null, null);
        }
        resolver.notifyChange(uri, null);
    }

    public static void save(List<AccessLevelDictionary> list, ContentResolver resolver) {
        long start = System.currentTimeMillis();
        // Each item is wrapped with _id 0, so every call inserts one row per item, each followed
        // by its own change notification. The elapsed milliseconds are logged through Logger.e.
        for (AccessLevelDictionary al : list) {
            AccessLevelDictionaryDomain f = new AccessLevelDictionaryDomain(al);
            f.save(resolver);
        }
        long time = System.currentTimeMillis() - start;
        Logger.e("TIMING accessLevel dictionary", "save to db(ms): " + time);
    }

    public static List<AccessLevelDictionaryDomain> getList(Cursor cursor) {
        List<AccessLevelDictionaryDomain> list = new ArrayList<>();
        // Rewinding to before the first row lets callers pass a cursor that has already moved, as
        // loadAll does with moveToFirst, without skipping a row. The cursor is closed here, so it
        // cannot be read afterwards.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(new AccessLevelDictionaryDomain(cursor));
        }
        cursor.close();
        return list;
    }

    public static List<String> getNames(List<AccessLevelDictionaryDomain> list) {
        List<String> names = new ArrayList<>();
        for (AccessLevelDictionaryDomain af : list) {
            names.add(af.accessLevel.getName());
        }
        return names;
    }

    /**
     * Reads _id, id, name and sort order in exactly the order writeToParcel writes them.
     */
    public AccessLevelDictionaryDomain(Parcel in) {
        _id = in.readLong();
        accessLevel = new AccessLevelDictionary();
        accessLevel.setId(in.readLong());
        accessLevel.setName(in.readString());
        accessLevel.setSortOrder(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(accessLevel.getId());
        dest.writeString(accessLevel.getName());
        dest.writeInt(accessLevel.getSortOrder());
    }

    public static final Parcelable.Creator<AccessLevelDictionaryDomain> CREATOR = new Parcelable.Creator<AccessLevelDictionaryDomain>() {

        @Override
        public AccessLevelDictionaryDomain createFromParcel(Parcel in) {
            return new AccessLevelDictionaryDomain(in);
        }

        @Override
        public AccessLevelDictionaryDomain[] newArray(int size) {
            return new AccessLevelDictionaryDomain[size];
        }
    };

    public AccessLevelDictionary getAccessLevel() {
        return accessLevel;
    }

    @Override
    public String toString() {
        return accessLevel.getName();
    }

}
