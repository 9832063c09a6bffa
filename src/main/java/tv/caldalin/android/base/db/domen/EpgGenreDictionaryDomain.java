/*
 * Maps rows of the EPG genre dictionary table to and from a wrapped Dictionary object and carries
 * that object across Android parcels. Reads go through the content resolver: load fetches one row
 * by id and loadAll fetches every row sorted by name, and both build objects with the cursor
 * constructor. Writes turn each Dictionary into ContentValues and pass them to a
 * ContentResolverInserter. The parcel writer and the parcel constructor share one field order.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.EpgGenreDictionaryContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class EpgGenreDictionaryDomain implements Parcelable{

    public Dictionary genre;
    
    public static final Parcelable.Creator<EpgGenreDictionaryDomain> CREATOR = new Parcelable.Creator<EpgGenreDictionaryDomain>() {
        public EpgGenreDictionaryDomain createFromParcel(Parcel in) {

            return new EpgGenreDictionaryDomain(in);
        }

        public EpgGenreDictionaryDomain[] newArray(int size) {
            return new EpgGenreDictionaryDomain[size];
        }
    };

    /**
     * Returns null without querying when id is zero or negative. It also returns null when the
     * query yields no cursor or no rows, and the finally block closes the cursor in every case.
     */
    public static EpgGenreDictionaryDomain load(ContentResolver cr, long id){
        if(id > 0){
            Cursor cursor = null;
            try {
                Uri uri = EpgGenreDictionaryContract.buildUri(id);
                cursor = cr.query(uri, EpgGenreDictionaryContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new EpgGenreDictionaryDomain(cursor);
                }
            }
            finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the table has no rows or no cursor comes back.
     * The sort clause built below is epg_genre_dictionary.name ASC, so the list is in ascending
     * name order.
     */
    public static List<EpgGenreDictionaryDomain> loadAll(ContentResolver cr) {
        //формирование запроса
        StringBuilder query = new StringBuilder();
        query.append("epg_genre_dictionary.name");
        query.append(" ");
        query.append("ASC");

        Cursor cursor = null;
        try {
            cursor = cr.query(EpgGenreDictionaryContract.CONTENT_URI, EpgGenreDictionaryContract.PROJECTION, null, null, query.toString());
            // moveToFirst here only tests for emptiness; getList rewinds to before the first row,
            // so the first row is still included.
            if (cursor != null && cursor.moveToFirst()) {
                return getList(cursor);
            }
        }
        finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads prefixed column aliases such as epg_genre_dictionary_name, not the bare keys that
     * toContentValues writes, and getColumnIndexOrThrow throws IllegalArgumentException if any is
     * missing. Name and external id keep SQL NULL as null.
     */
    public EpgGenreDictionaryDomain(Cursor cursor){
        final int nameIdx = cursor.getColumnIndexOrThrow("epg_genre_dictionary_name");
        final int externalIdIdx = cursor.getColumnIndexOrThrow("epg_genre_dictionary_external_id");

        genre = new Dictionary();
        genre.setId(cursor.getLong(cursor.getColumnIndexOrThrow("epg_genre_dictionary__id")));
        genre.setName(cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx));
        genre.setExternalId(cursor.isNull(externalIdIdx) ? null : cursor.getString(externalIdIdx));
        genre.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("epg_genre_dictionary_sort_order")));
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, sort order, then a 1/0 presence
     * flag before each optional string. For example, a genre with no name is read as id, order, 0,
     * 1, external id.
     */
    public EpgGenreDictionaryDomain(Parcel in){
        genre = new Dictionary();
        genre.setId(in.readLong());
        genre.setSortOrder(in.readInt());
        genre.setName(in.readInt() == 1 ? in.readString() : null);
        genre.setExternalId(in.readInt() == 1 ? in.readString() : null);
    }

    public EpgGenreDictionaryDomain(Dictionary genre){
        this.genre = genre;
    }

    public Uri buildUri(){
        return EpgGenreDictionaryContract.buildUri(genre.getId());
    }

    /**
     * An id of 0 is put as a null _id rather than 0, so id 0 gives null and id 42 gives 42. getId
     * must not return null, since equals is called on it.
     */
    public ContentValues toContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", genre.getId().equals(0L) ? null : genre.getId());
        contentValues.put("name", genre.getName());
        contentValues .put("external_id", genre.getExternalId());
        contentValues.put("sort_order", genre.getSortOrder());
        return contentValues;
    }

    public static ContentValues toContentValues(Dictionary dic){
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", dic.getId().equals(0L) ? null : dic.getId());
        contentValues.put("name", dic.getName());
        contentValues .put("external_id", dic.getExternalId());
        contentValues.put("sort_order", dic.getSortOrder());
        return contentValues;
    }

    /**
     * Each genre becomes one insert request on the content URI, and flushAll runs after the loop.
     * The logged time covers the whole pass, from the first row to the flush.
     */
    public static void save(List<Dictionary> genres, ContentResolver cr ){
        long start = System.currentTimeMillis();

        ContentResolverInserter inserter = new ContentResolverInserter(cr, 1000);
        for(Dictionary genre: genres){
            inserter.insert(EpgGenreDictionaryContract.CONTENT_URI, EpgGenreDictionaryDomain.toContentValues(genre));
        }
        inserter.flushAll();
        Logger.e("TIMING genre dictionary", "save to db(ms): " + (System.currentTimeMillis() - start));
    }

    public static List<EpgGenreDictionaryDomain> getList(Cursor cursor){
        List<EpgGenreDictionaryDomain> list = new ArrayList<EpgGenreDictionaryDomain>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(new EpgGenreDictionaryDomain(cursor));
        }
        // Closes the cursor it was given, so callers must not use it afterwards.
        cursor.close();
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(genre.getId());
        dest.writeInt(genre.getSortOrder());
        if(genre.getName() == null){
            dest.writeInt(0);
        }else{
            dest.writeInt(1);
            dest.writeString(genre.getName());
        }
        if(genre.getExternalId() == null){
            dest.writeInt(0);
        }else{
            dest.writeInt(1);
            dest.writeString(genre.getExternalId());
        }
    }

    @Override
    public String toString() {
        return "EpgGenre [id=" + genre.getId() + ", name=" + genre.getName() + 
                ", sort_order=" + genre.getSortOrder()+ ", external_id=" + genre.getExternalId() + "]";
    }
}
