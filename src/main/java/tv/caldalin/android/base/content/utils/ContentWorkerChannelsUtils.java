/*
 * Groups a user's services with the NPVR, pause-live and TSTV channel lists the channel DAO
 * returns for them, then answers per-channel questions against those maps: whether recording,
 * pausing or rewinding is allowed and for how long. The three map builders run first, and their
 * maps feed the checkIs...ByServices methods, which look up a channel id in each service's list.
 * The remaining helpers read the channel sort preference written by the profile utilities, look up
 * a subject name through a content resolver, and split channel arrays into fixed-size rows.
 */
package tv.caldalin.android.base.content.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ChannelSubjectDomain;
import tv.caldalin.android.base.db.domen.FavoriteDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.db.provider.ChannelSubjectContract;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public class ContentWorkerChannelsUtils {

    /**
     * Only services whose isAvailable() is true get an entry, so an unavailable service is missing
     * from the map rather than mapped to an empty list. Each list is fetched from the DAO by
     * service id, and a DAO failure propagates as SdkException.
     */
    public static Map<ServiceDomain, List<NPVRChannel>> getServiceDomainsNPVRChannelsMap(List<ServiceDomain> serviceDomainsNpvr) throws SdkException {
        Map<ServiceDomain, List<NPVRChannel>> serviceDomainsNPVRChannelsMap = new HashMap<>();

        for (int i = 0; i < serviceDomainsNpvr.size(); i++) {
            ServiceDomain curNPVRServiceDomain = serviceDomainsNpvr.get(i);

            if (curNPVRServiceDomain.isAvailable()) {
                List<NPVRChannel> npvrChannelsByCurrentService = MetaDataManager.factoryDAO.getChannelDAO().getNPVRChannels(curNPVRServiceDomain.service.getId());
                serviceDomainsNPVRChannelsMap.put(curNPVRServiceDomain, npvrChannelsByCurrentService);
            }
        }

        return serviceDomainsNPVRChannelsMap;
    }

    /**
     * Same scheme as the NPVR builder, fetching pause-live channels for each available service.
     */
    public static Map<ServiceDomain, List<PauseLiveChannel>> getServiceDomainsPauseChannelsMap(List<ServiceDomain> serviceDomainsPause) throws SdkException {
        Map<ServiceDomain, List<PauseLiveChannel>> serviceDomainsPauseChannelsMap = new HashMap<>();

        for (int i = 0; i < serviceDomainsPause.size(); i++) {
            ServiceDomain curPauseServiceDomain = serviceDomainsPause.get(i);

            if (curPauseServiceDomain.isAvailable()) {
                List<PauseLiveChannel> pauseChannelsByCurrentService = MetaDataManager.factoryDAO.getChannelDAO().getPauseLiveChannels(curPauseServiceDomain.service.getId());
                serviceDomainsPauseChannelsMap.put(curPauseServiceDomain, pauseChannelsByCurrentService);
            }
        }

        return serviceDomainsPauseChannelsMap;
    }

    /**
     * Same scheme for TSTV channels; both checkIsPreviousAccessByServices overloads take the map
     * returned here.
     */
    public static Map<ServiceDomain, List<TSTVChannel>> getServiceDomainsTstvChannelsMap(List<ServiceDomain> serviceDomainsPrev) throws SdkException {
        Map<ServiceDomain, List<TSTVChannel>> serviceDomainsTstvChannelsMap = new HashMap<>();

        for (int i = 0; i < serviceDomainsPrev.size(); i++) {
            ServiceDomain curTstvServiceDomain = serviceDomainsPrev.get(i);

            if (curTstvServiceDomain.isAvailable()) {
                List<TSTVChannel> tstvChannelsByCurrentService = MetaDataManager.factoryDAO.getChannelDAO().getTstvChannels(curTstvServiceDomain.service.getId());
                serviceDomainsTstvChannelsMap.put(curTstvServiceDomain, tstvChannelsByCurrentService);
            }
        }

        return serviceDomainsTstvChannelsMap;
    }

    /**
     * Returns false as soon as channelId equals an id in the list, and true when it is absent or
     * the list is empty; each Long is unboxed for the comparison.
     */
    public static boolean isAccessInProfile(long channelId, List<Long> profileChannelsIds) {
        for (Long curId : profileChannelsIds) {
            if (channelId == curId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Visits services in the map's key order. If the account is BLOCKED and the current service
     * reports isAccessByLock() false, the scan stops and returns false, unless an earlier service
     * in that order already matched and returned true. An empty map yields false.
     */
    public static boolean checkIsRecordAccessByServices(long channelId, Map<ServiceDomain, List<NPVRChannel>> serviceChannelsMap, ServiceAccountState servAcState) {
        boolean hasAccess = false;
        for (ServiceDomain curService : serviceChannelsMap.keySet()) {

            if (!curService.service.isAccessByLock() && servAcState == ServiceAccountState.BLOCKED) {
                break;
            }

            List<NPVRChannel> setOfChannelsForCurrentService = serviceChannelsMap.get(curService);

            boolean isExistsInCurrentSet = checkIsRecordAccessByChannels(channelId, setOfChannelsForCurrentService);
            if (isExistsInCurrentSet) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    private static boolean checkIsRecordAccessByChannels(long channelId, List<NPVRChannel> npvrChannelsList) {
        for (NPVRChannel curNPVRChannel : npvrChannelsList) {
            if (channelId == curNPVRChannel.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pause-live counterpart of the record check, with the same blocked-account stop and the same
     * key-order scan.
     */
    public static boolean checkIsPauseAccessByServices(long channelId, Map<ServiceDomain, List<PauseLiveChannel>> serviceChannelsMap, ServiceAccountState servAcState) {
        boolean hasAccess = false;
        for (ServiceDomain curService : serviceChannelsMap.keySet()) {
            if (!curService.service.isAccessByLock() && servAcState == ServiceAccountState.BLOCKED) {
                break;
            }
            List<PauseLiveChannel> setOfChannelsForCurrentService = serviceChannelsMap.get(curService);

            boolean isExistsInCurrentSet = checkIsPauseAccessByChannels(channelId, setOfChannelsForCurrentService);
            if (isExistsInCurrentSet) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    public static boolean checkIsPauseAccessByChannels(long channelId, List<PauseLiveChannel> pauseChannelsList) {
        for (PauseLiveChannel curPauseChannel : pauseChannelsList) {
            if (channelId == curPauseChannel.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutates and returns the ChannelDomain passed in. Every service is visited in key order, and
     * each TSTV match sets previous access and copies that entry's duration, so with several
     * matches the last one visited wins. A blocked account meeting a service not accessible by
     * lock sets duration to 0 and access to false and stops the loop, overriding any earlier
     * match. A channel found in no list keeps its incoming values.
     */
    public static ChannelDomain checkIsPreviousAccessByServices(ChannelDomain channelD, Map<ServiceDomain, List<TSTVChannel>> serviceChannelsMap, ServiceAccountState servAcState) {

        ChannelDomain result = channelD;

        for (ServiceDomain curService : serviceChannelsMap.keySet()) {

            if (!curService.service.isAccessByLock() && servAcState == ServiceAccountState.BLOCKED) {
                channelD.setDuration(0);
                channelD.setAccessPrevious(false);
                result = channelD;
                break;
            }

            List<TSTVChannel> setOfChannelsForCurrentService = serviceChannelsMap.get(curService);
            result = checkIsPrevAccessByChannels(channelD, setOfChannelsForCurrentService);
        }
        return result;
    }

    /**
     * Ignores account state and the lock rule, returning true when any service's TSTV list holds
     * the id; the map values are copied into a list only so they can be indexed.
     */
    public static boolean checkIsPreviousAccessByServices(long channelId, Map<ServiceDomain, List<TSTVChannel>> serviceChannelsMap) {

        List<List<TSTVChannel>> mapValues = new ArrayList<>(serviceChannelsMap.values());
        for (int i = 0; i < mapValues.size(); i++) {
            List<TSTVChannel> setOfChannelsForCurrentService = mapValues.get(i);
            boolean isExistsInCurrentSet = checkIsPrevAccessByChannels(channelId, setOfChannelsForCurrentService);
            if (isExistsInCurrentSet) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets access and duration only on a match and never clears them, so when the channel is
     * absent the values it already carried remain.
     */
    private static ChannelDomain checkIsPrevAccessByChannels(ChannelDomain channelD, List<TSTVChannel> tstvChannelsList) {
        long id = channelD.channel.getId();
        for (TSTVChannel curTstvChannel : tstvChannelsList) {
            if (id == curTstvChannel.getId()) {
                channelD.setAccessPrevious(true);
                int duration = curTstvChannel.getDuration();
                channelD.setDuration(duration);
                break;
            }
        }
        return channelD;
    }

    private static boolean checkIsPrevAccessByChannels(long channelId, List<TSTVChannel> tstvChannelsList) {
        for (TSTVChannel curTstvChannel : tstvChannelsList) {
            if (channelId == curTstvChannel.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the favourites' order, so result[i] is the channel id of favs.get(i); an empty list
     * gives an empty array.
     */
    public static long[] getIdsFromFavouritesList(List<FavoriteDomain> favs) {
        long[] result = new long[favs.size()];
        for (int i = 0; i < favs.size(); i++) {
            result[i] = favs.get(i).getChannelId();
        }
        return result;
    }

    /**
     * ContentWorkerProfileUtils.getDefaultSortingFromProfile writes this flag, storing true when
     * the profile carries its own channel order, which selects sort_field; otherwise channels sort
     * by number.
     */
    public static String getSortingForChannels() {
        return PreferenceUtils.getBoolean("key_default_channels_sorting_is_missing", false) ? "channel.sort_field ASC" : "channel.num ASC";
    }

    /**
     * All three conditions must hold: a non-empty NPVR channel id, an OTT DVR value of exactly 1
     * (null counts as off), and the record-access flag already set on the domain.
     */
    public static boolean isRecordAccessed(ChannelDomain channel) {
        boolean isRecordAccesByNPRV = !TextUtils.isEmpty(channel.channel.getnPVRChannelID());
        boolean isOttDvr = channel.channel.getOttDvr() != null ? channel.channel.getOttDvr() == 1 : false;
        boolean isChannelInNpvrPackage = channel.isAccessRecord();

        return isRecordAccesByNPRV && isOttDvr && isChannelInNpvrPackage;
    }

    /**
     * Loads every channel subject sorted by name and searches the list linearly for the id. An
     * unknown id or a null list returns the empty_str resource string, not null.
     */
    public static String getCategoryNameFromDB(Context mContext, long mCategoryId) {

        Cursor cursor = mContext.getContentResolver().query(ChannelSubjectContract.CONTENT_URI,
                ChannelSubjectContract.PROJECTION, null, null, "channel_subject.name ASC");

        try {
            List<ChannelSubjectDomain> channelSubjects = ChannelSubjectDomain.getList(cursor);
            if (channelSubjects != null) {
                for (ChannelSubjectDomain csd : channelSubjects) {
                    if (csd.subject.getId() == mCategoryId) {
                        return csd.subject.getName();
                    }
                }
            }
            return mContext.getString(R.string.empty_str);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static ChannelDomain[][] divideArray(ChannelDomain[] source, int chunksize) {

        // chunksize must be positive. The row count is the ceiling of length divided by chunksize,
        // so 10 channels with chunksize 4 give 3 rows.
        int[] dimensions = {(int) Math.ceil(source.length / (double) chunksize), chunksize};

        ChannelDomain[][] ret = (ChannelDomain[][]) Array.newInstance(ChannelDomain.class, dimensions);

        int start = 0;

        for (int i = 0; i < ret.length; i++) {

            // copyOfRange pads past the end of the source with null, so in the 10-by-4 example the
            // last row holds indices 8 and 9 followed by two null cells.
            ret[i] = Arrays.copyOfRange(source, start, start + chunksize);

            start += chunksize;
        }

        return ret;
    }
}
