/*
 * Loads stored notifications on a background thread, optionally deleting one first and optionally
 * filling in full program descriptions. loadInBackgroundCustom handles the deletion, then
 * loadNotifications reads the list. When descriptions are wanted, it fetches them for every
 * notification's program, writes them into both the program and notification records, and reads
 * the list again for the result.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.loaders.CommonDescriptionLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.services.ANotificationService;

/**
 * Loader for get notifications data.
 */
public class NotificationsLoader extends BaseAsyncTaskLoader<List<NotificationDomain>> {
    /**
     * Set to true by the one-argument constructor, which the deletion constructors also chain to.
     */
    private boolean mNeedLoadEpgDescription = false;

    private NotificationDomain mDomainToDelete = null;
    private Class mNotificationServiceClass;

    public NotificationsLoader(Context context) {
        super(context);
        mNeedLoadEpgDescription = true;
    }

    public NotificationsLoader(Context context, boolean loadEpgDescription) {
        super(context);
        mNeedLoadEpgDescription = loadEpgDescription;
    }

    /**
     * Description loading stays on here because the chained constructor sets it.
     */
    public NotificationsLoader(Context context, NotificationDomain notificationDomain, Class notificationServiceClass) {
        this(context);
        mDomainToDelete = notificationDomain;
        mNotificationServiceClass = notificationServiceClass;
    }

    public NotificationsLoader(Context context, NotificationDomain notificationDomain, Class notificationServiceClass, boolean loadEpgDescription) {
        this(context);
        mNeedLoadEpgDescription = loadEpgDescription;
        mDomainToDelete = notificationDomain;
        mNotificationServiceClass = notificationServiceClass;
    }


    @Override
    public List<NotificationDomain> loadInBackgroundCustom() throws Exception {

        // Starts the notification service with an intent carrying this notification's id. It then
        // removes the row through the content resolver before the list is read, so the result no
        // longer contains it.
        if (mDomainToDelete != null) {
            mContext.startService(ANotificationService.newIntent(mContext, mDomainToDelete.getId(), 2, mNotificationServiceClass));
            mDomainToDelete.remove(mContext.getContentResolver());
        }
        return loadNotifications();
    }

    /**
     * @return result domains
     */
    private List<NotificationDomain> loadNotifications() {
        if (mNeedLoadEpgDescription) {
            List<NotificationDomain> list = ContentWorker.getNotifications(mContext);
            getFullDescriptionsForNotifications(list);
        }
        // Read again after any description update, so the returned domains come from the store as
        // it stands after those writes.
        return ContentWorker.getNotifications(mContext);
    }

    private void getFullDescriptionsForNotifications(List<NotificationDomain> notifications) {

        // An empty list makes no description request.
        if (notifications.size() > 0) {
            List<Long> epgIDs = new ArrayList<Long>();
            List<Long> epgIDsForNotifications = new ArrayList<Long>();

            // Builds two parallel lists in which position i of each belongs to notification i. The
            // program id and the notification id therefore share an index with the description
            // loaded for it.
            for (int i = 0; i < notifications.size(); i++) {
                epgIDs.add(notifications.get(i).getProgrammId());
                epgIDsForNotifications.add(notifications.get(i).getId());
            }
            List<String> programmsDescriptions = new CommonDescriptionLoader(mContext).loadDescription(1, epgIDs, null);
            updateNotificationsAndEpgs(epgIDs, epgIDsForNotifications, programmsDescriptions);
        }
    }

    private void updateNotificationsAndEpgs(List<Long> epgIds, List<Long> notificationIds, List<String> descriptions) {
        EPGDomain.updateDescription(epgIds, descriptions, mContext.getContentResolver());
        NotificationDomain.updateDescription(notificationIds, descriptions, mContext.getContentResolver());
    }

}
