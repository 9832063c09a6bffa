/*
 * Keeps the purchase flag and purchase time of stored movies in step with purchases, either
 * clearing every purchased movie in one pass or marking a single movie as bought.
 */
package tv.caldalin.android.base.content.utils;

import android.content.ContentResolver;
import android.database.Cursor;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.PurchaseDomain;
import tv.caldalin.android.base.db.provider.MovieContract;

public class ContentWorkerPurchaisedContentUtils {

    public static void resetAllPurchasedVods(final ContentResolver resolver) {
        String selection = "movie_purchased = ? ";
        String[] selectionArgs = new String[]{"1"};
        // Only rows stored with movie_purchased equal to 1 are read, and each one is rebuilt as a
        // MovieDomain, cleared and saved back one at a time.
        Cursor cursor = resolver.query(MovieContract.CONTENT_URI, null, selection, selectionArgs, null);
        try {
            if(cursor.getCount() > 0){
                // Rewinding to before the first row lets moveToNext start the loop at row 0.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()){
                    MovieDomain vod = new MovieDomain(cursor);
                    vod.setPurchased(false);
                    vod.setPurchaseTime(0L);
                    vod.save(resolver);
                }
            }
        } finally {
            cursor.close();
        }
    }

    public static void setPurchasedMovie(PurchaseDomain purchase, final ContentResolver resolver) {

        // A content id with no stored movie is skipped without error; otherwise the purchase time
        // is set to the device's current time.
        MovieDomain movie = MovieDomain.load(resolver, purchase.getContentId());
        if(movie != null){
            movie.setPurchased(true );
            movie.setPurchaseTime(System.currentTimeMillis());
            movie.save(resolver);
        }
    }
}
