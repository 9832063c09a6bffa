/*
 * Sends named statistics events through the statistics DAO, either on the caller's thread or on a
 * new thread started for each call.
 */
package tv.caldalin.android.base.utils;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.sdk.sdp.SpyException;

public final class OttSpyManager {

    public static void sendEventInOtherThread(final Long parametrId, final String nameEvent){
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendEvent(parametrId, nameEvent);
            }
        }).start();
    }

    public static void sendEvent(Long parametrId, String nameEvent){
        // Events named LP, DVRP or VODP are dropped without being sent.
        if (nameEvent.equals("LP") || nameEvent.equals("DVRP") || nameEvent.equals("VODP")) {
            return;
        }
        try {
            MetaDataManager.factoryDAO.getStatisticsDAO().sendEvent(parametrId, nameEvent);
        } catch (SpyException e) {
            return;
        }

    }
}
