/*
 * Classifies EPG entries against the current time, starts the EPG refresh service, and prunes a
 * day's programme list to what each channel's catch-up rules allow. isNowEpg and isEpgEnd read the
 * app clock from DateInApp and getStatusEpg combines them, while getNowEpg reads the device clock
 * instead.
 */
package tv.caldalin.android.base.content.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.services.UpdateEpgsInTimeService;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.sdk.sdp.objects.EPG;

public class ContentWorkerEpgUtils {

    public static final int EPG_NOW = 0;
    public static final int EPG_NEXT = 1;
    public static final int EPG_END = 2;

    public static final int EPG_NOW_FOR_SUBJECT_WITHOUT_DESCRIPTION = 3;
    public static final int EPG_NOW_FOR_ALL_CHANNELS_WITHOUT_DESCRIPTION = 4;
    public static final int EPG_DAY_WITHOUT_DESCRIPTION = 5;
    public static final int EPG_DAY_FOR_ONE_CHANNEL_WITHOUT_DESCRIPTION = 6;
    /**
     * These two share the numeric values 1 and 2 with EPG_NEXT and EPG_END.
     */
    public static final int EPG_TODAY_FOR_ONE_CHANNEL_AND_DESCRIPTION = 1;
    public static final int EPG_TODAY_FOR_ONE_CHANNEL_WITH_ONLY_NOW_DESCRIPTION = 2;
    public static final int EPG_EARLIER = 7;

    public static final int DATE_MAX_HOURS = 23;
    public static final int DATE_MAX_MINUTES = 59;
    public static final int DATE_MAX_SECONDS = 59;

    public static final int DATE_MIN_HOURS = 0;
    public static final int DATE_MIN_MINUTES = 0;
    public static final int DATE_MIN_SECONDS = 0;

    /**
     * Both bounds are strict, so a programme does not count as current at its exact start or end
     * millisecond.
     */
    public static boolean isNowEpg(EPGDomain epg) {
        long now = DateInApp.getInst().getNewDateLong();
        return epg.epg.getStartDate().getTime() < now
                && epg.epg.getEndDate().getTime() > now;
    }

    public static boolean isEpgEnd(EPGDomain epg) {
        return epg.epg.getEndDate().getTime() < DateInApp.getInst().getNewDateLong();
    }

    /**
     * Returns the first entry in list order whose interval strictly contains the device time, or
     * null when none does or the list is empty.
     */
    public static EPGDomain getNowEpg(List<EPGDomain> epgs) {
        long now = new Date().getTime();
        for (EPGDomain domain : epgs) {
            if (domain.epg.getStartDate().getTime() < now
                    && now < domain.epg.getEndDate().getTime()) {
                return domain;
            }
        }

        return null;
    }

    /**
     * Current is checked first, then finished, and anything else is NEXT; at the exact end
     * millisecond neither check holds, so the result is EPG_NEXT.
     */
    public static int getStatusEpg(EPGDomain epg) {
        return isNowEpg(epg) ? EPG_NOW : isEpgEnd(epg) ? EPG_END : EPG_NEXT;
    }

    public static void startUpdateEpgInTimeService(Context mContext){
        Intent intent = new Intent(mContext, UpdateEpgsInTimeService.class);
        intent.putExtra("extra_reload", false);
        mContext.startService(intent);
    }

    /**
     * Removes entries in place through the iterator. The cutoff is now minus the channel's
     * duration in hours, so a duration of 24 drops programmes that started more than 24 hours ago.
     */
    public static void filteringByLastEnableDayByChannel(List<EPG> epgsByDay, LongSparseArray<ChannelDomain> channelsMap) {

        for (Iterator<EPG> iterator = epgsByDay.iterator(); iterator.hasNext(); ) {
            EPG epg = iterator.next();
            int duration = 0;
            ChannelDomain chDomain = channelsMap.get(epg.getChannelId());
            // An unknown channel leaves duration at 0, which puts the cutoff at now, so any
            // programme that has already started is dropped before the null check below removes
            // the rest.
            if (chDomain != null) duration = chDomain.getDuration();

            DateTime filterHoursTime = new DateTime(System.currentTimeMillis()).minusHours(duration);

            if (filterHoursTime.getMillis() > epg.getStartDate().getTime()){
                iterator.remove();
                continue;
            }

            if(chDomain == null) {iterator.remove(); continue;}

            // Surviving entries have a known channel whose OTT DVR value is 1 and which is
            // accessible in the current profile.
            if (chDomain.channel.getOttDvr() != 1) {
                iterator.remove();
                continue;
            }

            if(!chDomain.isCurProfileAccessory()) {
                iterator.remove();
                continue;
            }
        }
    }
}
