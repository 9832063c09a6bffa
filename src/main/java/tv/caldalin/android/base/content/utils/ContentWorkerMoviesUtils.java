/*
 * Helpers for the movie and series catalogue: picking a period by time, checking genre and package
 * membership, and building the "all genres" pseudo-items whose Integer.MAX_VALUE id
 * isAllSerialsInArray recognises.
 */
package tv.caldalin.android.base.content.utils;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.model.GenreItem;
import tv.caldalin.android.base.model.SerialGenreItem;
import tv.caldalin.android.sdk.sdp.objects.Period;

public class ContentWorkerMoviesUtils {

    /**
     * Null or empty input yields null, and a single period is returned even if it has ended. For A
     * (1 to 5) listed before B (3 to 10): at time 4, A has not ended and B starts later, so B is
     * chosen; at time 6, A has ended and stays chosen.
     */
    public static Period getNearestPeriod(List<Period> periods, long currentTime) {
        Period nearestPeriod = null;
        if (periods != null && periods.size() > 0) {
            if (periods.size() == 1) nearestPeriod = periods.get(0);
            else {
                for (Period nowPeriod : periods) {
                    if (nearestPeriod == null || // берём самый первый попавшийся период
                            // либо более поздний, пока выбранный ещё не закончился
                            (nowPeriod.getStartDate().getTime() > nearestPeriod.getStartDate().getTime()
                                    && currentTime < nearestPeriod.getEndDate().getTime())) {

                        nearestPeriod = nowPeriod;
                    }
                }
            }
        }
        return nearestPeriod;
    }

    public static boolean containsInFilmGenres(Long[] filmGenres,long curGenreId){
        for (long filmGenre : filmGenres) {
            if(curGenreId == filmGenre){

                return true;
            }
        }
        return false;
    }

    /**
     * @return abonement id of the first matching service or -1
     */
    public static long isPurchasedFromAbonement(List<ServiceDomain> serviceDomains, List<Long> pkgIds) {
        // Package ids form the outer loop, so the first package in pkgIds that matches a service
        // bought through an abonement decides the result, whatever the order of the services.
        for (Long pkgId : pkgIds) {
            for (ServiceDomain serviceDomain : serviceDomains) {
                if(serviceDomain.service.getId().equals(pkgId) && serviceDomain.isFromAbonement()){

                    return serviceDomain.getAbonementId();
                }
            }
        }
        return -1;
    }

    public static GenreItem getAllGenresItem(Context mContext) {
        GenreItem genre = new GenreItem();
        // Integer.MAX_VALUE serves as the id of the "all" entry, the same value
        // isAllSerialsInArray looks for.
        genre.setId(Integer.MAX_VALUE);
        genre.setName(mContext.getString(R.string.title_category_default));
        genre.setExternalId(mContext.getString(R.string.title_category_default));
        genre.setSelected(true);

        return genre;
    }

    public static SerialGenreItem getSerialAllGenresItem(Context mContext){

        SerialGenreItem genre = new SerialGenreItem();
        genre.setId(Integer.MAX_VALUE);
        genre.setName(mContext.getString(R.string.title_category_default));
        genre.setDescription(mContext.getString(R.string.title_category_default));
        genre.setSortOrder(0);
        genre.setSelected(true);

        return genre;
    }

    public static boolean isAllSerialsInArray(long[] serialIds){
        for (int i = 0; i < serialIds.length; i++) {
            if(serialIds[i] == Integer.MAX_VALUE){
                return true;
            }
        }
        return false;
    }
}
