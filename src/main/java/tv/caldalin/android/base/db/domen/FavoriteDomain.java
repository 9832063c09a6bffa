/*
 * Holds one user's favourite-channel record and moves it between the content provider and memory.
 * Records are built from a row (found by id or by user and channel), from raw values, or from a
 * FavouriteChannel. save writes them back and remove deletes them, both through the id-based URI.
 * The id stays 0 until the record is read from a row, given with setId, or assigned by save after
 * an insert.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.provider.FavoritesContract;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;

/**
 * Модель избранных каналов для базы данных
 */
public class FavoriteDomain {
    private long id;
    private String mUser;
    private long channelId;
    private long addedTime;

    public static FavoriteDomain load(Context context, long id){
        Cursor cursor = null;

        try{
            ContentResolver cr = context.getContentResolver();
            Uri uri = FavoritesContract.buildUri(id);
            cursor = cr.query(uri, FavoritesContract.PROJECTION, null, null, null);

            if(cursor!= null && cursor.getCount() > 0){
                cursor.moveToFirst();
                return new FavoriteDomain(cursor);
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
     * Matches on both channel_id and user, passed as bound arguments. If several rows match, only
     * the first is returned, and null means none did.
     */
    public static FavoriteDomain load(Context context, String user, long channelId){
        ContentResolver cr = context.getContentResolver();
        FavoriteDomain favoriteDomain = null;
        Cursor cursor = null;
        String selection = "channel_id = ?  AND user = ?";
        String selectionArgs[] = new String[]{String.valueOf(channelId), user};

        try {
            cursor = cr.query(FavoritesContract.CONTENT_URI, FavoritesContract.PROJECTION, selection,
                    selectionArgs, null);

            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                favoriteDomain = new FavoriteDomain(cursor);
            }
        } finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return favoriteDomain;
    }

    /**
     * Конструктор избранного по данным
     * @param user      пользователь
     * @param channelId идентификатор канала
     * @param addedTime время добавления в избранное
     */
    public FavoriteDomain(String user, long channelId, long addedTime){
        // An empty or null user is stored as the string "1", so such records are saved under that
        // user and later lookups must pass "1" to find them.
        if(TextUtils.isEmpty(user)){
            this.mUser = "1";
        }else{
            this.mUser = user;
        }
        this.channelId = channelId;
        this.addedTime = addedTime;
    }

    public FavoriteDomain(String user, FavouriteChannel channelId){
        if(TextUtils.isEmpty(user)){
            this.mUser = "1";
        }else{
            this.mUser = user;
        }
        this.channelId = channelId.getChannelId();
        // The added time is the getTime() value of the date, so the FavouriteChannel must carry a
        // non-null date added.
        this.addedTime = channelId.getDateAdded().getTime();
    }

    /**
     * Конструктор избранного по данным из таблицы.
     * @param cursor данные таблицы
     */
    public FavoriteDomain(Cursor cursor){
        int colUser = cursor.getColumnIndexOrThrow("user");

        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        // Unlike the value constructors, this keeps a NULL user column as null rather than turning
        // it into "1".
        this.mUser = cursor.isNull(colUser) ? null : cursor.getString(colUser);
        this.channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_id"));
        this.addedTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
    }

    /**
     * Преобразование данных избранного в контент для таблицы.
     * @return контент для таблицы
     */
    public ContentValues toContentValues(){
        ContentValues contentValues = new ContentValues();
        // An id of 0 is put as a null _id, while an id of 7 is written as 7.
        contentValues.put("_id", id == 0 ? null : id);
        contentValues.put("user", mUser);
        contentValues.put("channel_id", channelId);
        contentValues.put("time", addedTime);
        return contentValues;
    }

    public Uri buildUri(){
        return FavoritesContract.buildUri(id);
    }

    /**
     * Tries an update on this record's id URI first. Only when no row changed does it insert on
     * the table URI and take the new id from the returned URI. For example, a fresh record with id
     * 0 matches no row and is inserted; if the returned URI ends in 15, id becomes 15.
     */
    public void save(ContentResolver cr){
        //если запись не изменилась, с заданным идентификатором, помещаем её
        int count = cr.update(buildUri(), toContentValues(), null, null);
        if(count == 0){
            Uri uri = cr.insert(FavoritesContract.CONTENT_URI, toContentValues());
            id = ContentUris.parseId(uri);
        }
    }

    public void remove(ContentResolver cr){
        cr.delete(buildUri(), null, null);
    }

    public static List<FavoriteDomain> getList(Cursor cursor){
        List<FavoriteDomain> list = new ArrayList<FavoriteDomain>();
        // Rewinds so all rows are read, and closes the cursor before returning.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(new FavoriteDomain(cursor));
        }
        cursor.close();
        return list;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

}
