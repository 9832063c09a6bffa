/*
 * Declares channel and programme-guide lookups. These cover EPG entries by channel and date, by
 * product offer, by id or by text search; channel lists by subject; channel subject and genre
 * dictionaries; and per-subscription lists of NPVR, pause-live and TSTV channels. Most lookups
 * come in pairs, one taking a language string and one without it.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public interface IChannelDAO {

    public List<EPG> getEPG(Integer ChannelId, Date date) throws SdkException;

    public List<EPG> getEPG(Integer channelId, Date date, String language) throws SdkException;

    /**
     * Overload resolution matters here: getChannels(5, 0, 10) boxes the int 5 to Integer and binds
     * to this deprecated form, because an int never boxes to Long. Callers must pass 5L to reach
     * the Long overload.
     */
    @Deprecated
    public List<Channel> getChannels(Integer channelSubjectId, int offset, int limit) throws SdkException;

    public List<Channel> getChannels(Long channelSubjectId, int offset, int limit) throws SdkException;

    public List<Channel> getChannels(Long channelSubjectId, String language, int offset, int limit) throws SdkException;

    public List<Dictionary> getChannelSubjects() throws SdkException;

    public List<Dictionary> getChannelSubjects(String language) throws SdkException;

    public List<Dictionary> getProgramGenres() throws SdkException;

    public List<Dictionary> getProgramGenres(String language) throws SdkException;

    public List<NPVRChannel> getNPVRChannels(Long subscriptionId) throws SdkException;

    public List<PauseLiveChannel> getPauseLiveChannels(Long subscriptionId) throws SdkException;

    public List<TSTVChannel> getTstvChannels(Long subscriptionId) throws SdkException;

    public List<EPG> searchByName(String epgName) throws SdkException;

    public List<EPG> searchByName(String epgName, String language) throws SdkException;

    public List<EPG> searchBySeries(String seriesName, String language) throws SdkException;

    /**
     * offset and limitCount are Integer here, unlike the int offset and limit in getChannels, so
     * callers can pass null; what null means is left to the implementation.
     */
    public List<EPG> search(String epgName, String epgDescription, String categories, String language, Integer offset, Integer limitCount) throws SdkException;

    public List<EPG> search(String epgName, String epgDescription, String categories, Integer offset, Integer limitCount) throws SdkException;

    /**
     * The only method here with no throws clause, so an implementation can report failures only
     * through unchecked exceptions.
     */
    public List<tv.caldalin.android.sdk.sdp.objects.Package> listIncompatiblePackages();

    /**
     * Results are keyed by EPG id, so duplicate ids in the input list collapse into a single map
     * entry.
     */
    public Map<Long, String> getEPGDescription(List<Long> epgIds) throws SdkException;

    public Map<Long, String> getEPGDescription(List<Long> epgIds, String language) throws SdkException;

    public Map<Long, String> getEPGExtendedDescription(List<Long> epgIds) throws SdkException;

    public Map<Long, String> getEPGExtendedDescription(List<Long> epgIds, String language) throws SdkException;

    public EPG getEPGById(Long epgId) throws SdkException;

    public EPG getEPGById(Long epgId, String language) throws SdkException;

    public List<EPG> getEPGByProductOffer(Long productOfferId, Date date, int offset, int limit) throws SdkException;

    public List<EPG> getEPGByProductOffer(Long productOfferId, Date date, String language, int offset, int limit) throws SdkException;
}
