/*
 * Maps links between a meta item and its awards to and from content-provider rows and Android
 * parcels. The static methods are the data-access side: the load methods query MetaAwardContract
 * URIs and build one domain object per cursor row, and save turns a MetaAward into ContentValues
 * and upserts it. Each instance pairs a parent meta id with a MetaAward holding the award, person,
 * nomination and year values. The parcel write order and the parcel constructor's read order must
 * match field for field.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaAwardContract;
import tv.caldalin.android.sdk.sdp.objects.MetaAward;
import tv.caldalin.android.base.utils.RowIdUtils;

/**
 * Instances are built from a cursor row or a parcel, so metaAward is always non-null unless
 * setMetaAward is later given null.
 */
public class MetaAwardDomain implements Parcelable {

    /**
     * Parent meta id, written to and read from the parent_id column.
     */
    private long metaId;
    private MetaAward metaAward;

    /**
     * Used by Android to recreate instances; it delegates to the Parcel constructor, which relies
     * on writeToParcel's field order.
     */
    public static final Parcelable.Creator<MetaAwardDomain> CREATOR = new Parcelable.Creator<MetaAwardDomain>() {
        public MetaAwardDomain createFromParcel(Parcel in) {
            return new MetaAwardDomain(in);
        }

        public MetaAwardDomain[] newArray(int size) {
            return new MetaAwardDomain[size];
        }
    };

    /*
    * CRUD
    * */

    public static Uri buildUri() {
        return MetaAwardContract.buildByUri();
    }

    public static Uri buildUriByMeta(long metaId) {
        return MetaAwardContract.buildUriByMeta(metaId);
    }

    public static Uri buildUri(long id) {
        return MetaAwardContract.buildUri(id);
    }

    /**
     * Returns null when awardId is not positive, otherwise a list with one entry per matching row,
     * which is empty when the query returns no cursor or no rows.
     */
    public static List<MetaAwardDomain> loadByAward(ContentResolver resolver, long awardId) {
        Cursor cursor = null;
        List<MetaAwardDomain> awardDomainList = null;

        if (awardId > 0) {
            awardDomainList = new ArrayList<MetaAwardDomain>();
            try {
                Uri uri = MetaAwardContract.buildUriByAward(awardId);
                cursor = resolver.query(uri, MetaAwardContract.PROJECTION, null, null, null);

                if (cursor != null) {
                    // When the cursor has no rows, no move is needed because an empty cursor
                    // already reports isAfterLast and the loop is skipped.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }

                    while (!cursor.isAfterLast()) {
                        // Each row is read through the column-name constructor, so a projection
                        // lacking a metaAward_ column throws here and ends the loop early.
                        awardDomainList.add(new MetaAwardDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Throwable e) {
                // on failure the items read so far are returned
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return awardDomainList;
    }

    /**
     * Follows the same steps as loadByAward, but filters by the parent meta URI, returning null
     * for a metaId of zero or below.
     */
    public static List<MetaAwardDomain> loadByMeta(ContentResolver resolver, long metaId) {
        Cursor cursor = null;
        List<MetaAwardDomain> metaAwardDomainList = null;

        if (metaId > 0) {
            metaAwardDomainList = new ArrayList<MetaAwardDomain>();
            try {
                Uri uri = MetaAwardContract.buildUriByMeta(metaId);
                cursor = resolver.query(uri, MetaAwardContract.PROJECTION, null, null, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }

                    while (!cursor.isAfterLast()) {
                        metaAwardDomainList.add(new MetaAwardDomain(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Throwable e) {
                // on failure the items read so far are returned
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return metaAwardDomainList;
    }

    /**
     * Uses the full column names, while the cursor constructor reads the metaAward_ prefixed names
     * from the projection.
     */
    public static ContentValues toContentValues(long metaId, MetaAward domain) {
        final ContentValues values = new ContentValues();
        values.put("parent_id", metaId);
        values.put("award_id", domain.getId());
        // The row id is the pairing of meta id and award id, so meta 10 with award 5 gives row
        // 15 * 16 / 2 + 5 = 125; save() looks rows up by the same pairing.
        values.put(BaseColumns._ID, RowIdUtils.pairRowId(metaId, domain.getId()));
        values.put("person_id", domain.getPersonId());
        values.put("nomination", domain.getNominationTypeId());
        values.put("year", domain.getYear());

        return values;
    }

    public static void save(ContentResolver resolver, long metaId, MetaAward metaAward) {
        ContentValues values = toContentValues(metaId, metaAward);
        // The update targets the row URI for the paired id, so saving the same meta and award
        // twice rewrites one row instead of adding a second.
        int update_count = resolver.update(buildUri(values.getAsLong(BaseColumns._ID)), values, null, null);
        // A count of zero means no row had that id yet, so the row is inserted with the same
        // values, including the explicit _ID.
        if (update_count == 0) {
            resolver.insert(MetaAwardContract.CONTENT_URI, values);
        }
    }

    /**
     * A null list is ignored; each element is upserted in turn, so one that fails stops the
     * remaining saves.
     */
    public static void save(ContentResolver resolver, long metaId, List<MetaAward> metaAwardDomainList) {
        if (metaAwardDomainList != null) {
            int size = metaAwardDomainList.size();
            for (int i = 0; i < size; i++) {
                save(resolver, metaId, metaAwardDomainList.get(i));
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes metaId, award id, person id, year, then nomination id, the exact order the Parcel
     * constructor reads back.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(metaId);
        out.writeLong(metaAward.getId());
        out.writeLong(metaAward.getPersonId());
        out.writeString(metaAward.getYear());
        out.writeLong(metaAward.getNominationTypeId());
    }

    /*
    *   Getters && Setters
    * */

    public long getMetaId() {
        return metaId;
    }

    public void setMetaId(long metaId) {
        this.metaId = metaId;
    }

    /**
     * These getters read through metaAward, so they need a non-null award set.
     */
    public long getPersonId() {
        return metaAward.getPersonId();
    }

    public long getNominationType() {
        return metaAward.getNominationTypeId();
    }

    public String getYear() {
        return metaAward.getYear();
    }

    /*
    *   Constructors
    * */

    public MetaAwardDomain(Cursor cursor) {
        // Column names carry the metaAward_ prefix used by the contract's projection.
        metaId = cursor.getLong(cursor.getColumnIndexOrThrow("metaAward_parent_id"));

        metaAward = new MetaAward();
        metaAward.setId(cursor.getLong(cursor.getColumnIndexOrThrow("metaAward_award_id")));
        metaAward.setPersonId(cursor.getLong(cursor.getColumnIndexOrThrow("metaAward_person_id")));
        metaAward.setYear(cursor.getString(cursor.getColumnIndexOrThrow("metaAward_year")));
        metaAward.setNominationTypeId(cursor.getLong(cursor.getColumnIndexOrThrow("metaAward_nomination")));
    }

    /**
     * Reads fields in writeToParcel's order; swapping any two long reads would silently assign
     * values to the wrong fields.
     */
    public MetaAwardDomain(Parcel in) {
        metaId = in.readLong();

        metaAward = new MetaAward();
        metaAward.setId(in.readLong());
        metaAward.setPersonId(in.readLong());
        metaAward.setYear(in.readString());
        metaAward.setNominationTypeId(in.readLong());
    }

    public MetaAward getMetaAward() {
        return metaAward;
    }

    public void setMetaAward(MetaAward metaAward) {
        this.metaAward = metaAward;
    }
}
