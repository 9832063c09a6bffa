/*
 * Declares the channel and programme-guide lookups that ChannelDAO serves. Channel queries filter
 * by a list of ids or a from/to range. EPG queries combine one channel or a list of channels with
 * text, a start/stop date window and a from/to range. getEpgByIds looks up guide entries by their
 * own ids.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import java.util.Date;
import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.objects.Channel;
import tv.caldalin.android.sdk.sdp5.objects.EPG;

public interface IChannelDAO {

    List<Channel> getChannels() throws SdkException;

    List<Channel> getChannels(Integer from, Integer to) throws SdkException;

    /**
     * These ids are channel ids.
     */
    List<Channel> getChannels(List<Long> ids) throws SdkException;

    List<EPG> getEpg() throws SdkException;

    List<EPG> getEpg(Long channelId) throws SdkException;

    /**
     * from and to are integer bounds, separate from the start/stop date window.
     */
    List<EPG> getEpg(Long channelId, Integer from, Integer to) throws SdkException;

    List<EPG> getEpg(Long channelId, String text) throws SdkException;

    List<EPG> getEpg(Long channelId, String text, Integer from, Integer to) throws
            SdkException;

    List<EPG> getEpg(Long channelId, String text, Date startDate, Date stopDate) throws
            SdkException;

    List<EPG> getEpg(Long channelId, String text, Date startDate, Date stopDate,
                     Integer from, Integer to) throws SdkException;

    List<EPG> getEpg(Long channelId, Date startDate, Date stopDate) throws SdkException;

    List<EPG> getEpg(Long channelId, Date startDate, Date stopDate, Integer from, Integer to)
            throws SdkException;

    /**
     * Filters by text alone, with no channel restriction.
     */
    List<EPG> getEpg(String text) throws SdkException;

    List<EPG> getEpg(List<Long> channelsIds) throws SdkException;

    List<EPG> getEpg(List<Long> channelsIds, String text) throws SdkException;

    List<EPG> getEpg(List<Long> channelsIds, String text, Date startDate, Date stopDate)
            throws SdkException;

    List<EPG> getEpg(List<Long> channelsIds, Date startDate, Date stopDate) throws SdkException;

    /**
     * These ids are EPG entry ids, not channel ids like the channelsIds lists in the other
     * overloads.
     */
    List<EPG> getEpgByIds(List<Long> ids) throws SdkException;
}
