/*
 * Loads the channels of a category as domain objects on a background thread, then keeps only
 * channels that have an available service. loadInBackgroundCustom first calls loadChannels, which
 * picks a query by the single id in the array. It then calls prepareChannels, which fills each
 * kept channel's status from that service. The id array is fixed at construction and read only in
 * that background call.
 */
package tv.caldalin.android.base.loaders.cursors;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ChannelAndServicesManager;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

/**
 * Лоадер телеканалов, принадлежащим категории
 */
public class ChannelsByCategoryLoader
        extends BaseAsyncTaskLoader<List<ChannelDomain>> {

    /**
     * UID категории
     */
    private long[] mCategoryId;

    public ChannelsByCategoryLoader(Context context, long[] categoryId) {
        super(context);
        mCategoryId = categoryId;
    }

    /**
     * Загрузка всех каналов для конкретной категории
     *
     * @param categoryId UID категории
     * @return List
     */
    public List<ChannelDomain> loadChannels(long[] categoryId) {

        List<ChannelDomain> domainList = new ArrayList<ChannelDomain>();

        // Only a one-element array is handled; an empty or longer array leaves the list empty, so
        // no channels are returned. Id 0 selects the plain channel cursor, Long.MAX_VALUE the
        // favourites cursor, and any other id the channels joined with subjects.
        if (categoryId.length == 1) {
            if (categoryId[0] == 0) {
                domainList = ChannelDomain.getList(ContentWorker.getChannelsCursor(getContext()));
            } else if (categoryId[0] == Long.MAX_VALUE) {
                domainList = ChannelDomain.getList(ContentWorker.getFavouritesCursor(getContext()));
            } else {
                domainList = ChannelDomain.getList(ContentWorker.getChannelsJoinSubjectsCursor(getContext(), categoryId));
            }
        }

        return domainList;
    }

    /**
     * Обработка телеканалов, расстановка статуса и удаление каналов без доступной услуги
     * @param domainList
     * @return List
     */
    public List<ChannelDomain> prepareChannels(List<ChannelDomain> domainList) {
        // The services map is built once and passed to each per-channel lookup rather than being
        // reloaded inside the loop.
        LongSparseArray<ServiceDomain> servicesMap = ContentWorker.getServicesMap(getContext());
        for (int i = 0; i < domainList.size(); i++) {
            ChannelDomain domain = domainList.get(i);
            List<ServiceDomain> channellServices = ContentWorker.getServicesForChannelId(domain.channel.getId(), servicesMap, mContext);
            ServiceDomain channelService = ChannelAndServicesManager.getAvailableService(channellServices);
            if (channelService != null) {
                ChannelAndServicesManager.fillChannelStatus(domain, channelService);
            } else {
                // The list is changed in place and returned. Removal shifts later elements left,
                // so i is stepped back to read the same index again; for example, removing the
                // channel at index 2 of five moves the former index 3 to index 2, which the next
                // pass reads.
                domainList.remove(domain);
                i--;
            }
        }
        return domainList;

    }

    @Override
    public List<ChannelDomain> loadInBackgroundCustom() throws Exception {

        List<ChannelDomain> domainList = loadChannels(mCategoryId);
        domainList = prepareChannels(domainList);

        return domainList;
    }

}
