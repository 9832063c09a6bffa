/*
 * Maps links between meta items and rubrics across content-provider rows, plain fields and
 * Parcels. The loaders query MetaRubricsContract URIs by row id, by rubric or by meta item, and
 * turn rows into instances with the Cursor constructor. The static save methods write one row per
 * meta and rubric pair with update-then-insert, keyed by a pairing of the two ids. A cursor
 * supplies only the parent and rubric ids, so rubricName comes only from the three-argument
 * constructor, a Parcel or setRubricName. The Parcel constructor and writeToParcel share one field
 * order, and CREATOR connects them.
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

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRubricsContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.base.utils.RowIdUtils;

public class MetaRubricsDomain implements Parcelable {

    /**
     * parentId holds the parent_id column, which save fills from the meta id; getId and setId read
     * and write it.
     */
    private long rubricId, parentId;
    private String rubricName;

    public MetaRubricsDomain() {
    }

    /**
     * Looks up one row by its _id, which save computes by pairing. Returns null for a non-positive
     * m_id or when no row matches.
     */
    public static MetaRubricsDomain load(ContentResolver resolver, long m_id) {
        MetaRubricsDomain result = null;
        if (m_id > 0) {
            Cursor cursor = null;
            try {
                Uri uri = MetaRubricsContract.buildUri(m_id);
                cursor = resolver.query(uri, MetaRubricsContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = new MetaRubricsDomain(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Returns null for a non-positive m_id; otherwise it returns a list, empty when nothing
     * matches, of every meta link tagged with that rubric.
     */
    public static List<MetaRubricsDomain> loadByRubric(ContentResolver resolver, long m_id) {
        List<MetaRubricsDomain> result = null;
        if (m_id > 0) {
            Cursor cursor = null;
            result = new ArrayList<MetaRubricsDomain>();
            try {
                Uri uri = MetaRubricsContract.buildUriByRubric(m_id);
                cursor = resolver.query(uri, MetaRubricsContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    // Steps from before-first onto row 0. An empty cursor reports after-last, so
                    // the loop adds nothing.
                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast()) {
                        result.add(new MetaRubricsDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Walks the cursor the same way as loadByRubric but over the by-meta URI, giving every rubric
     * link of one meta item.
     */
    public static List<MetaRubricsDomain> loadByMeta(ContentResolver resolver, long id) {

        List<MetaRubricsDomain> result = null;
        if (id > 0) {
            Cursor cursor = null;
            result = new ArrayList<MetaRubricsDomain>();
            try {
                Uri uri = MetaRubricsContract.buildUriByMeta(id);
                cursor = resolver.query(uri, MetaRubricsContract.PROJECTION, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast()) {
                        result.add(new MetaRubricsDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    public MetaRubricsDomain(long baseId, long p_rubricId, String p_rubricName) {
        parentId = baseId;
        rubricId = p_rubricId;
        rubricName = p_rubricName;
    }

    /**
     * Reads only the parent and rubric ids, so rubricName stays null. The cursor must already sit
     * on a row.
     */
    public MetaRubricsDomain(Cursor cursor) {
        parentId = cursor.getLong(cursor.getColumnIndexOrThrow("metaRubrics_parent_id"));
        rubricId = cursor.getLong(cursor.getColumnIndexOrThrow("metaRubrics_rubric_id"));
    }

    /**
     * Reads parentId, rubricId and rubricName, the same order writeToParcel uses.
     */
    public MetaRubricsDomain(Parcel parcel) {
        parentId = parcel.readLong();
        rubricId = parcel.readLong();
        rubricName = ParcelUtils.readString(parcel);
    }

    /**
     * @return Uri for this {@link MetaRubricsDomain}.
     */
    public Uri buildUri() {
        // Uses the by-rubric URI of rubricId rather than a row id.
        return MetaRubricsContract.buildUriByRubric(rubricId);
    }

    /**
     * Writes only parent_id and rubric_name, with no _id or rubric_id, unlike the static variant
     * that save uses.
     */
    public ContentValues toContentValues() {
        ContentValues valueMap = new ContentValues();
        valueMap.put("parent_id", parentId);
        valueMap.put("rubric_name", rubricName);

        return valueMap;
    }

    public static ContentValues toContentValues(long m_id, long p_rubricId) {
        ContentValues valueMap = new ContentValues();
        // The row id is the pairing of meta id and rubric id, e.g. 40 and 3 give 43 * 44 / 2 + 3 =
        // 949. save updates through the same pairing.
        valueMap.put("_id", RowIdUtils.pairRowId(m_id, p_rubricId));
        // A zero m_id is stored as null here, though it still feeds the pairing above.
        valueMap.put("parent_id", m_id == 0 ? null : m_id);
        valueMap.put("rubric_id", p_rubricId);
        return valueMap;
    }

    /**
     * Updates first at the pairing of metaid and rubricId and inserts only when no row was
     * updated, so saving the same pair twice keeps one row.
     */
    public static void save(ContentResolver resolver, long metaid, long rubricId) {
        ContentValues valueMap = toContentValues(metaid, rubricId);
        int up = resolver.update(MetaRubricsContract.buildUri(valueMap.getAsLong("_id")), valueMap, null, null);
        if (up == 0)
            resolver.insert(MetaRubricsContract.CONTENT_URI, valueMap);
    }

    /**
     * A null list is skipped. Each id goes through the single-pair save, and a null element throws
     * NullPointerException when it is unboxed to long.
     */
    public static void save(ContentResolver resolver, long metaid, List<Long> rubrics) {
        if (rubrics != null) {
            int size = rubrics.size();
            for (int i = 0; i < size; i++)
                MetaRubricsDomain.save(resolver, metaid, rubrics.get(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(parentId);
        dest.writeLong(rubricId);
        ParcelUtils.writeString(dest, rubricName);
    }

    public static final Creator<MetaRubricsDomain> CREATOR = new Creator<MetaRubricsDomain>() {

        @Override
        public MetaRubricsDomain createFromParcel(Parcel source) {
            return new MetaRubricsDomain(source);
        }

        @Override
        public MetaRubricsDomain[] newArray(int size) {
            return new MetaRubricsDomain[size];
        }

    };

    @Override
    public String toString() {
        return "MetaPersonSubject [parentId=" + parentId + ","
                + ", rubricId=" + rubricId + ", rubricName=" + rubricName
                + "]";
    }

    /**
     * Returns parentId, which save fills from the meta id, not the row's _id.
     */
    public long getId() {
        return parentId;
    }

    public void setId(long id) {
        this.parentId = id;
    }

    public long getRubricId() {
        return rubricId;
    }

    public void setRubricId(long rubricId) {
        this.rubricId = rubricId;
    }

    public String getRubricName() {
        return rubricName;
    }

    public void setRubricName(String rubricName) {
        this.rubricName = rubricName;
    }
}
