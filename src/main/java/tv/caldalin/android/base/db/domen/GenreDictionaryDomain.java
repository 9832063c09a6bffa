/*
 * Maps rows of the genre dictionary table to a wrapped Dictionary and back, and sends that object
 * through Android parcels. It follows the EPG genre mapping but has no sort order: load reads one
 * row by id through the cursor constructor, and save turns each Genre into ContentValues for a
 * ContentResolverInserter. getNames pulls the display names out of a list. createPopularGenre
 * builds an in-memory entry with id 0.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.GenreDictionaryContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.Genre;

public class GenreDictionaryDomain implements Parcelable{

    public Dictionary genre;

    public static final Parcelable.Creator<GenreDictionaryDomain> CREATOR = new Parcelable.Creator<GenreDictionaryDomain>() {
        public GenreDictionaryDomain createFromParcel(Parcel in) {

            return new GenreDictionaryDomain(in);
        }

        public GenreDictionaryDomain[] newArray(int size) {
            return new GenreDictionaryDomain[size];
        }
    };

    /**
     * Returns null without a query for id 0 or below, which includes the popular genre entry. It
     * also returns null when no row matches, and the cursor is always closed.
     */
    public static GenreDictionaryDomain load(ContentResolver cr, long id){
        if(id > 0){
            Cursor cursor = null;
            try {
                Uri uri = GenreDictionaryContract.buildUri(id);
                cursor = cr.query(uri, GenreDictionaryContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return new GenreDictionaryDomain(cursor);
                }
            }
            finally {
                if(cursor !=null)
                    cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads prefixed aliases such as genre_dictionary_name, which differ from the bare keys in
     * toContentValues. getColumnIndexOrThrow throws IllegalArgumentException when one is missing.
     */
    public GenreDictionaryDomain(Cursor cursor){
        int nameCol = cursor.getColumnIndexOrThrow("genre_dictionary_name");
        int extIdCol = cursor.getColumnIndexOrThrow("genre_dictionary_external_id");

        genre = new Dictionary();
        genre.setId(cursor.getLong(cursor.getColumnIndexOrThrow("genre_dictionary__id")));
        genre.setName(cursor.isNull(nameCol) ? null : cursor.getString(nameCol));
        genre.setExternalId(cursor.isNull(extIdCol) ? null : cursor.getString(extIdCol));
    }


    /**
     * Reads the id, then for name and for external id a 1/0 presence flag, followed by the string
     * only when the flag is 1. This order must match writeToParcel.
     */
    public GenreDictionaryDomain(Parcel in){
        genre = new Dictionary();
        genre.setId(in.readLong());
        genre.setName(in.readInt() == 1 ? in.readString() : null);
        genre.setExternalId(in.readInt() == 1 ? in.readString() : null);
    }


    public GenreDictionaryDomain(Dictionary genre){
        this.genre = genre;
    }

    public Uri buildUri(){
        return GenreDictionaryContract.buildUri(genre.getId());
    }

    public ContentValues toContentValues(){
        ContentValues contentValues = new ContentValues();
        // Id 0, as set by createPopularGenre, is put as a null _id, and any other id is written as
        // is.
        contentValues.put("_id", genre.getId().equals(0L) ? null : genre.getId());
        contentValues.put("name", genre.getName());
        contentValues .put("external_id", genre.getExternalId());
        return contentValues;
    }

    /**
     * Static counterpart taking a Genre, used by save, with the same rule that id 0 becomes null.
     */
    public static ContentValues toContentValues(Genre genre){
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", genre.getId().equals(0L) ? null : genre.getId());
        contentValues.put("name", genre.getName());
        contentValues .put("external_id", genre.getExternalId());
        return contentValues;
    }

    public static void save(List<Genre> genres, ContentResolver cr ){
        long start = System.currentTimeMillis();
        // Every genre is handed to the inserter in list order, and flushAll follows the loop. The
        // error-level log records the milliseconds for the whole pass.
        ContentResolverInserter inserter = new ContentResolverInserter(cr, 1000);
        for(Genre genre: genres){
            inserter.insert(GenreDictionaryContract.CONTENT_URI, GenreDictionaryDomain.toContentValues(genre));
        }
        inserter.flushAll();
        Logger.e("TIMING genre dictionary", "save to db(ms): " + (System.currentTimeMillis() - start));
    }

    /**
     * Rewinds to before the first row so all rows are read, then closes the cursor it was given.
     */
    public static List<GenreDictionaryDomain> getList(Cursor cursor){
        List<GenreDictionaryDomain> list = new ArrayList<GenreDictionaryDomain>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(new GenreDictionaryDomain(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Keeps list order and adds one entry per genre, including null for a genre with no name. An
     * empty list gives an empty result.
     */
    public static List<String> getNames(List<GenreDictionaryDomain> gList){
        List<String> nameList = new ArrayList<String>();

        for (GenreDictionaryDomain genreDictionaryDomain : gList) {
            nameList.add(genreDictionaryDomain.genre.getName());
        }
        return nameList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(genre.getId());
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
        return "ChannelSubject [id=" + genre.getId() + ", name=" + genre.getName() + "]";
    }

    /**
     * The name comes from the popup_genre_popular string resource. Because the id is 0, load never
     * fetches this entry and toContentValues writes a null _id.
     */
    public static GenreDictionaryDomain createPopularGenre(Context context) {
        Dictionary dic = new Dictionary();
        dic.setId(0L);
        dic.setName(context.getString(R.string.popup_genre_popular));
        return new GenreDictionaryDomain(dic);
    }
}
