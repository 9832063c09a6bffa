/*
 * Loads the programme-guide entries of one channel for a given date on a background thread. It
 * then attaches to each entry the recorded-program row and the notification row found by that
 * entry's guide id. The entries come from CommonEpgLoader. When the last-enabled-day flag is set,
 * entries that start before the current hour of the requested day are removed before the lookups,
 * so removed entries cost no database queries.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.loaders.CommonEpgLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class EpgsLoader extends BaseAsyncTaskLoader<List<EPGDomain>> {

    private long mIdChannel;
    private Date mDateEpg;
    private boolean mLastEnableDay;


    public EpgsLoader(Context context, long idChannel, Date dateEpg, boolean lastEnableDay) {
        super(context);

        mIdChannel = idChannel;
        mDateEpg = dateEpg;
        mLastEnableDay = lastEnableDay;
    }

    @Override
    public List<EPGDomain> loadInBackgroundCustom() throws Exception {


        // Only the channel id and the requested date come from this loader's state; the other
        // arguments are fixed values.
        CommonEpgLoader epgLoader = new CommonEpgLoader(mContext, 1, mIdChannel, "", 0L, mDateEpg, false, true);

        return loadRecordsAndNotifications(epgLoader.loadEpg());
    }

    /**
     * A null or empty list is returned as it is, without filtering or lookups.
     */
    private List<EPGDomain> loadRecordsAndNotifications(List<EPGDomain> epgsByDay) {
        if (epgsByDay != null && epgsByDay.size() > 0) {
            if (mLastEnableDay) {
                filteringByLastEnableDay(epgsByDay);
            }

            // Two lookups run for each entry, so the cost grows with the number of entries left
            // after filtering.
            for (EPGDomain epg : epgsByDay) {
                epg.record = RecordedProgramDomain.loadByEpgId(mContext, epg.epg.getId());
                epg.notification = NotificationDomain.loadByEpgId(mContext, epg.epg.getId());
            }
        }
        return epgsByDay;
    }

    private void filteringByLastEnableDay(List<EPGDomain> epgsByDay) {
        DateTime currentTime = new DateTime(System.currentTimeMillis());

        // Only the current hour carries over to the requested day: with a current time of 14:35,
        // filterTime is the requested day at 14:00 in the default time zone.
        DateTime filterTime = new DateTime(mDateEpg).withTimeAtStartOfDay().plusHours(currentTime.getHourOfDay());

        Iterator<EPGDomain> iterator = epgsByDay.iterator();
        while (iterator.hasNext()) {
            EPGDomain epg = iterator.next();
            // An entry that starts exactly at filterTime is kept. Removal goes through the
            // iterator, so the list can be changed while it is being walked.
            if (filterTime.getMillis() > epg.epg.getStartDate().getTime())
                iterator.remove();
        }
    }
}
