/*
 * Reads and writes rows that link a meta item to a group. The loaders query MetaGroupsContract
 * URIs filtered by group or meta id and map each row through the cursor constructor, which also
 * keeps the row's _id so buildUri can address that row. save builds values whose _id is the
 * pairing of parentId and groupId, updates the row at that id, and inserts when none matched.
 * Unlike the other loaders, these do not catch failures: an exception reaches the caller after the
 * cursor is closed.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGroupsContract;
import tv.caldalin.android.base.utils.RowIdUtils;

public class MetaGroupsDomain implements Parcelable {

    private long id;
    private long parentId;
    private long groupId;

    /**
     * Returns null when _groupId is not positive. Otherwise it returns the rows found, which is an
     * empty list when the query gives no cursor or no row.
     */
    public static List<MetaGroupsDomain> loadByGroup(ContentResolver resolver, long _groupId) {
        List<MetaGroupsDomain> list = null;
        if (_groupId > 0) {
            Cursor cursor = null;
            list = new ArrayList<>();
            try {
                Uri uri = MetaGroupsContract.buildUriByGroup(_groupId);
                cursor = resolver.query(uri, MetaGroupsContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    // Moves onto the first row only when one exists, so an empty result ends the
                    // loop immediately.
                    if (cursor.getCount() > 0)
                        cursor.moveToNext();
                    while (!cursor.isAfterLast()) {
                        MetaGroupsDomain groupsObject = new MetaGroupsDomain(cursor);
                        list.add(groupsObject);
                        cursor.moveToNext();
                    }
                }
            } finally {
                // Closes the cursor before any exception from the query or a column lookup leaves
                // the method.
                if (cursor != null)
                    cursor.close();
            }
        }
        return list;
    }

    /**
     * Same flow as loadByGroup, filtered by meta id; the extra inner braces change nothing.
     */
    public static List<MetaGroupsDomain> loadByMeta(ContentResolver resolver, long metaId) {
        {
            List<MetaGroupsDomain> list = null;
            if (metaId > 0)
            {
                Cursor cursor = null;
                list = new ArrayList<>();
                try {
                    Uri uri = MetaGroupsContract.buildUriByMeta(metaId);
                    cursor = resolver.query(uri, MetaGroupsContract.PROJECTION, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0)
                            cursor.moveToNext();
                        while (!cursor.isAfterLast()) {
                            MetaGroupsDomain countriesObject = new MetaGroupsDomain(cursor);
                            list.add(countriesObject);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Leaves id, parentId and groupId at 0.
     */
    public MetaGroupsDomain() {}

    public MetaGroupsDomain(long parentId, long groupId, String groupName) {
        // Computes id with the same pairing toContentValues uses, so buildUri on this instance
        // addresses the row that save writes for the same pair.
        this.id = RowIdUtils.pairRowId(parentId, groupId);
        this.parentId = parentId;
        this.groupId = groupId;
    }

    public MetaGroupsDomain(Cursor cursor) {
        // parentId and groupId are read from the prefixed metaGroups_parent_id and
        // metaGroups_group_id columns.
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("metaGroups_parent_id"));
        this.groupId = cursor.getLong(cursor.getColumnIndexOrThrow("metaGroups_group_id"));
    }

    /**
     * Uses the id field, which the pair and cursor constructors set.
     */
    public Uri buildUri() {
        return MetaGroupsContract.buildUri(this.id);
    }

    public static ContentValues toContentValues(long parentId, long groupId) {
        ContentValues values = new ContentValues();
        // _id is the pairing of parentId and groupId, e.g. 5 and 4 give 9 * 10 / 2 + 4 = 49. A zero
        // parentId is stored as NULL.
        values.put("_id", RowIdUtils.pairRowId(parentId, groupId));
        values.put("parent_id", parentId == 0 ? null : parentId);
        values.put("group_id", groupId);
        return values;
    }

    public static void save(ContentResolver resolver, long parentId, long groupId) {
        ContentValues values    = MetaGroupsDomain.toContentValues(parentId, groupId);
        // Update the row at that pairing, and insert only when nothing was updated.
        int           updCount  = resolver.update(MetaGroupsContract.buildUri(values.getAsLong("_id")), values, null, null);
        if (updCount == 0)
            resolver.insert(MetaGroupsContract.CONTENT_URI, values);
    }

    /**
     * Calls the single save for each id in list order; a null list does nothing. Repeated ids pair
     * to the same _id and only update.
     */
    public static void save(ContentResolver resolver, long parentId, List<Long> list) {
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                save(resolver, parentId, list.get(i));
            }
        }
    }

    //********************  Parcelable Methods ***********************

    public MetaGroupsDomain(Parcel in) {
        // Reads parentId then groupId, matching the order in writeToParcel.
        this.parentId = in.readLong();
        this.groupId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.parentId);
        parcel.writeLong(this.groupId);
    }

    @Override
    public String toString() {
        return "MetaPersonSubject [parentId=" + parentId + ",, groupId="
                + groupId + "]";

    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<MetaGroupsDomain> CREATOR = new Creator<MetaGroupsDomain>() {
        public MetaGroupsDomain createFromParcel(Parcel in) {
            return new MetaGroupsDomain(in);
        }

        public MetaGroupsDomain[] newArray(int size) {
            return new MetaGroupsDomain[size];
        }
    };

    /**
     * Returns parentId, not the id field that buildUri uses.
     */
    public long getId() {
        return parentId;
    }

    public void setId(long id) {
        this.parentId = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
