package tv.caldalin.android.sdk.sdp.dao;

import tv.caldalin.android.sdk.sdp.SpyException;

/**
 * IStatisticsDAO interface description
 */
public interface IStatisticsDAO {

    /**
     * Method to send spy event
     *
     * @param profileId
     * @param Event
     * @throws SpyException
     */
    void sendEvent(Long profileId, String Event)  throws SpyException;

}
