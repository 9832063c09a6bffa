/*
 * Reads and writes rows that link a meta item to a genre. loadByGenre and loadByMeta query
 * MetaGenresContract URIs filtered by genre or meta id, and build one instance per row from the
 * metaGenres_ prefixed columns. save goes through MovieAndGenreDomain values and
 * MovieAndGenreDictionaryContract URIs, updating first and inserting when no row matched. The
 * Parcel constructor and writeToParcel carry metaId then genreId, and CREATOR rebuilds instances
 * from that order.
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

import tv.caldalin.android.base.db.domen.MovieAndGenreDomain;
import tv.caldalin.android.base.db.provider.MovieAndGenreDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGenresContract;

public class MetaGenreDomain
{
    private long metaId;
    private long genreId;

    /**
     * Expects the cursor to sit on a row already; the loaders move it before each call.
     */
    public MetaGenreDomain(Cursor cursor)
    {
        this.metaId  = cursor.getLong(cursor.getColumnIndexOrThrow("metaGenres_parent_id"));
        this.genreId = cursor.getLong(cursor.getColumnIndexOrThrow("metaGenres_genre_id"));
    }

    /**
     * Builds a single-row URI for the given _id through MetaGenresContract.
     */
    public static Uri buildUri(long _id)
    {
        return MetaGenresContract.buildUri(_id);
    }

    /**
     * Returns null for a non-positive id. Otherwise it returns a list with one entry per returned
     * row, which is empty when there is no cursor or no row.
     */
    public static List<MetaGenreDomain> loadByGenre(ContentResolver resolver, long id)
    {
        Cursor cursor = null;
        List<MetaGenreDomain> list = null;
        if (id > 0)
        {
            list = new ArrayList<>();
            try
            {
                Uri uri = MetaGenresContract.buildUriByGenre(id);
                cursor = resolver.query(uri, MetaGenresContract.PROJECTION, null, null, null);
                if (cursor != null)
                {
                    // Steps onto the first row only if one exists; on an empty result isAfterLast
                    // is true at once and the loop adds nothing.
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast())
                    {
                        MetaGenreDomain domain = new MetaGenreDomain(cursor);
                        list.add(domain);
                        cursor.moveToNext();
                    }
                }
            }
            catch (Throwable e)
            {
                // on failure the rows read so far are returned
            }
            finally {
                // The cursor is closed whether reading finished or was cut short by a caught
                // failure.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Same flow as loadByGenre, with the query filtered by meta id instead of genre id.
     */
    public static List<MetaGenreDomain> loadByMeta(ContentResolver resolver, long meta)
    {
        Cursor cursor = null;
        List<MetaGenreDomain> list = null;
        if (meta > 0)
        {
            list = new ArrayList<>();
            try
            {
                Uri uri = MetaGenresContract.buildUriByMeta(meta);
                cursor = resolver.query(uri, MetaGenresContract.PROJECTION, null, null, null);
                if (cursor != null)
                {
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast())
                    {
                        MetaGenreDomain domain = new MetaGenreDomain(cursor);
                        list.add(domain);
                        cursor.moveToNext();
                    }
                }
            }
            catch (Throwable e)
            {
                // on failure the rows read so far are returned
            }
            finally {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public static void save(ContentResolver contentResolver, long parent, long id)
    {
        // Values and URIs come from MovieAndGenreDomain and MovieAndGenreDictionaryContract. The
        // update targets the pair's own _id, and insert runs only when no row was updated.
        ContentValues values   = MovieAndGenreDomain.toContentValues(parent, id);
        int           updCount = contentResolver.update(MovieAndGenreDictionaryContract.buildUri(values.getAsLong("_id")), values, null, null);

        if (updCount == 0)
            contentResolver.insert(MovieAndGenreDictionaryContract.CONTENT_URI, values);
    }

    /**
     * Runs the single save for each id in list order; a null list does nothing. Each id costs one
     * update and, when no row matched, one insert.
     */
    public static void save(ContentResolver resolver, long parentId, List<Long> list)
    {
        if (list != null)
        {
            for (int i = 0, size = list.size(); i < size; i++)
            {
                save(resolver, parentId, list.get(i));
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes metaId then genreId. The Parcel constructor reads them back in that order, so both
     * must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.metaId);
        dest.writeLong(this.genreId);

    }

    @Override
    public String toString() {
        return "metaId=" + metaId + " ,genreId=" + genreId;
    }

    public long getMetaId() {
        return metaId;
    }

    public void setMetaId(long metaId) {
        this.metaId = metaId;
    }

    public long getGenreId() {
        return genreId;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    public MetaGenreDomain(Parcel in)
    {
        this.metaId = in.readLong();
        this.genreId = in.readLong();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray gives an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<MetaGenreDomain> CREATOR = new Parcelable.Creator<MetaGenreDomain>()
    {
        public MetaGenreDomain createFromParcel(Parcel in)
        {
            return new MetaGenreDomain(in);
        }

        public MetaGenreDomain[] newArray(int size)
        {
            return new MetaGenreDomain[size];
        }
    };
}
