/*
 * Wraps an SDK Series record together with a content package id and a genre-id string, so it can
 * be read from a Cursor, passed through a Parcel and written to the content provider. The Cursor
 * constructor reads columns prefixed with "serial_", but toContentValues writes unprefixed keys,
 * so any query that feeds the Cursor constructor must return the prefixed names. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. The bulk save
 * queues serial rows and serial-genre link rows on two ContentResolverInserter instances and
 * flushes both after the loop, while the single-row save tries an update and falls back to an
 * insert.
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
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.IFilterable;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Series;

public class SerialDomain implements Parcelable, IFilterable
{
    /**
     * Every IFilterable getter, writeToParcel, toContentValues and toString dereference this
     * field, so it must be set before any of them is called; the no-argument constructor leaves it
     * null.
     */
    public Series serial;
    private long contentPackageId;
    /**
     * Stays empty only for the no-argument and two-argument constructors; the Cursor, Parcel and
     * three-argument constructors overwrite it, possibly with null.
     */
    private String genresIds = "";
    
    public static final Parcelable.Creator<SerialDomain> CREATOR
        = new Parcelable.Creator<SerialDomain>() {

    public SerialDomain createFromParcel(Parcel in)
    {
        return new SerialDomain(in);
    }

    public SerialDomain[] newArray(int size)
    {
        return new SerialDomain[size];
    }
    };
    
    @Override
	public int describeContents()
    {
        return 0;
    }

    public SerialDomain() {
    }
    
    public String getGenresIds() {
    	return genresIds;
    }

	/**
	 * Reads the cursor's current row without moving it, so the caller must position it first. A
	 * missing column makes getColumnIndexOrThrow throw IllegalArgumentException before the Series
	 * is built. Text columns map SQL NULL to null, but numeric columns are read with no isNull
	 * check.
	 */
	public SerialDomain (Cursor cursor)
    {
        
        int nameC = cursor.getColumnIndexOrThrow("serial_name");
        int yearC = cursor.getColumnIndexOrThrow("serial_year");
        int actorsC = cursor.getColumnIndexOrThrow("serial_actors");
        int directorC = cursor.getColumnIndexOrThrow("serial_director");
        int producerC = cursor.getColumnIndexOrThrow("serial_producer");
        int descriptionC = cursor.getColumnIndexOrThrow("serial_description");
        int countryC = cursor.getColumnIndexOrThrow("serial_country");
        int logoC = cursor.getColumnIndexOrThrow("serial_logo");
        int logo2C = cursor.getColumnIndexOrThrow("serial_logo2");
        int logo3C = cursor.getColumnIndexOrThrow("serial_logo3");
        int logo4C = cursor.getColumnIndexOrThrow("serial_logo4");
        int logo5C = cursor.getColumnIndexOrThrow("serial_logo5");
        int androidIdC = cursor.getColumnIndexOrThrow("serial_android_id");

        serial = new Series();

        serial.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        serial.setName(cursor.isNull(nameC) ? null : cursor.getString(nameC));
        serial.setYear(cursor.isNull(yearC) ? null : cursor.getString(yearC));
        serial.setActors(cursor.isNull(actorsC) ? null : cursor.getString(actorsC));
        serial.setDirector(cursor.isNull(directorC) ? null : cursor.getString(directorC));
        serial.setProducer(cursor.isNull(producerC) ? null : cursor.getString(producerC));
        serial.setAgeLevel(cursor.getLong(cursor.getColumnIndexOrThrow("serial_age_level")));
        serial.setNewDays(cursor.getInt(cursor.getColumnIndexOrThrow("serial_new_days")));
        serial.setDescription(cursor.isNull(descriptionC) ? null : cursor.getString(descriptionC));
        serial.setCountry(cursor.isNull(countryC) ? null : cursor.getString(countryC));
        serial.setLogo(cursor.isNull(logoC) ? null : cursor.getString(logoC));
        serial.setLogo2(cursor.isNull(logo2C) ? null : cursor.getString(logo2C));
        serial.setLogo3(cursor.isNull(logo3C) ? null : cursor.getString(logo3C));
        serial.setLogo4(cursor.isNull(logo4C) ? null : cursor.getString(logo4C));
        serial.setLogo5(cursor.isNull(logo5C) ? null : cursor.getString(logo5C));
        serial.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("serial_al")));
        // Only a stored value of exactly 1 counts as recommended; toContentValues puts a Boolean,
        // which SQLite stores as 1 or 0.
        serial.setRecommended(cursor.getInt(cursor.getColumnIndexOrThrow("serial_ir")) == 1);
        serial.setContentUsageRuleId(cursor.getLong(cursor.getColumnIndexOrThrow("serial_content_usage_rule_id")));
        // Dates are stored as epoch milliseconds, so a stored 0 becomes the epoch instead of a
        // null date.
        serial.setStartDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("serial_start_date"))));
        serial.setEndDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("serial_end_date"))));
        serial.setRating(cursor.getFloat(cursor.getColumnIndexOrThrow("serial_rating")));
        serial.setImdbRating(cursor.getFloat(cursor.getColumnIndexOrThrow("serial_imdb_r")));
        serial.setKinopoiskRating(cursor.getFloat(cursor.getColumnIndexOrThrow("serial_kinop_r")));
        serial.setAndroidId(cursor.isNull(androidIdC) ? null : cursor.getString(androidIdC));
        serial.setStartTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("serial_start_time_restrict_utc_sec")));
        serial.setEndTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("serial_end_time_restrict_utc_sec")));
        
        contentPackageId = cursor.getLong(cursor.getColumnIndexOrThrow("serial_content_package_id"));
        
        // No isNull check here, unlike the other text columns, so a NULL column leaves genresIds
        // as whatever getString returns.
        genresIds = cursor.getString(cursor.getColumnIndexOrThrow("serial_genres_ids"));
    }
    
    /**
     * The IFilterable getters delegate straight to the wrapped Series and add no state of their
     * own.
     */
    @Override
    public Float getKinopoiskRating()
    {
        return serial.getKinopoiskRating();
    }

    @Override
    public Float getImdbRating()
    {
        return serial.getImdbRating();
    }

    @Override
    public Float getRating()
    {
        return serial.getRating();
    }

    @Override
    public String getCountry()
    {
        return serial.getCountry();
    }

    @Override
    public String getYear()
    {
        return serial.getYear();
    }

    @Override
    public Integer getNewDays()
    {
        return serial.getNewDays();
    }

    /**
     * The reads must mirror writeToParcel one for one. Nullable strings go through ParcelUtils to
     * match its writeString, and the last field uses plain readString because writeToParcel uses
     * plain writeString for it; mixing the two styles would shift every later read.
     */
    public SerialDomain (Parcel in)
    {
        serial = new Series();

        serial.setId(in.readLong());
        serial.setName(ParcelUtils.readString(in));
        serial.setYear(ParcelUtils.readString(in));
        serial.setActors(ParcelUtils.readString(in));
        serial.setDirector(ParcelUtils.readString(in));
        serial.setProducer(ParcelUtils.readString(in));
        serial.setAgeLevel(in.readLong());
        serial.setNewDays(in.readInt());
        serial.setDescription(ParcelUtils.readString(in));
        serial.setCountry(ParcelUtils.readString(in));
        serial.setLogo(ParcelUtils.readString(in));
        serial.setLogo2(ParcelUtils.readString(in));
        serial.setLogo3(ParcelUtils.readString(in));
        serial.setLogo4(ParcelUtils.readString(in));
        serial.setLogo5(ParcelUtils.readString(in));
        serial.setAccessLevelId(in.readLong());
        // Parcelled as an int, with 1 meaning recommended and 0 meaning not, matching
        // writeToParcel.
        serial.setRecommended(in.readInt() == 1);
        serial.setContentUsageRuleId(in.readLong());
        serial.setStartDate(new Date(in.readLong()));
        serial.setEndDate(new Date(in.readLong()));
        serial.setRating(in.readFloat());
        serial.setImdbRating(in.readFloat());
        serial.setKinopoiskRating(in.readFloat());
        serial.setAndroidId(ParcelUtils.readString(in));
        serial.setStartTimeRestrictUTCsec(in.readLong());
        serial.setEndTimeRestrictUTCsec(in.readLong());
        
        contentPackageId = in.readLong();
        
        genresIds = in.readString();
    }
    
    /**
     * Leaves genresIds at its empty default.
     */
    public SerialDomain (Series _serial, long packId)
    {
        serial = _serial;
        contentPackageId = packId;
    }

	public SerialDomain (Series _serial, long packId, String gIds)
    {
        serial = _serial;
        contentPackageId = packId;
        genresIds = gIds;
    }

    /**
     * An id of 0 or less returns null without querying. Otherwise only the first matching row is
     * used, and a null or empty cursor also gives null. The finally block closes the cursor even
     * when the constructor throws on a missing column.
     */
    public static SerialDomain load(ContentResolver contentResolver,
    		long id)
    {
        if (id <= 0)
        {
            return null;
        }

        Cursor cursor = null;

        try
        {
        	Uri uri	= SerialContract.buildUri(id);
        	cursor = contentResolver.query(uri, SerialContract.PROJECTION, null, null, null);

            if (cursor != null && cursor.moveToFirst())
            {
            	return new SerialDomain(cursor);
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
     * The start and end dates are dereferenced with no null check, so both must be set before
     * parcelling, whereas toContentValues accepts null dates.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(serial.getId());
        ParcelUtils.writeString(out, serial.getName());
        ParcelUtils.writeString(out, serial.getYear());
        ParcelUtils.writeString(out, serial.getActors());
        ParcelUtils.writeString(out, serial.getDirector());
        ParcelUtils.writeString(out, serial.getProducer());
        out.writeLong(serial.getAgeLevel());
        out.writeInt(serial.getNewDays());
        ParcelUtils.writeString(out, serial.getDescription());
        ParcelUtils.writeString(out, serial.getCountry());
        ParcelUtils.writeString(out, serial.getLogo());
        ParcelUtils.writeString(out, serial.getLogo2());
        ParcelUtils.writeString(out, serial.getLogo3());
        ParcelUtils.writeString(out, serial.getLogo4());
        ParcelUtils.writeString(out, serial.getLogo5());
        out.writeLong(serial.getAccessLevelId());
        out.writeInt(serial.isRecommended() ? 1 : 0);
        out.writeLong(serial.getContentUsageRuleId());
        out.writeLong(serial.getStartDate().getTime());
        out.writeLong(serial.getEndDate().getTime());
        out.writeFloat(serial.getRating());
        out.writeFloat(serial.getImdbRating());
        out.writeFloat(serial.getKinopoiskRating());
        ParcelUtils.writeString(out, serial.getAndroidId());
        out.writeLong(serial.getStartTimeRestrictUTCsec());
        out.writeLong(serial.getEndTimeRestrictUTCsec());

        out.writeLong(contentPackageId);

        out.writeString(genresIds);
    }

    public Uri buildUri()
    {
        return SerialContract.buildUri(serial.getId());
    }
    
    /**
     * Keys are the bare column names without the "serial_" prefix the Cursor constructor expects.
     */
    private ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
            
        // An id of 0 is treated as unassigned and written as NULL rather than 0.
        values.put("_id", serial.getId() == 0 ? null : serial.getId());
        values.put("name", serial.getName());
        values.put("year", serial.getYear());
        values.put("actors", serial.getActors());
        values.put("director", serial.getDirector());
        values.put("producer", serial.getProducer());
        values.put("age_level", serial.getAgeLevel());
        values.put("new_days", serial.getNewDays());
        values.put("description", serial.getDescription());
        values.put("country", serial.getCountry());
        values.put("logo", serial.getLogo());
        values.put("logo2", serial.getLogo2());
        values.put("logo3", serial.getLogo3());
        values.put("logo4", serial.getLogo4());
        values.put("logo5", serial.getLogo5());
        values.put("al", serial.getAccessLevelId());
        values.put("ir", serial.isRecommended());
        values.put("content_usage_rule_id", serial.getContentUsageRuleId());
        values.put("start_date", serial.getStartDate() == null ? null : serial.getStartDate().getTime());
        values.put("end_date", serial.getEndDate() == null ? null : serial.getEndDate().getTime());
        values.put("rating", serial.getRating());
        values.put("imdb_r", serial.getImdbRating());
        values.put("kinop_r", serial.getKinopoiskRating());
        values.put("android_id", serial.getAndroidId());
        values.put("start_time_restrict_utc_sec", serial.getStartTimeRestrictUTCsec());
        values.put("end_time_restrict_utc_sec", serial.getEndTimeRestrictUTCsec());

        values.put("content_package_id", contentPackageId);

        values.put("genres_ids", genresIds);
        
        return values;
    }
    
    @Override
    public String toString() 
    {
        // The string leaves out the genre ids and the two time-restriction fields.
        return "ChannelSubject [id="+serial.getId()+","+
        		", getName="+serial.getName()+
        		", getYear="+serial.getYear()+
        		", getActors="+serial.getActors()+
        		", getDirector="+serial.getDirector()+
        		", getProducer="+serial.getProducer()+
        		", getAgeLevel="+serial.getAgeLevel()+
        		", getNewDays="+serial.getNewDays()+
        		", getDescription="+serial.getDescription()+
        		", getCountry="+serial.getCountry()+
        		", getLogo="+serial.getLogo()+
        		", getLogo2="+serial.getLogo2()+
        		", getLogo3="+serial.getLogo3()+
        		", getLogo4="+serial.getLogo4()+
        		", getLogo5="+serial.getLogo5()+
        		", getAl="+serial.getAccessLevelId()+
        		", getIr="+serial.isRecommended()+
        		", getContentUsageRuleId="+serial.getContentUsageRuleId()+
        		", getContentPackageId="+contentPackageId+
        		", getStartDate="+serial.getStartDate()+
        		", getEndDate="+serial.getEndDate()+
        		", getRating="+serial.getRating()+
        		", getImdbR="+serial.getImdbRating()+
        		", getKinopR="+serial.getKinopoiskRating()+
        		", getAndroidId="+serial.getAndroidId()+
        		"]";
    }
    
    /**
     * Moving to position -1 first makes the loop read every row whatever the cursor's current
     * position, and an empty cursor yields an empty list. The cursor is closed here, so the caller
     * must not use it afterwards.
     */
    public static List<SerialDomain> getList(Cursor cursor)
    {
        List<SerialDomain> movies = new ArrayList<SerialDomain>();
            
        cursor.moveToPosition(-1);
            
        while (cursor.moveToNext()) 
        {
            movies.add(new SerialDomain(cursor));
        }

        cursor.close();
        
        return movies;
    }

    /**
     * Serial rows and genre link rows go to separate inserters, each bound to one table URI, and
     * both are flushed after the loop.
     */
    public static void save(List<SerialDomain> serials, Context mContext)
    {
        long t = System.currentTimeMillis();
    	
        ContentResolver cr = mContext.getContentResolver();

        ContentResolverInserter moviesInserter = new ContentResolverInserter(cr, 3000);
        ContentResolverInserter moviesAndGenresInserter = new ContentResolverInserter(cr, 3000);
        
        for (SerialDomain curSerial : serials)
        {
        	moviesInserter.insert(SerialContract.CONTENT_URI, curSerial.toContentValues());

        	// Link rows come from the Series genre list, not from genresIds. Each genre id
        	// produces one row pairing it with the serial id, so a serial with genres [3, 7] adds
        	// two link rows, while a null or empty list adds none.
        	List<Long> genIds = curSerial.serial.getGenres();
        	if(genIds != null && genIds.size() > 0) {
        		for(Long gId : genIds) {
        			moviesAndGenresInserter.insert(SerialAndSerialGenreContract.CONTENT_URI, SerialAndSerialGenreDomain.toContentValues(curSerial.serial.getId(),gId));
        		}
        	}
        }

        moviesInserter.flushAll();
        moviesAndGenresInserter.flushAll();
        
        // Elapsed time in milliseconds is logged through the error level.
        Logger.e("TIMING serials", "save to db(ms): "+(System.currentTimeMillis()-t));
    }
    
    /**
     * Updates the row at this serial's id URI and inserts only when no row was updated. The
     * ContentValues are rebuilt for the insert, so the update and the insert carry the same
     * fields.
     */
    public void save(ContentResolver cr)
    {
        int rows = cr.update(buildUri(), toContentValues(), null, null);

        if (rows == 0)
        {
            cr.insert(SerialContract.CONTENT_URI, toContentValues());
        }
    }
}
