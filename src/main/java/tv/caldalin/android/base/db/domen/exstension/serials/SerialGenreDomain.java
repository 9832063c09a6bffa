/*
 * Wraps an SDK ContentBundleGenre for serial genres so it can be read from a Cursor, passed
 * through a Parcel and written to the content provider. The Cursor constructor reads columns
 * prefixed with "content_bundle_genre_", while both toContentValues variants write bare column
 * names. The bulk save appends a fixed-id "no genre" entry with a localized name to the given list
 * before queueing every entry on one inserter and flushing it.
 */
package tv.caldalin.android.base.db.domen.exstension.serials;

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
import tv.caldalin.android.base.db.provider.exstension.serials.SerialGenreContract;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;

public class SerialGenreDomain implements Parcelable
{
    public ContentBundleGenre genre;
    /**
     * Fixed id of the synthetic "no genre" entry that save(List, Context) adds, so each bulk save
     * writes that entry under the same id.
     */
    public static final long SERIAL_GENRE_ID_NO_GENRE = 666100500l;
    
    public static final Parcelable.Creator<SerialGenreDomain> CREATOR
        = new Parcelable.Creator<SerialGenreDomain>() {

    public SerialGenreDomain createFromParcel(Parcel in)
    {
        return new SerialGenreDomain(in);
    }

    public SerialGenreDomain[] newArray(int size)
    {
        return new SerialGenreDomain[size];
    }
    };
    
	/**
	 * An id of 0 or less returns null without querying. Only the first row is used, null is
	 * returned for a null or empty cursor, and the cursor is always closed in finally.
	 */
	public static SerialGenreDomain load(ContentResolver contentResolver,
			long id)
    {
        if (id <= 0)
        {
            return null;
        }

        Cursor cursor = null;

        try
        {
        	Uri uri	= SerialGenreContract.buildUri(id);
        	cursor = contentResolver.query(uri, SerialGenreContract.PROJECTION, null, null, null);

            if (cursor != null && cursor.moveToFirst())
            {
            	return new SerialGenreDomain(cursor);
            }

            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Reads the cursor's current row without moving it. Name and description map SQL NULL to null,
     * while id and sort order are read with no isNull check.
     */
    public SerialGenreDomain (Cursor cursor)
    {
        int nameC = cursor.getColumnIndexOrThrow("content_bundle_genre_name");
        int descriptionC = cursor.getColumnIndexOrThrow("content_bundle_genre_description");
        
        genre = new ContentBundleGenre();
        
        genre.setId(cursor.getLong(cursor.getColumnIndexOrThrow("content_bundle_genre__id")));
        genre.setName(cursor.isNull(nameC) ? null : cursor.getString(nameC));
        genre.setDescription(cursor.isNull(descriptionC) ? null : cursor.getString(descriptionC));
        genre.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("content_bundle_genre_sort_order")));
    }

    /**
     * The parcel layout is id, name flag, optional name, sort order, description flag, optional
     * description, in the same order writeToParcel writes them.
     */
    public SerialGenreDomain (Parcel in)
    {
        genre = new ContentBundleGenre();
        
        genre.setId(in.readLong());
        // A flag of 1 means a string follows. A null name was written as a lone 0, so the reader
        // skips readString and returns null.
        genre.setName((in.readInt() == 1) ? in.readString() : null);
        genre.setSortOrder(in.readInt());
        genre.setDescription((in.readInt() == 1) ? in.readString() : null);
    }

    public SerialGenreDomain (ContentBundleGenre _genre)
    {
        genre = _genre;
    }

    @Override
	public int describeContents()
    {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(genre.getId());
        
        if(genre.getName() == null) 
        {
            out.writeInt(0);
        }
        else
        {
            out.writeInt(1);
            out.writeString(genre.getName());
        }
        
        out.writeInt(genre.getSortOrder());
        
        if(genre.getDescription() == null) 
        {
            out.writeInt(0);
        }
        else
        {
            out.writeInt(1);
            out.writeString(genre.getDescription());
        }
    }

    public Uri buildUri()
    {
        return SerialGenreContract.buildUri(genre.getId());
    }
    
    public ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();

        // An id of 0 is treated as unassigned and written as NULL.
        cv.put("_id", genre.getId() == 0 ? null : genre.getId());
        cv.put("name", genre.getName());
        cv.put("sort_order", genre.getSortOrder());
        cv.put("description", genre.getDescription());
        
        return cv;
    }
    
    /**
     * Builds the same keys as the instance method but from a bare genre, which lets the bulk save
     * avoid wrapping each entry.
     */
    public static ContentValues toContentValues(ContentBundleGenre subj)
    {
        ContentValues cv = new ContentValues();

        cv.put("_id", subj.getId() == 0 ? null : subj.getId());
        cv.put("name", subj.getName());
        cv.put("sort_order", subj.getSortOrder());
        cv.put("description", subj.getDescription());
        
        return cv;
    }

    /**
     * Updates the row at this genre's id URI and inserts only when no row was updated.
     */
    public void save(ContentResolver cr)
    {
        int rows = cr.update(buildUri(), toContentValues(), null, null);

        if (rows == 0)
        {
            cr.insert(SerialGenreContract.CONTENT_URI, toContentValues());
        }
    }

	/**
	 * Adds an entry to the caller's list, so the list must be modifiable, and saving the same list
	 * twice adds a second "no genre" entry to it.
	 */
	public static void save(List<ContentBundleGenre> subjectList, Context context)
	{
		ContentResolverInserter subjectsInserter = new ContentResolverInserter(context.getContentResolver(), 1000);
        
		// К списку жанров добавляем жанр 'без жанра'
        ContentBundleGenre subjectWithounGenre = new ContentBundleGenre();
        subjectWithounGenre.setId(SERIAL_GENRE_ID_NO_GENRE);
        subjectWithounGenre.setName(context.getString(R.string.serial_no_genre));
        subjectList.add(subjectWithounGenre);
        
		for (ContentBundleGenre cs : subjectList)
        {
			subjectsInserter.insert(SerialGenreContract.CONTENT_URI, SerialGenreDomain.toContentValues(cs));
        }

		subjectsInserter.flushAll();
	}

	@Override
    public String toString() 
    {
        // The description is left out of the string.
        return "ContentBundleGenre [id="+genre.getId()+", name="+genre.getName()+", sortOrder="
        		+genre.getSortOrder()+"]";
    }

	/**
	 * Starts from position -1 so every row is read, returns an empty list for an empty cursor, and
	 * closes the cursor before returning.
	 */
	public static List<SerialGenreDomain> getList(Cursor cursor)
    {
        List<SerialGenreDomain> subjects = new ArrayList<SerialGenreDomain>();

        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) 
        {
        	subjects.add(new SerialGenreDomain(cursor));
        }

        cursor.close();

        return subjects;
    }
	
	/**
	 * Names keep the input order, and a genre with a null name contributes a null entry.
	 */
	public static List<String> getNames(List<SerialGenreDomain> subjects)
	{
		List<String> names = new ArrayList<String>();
		
		for(SerialGenreDomain subject : subjects) 
		{
			names.add(subject.genre.getName());
		}
		
		return names;
	}
}
