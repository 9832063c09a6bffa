/*
 * Pulls channel, service, EPG, catalog, profile and message data from the SDK DAOs that
 * MetaDataManager.factoryDAO hands out, turns it into domain objects and writes them through the
 * ContentResolver. It also offers query helpers that read the stored rows back as cursors or
 * lists. Many load methods first check ContentWorkerMain.autorize and return false when an
 * SdkException is caught. Call order matters: loadChannels runs loadServices and then reads the
 * stored service rows back through getServicesByType, and the movie and serial savers read the
 * genre, country and profession dictionaries that earlier loads stored.
 * CheckCatalogUtil.isUCCatalog picks between two catalog modes: one reads MetaContent items by
 * provider, the other reads package-based movies, series and bundles.
 */
package tv.caldalin.android.base.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Joiner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.billing.zala.SubscribeServiceWebAction;
import tv.caldalin.android.base.content.utils.ContentWorkerChannelsUtils;
import tv.caldalin.android.base.content.utils.ContentWorkerEpgUtils;
import tv.caldalin.android.base.content.utils.ContentWorkerMoviesUtils;
import tv.caldalin.android.base.content.utils.ContentWorkerProfileUtils;
import tv.caldalin.android.base.content.utils.ContentWorkerServicesUtils;
import tv.caldalin.android.base.db.domen.AccessLevelDictionaryDomain;
import tv.caldalin.android.base.db.domen.ChannelAndChannelSubjectDomain;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ChannelSubjectDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.EpgGenreDictionaryDomain;
import tv.caldalin.android.base.db.domen.FavoriteDomain;
import tv.caldalin.android.base.db.domen.GenreDictionaryDomain;
import tv.caldalin.android.base.db.domen.ISearchItem;
import tv.caldalin.android.base.db.domen.MessageDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.db.domen.ReasonDictionaryDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.db.domen.exstension.ContentRentalPeriodDomain;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaSerialContentDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaAwardDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaAwardNominationTypeDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaCategoriesDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaCountriesDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaGenresDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaMovieProfessionDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaRubricsDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.metaDictionaries.MetaYearDictionaryDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.MovieAndSerialSeasonDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialGenreDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialSeasonAndSerialGenreDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialSeasonDomain;
import tv.caldalin.android.base.db.provider.ChannelContract;
import tv.caldalin.android.base.db.provider.ChannelJoinChannelSubjectContract;
import tv.caldalin.android.base.db.provider.ChannelSubjectContract;
import tv.caldalin.android.base.db.provider.EPGContract;
import tv.caldalin.android.base.db.provider.FavoritesContract;
import tv.caldalin.android.base.db.provider.GenreDictionaryContract;
import tv.caldalin.android.base.db.provider.MetaContentJoinMetaGenreDictionaryContract;
import tv.caldalin.android.base.db.provider.MetaSearchEntryJoinContract;
import tv.caldalin.android.base.db.provider.MovieContract;
import tv.caldalin.android.base.db.provider.MovieJoinGenreDictionaryContract;
import tv.caldalin.android.base.db.provider.SearchEntryJoinContract;
import tv.caldalin.android.base.db.provider.ServiceChannelContract;
import tv.caldalin.android.base.db.provider.ServiceContract;
import tv.caldalin.android.base.db.provider.exstension.ContentRentalPeriodContract;
import tv.caldalin.android.base.db.provider.exstension.MediaPositionContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialJoinSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonJoinSerialGenreContract;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.model.ChannelSubjectWithCounter;
import tv.caldalin.android.base.model.GenreItem;
import tv.caldalin.android.base.model.SerialGenreItem;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.Encryptor;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.base.utils.generics.ArrayUtils;
import tv.caldalin.android.base.utils.generics.Converter;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.dao.ChannelDAO;
import tv.caldalin.android.sdk.sdp.dao.ContentBundleDAO;
import tv.caldalin.android.sdk.sdp.dao.ContentDAO;
import tv.caldalin.android.sdk.sdp.dao.IContentDAO;
import tv.caldalin.android.sdk.sdp.dao.MessageDAO;
import tv.caldalin.android.sdk.sdp.dao.MetaContentDAO;
import tv.caldalin.android.sdk.sdp.dao.ProductOfferDAO;
import tv.caldalin.android.sdk.sdp.dao.ProfileDAO;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;
import tv.caldalin.android.sdk.sdp.objects.ActionType;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;
import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;
import tv.caldalin.android.sdk.sdp.objects.Genre;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;
import tv.caldalin.android.sdk.sdp.objects.MCPerson;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp.objects.Message;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.objects.MetaPerson;
import tv.caldalin.android.sdk.sdp.objects.Movie;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;
import tv.caldalin.android.sdk.sdp.objects.Period;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;
import tv.caldalin.android.sdk.sdp.objects.Reason;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;
import tv.caldalin.android.sdk.sdp.objects.Series;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public class ContentWorker {

    /**
     * Record status filter that loadRecords passes to getRecordedProgramsByAccount.
     */
    public static final String VALID_RECORD_STATUS = "onlyValid";
    public static final int CONTENT_CHANNELS = 0;
    public static final int CONTENT_MOVIES = 1;
    public static final int CONTENT_EPG = 2;
    public static final int CONTENT_BUNDLE = 3;
    public static final int CONTENT_BUNNER = 4;
    public static final int CONTENT_CHANNEL_SUBJECT = 10;
    public static final int CONTENT_PROGRAM_GENRE = 11;
    public static final int CONTENT_CHANNEL_SUBJECT_LIST = 21;
    public static final int CONTENT_EPG_LIST = 22;
    public static final int DATA_NONE = -1;
    /**
     * Pseudo subject ids for the All and Favourites entries. getChannelSubjects and
     * getChannelSubjectsWithCounter put entries with these ids in front of the real subjects, and
     * getCategoryName maps them back to their string resources without reading the database.
     */
    public static final long ALL_CATEGORY_ID = 0L;
    public static final long FAVOURITES_CATEGORY_ID = Long.MAX_VALUE;

    /**
     * Fetches the channel subjects in the language named by the key_app_locale preference and
     * passes the whole list to ChannelSubjectDomain.save. It returns false only when the SDK
     * throws SdkException; an empty list still counts as success.
     */
    public static boolean loadChannelSubjects(Context mContext) {
        boolean success;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
            List<Dictionary> subjects = channelDAO.getChannelSubjects(ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
            ChannelSubjectDomain.save(subjects, resolver);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns the content-provider dictionary entries whose external id matches an
     * EXTERNALVODSERVICE in the product offer. The result follows the order of the product-offer
     * services, and each such service contributes only the first provider with the same external
     * id, so two services sharing an external id add the same provider twice. On SdpException or
     * SdkException the stack trace is printed and whatever was collected before the failure is
     * returned, possibly empty.
     */
    public static List<Dictionary> loadContentProvidersFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        ProductOfferDAO productOfferDAO = (ProductOfferDAO) MetaDataManager.factoryDAO.getProductOfferDAO();
        List<Dictionary> subjects;
        List<Dictionary> resultList = new ArrayList<>();
        try {
            subjects = metaContentDAO.getContentProviders();
            List<Service> servicesProductOffer = productOfferDAO.listServices();
            for (int i = 0; i < servicesProductOffer.size(); i++) {
                Service service = servicesProductOffer.get(i);
                if (service.getServiceType().equals(ServiceType.EXTERNALVODSERVICE)) {
                    for (int j = 0; j < subjects.size(); j++) {
                        Dictionary item = subjects.get(j);
                        if (item.getExternalId().equals(service.getExternalId())) {
                            resultList.add(item);
                            break;
                        }
                    }
                }
            }
        } catch (SdpException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
        // The first matched provider is stored as key_app_uc_provider_id. With no match the
        // preference keeps its previous value.
        if (resultList.size() > 0) {
            PreferenceUtils.putLong("key_app_uc_provider_id", resultList.get(0).getId());
        }
        return resultList;
    }

    /**
     * Delegates to loadSerialGenresDefCat whatever the catalog mode.
     */
    public static boolean loadSerialGenres(Context mContext) {
        return loadSerialGenresDefCat(mContext);
    }

    /**
     * Loads the content-bundle genres and passes them, with the context, to
     * SerialGenreDomain.save. Returns false when the SDK throws.
     */
    public static boolean loadSerialGenresDefCat(Context mContext) {
        boolean success;
        try {
            ContentBundleDAO contentBundleDAO = (ContentBundleDAO) MetaDataManager.factoryDAO
                    .getContentBundleDAO();
            List<ContentBundleGenre> contentBundleGenres = contentBundleDAO.getGenres();
            SerialGenreDomain.save(contentBundleGenres, mContext);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Saves rental periods for every VODPACKAGE and ESTVODPACKAGE service already stored locally,
     * so loadServices must have run first. Each Period of each content becomes its own
     * ContentRentalPeriodDomain row carrying that content's id, and a content whose period list is
     * null or empty adds nothing. An SdkException part-way leaves the rows saved so far and
     * returns false.
     */
    public static boolean loadRentalPeriods(Context mContext) {
        boolean success;
        try {
            // getServicesByType takes a comma-separated list of type values. Here it gets two
            // entries, so rows of either type match.
            List<ServiceDomain> serviceDomains = getServicesByType(mContext,
                    String.valueOf(ServiceType.VODPACKAGE.ordinal()) + ","
                            + String.valueOf(ServiceType.ESTVODPACKAGE.ordinal()));
            List<ContentRentalPeriodDomain> packagePeriodsDomains = new ArrayList<>();
            ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
            List<ContentRentalPeriod> packagePeriods;
            for (int i = 0; i < serviceDomains.size(); i++) {
                packagePeriods = contentDAO.getRentalPeriods(serviceDomains.get(i).service.getId());
                for (ContentRentalPeriod period : packagePeriods) {
                    if (period.getPeriods() != null && period.getPeriods().size() > 0) {
                        for (Period p : period.getPeriods()) {
                            ContentRentalPeriodDomain domain = new ContentRentalPeriodDomain(p, period
                                    .getContentId());
                            domain.save(mContext.getContentResolver());
                            packagePeriodsDomains.add(domain);
                        }
                    }
                }
            }
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Builds the stored service list from two SDK sources: the services on the account and the
     * services in the product offer. Account entries are stored with 1 as the second ServiceDomain
     * argument and offer entries with 0, so a service present in both lists is added once from
     * each. The third and fourth arguments come from
     * isInLinkedToAbonementServiceListWithStateConnected: the flag is true when the returned id is
     * positive, and the id itself is stored. Not being authorized or an SdkException returns false
     * before ServiceDomain.save runs, so the stored rows stay as they were.
     */
    public static boolean loadServices(Context mContext) {
        try {
            boolean success;

            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD SERVICES");
                success = false;
            } else {
                ContentResolver resolver = mContext.getContentResolver();
                List<ServiceDomain> servicesDomain = new ArrayList<ServiceDomain>();
                ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
                List<Service> servicesAccount = serviceAccountDAO.listServices();
                ProductOfferDAO productOfferDAO = (ProductOfferDAO) MetaDataManager.factoryDAO.getProductOfferDAO();
                List<Service> servicesProductOffer = productOfferDAO.listServices();
                // For every app variant except the one tested here, the account list is replaced
                // by Converter.intersection applied to the union of both lists and the offer list.
                // Every later step reads that replaced list.
                if (EAppVariant.ZALA != BaseBuildConfigConstants.APP_VARIANT) {
                    List<Service> unionList = Converter.union(servicesAccount, servicesProductOffer);
                    servicesAccount = Converter.intersection(unionList, servicesProductOffer);
                }
                // Both abonement lists are computed once from the account services. They are then
                // passed to every isServiceAvailable check below, and that check decides whether a
                // service enters servicesDomain at all.
                List<Service> linkedToAbonementServiceList = ContentWorkerServicesUtils.addToLinkedToAbonementServiceList(servicesAccount);
                List<Service> linkedToAbonementServiceListWithStateConnect = ContentWorkerServicesUtils.addToLinkedToAbonementServiceListWithStateConnect(servicesAccount);
                boolean isServiceAvailable;
                long id;
                if (servicesAccount.size() > 0) {
                    for (Service service : servicesAccount) {
                        isServiceAvailable = ContentWorkerServicesUtils.isServiceAvailable(linkedToAbonementServiceList, linkedToAbonementServiceListWithStateConnect, service);
                        if (isServiceAvailable) {
                            id = ContentWorkerServicesUtils.isInLinkedToAbonementServiceListWithStateConnected(linkedToAbonementServiceListWithStateConnect, service.getId());
                            servicesDomain.add(new ServiceDomain(service, 1, id > 0, id));
                        }
                    }
                }
                // Product-offer services go through the same availability check. When an available
                // account service has the same id, its name, state, mandatory flag, end date and
                // promo flag overwrite the offer copy before it is stored, so the offer row
                // carries the account's current state.
                for (Service service : servicesProductOffer) {
                    isServiceAvailable = ContentWorkerServicesUtils.isServiceAvailable(linkedToAbonementServiceList, linkedToAbonementServiceListWithStateConnect, service);
                    if (isServiceAvailable) {
                        for (Service s : servicesAccount) {
                            if (service.getServiceType() == ServiceType.FRANCHISEPACKAGE) {
                                Log.e("FRANCHISEPACKAGE", service.toString());
                            }
                            isServiceAvailable = ContentWorkerServicesUtils.isServiceAvailable(linkedToAbonementServiceList, linkedToAbonementServiceListWithStateConnect, s);
                            if (isServiceAvailable && service.getId().equals(s.getId())) {
                                service.setName(s.getName());
                                service.setServiceState(s.getServiceState());
                                service.setMandatory(s.isMandatory());
                                service.setEndDate(s.getEndDate());
                                service.setPromoService(s.isPromoService());
                                break;
                            }
                        }
                        id = ContentWorkerServicesUtils.isInLinkedToAbonementServiceListWithStateConnected(linkedToAbonementServiceListWithStateConnect, service.getId());
                        servicesDomain.add(new ServiceDomain(service, 0, id > 0, id));
                    }
                }
                // clearAbonementsWithoutPackage receives the assembled list and both abonement
                // lists, and its return value replaces servicesDomain. Whatever it filters out is
                // not written by ServiceDomain.save.
                servicesDomain = ContentWorkerServicesUtils.clearAbonementsWithoutPackage(linkedToAbonementServiceList, linkedToAbonementServiceListWithStateConnect, servicesDomain);

                MetaDataManager.mServiceAccount.getDatetime();

                // The first-start preference is cleared on the first successful pass here. Later
                // calls read false and skip the write.
                if (PreferenceUtils.getBoolean("key_first_start", true)) {
                    PreferenceUtils.putBoolean("key_first_start", false);
                }
                ServiceDomain.save(servicesDomain, resolver);

                success = true;
            }
            return success;
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds the channel table. loadServices runs first so the stored service rows are current,
     * and then the channel packages are read back. A false from loadServices, an empty package
     * list or a failed authorization each return false without saving any channel. Channels are
     * fetched per package and merged across packages. Each one gets a sort value from the current
     * profile's default order and a profile-access flag, and then record, pause and
     * previous-program access from the NPVR, pause and TSTV package maps, before one
     * ChannelDomain.save call.
     */
    public static boolean loadChannels(Context mContext) {
        boolean success;
        try {
            // The current profile supplies both the default channel order used for sort values and
            // the id whose locked channels decide profile access further down.
            Profile curProfile = DataCache.getInst().getCurProfile();
            List<Long> defaultProfileChannelsSortOrder = ContentWorkerProfileUtils.getDefaultSortingFromProfile(curProfile);
            boolean isServicesLoaded = ContentWorker.loadServices(mContext);
            if (!isServicesLoaded) {
                Logger.e("NO SERVICES LOADED");
                success = false;
            } else {
                String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
                List<ServiceDomain> serviceDomains = getServicesByType(mContext, serviceType);
                if (serviceDomains.size() == 0) {
                    Logger.e("NO PACKAGES WITH CHANNELS FOUNDED");
                    success = false;
                } else if (!ContentWorkerMain.autorize(mContext)) {
                    Logger.e("NO AUTORIZE IN LOAD CHANNELS");
                    success = false;
                } else {
                    // The three extra package lists are read before any channel is fetched. The
                    // ContentWorkerChannelsUtils maps built from them are consulted per channel id
                    // after the merge.
                    serviceType = String.valueOf(ServiceType.PAUSELIFECHANNELPACKAGE.ordinal());
                    List<ServiceDomain> serviceDomainsPause = getServicesByType(mContext, serviceType);
                    serviceType = String.valueOf(ServiceType.TSTVCHANNELPACKAGE.ordinal());
                    List<ServiceDomain> serviceDomainsPrev = getServicesByType(mContext, serviceType);
                    serviceType = String.valueOf(ServiceType.NPVRCHANNELPACKAGE.ordinal());
                    List<ServiceDomain> serviceDomainsNpvr = getServicesByType(mContext, serviceType);
                    Map<Long, ChannelDomain> channelsMap = new HashMap<>();
                    List<Channel> tempChannels;
                    ChannelDomain dom;

                    Map<ServiceDomain, List<NPVRChannel>> serviceDomainsNPVRChannelsMap = ContentWorkerChannelsUtils.getServiceDomainsNPVRChannelsMap(serviceDomainsNpvr);
                    Map<ServiceDomain, List<PauseLiveChannel>> serviceDomainsPauseChannelsMap = ContentWorkerChannelsUtils.getServiceDomainsPauseChannelsMap(serviceDomainsPause);
                    Map<ServiceDomain, List<TSTVChannel>> serviceDomainsTstvChannelsMap = ContentWorkerChannelsUtils.getServiceDomainsTstvChannelsMap(serviceDomainsPrev);


                    ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                    // A package with a non-null network-type list is skipped unless the account's
                    // network type id is in that list. A package whose list is null is used for
                    // every account.
                    for (ServiceDomain service : serviceDomains) {
                        List<Long> networkTypesFromService = service.service.getNetworkTypes();
                        if (networkTypesFromService != null) {
                            Long networkTypeId = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getNetworkTypeId();
                            boolean isNetworkTypeIdInNetworkTypesFromService = ContentWorkerServicesUtils.isNetworkTypeIdInNetworkTypesFromService(networkTypesFromService, networkTypeId);
                            if (!isNetworkTypeIdInNetworkTypesFromService) {
                                continue;
                            }
                        }
                        // Channels are requested in the key_app_locale language with the paging
                        // arguments 0 and 9999.
                        tempChannels = channelDAO.getChannels(service.service.getId(),
                                ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")), 0, 9999);

                        for (Channel channel : tempChannels) {
                            Boolean curAccessLevel = service.service.isAccessByLock();
                            long serviceId = service.service.getId();
                            // TextUtils.isEmpty treats null and "" alike, so a channel without an
                            // SML URL is dropped here, never reaches channelsMap and is not saved.
                            if (!TextUtils.isEmpty(channel.getSmlURL())) {
                                // A null isAccessByLock on the package is stored as false.
                                if (curAccessLevel == null) {
                                    dom = new ChannelDomain(channel, serviceId, false);
                                } else {
                                    dom = new ChannelDomain(channel, serviceId, curAccessLevel);
                                }
                                long channelId = channel.getId();
                                boolean isChannelContainingInMap = channelsMap.containsKey(channelId);
                                // A channel sold in several packages ends as one ChannelDomain.
                                // Every package id is appended to its service ids, and
                                // access-by-lock and availability are OR-ed, so one locked package
                                // or one available package is enough to set the flag. For example,
                                // channel 7 in package 10 (available, not locked) and package 11
                                // (locked) ends with both package ids added, available and locked.
                                if (isChannelContainingInMap) {
                                    ChannelDomain channelDomain = channelsMap.get(channelId);
                                    channelDomain.getServiceIds().add(serviceId);
                                    if (dom.isAccessByLock()) {
                                        channelDomain.setAccessByLock(true);
                                    }
                                    if (service.isAvailable()) {
                                        channelDomain.setAvailable(true);
                                    }
                                } else {
                                    dom.getServiceIds().add(serviceId);
                                    if (service.isAvailable()) {
                                        dom.setAvailable(true);
                                    }
                                    channelsMap.put(dom.channel.getId(), dom);
                                }
                            }
                        }
                    }

                    int i;
                    ChannelDomain curDom;
                    // Profile order becomes the sort value: the channel at position i gets (i + 1)
                    // * 10,000,000. For example, positions 0, 1 and 2 give 10,000,000, 20,000,000
                    // and 30,000,000. An id in the profile order that is not in channelsMap is
                    // skipped but still uses up its slot. With more than 214 slots, counting the
                    // channels missing from the order, a smaller step keeps every int positive.
                    int slots = defaultProfileChannelsSortOrder.size();
                    for (Long id : channelsMap.keySet()) {
                        if (!defaultProfileChannelsSortOrder.contains(id)) {
                            slots++;
                        }
                    }
                    // Math.max(slots, 1) keeps the division defined when there are no slots. With
                    // 300 slots the step is Integer.MAX_VALUE / 300 = 7,158,278, and the last slot
                    // gets 300 * 7,158,278 = 2,147,483,400, which is still below
                    // Integer.MAX_VALUE.
                    int step = Math.min(ChannelContract.SORTING_STEP, Integer.MAX_VALUE / Math.max(slots, 1));
                    for (i = 0; i < defaultProfileChannelsSortOrder.size(); i++) {
                        curDom = channelsMap.get(defaultProfileChannelsSortOrder.get(i));
                        if (curDom != null) {
                            curDom.setSortFieldValue((i + 1) * step);
                        }
                    }
                    // Channels still at sort value 0 after the profile pass take the slots after
                    // the profile order, in channelsMap iteration order, which a HashMap does not
                    // fix. For example, with the profile order [A, B] and channels C and D outside
                    // it, A and B get 1 and 2 times step, and C and D get 3 and 4 times step in
                    // whichever order the map yields them.
                    int maxNumber = defaultProfileChannelsSortOrder.size() + 1;
                    List<ChannelDomain> channelsWithSmlUrl = new ArrayList<>(channelsMap.values());
                    for (ChannelDomain curDom1 : channelsWithSmlUrl) {
                        if (curDom1.getSortFieldValue() == 0) {
                            curDom1.setSortFieldValue(maxNumber * step);
                            maxNumber++;
                        }
                    }
                    // Profile access is set per channel from the current profile's locked-channel
                    // id list, through isAccessInProfile.
                    List<Long> profileChannelsIds = ProfileUtils.getLockedChannelsIdsByProfile(curProfile.getId());
                    for (ChannelDomain curDom1 : channelsWithSmlUrl) {
                        boolean accessInProfile = ContentWorkerChannelsUtils.isAccessInProfile(curDom1.channel.getId(), profileChannelsIds);
                        curDom1.setCurProfileAccessory(accessInProfile);
                    }

                    // The account state is read once and passed to every record, pause and
                    // previous-program check below.
                    ServiceAccountState servAcState = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getServiceAccountState();

                    for (i = 0; i < channelsWithSmlUrl.size(); i++) {
                        curDom = channelsWithSmlUrl.get(i);
                        // Without any NPVR package every channel gets recording access false.
                        // Otherwise the per-channel answer comes from the NPVR channel map and the
                        // account state.
                        if (serviceDomainsNpvr != null && serviceDomainsNpvr.size() > 0) {
                            curDom.setAccessRecord(ContentWorkerChannelsUtils.checkIsRecordAccessByServices(curDom.channel.getId(), serviceDomainsNPVRChannelsMap, servAcState));
                        } else {
                            curDom.setAccessRecord(false);
                        }
                    }
                    // Same rule for pause access, using the pause package list and its channel
                    // map.
                    for (i = 0; i < channelsWithSmlUrl.size(); i++) {
                        curDom = channelsWithSmlUrl.get(i);
                        if (serviceDomainsPause != null && serviceDomainsPause.size() > 0) {
                            curDom.setAccessPause(ContentWorkerChannelsUtils.checkIsPauseAccessByServices(curDom.channel.getId(), serviceDomainsPauseChannelsMap, servAcState));
                        } else {
                            curDom.setAccessPause(false);
                        }
                    }
                    List<ChannelDomain> resultList = new ArrayList<>();
                    for (i = 0; i < channelsWithSmlUrl.size(); i++) {
                        curDom = channelsWithSmlUrl.get(i);
                        // checkIsPreviousAccessByServices returns the domain that is stored, so it
                        // may replace curDom. Without TSTV packages previous access is turned off
                        // and the duration is set to 0.
                        if (serviceDomainsPrev != null && serviceDomainsPrev.size() > 0) {
                            curDom = ContentWorkerChannelsUtils.checkIsPreviousAccessByServices(curDom, serviceDomainsTstvChannelsMap, servAcState);
                        } else {
                            curDom.setAccessPrevious(false);
                            curDom.setDuration(0);
                        }
                        resultList.add(curDom);
                    }
                    // Every merged channel is saved. The list follows channelsMap order, and the
                    // intended ordering is carried by the sort field values set above.
                    ChannelDomain.save(resultList, mContext.getContentResolver());
                    success = true;
                }
            }
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Gathers the bundles of every stored CONTENTBUNDLEPACKAGE service with the paging arguments 0
     * and 9999, and passes the full collected bundle list to SerialSeasonDomain.save.
     */
    @Deprecated
    public static boolean loadSerialSeasonsFromDefCat(Context mContext) {
        boolean success;
        try {
            List<ServiceDomain> serviceDomains = getServicesByType(mContext,
                    String.valueOf(ServiceType.CONTENTBUNDLEPACKAGE.ordinal()));
            List<ContentBundle> contentBundles = new ArrayList<ContentBundle>();
            List<SerialSeasonDomain> seasons = new ArrayList<>();
            ContentBundleDAO contentBundleDAO = (ContentBundleDAO) MetaDataManager.factoryDAO.getContentBundleDAO();

            for (int i = 0; i < serviceDomains.size(); i++) {
                contentBundles.addAll(contentBundleDAO.getBundles(
                        serviceDomains.get(i).service.getId().intValue(), 0, 9999));
            }
            for (ContentBundle contentBundle : contentBundles) {
                boolean hit = false;
                for (SerialSeasonDomain contentBundlePackageDomain : seasons) {
                    if (contentBundle.getId().equals(contentBundlePackageDomain.bundle.getId())) {
                        hit = true;
                        break;
                    }
                }
                if (!hit) {
                    seasons.add(new SerialSeasonDomain(contentBundle));
                }
            }

            SerialSeasonDomain.save(contentBundles, mContext.getContentResolver());
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Fetches bundles by explicit season ids and saves them. loadSerialsFromDefCat calls it with
     * the bundle ids gathered from series, and its boolean becomes that method's result.
     */
    public static boolean loadSerialSeasonsFromDefCat(Context mContext, List<Long> seasonIds) {
        boolean success;
        try {
            ContentBundleDAO contentBundleDAO = (ContentBundleDAO) MetaDataManager.factoryDAO.getContentBundleDAO();
            List<ContentBundle> contentBundles = contentBundleDAO.getBundles(seasonIds);
            SerialSeasonDomain.save(contentBundles, mContext.getContentResolver());
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Picks the serial source by catalog mode: provider-based MetaContent when isUCCatalog is
     * true, package-based series otherwise.
     */
    public static boolean loadSerials(Context mContext) {
        if (CheckCatalogUtil.isUCCatalog()) {
            return loadSerialsFromUC(mContext);
        } else {
            return loadSerialsFromDefCat(mContext);
        }
    }

    /**
     * Requests series from every provider returned by loadContentProvidersFromUC, which also
     * updates the stored provider id, using the paging arguments 0 and 30, and saves them through
     * saveMetaContentList. An empty provider list is still sent, as an empty list. Any of the
     * three caught exceptions returns false.
     */
    public static boolean loadSerialsFromUC(Context mContext) {
        List<Dictionary> dictionaryList = loadContentProvidersFromUC(mContext);
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        try {
            List<Long> providers = new ArrayList<>();
            for (int i = 0; i < dictionaryList.size(); i++) {
                providers.add(dictionaryList.get(i).getId());
            }
            List<MetaContent> contentMovies =
                    metaContentDAO.getContent(MetaContentType.series, null, null, null,
                            null, null, providers, null, null, 0, 30);
            saveMetaContentList(contentMovies, mContext);
            return true;
        } catch (SdpException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as the provider-wide variant, but for a single provider id with the paging arguments 0
     * and 100. loadContentProvidersFromUC is not called, so the stored provider id is left as it
     * is.
     */
    public static boolean loadSerialsFromUC(Context mContext, long providerId) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<Long> providers = new ArrayList<>();
        providers.add(providerId);
        try {
            List<MetaContent> contentMovies =
                    metaContentDAO.getContent(MetaContentType.series, null, null, null,
                            null, null, providers, null, null, 0, 100);

            saveMetaContentList(contentMovies, mContext);
            return true;
        } catch (SdpException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns each MetaContent into a MetaContentDomain with display strings, sorts the batch by
     * name and saves each one. Genre and country names come from the locally stored dictionaries,
     * so those dictionaries must be loaded before this runs, and an id without a dictionary row
     * contributes no name. Person names come from one getMoviePersons call per item, and
     * professions from the stored profession dictionary.
     */
    private static void saveMetaContentList(List<MetaContent> contentMovies, Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        int size = contentMovies.size();
        List<MetaContentDomain> metaContentDomains = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MetaContent movie = contentMovies.get(i);
            // The genre ids become an array for containsInFilmGenres. A null or empty list leaves
            // an empty array, which matches no dictionary entry, so the genre names stay empty.
            Long[] genreArray = new Long[0];
            if (movie.getGenres() != null && movie.getGenres().size() != 0) {
                genreArray = movie.getGenres().toArray(new Long[movie.getGenres().size()]);
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            // The dictionary is read through the ContentResolver again for every item. Because the
            // loop walks the dictionary, names are appended in dictionary order (by name), not in
            // the item's own order: an item with genres [9, 2], where 2 is Action and 9 is Drama,
            // gets "Action, Drama".
            List<GenreDictionaryDomain> genresDictionary = ContentWorker.getGenres(mContext);
            for (GenreDictionaryDomain curDom : genresDictionary) {
                long curGenreId = curDom.genre.getId();
                boolean isContainsInFilmGenres = ContentWorkerMoviesUtils.containsInFilmGenres(genreArray, curGenreId);
                if (isContainsInFilmGenres) {
                    if (TextUtils.isEmpty(ids)) {
                        ids.append(String.valueOf(curDom.genre.getId()));
                    } else {
                        ids.append(",");
                        ids.append(String.valueOf(curDom.genre.getId()));
                    }
                    if (TextUtils.isEmpty(names)) {
                        names.append(curDom.genre.getName());
                    } else {
                        names.append(", ");
                        names.append(curDom.genre.getName());
                    }
                }
            }
            Long[] countryArray = new Long[0];
            if (movie.getCountries() != null && movie.getCountries().size() != 0) {
                countryArray = movie.getCountries().toArray(new Long[movie.getCountries().size()]);
            }
            StringBuilder countryIds = new StringBuilder();
            StringBuilder countries = new StringBuilder();
            // Country names are joined with ", " in the order of the stored country dictionary,
            // matched with the same containsInFilmGenres helper the genres use.
            List<MetaCountriesDictionaryDomain> metaCountries = ContentWorker.getMetaCountries(mContext);
            for (MetaCountriesDictionaryDomain curDom : metaCountries) {
                long curCountryId = curDom.getMetaCountries().getId();
                boolean isContainsInFilmsCountries = ContentWorkerMoviesUtils.containsInFilmGenres(countryArray, curCountryId);
                if (isContainsInFilmsCountries) {
                    if (TextUtils.isEmpty(countryIds)) {
                        countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                    } else {
                        countryIds.append(",");
                        countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                    }
                    if (TextUtils.isEmpty(countries)) {
                        countries.append(curDom.getMetaCountries().getName());
                    } else {
                        countries.append(", ");
                        countries.append(curDom.getMetaCountries().getName());
                    }
                }
            }

            StringBuilder actors = new StringBuilder();
            StringBuilder directors = new StringBuilder();
            // The person lookup has its own try block. An SdkException or
            // UnsupportedEncodingException here is printed, actors and directors keep whatever was
            // built so far, and the item is still saved.
            try {
                List<MetaPerson> persons = movie.getPersons();
                if (persons != null) {
                    List<Long> personfOfFilmIds = new ArrayList<>();
                    List<MetaMovieProfessionDictionaryDomain> professionsDictionary = ContentWorker.getMetaProfessionsDictionary(mContext);
                    for (MetaPerson person : persons) {
                        personfOfFilmIds.add(person.getPersonId());
                    }
                    // One request resolves the names for all person ids of the item. If it returns
                    // null or an empty list, no actors or directors are written.
                    List<MCPerson> personsNames = metaContentDAO.getMoviePersons(personfOfFilmIds);
                    if (personsNames != null && personsNames.size() > 0) {
                        for (MetaPerson person : persons) {
                            // Only persons whose profession id is in the stored dictionary count,
                            // and only the professions with external id actor or director are
                            // used. An actor entry is the name, followed by a hyphen and the role
                            // name when there is one, and entries are separated by commas. For
                            // example, actor X with role R and director Y give actors "X-R" and
                            // director "Y".
                            MetaMovieProfessionDictionaryDomain profession = getProfession(person.getProfessionId(), professionsDictionary);
                            if (profession != null) {
                                if (profession.getMetaMovieProfession().getExternalId().equals("actor")) {
                                    String personName = getPersonName(person.getPersonId(), personsNames);
                                    // getPersonName returns "" for an id missing from the fetched
                                    // names, and such a person is skipped.
                                    if (!personName.isEmpty()) {
                                        if (!TextUtils.isEmpty(actors)) {
                                            actors.append(",");
                                        }
                                        actors.append(personName);
                                        if (person.getRoleName() != null && !person.getRoleName().isEmpty()) {
                                            actors.append("-");
                                            actors.append(person.getRoleName());
                                        }
                                    }
                                } else if (profession.getMetaMovieProfession().getExternalId().equals("director")) {
                                    String personName = getPersonName(person.getPersonId(), personsNames);
                                    if (!personName.isEmpty()) {
                                        if (!TextUtils.isEmpty(directors)) {
                                            directors.append(",");
                                        }
                                        directors.append(personName);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SdkException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            MetaContentDomain contentDomain = new MetaContentDomain(movie);
            contentDomain.setGenresNames(names.toString());
            contentDomain.setActors(actors.toString());
            contentDomain.setDirector(directors.toString());
            contentDomain.setContryNames(countries.toString());
            // Genre ids are stored straight from the item's own list, in its order, unlike the
            // names, which follow dictionary order.
            contentDomain.setGenresIds(ArrayUtils.listToStringSeparatedByComma(movie.getGenres()));
            metaContentDomains.add(contentDomain);
        }

        // The sort decides the order of the saveMetaContent calls. String.compareTo is
        // case-sensitive, so uppercase initials sort before lowercase ones.
        Collections.sort(metaContentDomains, new Comparator<MetaContentDomain>() {
            @Override
            public int compare(MetaContentDomain movie, MetaContentDomain t1) {
                return movie.metaContent.getName().compareTo(t1.metaContent.getName());
            }
        });
        for (int i = 0; i < size; i++) {
            MetaContentDomain metaContentDomain = metaContentDomains.get(i);
            metaContentDomain.saveMetaContent(mContext);
        }
    }

    /**
     * Linear search. An id missing from the list yields "", which the callers treat as no name.
     */
    private static String getPersonName(long id, List<MCPerson> personList) {
        for (MCPerson person : personList) {
            if (person.getId().equals(id)) {
                return person.getName();
            }
        }
        return "";
    }

    /**
     * Linear search over the stored professions. It returns null for an unknown id, and the caller
     * then skips that person.
     */
    private static MetaMovieProfessionDictionaryDomain getProfession(long proffessionId, List<MetaMovieProfessionDictionaryDomain> personList) {
        for (MetaMovieProfessionDictionaryDomain domain : personList) {
            if (domain.getMetaMovieProfession().getId().equals(proffessionId)) {
                return domain;
            }
        }
        return null;
    }

    /**
     * Loads series from every stored SERIESPACKAGE service, keyed by serial id, so a serial in
     * several packages is kept once with the last package seen as its service id. Bundle ids
     * listed on the series are collected, and when any exist their seasons are fetched through
     * loadSerialSeasonsFromDefCat, whose result becomes the return value. An empty package list is
     * only logged: the authorization check still runs and an empty serial list is saved.
     */
    public static boolean loadSerialsFromDefCat(Context mContext) {
        boolean success;
        try {
            String serviceType = String.valueOf(ServiceType.SERIESPACKAGE.ordinal());
            List<ServiceDomain> serviceDomains = getServicesByType(mContext, serviceType);
            if (serviceDomains.size() == 0) {
                Logger.e("NO PACKAGES WITH SERIALS FOUNDED");
            }
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD SERIALS");
                success = false;
            } else {
                Map<Long, SerialDomain> serialsMap = new HashMap<>();
                Map<Long, Series> bundlesMap = new HashMap<>();
                ContentBundleDAO contentBundleDAO = (ContentBundleDAO) MetaDataManager.factoryDAO
                        .getContentBundleDAO();
                List<Series> tempSeries;
                for (ServiceDomain service : serviceDomains) {
                    tempSeries = contentBundleDAO.getSeries(service.service.getId().intValue(), 0, 9999);
                    for (Series serie : tempSeries) {
                        // Joiner.on(",") turns the genre ids [3, 7] into "3,7". Guava's Joiner
                        // throws NullPointerException on a null element.
                        SerialDomain serialDomain = new SerialDomain(serie, service.service.getId(), Joiner.on(",").join(serie.getGenres()));
                        serialsMap.put(serialDomain.serial.getId(), serialDomain);
                        List<Long> bundles = serie.getBundles();
                        if (bundles != null && bundles.size() > 0) {
                            for (int i = 0; i < bundles.size(); i++) {
                                // Only the keys of bundlesMap are read later. A bundle listed
                                // under two series keeps the series seen last as its value.
                                bundlesMap.put(bundles.get(i), serie);
                            }
                        }
                    }
                }
                List<SerialDomain> serials = new ArrayList<>(serialsMap.values());
                // Serials are saved sorted by name with the case-sensitive String.compareTo.
                Collections.sort(serials, new Comparator<SerialDomain>() {
                    @Override
                    public int compare(SerialDomain serial, SerialDomain t1) {
                        return serial.serial.getName().compareTo(t1.serial.getName());
                    }
                });
                SerialDomain.save(serials, mContext);

                if (bundlesMap.keySet().size() > 0) {
                    success = loadSerialSeasonsFromDefCat(mContext, new ArrayList<>(bundlesMap.keySet()));
                } else {
                    success = true;
                }
            }
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }


    /**
     * Picks the movie source by catalog mode, in the same way as loadSerials.
     */
    public static boolean loadMovies(Context mContext) {
        if (CheckCatalogUtil.isUCCatalog()) {
            return loadMoviesFromUC(mContext);
        } else {
            return loadMoviesFromDefCat(mContext);
        }
    }

    /**
     * The boolean results of both dictionary loads are ignored, so a failed dictionary load still
     * lets the movies load, with empty country or person names. Video items are then requested for
     * every matched provider with the paging arguments 0 and 30.
     */
    public static boolean loadMoviesFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        // The movie cards read countries and professions from these dictionaries.
        loadContentCountriesDictionaryFromUC(mContext);
        loadContentProffesionsTypesDictionaryFromUC(mContext);

        List<Dictionary> dictionaryList = loadContentProvidersFromUC(mContext);
        try {
            List<Long> providers = new ArrayList<>();
            for (int i = 0; i < dictionaryList.size(); i++) {
                providers.add(dictionaryList.get(i).getId());
            }
            List<MetaContent> contentMovies =
                    metaContentDAO.getContent(MetaContentType.video, null, null, null,
                            null, null, providers, null, null, 0, 30);

            saveMetaContentList(contentMovies, mContext);
            return true;
        } catch (SdpException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Video load for a single provider with the paging arguments 0 and 100. Unlike the
     * provider-wide variant, it refreshes no dictionaries and leaves the stored provider id alone.
     */
    public static boolean loadMoviesFromUC(Context mContext, long providerId) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();

        List<Long> providers = new ArrayList<>();
        providers.add(providerId);
        try {
            List<MetaContent> contentMovies =
                    metaContentDAO.getContent(MetaContentType.video, null, null, null,
                            null, null, providers, null, null, 0, 100);

            saveMetaContentList(contentMovies, mContext);
            return true;

        } catch (SdpException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the seasons of one show straight from the SDK without storing them. Either caught
     * exception gives null, which getSeasonsBySerialId treats as no seasons.
     */
    public static List<MetaContent> loadSerialSeasonsFromUC(long showId) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        try {
            List<MetaContent> contentSeasons = metaContentDAO.getSeasons(showId);

            return contentSeasons;
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the episodes of one show without storing them; null when the SDK throws.
     */
    public static List<MetaContent> loadSeasonsEpisodesFromUC(long showId) {
        List<MetaContent> contentEpisodes = null;
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        try {
            contentEpisodes = metaContentDAO.getEpisodes(showId);

        } catch (SdkException e) {
            e.printStackTrace();
        }
        return contentEpisodes;

    }


    /**
     * Fetches the details for one show and builds a MetaSerialContentDomain from the first entry
     * only. Genre and country names are resolved against the stored dictionaries in the same way
     * as in saveMetaContentList. No person lookup is made and nothing is saved. Returns null when
     * the SDK returns no details or throws.
     */
    public static MetaSerialContentDomain loadDetailsSerialFromUC(long showId, Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        try {
            List<MetaContent> contentDetails = metaContentDAO.getDetails(showId);
            if (contentDetails != null && contentDetails.size() > 0) {
                MetaContent movie = contentDetails.get(0);
                Long[] genreArray = new Long[0];
                if (movie.getGenres() != null && movie.getGenres().size() != 0) {
                    genreArray = movie.getGenres().toArray(new Long[movie.getGenres().size()]);
                }
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                List<GenreDictionaryDomain> genresDictionary = ContentWorker.getGenres(mContext);
                for (GenreDictionaryDomain curDom : genresDictionary) {
                    long curGenreId = curDom.genre.getId();
                    boolean isContainsInFilmGenres = ContentWorkerMoviesUtils.containsInFilmGenres(genreArray, curGenreId);
                    if (isContainsInFilmGenres) {
                        if (TextUtils.isEmpty(ids)) {
                            ids.append(String.valueOf(curDom.genre.getId()));
                        } else {
                            ids.append(",");
                            ids.append(String.valueOf(curDom.genre.getId()));
                        }
                        if (TextUtils.isEmpty(names)) {
                            names.append(curDom.genre.getName());
                        } else {
                            names.append(", ");
                            names.append(curDom.genre.getName());
                        }
                    }
                }

                Long[] countryArray = new Long[0];
                if (movie.getCountries() != null && movie.getCountries().size() != 0) {
                    countryArray = movie.getCountries().toArray(new Long[movie.getCountries().size()]);
                }
                StringBuilder countryIds = new StringBuilder();
                StringBuilder countries = new StringBuilder();
                List<MetaCountriesDictionaryDomain> metaCountries = ContentWorker.getMetaCountries(mContext);
                for (MetaCountriesDictionaryDomain curDom : metaCountries) {
                    long curCountryId = curDom.getMetaCountries().getId();
                    boolean isContainsInFilmsCountries = ContentWorkerMoviesUtils.containsInFilmGenres(countryArray, curCountryId);
                    if (isContainsInFilmsCountries) {
                        if (TextUtils.isEmpty(countryIds)) {
                            countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                        } else {
                            countryIds.append(",");
                            countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                        }
                        if (TextUtils.isEmpty(countries)) {
                            countries.append(curDom.getMetaCountries().getName());
                        } else {
                            countries.append(", ");
                            countries.append(curDom.getMetaCountries().getName());
                        }
                    }
                }
                MetaSerialContentDomain contentDomain = new MetaSerialContentDomain(movie);
                contentDomain.setGenresNames(names.toString());
                contentDomain.setContryNames(countries.toString());
                contentDomain.setGenresIds(ArrayUtils.listToStringSeparatedByComma(movie.getGenres()));
                return contentDomain;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as loadDetailsSerialFromUC, but returns a MetaContentDomain that also carries actors
     * and directors, resolved through one getMoviePersons call and the stored profession
     * dictionary. An SdkException in the person lookup is printed and the domain is still
     * returned; a failure in getDetails returns null.
     */
    public static MetaContentDomain loadDetailsFromUC(long showId, Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        try {
            List<MetaContent> contentDetails = metaContentDAO.getDetails(showId);
            if (contentDetails != null && contentDetails.size() > 0) {
                MetaContent movie = contentDetails.get(0);
                Long[] genreArray = new Long[0];
                if (movie.getGenres() != null && movie.getGenres().size() != 0) {
                    genreArray = movie.getGenres().toArray(new Long[movie.getGenres().size()]);
                }
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                List<GenreDictionaryDomain> genresDictionary = ContentWorker.getGenres(mContext);
                for (GenreDictionaryDomain curDom : genresDictionary) {
                    long curGenreId = curDom.genre.getId();
                    boolean isContainsInFilmGenres = ContentWorkerMoviesUtils.containsInFilmGenres(genreArray, curGenreId);
                    if (isContainsInFilmGenres) {
                        if (TextUtils.isEmpty(ids)) {
                            ids.append(String.valueOf(curDom.genre.getId()));
                        } else {
                            ids.append(",");
                            ids.append(String.valueOf(curDom.genre.getId()));
                        }
                        if (TextUtils.isEmpty(names)) {
                            names.append(curDom.genre.getName());
                        } else {
                            names.append(", ");
                            names.append(curDom.genre.getName());
                        }
                    }
                }
                Long[] countryArray = new Long[0];
                if (movie.getCountries() != null && movie.getCountries().size() != 0) {
                    countryArray = movie.getCountries().toArray(new Long[movie.getCountries().size()]);
                }
                StringBuilder countryIds = new StringBuilder();
                StringBuilder countries = new StringBuilder();
                List<MetaCountriesDictionaryDomain> metaCountries = ContentWorker.getMetaCountries(mContext);
                for (MetaCountriesDictionaryDomain curDom : metaCountries) {
                    long curCountryId = curDom.getMetaCountries().getId();
                    boolean isContainsInFilmsCountries = ContentWorkerMoviesUtils.containsInFilmGenres(countryArray, curCountryId);
                    if (isContainsInFilmsCountries) {
                        if (TextUtils.isEmpty(countryIds)) {
                            countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                        } else {
                            countryIds.append(",");
                            countryIds.append(String.valueOf(curDom.getMetaCountries().getId()));
                        }
                        if (TextUtils.isEmpty(countries)) {
                            countries.append(curDom.getMetaCountries().getName());
                        } else {
                            countries.append(", ");
                            countries.append(curDom.getMetaCountries().getName());
                        }
                    }
                }
                StringBuilder actors = new StringBuilder();
                StringBuilder directors = new StringBuilder();
                try {
                    List<MetaPerson> persons = movie.getPersons();
                    if (persons != null) {
                        List<Long> personfOfFilmIds = new ArrayList<>();
                        List<MetaMovieProfessionDictionaryDomain> professionsDictionary = ContentWorker.getMetaProfessionsDictionary(mContext);
                        for (MetaPerson person : persons) {
                            personfOfFilmIds.add(person.getPersonId());
                        }
                        List<MCPerson> personsNames = metaContentDAO.getMoviePersons(personfOfFilmIds);
                        if (personsNames != null && personsNames.size() > 0) {
                            for (MetaPerson person : persons) {
                                MetaMovieProfessionDictionaryDomain profession = getProfession(person.getProfessionId(), professionsDictionary);
                                if (profession != null) {
                                    if (profession.getMetaMovieProfession().getExternalId().equals("actor")) {
                                        String personName = getPersonName(person.getPersonId(), personsNames);
                                        if (!personName.isEmpty()) {
                                            if (!TextUtils.isEmpty(actors)) {
                                                actors.append(",");
                                            }
                                            actors.append(personName);
                                            if (person.getRoleName() != null && !person.getRoleName().isEmpty()) {
                                                actors.append("-");
                                                actors.append(person.getRoleName());
                                            }
                                        }
                                    } else if (profession.getMetaMovieProfession().getExternalId().equals("director")) {
                                        String personName = getPersonName(person.getPersonId(), personsNames);
                                        if (!personName.isEmpty()) {
                                            if (!TextUtils.isEmpty(directors)) {
                                                directors.append(",");
                                            }
                                            directors.append(personName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (SdkException e) {
                    e.printStackTrace();
                }


                MetaContentDomain contentDomain = new MetaContentDomain(movie);
                contentDomain.setGenresNames(names.toString());
                contentDomain.setActors(actors.toString());
                contentDomain.setDirector(directors.toString());
                contentDomain.setContryNames(countries.toString());
                contentDomain.setGenresIds(ArrayUtils.listToStringSeparatedByComma(movie.getGenres()));
                return contentDomain;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Batch details for several shows, returned as the SDK gives them; null on either exception.
     */
    public static List<MetaContent> loadDetailsFromUC(List<Long> showIds) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<MetaContent> contentDetails = null;
        try {
            contentDetails = metaContentDAO.getDetails(showIds);
        } catch (SdkException e) {
            e.printStackTrace();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contentDetails;
    }


    /**
     * Wraps the single show id in a list for getMoviePersons; null on either exception.
     */
    public static List<MCPerson> loadPersonsFromUC(long showId) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<MCPerson> contentPersons = null;
        try {
            ArrayList<Long> film = new ArrayList<>();
            film.add(showId);
            contentPersons = metaContentDAO.getMoviePersons(film);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contentPersons;
    }

    public static List<MCPerson> loadPersonsFromUC(List<Long> showIds) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<MCPerson> contenPersons = null;
        try {
            contenPersons = metaContentDAO.getMoviePersons(showIds);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contenPersons;
    }

    /**
     * Returns the category dictionary without storing it; null on SdkException.
     * loadContentCategoriesDictionaryFromUC is the variant that stores it.
     */
    public static List<MCDictionary> getContentCategoriesDictionaryFromUC() {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<MCDictionary> contentCategories = null;
        try {
            contentCategories = metaContentDAO.getContentCategories();
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return contentCategories;
    }

    /**
     * Stores the content categories through MetaCategoriesDictionaryDomain.save; false when the
     * SDK throws.
     */
    public static boolean loadContentCategoriesDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<MCDictionary> contentCategories = metaContentDAO.getContentCategories();
            MetaCategoriesDictionaryDomain.save(mContext.getContentResolver(), contentCategories);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns the meta-content genre dictionary without storing it; null on SdkException.
     */
    public static List<MCDictionary> getContentGenresDictionaryFromUC() {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        List<MCDictionary> contentGenres = null;
        try {
            contentGenres = metaContentDAO.getContentGenres();
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return contentGenres;
    }

    /**
     * Stores the meta-content genre dictionary; false when the SDK throws.
     */
    public static boolean loadContentGenresDictionaryFromUC(Context mContext) {
        boolean success;
        try {
            MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
            List<MCDictionary> contentBundleGenres = metaContentDAO.getContentGenres();
            MetaGenresDictionaryDomain.save(mContext.getContentResolver(), contentBundleGenres);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the award dictionary; false when the SDK throws.
     */
    public static boolean loadMovieAwardsDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<Dictionary> contentAwards = metaContentDAO.getMovieAwards();
            MetaAwardDictionaryDomain.save(mContext.getContentResolver(), contentAwards);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the rubric dictionary; false when the SDK throws.
     */
    public static boolean loadContentRubricsDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<MCDictionary> contentRubrics = metaContentDAO.getContentRubrics();
            MetaRubricsDictionaryDomain.save(mContext.getContentResolver(), contentRubrics);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Fetches the description map for one show and writes that show's text into its stored
     * meta-content row. On SdkException it returns a map holding the show id with "", so the
     * caller gets an entry in that case. On UnsupportedEncodingException it returns whatever had
     * been fetched, or null if the fetch itself threw.
     */
    public static Map<Long, String> loadDescriptionFromUC(long showId, Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        Map<Long, String> contentDescription = null;
        try {
            contentDescription = metaContentDAO.getDescription(showId);
            MetaContentDomain.updateMetaDescription(showId, contentDescription.get(showId), mContext.getContentResolver());
        } catch (SdkException e) {
            e.printStackTrace();
            Map<Long, String> res = new HashMap<>();
            res.put(showId, "");
            return res;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contentDescription;
    }

    /**
     * Batch description fetch without storing; null on either exception.
     */
    public static Map<Long, String> loadDescriptionFromUC(List<Long> showIds) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        Map<Long, String> conteDescription = null;
        try {
            conteDescription = metaContentDAO.getDescription(showIds);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return conteDescription;
    }

    /**
     * Stores the list of years offered by the meta-content catalog; false when the SDK throws.
     */
    public static boolean loadContentYearsDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<String> contentYears = metaContentDAO.getMetaContentYears();
            MetaYearDictionaryDomain.save(mContext.getContentResolver(),contentYears);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the country dictionary that saveMetaContentList and the detail loaders read back
     * through getMetaCountries.
     */
    public static boolean loadContentCountriesDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<Dictionary> contentAwards = metaContentDAO.getCountries();
            MetaCountriesDictionaryDomain.save(mContext.getContentResolver(), contentAwards);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the award nomination types; false when the SDK throws.
     */
    public static boolean loadContenAwardsNominationsTypesDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<Dictionary> contentAwardsNominationsTypes = metaContentDAO.getAwardNominationTypes();
            MetaAwardNominationTypeDictionaryDomain.save(mContext.getContentResolver(), contentAwardsNominationsTypes);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the profession dictionary. saveMetaContentList and loadDetailsFromUC find actors and
     * directors through its external ids.
     */
    public static boolean loadContentProffesionsTypesDictionaryFromUC(Context mContext) {
        MetaContentDAO metaContentDAO = (MetaContentDAO) MetaDataManager.factoryDAO.getMetaContentDAO();
        boolean success;
        try {
            List<Dictionary> contentAwardsNominationsTypes = metaContentDAO.getMovieProfessions();
            MetaMovieProfessionDictionaryDomain.save(mContext.getContentResolver(), contentAwardsNominationsTypes);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Builds the stored movie list from every VODPACKAGE and ESTVODPACKAGE service. A first pass
     * fills three parallel lists, movies, packIds and periods, where index i of each describes the
     * same entry. A second pass turns them into MovieDomain objects, drops repeated movie ids and
     * entries with asset type 0, and saves the result in one call. Genre names come from the
     * stored genre dictionary, so loadGenresDictionary must have run for names to appear.
     */
    public static boolean loadMoviesFromDefCat(Context mContext) {
        try {
            boolean success;
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD MOVIES");
                success = false;
            } else {
                List<ServiceDomain> serviceDomains = getServicesByType(mContext,
                        String.valueOf(ServiceType.VODPACKAGE.ordinal()) + ","
                                + String.valueOf(ServiceType.ESTVODPACKAGE.ordinal()));
                List<Movie> movies = new ArrayList<>();
                List<Long> packIds = new ArrayList<>();
                List<MovieDomain> movieDomains = new ArrayList<>();
                List<Period> periods = new ArrayList<>();
                ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
                ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
                List<PurchaseRule> purchaseRules;
                List<Movie> filmsFromService;
                List<ContentRentalPeriod> contentRentalPeriods;
                Period p;
                List<Long> networkTypesFromService;
                Long networkTypeId;
                boolean isNetworkTypeIdInNetworkTypesFromService;
                // One timestamp serves the whole run, so every movie's nearest rental period is
                // chosen against the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                List<GenreDictionaryDomain> genresDictionary = ContentWorker.getGenres(mContext);
                for (int i = 0; i < serviceDomains.size(); i++) {
                    ServiceDomain serviceD = serviceDomains.get(i);
                    // Purchase rules for the service and the account's product offer are fetched
                    // before the network-type filter, so a skipped service still costs this
                    // request.
                    purchaseRules = contentDAO.getPurchaseRules(serviceD.service.getId(), serviceAccountDAO.getServiceAccount().getProductOfferId());

                    networkTypesFromService = serviceD.service.getNetworkTypes();
                    if (networkTypesFromService != null) {
                        networkTypeId = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getNetworkTypeId();
                        isNetworkTypeIdInNetworkTypesFromService =
                                ContentWorkerServicesUtils.isNetworkTypeIdInNetworkTypesFromService(networkTypesFromService, networkTypeId);
                        if (!isNetworkTypeIdInNetworkTypesFromService) {
                            continue;
                        }
                    }

                    filmsFromService = contentDAO
                            .getMovies(serviceD.service.getId().intValue(), 0, 9999);

                    // A movie is added once for each purchase rule whose asset type external id
                    // equals the asset type computed from its assets. No matching rule drops the
                    // movie, and two matching rules add it twice.
                    for (Movie curFilm : filmsFromService) {
                        long assetType = MovieDomain.fillAssetType(curFilm.getContentAssets());
                        for (PurchaseRule purchaseRule : purchaseRules) {
                            if (purchaseRule.getAssetTypeExternalId().intValue() == assetType) {
                                movies.add(curFilm);
                            }
                        }
                    }

                    // Pads packIds up to movies.size() with this service's id, so every entry
                    // added in this iteration is paired with the service it came from. For
                    // example, after service 10 adds two movies and service 11 adds one, packIds
                    // is [10, 10, 11].
                    while (movies.size() > packIds.size()) {
                        packIds.add(serviceD.service.getId());
                    }
                    contentRentalPeriods = contentDAO.getRentalPeriods(serviceDomains.get(i).service
                            .getId());
                    // Periods are computed only for the entries this service added, starting at
                    // periods.size(). The nearest period to now is taken from the first
                    // rental-period record with the same content id, and a movie without one gets
                    // null.
                    for (int j = periods.size(); j < movies.size(); j++) {
                        p = null;
                        for (ContentRentalPeriod contentRentalPeriod : contentRentalPeriods) {
                            if (contentRentalPeriod.getContentId().equals(movies.get(j).getId())) {
                                p = ContentWorkerMoviesUtils.getNearestPeriod(contentRentalPeriod.getPeriods(), currentTimeMillis);
                                break;
                            }
                        }
                        periods.add(p);
                    }
                }


                // All three bounds are checked, so the loop stops at the shortest of the parallel
                // lists.
                for (int i = 0; i < movies.size() && i < packIds.size() && i < periods.size(); i++) {
                    Movie movie = movies.get(i);
                    Long[] genreArray = new Long[0];
                    if (movie.getGenres() != null && movie.getGenres().size() != 0) {
                        genreArray = movie.getGenres().toArray(new Long[movie.getGenres().size()]);
                    }
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    boolean isContainsInFilmGenres;
                    long curGenreId;
                    for (GenreDictionaryDomain curDom : genresDictionary) {
                        curGenreId = curDom.genre.getId();
                        isContainsInFilmGenres = ContentWorkerMoviesUtils.containsInFilmGenres(genreArray, curGenreId);
                        if (isContainsInFilmGenres) {
                            if (TextUtils.isEmpty(ids)) {
                                ids.append(String.valueOf(curDom.genre.getId()));
                            } else {
                                ids.append(",");
                                ids.append(String.valueOf(curDom.genre.getId()));
                            }
                            if (TextUtils.isEmpty(names)) {
                                names.append(curDom.genre.getName());
                            } else {
                                names.append(", ");
                                names.append(curDom.genre.getName());
                            }
                        }
                    }


                    long packId = packIds.get(i);
                    long id;
                    MovieDomain newMovieDomain;
                    // A movie id that already has a domain is skipped, so the first entry wins and
                    // keeps its package id and period. A later service offering the same movie
                    // adds nothing.
                    boolean hit = false;
                    for (MovieDomain movieDomain : movieDomains) {
                        if (movie.getId().equals(movieDomain.movie.getId())) {
                            hit = true;
                            break;
                        }
                    }
                    if (!hit) {
                        // isPurchasedFromAbonement checks the movie's packages against the VOD
                        // services. A positive id marks the movie as purchased through an
                        // abonement below.
                        id = ContentWorkerMoviesUtils.isPurchasedFromAbonement(serviceDomains, movie.getPackages());
                        // A null period stores 0 for both start and end. Otherwise the period's
                        // start and end dates are stored as epoch milliseconds.
                        if (periods.get(i) == null) {
                            newMovieDomain = new MovieDomain(movie, packId, id, 0L, 0L,
                                    ids.toString(),
                                    names.toString());
                        } else {
                            newMovieDomain = new MovieDomain(movie, packId, id,
                                    periods.get(i).getStartDate().getTime(),
                                    periods.get(i).getEndDate().getTime(),
                                    ids.toString(),
                                    names.toString());
                        }
                        if (id > 0) {
                            newMovieDomain.setPurchased(true);
                            newMovieDomain.setPurchasedWithAbonement(true);
                        }
                        // Entries whose computed asset type is 0 are not saved.
                        if (newMovieDomain.getAssetType() != 0) {
                            movieDomains.add(newMovieDomain);
                        }
                    }

                }

                MovieDomain.save(movieDomains, mContext);
                success = true;
            }
            return success;
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the stored messages with the server's list. Local rows are deleted before the loop,
     * so an SdkException while statuses are being marked leaves the table empty and returns false.
     */
    public static boolean loadMessages(Context mContext) {
        boolean success;
        try {
            MessageDAO messageDAO = (MessageDAO) MetaDataManager.factoryDAO.getMessageDAO();
            List<Message> messages = messageDAO.getByUID();
            MessageDomain.removeAll(mContext.getContentResolver());
            for (Message mes : messages) {
                // status 1: not shown yet, status 2: already shown
                if (1 == mes.getStatus().intValue()) {
                    // The status change goes to the server and is mirrored on the object, so the
                    // saved row carries status 2.
                    MetaDataManager.factoryDAO.getMessageDAO().setStatus(mes.getId(), 2);
                    mes.setStatus(2);
                }
            }
            MessageDomain.saveList(mContext.getContentResolver(), messages);
            success = true;
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Stores the access levels when the SDK returns a list. A null list saves nothing but still
     * counts as success. Not being authorized returns false without touching the stored rows.
     */
    public static boolean loadAccessLevelDictionary(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD ACCESS LEVELS");
            } else {
                List<AccessLevelDictionary> accessLevels = MetaDataManager.factoryDAO.getDictionaryDAO().getAccessLevels();
                if (accessLevels != null) {
                    AccessLevelDictionaryDomain.save(accessLevels, mContext.getContentResolver());
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Stores the program genres in the key_app_locale language. A null list saves nothing and
     * still returns true, as in loadAccessLevelDictionary.
     */
    public static boolean loadEpgGenresDictionary(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD EPG GENRES");
            } else {
                List<Dictionary> genres = MetaDataManager.factoryDAO.getChannelDAO()
                        .getProgramGenres(ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
                if (genres != null) {
                    EpgGenreDictionaryDomain.save(genres, mContext.getContentResolver());
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Fetches programs from the SDK for the case chosen by loaderId and stores them together with
     * a logo list that runs parallel to the program list, one logo per program. Descriptions are
     * cleared before saving in every case. An unknown loaderId loads nothing but still returns
     * true, and case 3 returns false when the subject has no channels.
     */
    public static boolean loadEpgsByLoader(Context mContext, int loaderId, long channelId, String channelLogo, long subjectId, Date date) {
        boolean success;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD EPGS");
                success = false;
            } else {
                ContentResolver resolver = mContext.getContentResolver();
                List<EPG> epgs;
                switch (loaderId) {
                    // current programs for the channels of one subject
                    case 3: {
                        ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                        Cursor channelsCursor = ContentPartiallyWorker.getPatiallyChannelSubject(mContext, subjectId);
                        List<ChannelDomain> channels;
                        List<EPG> epgsTemp;
                        List<String> channelsLogo = new ArrayList<>();
                        // The logo list grows by one entry per program fetched for each channel,
                        // so after addAll logo i belongs to program i.
                        if (channelsCursor != null && channelsCursor.getCount() >= 1) {
                            channels = ChannelDomain.getList(channelsCursor);
                            channelsCursor.close();
                            epgs = new ArrayList<>();
                            for (ChannelDomain channel : channels) {
                                epgsTemp = channelDAO.getEPG(channel.channel.getId().intValue(),
                                        DateInApp.getInst().getNewDate(), ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
                                epgs.addAll(epgsTemp);
                                for (int i = 0; i < epgsTemp.size(); i++) {
                                    channelsLogo.add(channel.channel.getLogo());
                                }
                            }
                            for (int i = 0; i < epgs.size(); i++) {
                                epgs.get(i).setDescription(null);
                            }
                            EPGDomain.save(epgs, channelsLogo, resolver);
                        } else {
                            Logger.e("NO EPGS LOADED BY EPG_NOW_FOR_SUBJECT_WITHOUT_DESCRIPTION");
                            if (channelsCursor != null) {
                                channelsCursor.close();
                            }
                            return false;
                        }
                        break;
                    }
                    // programs of one channel
                    case 1:
                    case 2: {
                        ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                        // channelId is cast to int for the SDK call, and the caller's logo is
                        // repeated once per program.
                        epgs = channelDAO.getEPG((int) channelId, date,
                                ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
                        List<String> channelsLogo = new ArrayList<>();
                        for (int i = 0; i < epgs.size(); i++) {
                            epgs.get(i).setDescription(null);
                            channelsLogo.add(channelLogo);
                        }
                        EPGDomain.save(epgs, channelsLogo, resolver);
                        break;
                    }
                    // programs of all channels for the date
                    case 6: {
                        // The channels come from the stored table, so loadChannels must have run.
                        // One SDK call is made per channel for the given date, and the shared
                        // epgss buffer is cleared before each call.
                        List<ChannelDomain> channelDomains = ContentWorker.getChannels(mContext);
                        List<String> channelsLogo = new ArrayList<>();
                        List<EPG> epgss = new ArrayList<>();
                        List<EPGDomain> epgDomains = new ArrayList<>();
                        ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                        for (ChannelDomain channel : channelDomains) {
                            epgss.clear();
                            epgss.addAll(channelDAO.getEPG(channel.channel.getId().intValue(), date,
                                    ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", ""))));
                            for (EPG epg : epgss) {
                                epgDomains.add(new EPGDomain(epg));
                                channelsLogo.add(channel.channel.getLogo());
                            }
                        }
                        for (int i = 0; i < epgDomains.size(); i++) {
                            epgDomains.get(i).epg.setDescription(null);
                        }
                        EPGDomain.save(epgDomains, channelsLogo, resolver);
                        break;
                    }
                    default:
                        break;
                }

                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Fetches the programs of the whole product offer for the current app date in one call. Each
     * program gets its channel's logo through a linear search over the stored channels. After
     * saving, the periodic EPG update is started through ContentWorkerEpgUtils.
     */
    public static boolean loadChannelsEpg(Context mContext) {
        try {
            boolean success;
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD CHANNELS EPG");
                success = false;
            } else {
                List<ChannelDomain> channelDomains = ContentWorker.getChannels(mContext);
                List<String> channelsLogo = new ArrayList<>();
                List<EPG> epgs = new ArrayList<>();
                List<EPGDomain> epgDomains = new ArrayList<>();
                ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                // channelDAO.getServiceAccount supplies the product offer id. The date comes from
                // DateInApp, and the paging arguments are 0 and 9999.
                epgs.addAll(channelDAO.getEPGByProductOffer(channelDAO.getServiceAccount().getProductOfferId(),
                        DateInApp.getInst().getNewDate(),
                        ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")), 0, 9999));
                boolean hit;
                for (EPG epg : epgs) {
                    epgDomains.add(new EPGDomain(epg));
                    hit = false;
                    for (ChannelDomain channel : channelDomains) {
                        if (epg.getChannelId().equals(channel.channel.getId())) {
                            channelsLogo.add(channel.channel.getLogo());
                            hit = true;
                            break;
                        }
                    }
                    // A program whose channel is not stored gets a null logo, so index i of both
                    // lists stays aligned.
                    if (!hit) {
                        channelsLogo.add(null);
                    }
                }
                for (int i = 0; i < epgDomains.size(); i++) {
                    epgDomains.get(i).epg.setDescription(null);
                }

                EPGDomain.save(epgDomains, channelsLogo, mContext.getContentResolver());
                ContentWorkerEpgUtils.startUpdateEpgInTimeService(mContext);
                success = true;
            }
            return success;
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the content genre dictionary that loadMoviesFromDefCat and the meta-content savers
     * read through getGenres.
     */
    public static boolean loadGenresDictionary(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD GENRES");
            } else {

                ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
                List<Genre> genreDictionarys = contentDAO.getGenres();
                GenreDictionaryDomain.save(genreDictionarys, mContext.getContentResolver());
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Stores the recorded programs filtered by VALID_RECORD_STATUS in the key_app_locale language.
     * A null list saves nothing and still returns true.
     */
    public static boolean loadRecords(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD RECORDS");
            } else {
                List<RecordedProgram> records = MetaDataManager.factoryDAO
                        .getRecordedProgramDAO()
                        .getRecordedProgramsByAccount(ContentWorker.VALID_RECORD_STATUS,
                                ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
                if (records != null) {
                    RecordedProgramDomain.save(records, mContext.getContentResolver());
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Stores the block reasons. A null list saves nothing and still returns true.
     */
    public static boolean loadReasons(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD BLOCK REASONS");
            } else {
                List<Reason> reasons = MetaDataManager.factoryDAO.getDictionaryDAO().getReasons();
                if (reasons != null) {
                    ReasonDictionaryDomain.save(reasons, mContext.getContentResolver());
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * Returns the first cached account profile flagged current, and falls back to DataCache's
     * current profile when none is flagged.
     */
    public static Profile loadActiveProfile(Context mContext) {
        Profile profile;
        List<Profile> profiles = DataCache.getInst().getAccountProfiles();
        for (int i = 0; i < profiles.size(); i++) {
            profile = profiles.get(i);
            if (profile.getCurrent()) {
                return profile;
            }
        }
        return DataCache.getInst().getCurProfile();
    }

    /**
     * Replaces the current profile's stored favourites with the server list. Rows are keyed by the
     * favourites login, or by "1" when that login is empty. Entries with a null channel id are
     * skipped. Without a current profile nothing is fetched or deleted, and the method still
     * returns true.
     */
    public static boolean loadFavourites(Context mContext) {
        boolean success = false;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD FAVS");
            } else {
                String login = PreferenceUtils.getKeyLoginForFavourites();

                List<FavouriteChannel> favourites = null;
                Profile curProfile = DataCache.getInst().getCurProfile();
                if (curProfile != null) {
                    ProfileDAO profileDAO = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
                    favourites = profileDAO.getFavouriteChannelsList(curProfile.getName());
                    if (favourites == null) {
                        favourites = new ArrayList<>();
                    }
                    // The delete uses the same user key as the inserts below, so only this key's
                    // favourites are replaced.
                    mContext.getContentResolver().delete(FavoritesContract.CONTENT_URI, "user = ?",
                            new String[]{TextUtils.isEmpty(login) ? "1" : login});
                    for (FavouriteChannel channel : favourites) {
                        if (channel.getChannelId() != null) {
                            FavoriteDomain domain = new FavoriteDomain(TextUtils.isEmpty(login) ? "1" : login, channel);
                            domain.save(mContext.getContentResolver());
                        }
                    }
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Replaces all stored media positions and makes sure the programs that unfinished program
     * positions point at exist in the EPG table. A position's value is in seconds: 1,700,000,000
     * becomes 1,700,000,000,000 ms, and that date is used both for the cached lookup and for the
     * SDK request. All fetched programs are collected and saved once at the end, with "" as their
     * logos.
     */
    public static boolean loadMediaPositions(Context mContext, boolean loadEpg) {
        boolean success;
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
                Logger.e("NO AUTORIZE IN LOAD MEDIA POSITIONS");
                success = false;
            } else {
                Profile curProfile = DataCache.getInst().getCurProfile();
                if (curProfile != null) {
                    IContentDAO contentDAO = MetaDataManager.factoryDAO.getContentDAO();
                    List<MediaPosition> mediaPositions = contentDAO.getMediaPositions();
                    if (mediaPositions == null) {
                        mediaPositions = new ArrayList<>();
                    }
                    ContentResolver resolver = mContext.getContentResolver();
                    // A null selection deletes every stored media position before the new ones are
                    // written. An SdkException thrown later leaves only the positions saved up to
                    // that point.
                    resolver.delete(MediaPositionContract.CONTENT_URI, null, null);
                    ChannelDAO channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                    List<EPG> epgs = new ArrayList<>();
                    List<EPGDomain> epgDomains = new ArrayList<>();
                    List<String> channelsLogo = new ArrayList<>();
                    for (MediaPosition mediaPosition : mediaPositions) {
                        MediaPositionDomain.save(mediaPosition, "", resolver);
                        // Only PROGRAM positions that have a value and an action other than STOP
                        // lead to the EPG check. Their content id is used as the channel id.
                        if (mediaPosition.getType().equals(MediaPositionDomain.ContentType.PROGRAM.name())
                                && mediaPosition.getValue() != null && !mediaPosition.getAction().equals(ActionType.STOP.name())) {
                            // EPGDomain.loadByDate looks for a stored program of that channel at
                            // the position's time. Only a miss leads to a network fetch for that
                            // channel and date.
                            EPGDomain epgDomain = EPGDomain.loadByDate(resolver, mediaPosition.getContentId(), mediaPosition.getValue() * 1000L);
                            if (epgDomain == null) {
                                epgs.clear();
                                epgs.addAll(channelDAO.getEPG((int) mediaPosition.getContentId().longValue(),
                                        new Date(mediaPosition.getValue() * 1000L),
                                        ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", ""))));
                                for (EPG epg : epgs) {
                                    epgDomains.add(new EPGDomain(epg));
                                    channelsLogo.add("");
                                }
                                for (int i = 0; i < epgDomains.size(); i++) {
                                    epgDomains.get(i).epg.setDescription(null);
                                }
                            }
                        }
                    }
                    EPGDomain.save(epgDomains, channelsLogo, resolver);
                }
                success = true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns the stored channel subjects sorted by name, minus any subject that no row of the
     * channel-subject join references. Two pseudo entries go in front: All at index 0, then
     * Favourites. Both pseudo entries take their names from string resources and use
     * ALL_CATEGORY_ID and FAVOURITES_CATEGORY_ID as ids.
     */
    public static List<ChannelSubjectDomain> getChannelSubjects(Context mContext) {
        List<ChannelSubjectDomain> channelSubjects = new ArrayList<ChannelSubjectDomain>();
        List<ChannelAndChannelSubjectDomain> channelsAndChannelSubjects = new ArrayList<ChannelAndChannelSubjectDomain>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(ChannelSubjectContract
                .CONTENT_URI, ChannelSubjectContract.PROJECTION, null, null,
                "channel_subject.name ASC");
        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            channelSubjects = ChannelSubjectDomain.getList(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = resolver.query(
                ChannelJoinChannelSubjectContract.buildByUri(), ChannelJoinChannelSubjectContract
                        .PROJECTION, null, null, "channel.num ASC ");

        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            channelsAndChannelSubjects = ChannelAndChannelSubjectDomain.getList(cursor);
        }

        // Removing at index i shifts the next subject into slot i, so i is decremented to look at
        // it again. For example, with subjects [A, B, C] where only C has channels, A and B are
        // removed in turn while i comes back to 0 each time, and C is kept.
        for (int i = 0; i < channelSubjects.size(); i++) {
            boolean hit = false;
            for (int j = 0; j < channelsAndChannelSubjects.size(); j++) {
                if (channelSubjects.get(i).subject.getId().equals(channelsAndChannelSubjects.get(j)
                        .getSubjectId())) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                channelSubjects.remove(i);
                i--;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        ChannelSubjectDomain csFav = new ChannelSubjectDomain();
        csFav.subject = new Dictionary();
        csFav.subject.setName(mContext.getString(R.string.title_category_favourites));
        csFav.subject.setId(FAVOURITES_CATEGORY_ID);
        Cursor tmpCursor = getFavouritesCursor(mContext);
        // Favourites is inserted at index 0 first and All afterwards, which pushes Favourites to
        // index 1.
        channelSubjects.add(0, csFav);
        tmpCursor.close();

        ChannelSubjectDomain csAll = new ChannelSubjectDomain();
        csAll.subject = new Dictionary();
        csAll.subject.setName(mContext.getString(R.string.title_category_default));
        csAll.subject.setId(ALL_CATEGORY_ID);
        tmpCursor = getChannelsCursor(mContext);
        channelSubjects.add(0, csAll);
        tmpCursor.close();
        return channelSubjects;
    }

    /**
     * Same filtering as getChannelSubjects, but each remaining subject gets a count of its
     * profile-accessible channels from getChannelsJoinSubjectCursor. The pseudo entries get the
     * counts of the favourites cursor and of the accessible-channels cursor. One query runs per
     * subject.
     */
    public static List<ChannelSubjectWithCounter> getChannelSubjectsWithCounter(
            Context mContext) {
        List<ChannelSubjectDomain> channelSubjects = new ArrayList<ChannelSubjectDomain>();
        List<ChannelAndChannelSubjectDomain> channelsAndChannelSubjects = new ArrayList<ChannelAndChannelSubjectDomain>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(ChannelSubjectContract
                .CONTENT_URI, ChannelSubjectContract.PROJECTION, null, null,
                "channel_subject.name ASC");
        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            channelSubjects = ChannelSubjectDomain.getList(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = resolver.query(
                ChannelJoinChannelSubjectContract.buildByUri(), ChannelJoinChannelSubjectContract
                        .PROJECTION, null, null, "channel.num ASC ");

        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            channelsAndChannelSubjects = ChannelAndChannelSubjectDomain.getList(cursor);
        }

        for (int i = 0; i < channelSubjects.size(); i++) {
            boolean hit = false;
            for (int j = 0; j < channelsAndChannelSubjects.size(); j++) {
                if (channelSubjects.get(i).subject.getId().equals(channelsAndChannelSubjects.get(j)
                        .getSubjectId())) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                channelSubjects.remove(i);
                i--;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        List<ChannelSubjectWithCounter> result = new ArrayList<ChannelSubjectWithCounter>();
        ChannelSubjectWithCounter newElement;
        Cursor tmpCursor;
        // Each count cursor is closed as soon as its count is read.
        for (ChannelSubjectDomain subject : channelSubjects) {
            newElement = new ChannelSubjectWithCounter(subject);
            tmpCursor = getChannelsJoinSubjectCursor(mContext, newElement.subject.getId());
            newElement.setCount(tmpCursor.getCount());
            result.add(newElement);
            tmpCursor.close();
        }

        ChannelSubjectWithCounter csFav = new ChannelSubjectWithCounter();
        csFav.subject = new Dictionary();
        csFav.subject.setName(mContext.getString(R.string.title_category_favourites));
        csFav.subject.setId(FAVOURITES_CATEGORY_ID);
        tmpCursor = getFavouritesCursor(mContext);
        csFav.setCount(tmpCursor.getCount());
        result.add(0, csFav);
        tmpCursor.close();

        ChannelSubjectWithCounter csAll = new ChannelSubjectWithCounter();
        csAll.subject = new Dictionary();
        csAll.subject.setName(mContext.getString(R.string.title_category_default));
        csAll.subject.setId(ALL_CATEGORY_ID);
        tmpCursor = getChannelsCursor(mContext);
        csAll.setCount(tmpCursor.getCount());
        result.add(0, csAll);
        tmpCursor.close();
        return result;
    }

    public static List<EpgGenreDictionaryDomain> getEpgGenres(Context mContext) {
        return EpgGenreDictionaryDomain.loadAll(mContext.getContentResolver());
    }

    public static List<AccessLevelDictionaryDomain> getAccessLevels(Context mContext) {
        return AccessLevelDictionaryDomain.loadAll(mContext.getContentResolver());
    }

    /**
     * Returns all stored movies, highest rating first. The caller owns the cursor and must close
     * it.
     */
    public static Cursor getMoviesCursor(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(
                MovieContract.buildByUri(), MovieContract.PROJECTION, null,
                null, "movie.rating  DESC");
        return cursor;
    }

    /**
     * genreIds goes into the IN clause as given, so it must be a comma-separated list of numeric
     * ids such as "3,7". DatabaseUtils.dumpCursor writes the rows to standard output before they
     * are read into items.
     */
    public static List<SerialGenreItem> getGenresByIds(Context mContext, String genreIds) {
        String whereClause = "_id in (" + genreIds + ")";
        Cursor cursor = mContext.getContentResolver().query(
                SerialGenreContract.buildByUri(), SerialGenreContract.PROJECTION, whereClause,
                null, "content_bundle_genre.name ASC");
        DatabaseUtils.dumpCursor(cursor);
        List<SerialGenreItem> genres = SerialGenreItem.getList(cursor, true);
        cursor.close();
        return genres;
    }

    /**
     * Turns the id array into a comma list through ArrayUtils and delegates.
     */
    public static List<SerialGenreItem> getGenresByIds(Context mContext, long[] genreIds) {
        return getGenresByIds(mContext, ArrayUtils.listToStringSeparatedByComma(genreIds));
    }

    /**
     * Joins the names with ", " in query order, which is by genre name. For example, ids for Drama
     * and Action give "Action, Drama" whichever order the ids come in.
     */
    public static String getGenresNameByIds(Context mContext, String genreIds) {
        List<SerialGenreItem> genres = getGenresByIds(mContext, genreIds);
        StringBuilder sb = new StringBuilder("");
        SerialGenreItem sgi;
        for (int i = 0; i < genres.size(); i++) {
            sgi = genres.get(i);
            sb.append(sgi.getName());
            if (i < genres.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the distinct serial genres for the current catalog mode, with the item from
     * getSerialAllGenresItem inserted at index 0. The meta-content branch filters the joined rows
     * by the series type and orders them by genre id. The other branch orders the bundle genres by
     * name.
     */
    public static List<SerialGenreItem> getGenresSerialUnique(Context mContext) {
        Cursor cursor;
        if (CheckCatalogUtil.isUCCatalog()) {
            String whereType = "Meta\u0421ontent.type LIKE \"" + MetaContentType.series.toString() + "\"";
            cursor = mContext.getContentResolver().query(
                    MetaContentJoinMetaGenreDictionaryContract.buildUniqueUri(),
                    MetaContentJoinMetaGenreDictionaryContract.PROJECTION_FOR_GENRE_LIST, whereType,
                    null, "movie_and_genre_dictionary_ref.genre_dictionary_id ASC");
        } else {
            cursor = mContext.getContentResolver().query(
                    SerialJoinSerialGenreContract.buildUniqueUri(),
                    SerialJoinSerialGenreContract.PROJECTION_FOR_GENRE_LIST, null,
                    null, "content_bundle_genre.name ASC");
        }

        List<SerialGenreItem> genres = SerialGenreItem.getList(cursor, false);
        cursor.close();

        SerialGenreItem allGenresItem = ContentWorkerMoviesUtils.getSerialAllGenresItem(mContext);
        genres.add(0, allGenresItem);

        return genres;
    }

    /**
     * Movie counterpart of getGenresSerialUnique. The meta-content branch filters by the video
     * type, the other branch reads the movie-genre join ordered by genre name, and the item from
     * getAllGenresItem goes in front.
     */
    public static List<GenreItem> getGenresMovieUnique(Context mContext) {
        Cursor cursor;

        if (CheckCatalogUtil.isUCCatalog()) {
            String whereType = "Meta\u0421ontent.type LIKE \"" + MetaContentType.video.toString() + "\"";
            cursor = mContext.getContentResolver().query(
                    MetaContentJoinMetaGenreDictionaryContract.buildUniqueUri(),
                    MetaContentJoinMetaGenreDictionaryContract.PROJECTION_FOR_GENRE_LIST, whereType,
                    null, "movie_and_genre_dictionary_ref.genre_dictionary_id ASC");

        } else {
            cursor = mContext.getContentResolver().query(
                    MovieJoinGenreDictionaryContract.buildUniqueUri(),
                    MovieJoinGenreDictionaryContract.PROJECTION_FOR_GENRE_LIST, null,
                    null, "genre_dictionary.name ASC");
        }

        List<GenreItem> genres = GenreItem.getList(cursor);
        cursor.close();

        GenreItem allGenresItem = ContentWorkerMoviesUtils.getAllGenresItem(mContext);
        genres.add(0, allGenresItem);

        return genres;
    }

    /**
     * Dispatches by catalog mode to the meta-content or the package-based serial query.
     */
    public static Cursor getSerialsByGenresCursor(Context mContext, long[] genreIds) {
        if (CheckCatalogUtil.isUCCatalog()) {
            return getMetaContentSerialsByGenresCursor(mContext, genreIds);
        } else {
            return getDefSerialsByGenresCursor(mContext, genreIds);
        }
    }

    /**
     * When isAllSerialsInArray returns true for genreIds, the genre filter is dropped and every
     * stored series item is returned. Otherwise the genre join rows whose genre id is in the list
     * and whose type is series are returned, newest year first. The caller closes the cursor.
     */
    public static Cursor getMetaContentSerialsByGenresCursor(Context mContext, long[] genreIds) {
        Cursor cursor;
        boolean isAllMovies = ContentWorkerMoviesUtils.isAllSerialsInArray(genreIds);
        String strIds = ArrayUtils.listToStringSeparatedByComma(genreIds);
        String whereType = "Meta\u0421ontent.type LIKE \"" + MetaContentType.series.toString() + "\"";

        String whereClause = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + strIds + ")" + " AND " + whereType;

        if (isAllMovies) {
            cursor = mContext.getContentResolver().query(
                    MetaContentContract.buildUriByType(MetaContentType.series.toString()),
                    null, null, null, null);
        } else {
            cursor = mContext.getContentResolver().query(
                    MetaContentJoinMetaGenreDictionaryContract.buildByUri(), MetaContentJoinMetaGenreDictionaryContract.PROJECTION,
                    whereClause, null, "Meta\u0421ontent.year  DESC");
        }
        return cursor;
    }

    /**
     * Package-based counterpart: all stored serials when isAllSerialsInArray is true, otherwise
     * the serial-genre join rows whose genre id is in the list.
     */
    public static Cursor getDefSerialsByGenresCursor(Context mContext, long[] genreIds) {
        Cursor cursor;
        boolean isAllSerials = ContentWorkerMoviesUtils.isAllSerialsInArray(genreIds);
        String strIds = ArrayUtils.listToStringSeparatedByComma(genreIds);
        String whereClause = "serial_and_serial_genre_ref.serial_genre_id in (" + strIds + ")";

        if (isAllSerials) {
            cursor = mContext.getContentResolver().query(
                    SerialContract.CONTENT_URI, null, null, null, null);
        } else {
            cursor = mContext.getContentResolver().query(
                    SerialJoinSerialGenreContract.buildUniqueUriInDifferentGenres(),
                    null, whereClause, null, null);
        }
        return cursor;
    }

    public static List<MovieAndSerialSeasonDomain> loadMoviesBySeasonId(Context mContext, long seasonId) {
        return MovieAndSerialSeasonDomain.loadMoviesBySeasonId(mContext.getContentResolver(), seasonId);
    }

    /**
     * Dispatches by catalog mode to the meta-content or the package-based movie query.
     */
    public static Cursor getMoviesByGenresCursor(Context mContext, long[] genreIds) {
        if (CheckCatalogUtil.isUCCatalog()) {
            return getMetaContentByGenresCursor(mContext, genreIds);
        } else {
            return getDefMoviesByGenreCursor(mContext, genreIds);
        }
    }

    /**
     * Same shape as getMetaContentSerialsByGenresCursor with the video type: all video items when
     * isAllSerialsInArray is true, otherwise the genre join filtered by ids and type, newest year
     * first.
     */
    public static Cursor getMetaContentByGenresCursor(Context mContext, long[] genreIds) {
        Cursor cursor;

        boolean isAllMovies = ContentWorkerMoviesUtils.isAllSerialsInArray(genreIds);
        String strIds = ArrayUtils.listToStringSeparatedByComma(genreIds);
        String whereType = "Meta\u0421ontent.type LIKE \"" + MetaContentType.video.toString() + "\"";
        String whereClause = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + strIds + ")" + " AND " + whereType;

        if (isAllMovies) {
            cursor = mContext.getContentResolver().query(
                    MetaContentContract.buildUriByType(MetaContentType.video.toString()), null,
                    null, null, null);
        } else {
            cursor = mContext.getContentResolver().query(
                    MetaContentJoinMetaGenreDictionaryContract.buildByUri(), null, whereClause, null, "Meta\u0421ontent.year  DESC");
        }
        return cursor;
    }

    /**
     * Both branches leave out rows whose movie.serial equals 1.
     */
    public static Cursor getDefMoviesByGenreCursor(Context mContext, long[] genreIds) {
        Cursor cursor;
        boolean isAllMovies = ContentWorkerMoviesUtils.isAllSerialsInArray(genreIds);
        String strIds = ArrayUtils.listToStringSeparatedByComma(genreIds);
        String whereClause = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + strIds + ") AND movie.serial != 1";
        if (isAllMovies) {
            cursor = mContext.getContentResolver().query(
                    MovieContract.CONTENT_URI, null, "movie.serial != 1", null, null);
        } else {
            cursor = mContext.getContentResolver().query(
                    MovieJoinGenreDictionaryContract.buildUniqueUriInDifferentGenres(), null,
                    whereClause, null, null);
        }
        return cursor;
    }

    /**
     * With search text, movies are matched through the search URI and optionally filtered by
     * genre. Without it, the plain movie table or the genre join is used. The genre filter on the
     * search path tests movie.genres_ids, a comma list, with both sides wrapped in commas: for
     * genres_ids "3,12" the tested value is ",3,12,", which matches "%,12,%" but not "%,1,%", so
     * id 1 does not match 12. The clauses for several ids are OR-ed, each with one bound argument.
     */
    public static Cursor searchMoviesByFilter(Context mContext, long[] genreIds, String searchText) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor;
        boolean isAllMovies = ContentWorkerMoviesUtils.isAllSerialsInArray(genreIds);
        String strIds = ArrayUtils.listToStringSeparatedByComma(genreIds);
        StringBuilder likeClause = new StringBuilder();
        String[] likeArgs = new String[genreIds.length];
        for (int i = 0; i < genreIds.length; i++) {
            likeClause.append(i > 0 ? " OR " : "").append("(',' || movie.genres_ids || ',') LIKE ?");
            likeArgs[i] = "%," + genreIds[i] + ",%";
        }
        String whereClause = likeClause.toString();
        // When isAllSerialsInArray is true for genreIds, both the clause and its arguments are
        // cleared, so the search is not narrowed by genre.
        if (!TextUtils.isEmpty(searchText)) {
            if (isAllMovies) {
                whereClause = null;
                likeArgs = null;
            }
            cursor = resolver.query(
                    SearchEntryJoinContract.buildSearchMovieUri(searchText.toLowerCase()), SearchEntryJoinContract.PROJECTION,
                    whereClause, likeArgs, "search.type ASC");
        } else {
            if (isAllMovies) {
                cursor = resolver.query(
                        MovieContract.CONTENT_URI, null, null, null, null);
            } else {
                // Without search text the LIKE clause is not used; the IN filter on the join
                // applies instead.
                whereClause = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + strIds + ")";

                cursor = resolver.query(
                        MovieJoinGenreDictionaryContract.buildUniqueUriInDifferentGenres(),
                        null, whereClause, null, null);
            }
        }
        return cursor;
    }

    /**
     * Looks up movies for a search string in the current catalog mode and closes the cursor
     * itself. The search text is lowercased before it goes into the URI. The meta-content branch
     * keeps only video items, and the other branch leaves out rows flagged serial.
     */
    public static List<? extends ISearchItem> getMoviesForSearching(Context mContext, String searchText) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor;
        List<MovieDomain> result = new ArrayList<>();

        if (CheckCatalogUtil.isUCCatalog()) {
            String whereType = "Meta\u0421ontent.type LIKE \"" + MetaContentType.video.toString() + "\"";
            cursor = resolver.query(
                    MetaSearchEntryJoinContract.buildSearchMovieUri(searchText.toLowerCase()),
                    MetaSearchEntryJoinContract.PROJECTION,
                    whereType, null, "search.type ASC");
            result.addAll(MetaContentDomain.getListOfMetaContent(mContext, cursor));
        } else {
            cursor = resolver.query(
                    SearchEntryJoinContract.buildSearchMovieUri(searchText.toLowerCase()),
                    SearchEntryJoinContract.PROJECTION,
                    "movie.serial != 1", null, "search.type ASC");
            result.addAll(MovieDomain.getList(cursor));
        }
        cursor.close();

        return result;
    }

    /**
     * In meta-content mode, returns the rows whose recommended column is positive, by name.
     * Otherwise returns the movie rows whose ir column is positive, highest rating first. A
     * missing or empty cursor gives an empty list.
     */
    public static List<MovieDomain> getRecommendedMoviesList(Context mContext) {
        List<MovieDomain> domains = new ArrayList<>();
        Cursor cursor;
        if (CheckCatalogUtil.isUCCatalog()) {
            cursor = mContext.getContentResolver().query(
                    MetaContentContract.buildByUri(), MetaContentContract.PROJECTION, "Meta\u0421ontent_recommended > 0 ", null,
                    "Meta\u0421ontent.name  ASC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    domains.addAll(MetaContentDomain.getListOfMetaContent(mContext, cursor));
                }
            }
        } else {
            cursor = mContext.getContentResolver().query(
                    MovieContract.buildByUri(), MovieContract.PROJECTION, "movie_ir > 0 ", null,
                    "movie.rating  DESC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    domains = MovieDomain.getList(cursor);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return domains;
    }


    public static List<MovieDomain> getMoviesList(Context mContext) {
        List<MovieDomain> domains = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(
                MovieContract.buildByUri(), MovieContract.PROJECTION, null, null,
                "movie.rating  DESC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                domains = MovieDomain.getList(cursor);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return domains;
    }

    /**
     * ALL_CATEGORY_ID and FAVOURITES_CATEGORY_ID resolve to string resources without a query. Any
     * other id is looked up in the database through ContentWorkerChannelsUtils.
     */
    public static String getCategoryName(Context mContext, long mCategoryId) {
        return ALL_CATEGORY_ID == mCategoryId ? mContext.getString(R.string.title_category_default) :
                FAVOURITES_CATEGORY_ID == mCategoryId ? mContext.getString(R.string.title_category_favourites) :
                        ContentWorkerChannelsUtils.getCategoryNameFromDB(mContext, mCategoryId);
    }

    /**
     * Reads every stored rental period ordered by content id and regroups them into one
     * ContentRentalPeriod per content, the same shape loadRentalPeriods received from the SDK. For
     * example, the rows (5, p1), (5, p2), (9, p3) give two entries: 5 with [p1, p2] and 9 with
     * [p3]. The grouping depends on the ascending order of the query.
     */
    public static List<ContentRentalPeriod> getContentRentalPeriods(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(
                ContentRentalPeriodContract.buildByUri(), ContentRentalPeriodContract.PROJECTION, null, null,
                "content_rental_period.content_id  ASC");
        List<ContentRentalPeriod> result = new ArrayList<>();
        if (cursor != null) {
            // One row per period, ordered by content id: the rows of one content make one entry.
            ContentRentalPeriod current = null;
            for (Object row : ContentRentalPeriodDomain.getList(cursor)) {
                ContentRentalPeriodDomain domain = (ContentRentalPeriodDomain) row;
                if (current == null || current.getContentId() != domain.contentId) {
                    current = new ContentRentalPeriod();
                    current.setContentId(domain.contentId);
                    current.setPeriods(new ArrayList<>());
                    result.add(current);
                }
                current.getPeriods().add(domain.period);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the season-genre join rows sorted by genre name, then by bundle package name, or an
     * empty list when the query yields no cursor.
     */
    public static List<SerialSeasonAndSerialGenreDomain> getSeasonSerialsByGenre(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(
                SerialSeasonJoinSerialGenreContract.CONTENT_URI, SerialSeasonJoinSerialGenreContract.PROJECTION, null, null,
                "content_bundle_genre.name ASC, content_bundle_package.name  ASC");
        List<SerialSeasonAndSerialGenreDomain> result = new ArrayList<>();
        if (cursor != null) {
            result = SerialSeasonAndSerialGenreDomain.getList(cursor);
            cursor.close();
        }
        return result;
    }

    /**
     * In meta-content mode the seasons are fetched from the network on every call and wrapped as
     * SerialSeasonDomain. Otherwise they are read from the stored rows. Both are sorted by the
     * bundle sort key with compareTo.
     */
    public static List<SerialSeasonDomain> getSeasonsBySerialId(Context mContext, int serialId) {
        List<SerialSeasonDomain> serialSeasonDomains = new ArrayList<>();

        if (CheckCatalogUtil.isUCCatalog()) {
            List<SerialSeasonDomain> domains = new ArrayList<>();
            List<MetaContent> contentSeasons = loadSerialSeasonsFromUC(serialId);
            // The null check in the loop condition turns a failed season fetch into an empty list.
            for (int i = 0; contentSeasons != null && i < contentSeasons.size(); i++) {
                MetaContent metaContent = contentSeasons.get(i);
                domains.add(new SerialSeasonDomain(metaContent));
            }
            serialSeasonDomains = domains;
        } else {
            serialSeasonDomains = SerialSeasonDomain.loadBySerialId(mContext.getContentResolver(), serialId);
        }
        Collections.sort(serialSeasonDomains, new Comparator<SerialSeasonDomain>() {
            @Override
            public int compare(SerialSeasonDomain season, SerialSeasonDomain t1) {
                return season.bundle.getSortKey().compareTo(t1.bundle.getSortKey());
            }
        });
        return serialSeasonDomains;
    }

    /**
     * Stored genre dictionary ordered by name. The genre-name builders in the movie and
     * meta-content savers inherit this order in their output.
     */
    public static List<GenreDictionaryDomain> getGenres(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(GenreDictionaryContract.CONTENT_URI, GenreDictionaryContract.PROJECTION, null, null, "genre_dictionary.name ASC");
        List<GenreDictionaryDomain> genreDictionaryDomains = new ArrayList<>();
        if (cursor != null) {
            genreDictionaryDomains = GenreDictionaryDomain.getList(cursor);
            cursor.close();
        }
        return genreDictionaryDomains;
    }

    public static List<MetaCountriesDictionaryDomain> getMetaCountries(Context mContext) {
        List<MetaCountriesDictionaryDomain> genreDictionaryDomains = MetaCountriesDictionaryDomain.loadByCountriesDictionary(mContext.getContentResolver());
        return genreDictionaryDomains;
    }

    public static List<MetaMovieProfessionDictionaryDomain> getMetaProfessionsDictionary(Context mContext) {
        List<MetaMovieProfessionDictionaryDomain> movieProfessions = MetaMovieProfessionDictionaryDomain.loadByMovieProfessionDictionary(mContext.getContentResolver());
        return movieProfessions;
    }

    /**
     * Returns the stored programs that start before local midnight of date, oldest first, or null
     * when there are none. Seconds, minutes and hours are zeroed but milliseconds are kept, so
     * 14:30:12.345 gives the bound 00:00:00.345 of the same day.
     */
    private static Cursor getEpgEarlierCursor(Context mContext, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        Cursor cursor = mContext.getContentResolver().query(EPGContract.CONTENT_URI, EPGContract.PROJECTION,
                "epg_start_date < ?", new String[]{String.valueOf(cal.getTimeInMillis())},
                "epg.start_date ASC");
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }
        return cursor;
    }

    /**
     * Programs running at date across all stored channels, meaning they start before that instant
     * and end after it. Returns null instead of an empty cursor.
     */
    private static Cursor getEpgNowForAllChannelsWithoutDescriptionCursor(Context mContext, Date date) {
        long nowDate = date.getTime();

        String newSelection = mContext.getString(R.string.empty_str);
        String[] newSelectionArgs = {String.valueOf(nowDate), String.valueOf(nowDate)};

        Cursor cursor = mContext.getContentResolver().query(
                EPGContract.buildByUri(), EPGContract.PROJECTION,
                newSelection + "epg_start_date < ? AND epg_end_date > ?",
                newSelectionArgs, "epg.schedule_id ASC");
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }
        return cursor;
    }

    /**
     * Builds one parenthesised OR group of channel-id conditions for the subject's channels,
     * followed by the time window. For channels 5 and 7 the generated conditions are
     * (epg_channel_id = ? OR epg_channel_id = ?) AND epg_start_date < ? AND epg_end_date > ?, with
     * the arguments 5, 7 and the instant twice. Returns null when the subject has no channels.
     */
    private static Cursor getEpgNowForSubjectWithoutDescriptionCursor(
            Context mContext, long subjectId, Date date, boolean showAnyway) {

        Cursor channelsCursor = ContentPartiallyWorker.getPatiallyChannelSubject
                (mContext, subjectId);
        if (channelsCursor != null && channelsCursor.getCount() >= 1) {
            long nowDate = date.getTime();
            List<ChannelDomain> channels = ChannelDomain.getList(channelsCursor);
            channelsCursor.close();
            String newSelection = mContext.getString(R.string.empty_str);
            String[] newSelectionArgs = new String[channels.size() + 2];
            boolean hit = false;
            for (int i = 0; i < channels.size(); i++) {
                newSelection += ((hit ? " OR " : " (") + "epg_channel_id" + " = ?");
                newSelectionArgs[i] = String.valueOf(channels.get(i).channel.getId());
                hit = true;
            }
            newSelectionArgs[channels.size()] = String.valueOf(nowDate);
            newSelectionArgs[channels.size() + 1] = String.valueOf(nowDate);
            Cursor cursor = mContext.getContentResolver().query(
                    EPGContract.buildByUri(), EPGContract.PROJECTION,
                    newSelection + (hit ? ") " : " ") + " AND " + "epg_start_date" +
                            " < ? AND " + "epg_end_date" + " > ?", newSelectionArgs, "epg.schedule_id ASC");
            // Without showAnyway, a result with fewer rows than channels counts as incomplete. For
            // example, 12 channels with 9 current programs yield null, and getEpgCursor then
            // fetches from the network.
            if (cursor == null || cursor.getCount() <= 0 ||
                    (!showAnyway && cursor.getCount() < channels.size())) {
                if (cursor != null) {
                    cursor.close();
                }
                if (channelsCursor != null) {
                    channelsCursor.close();
                }
                cursor = null;
            }
            return cursor;
        } else {
            if (channelsCursor != null) {
                channelsCursor.close();
            }
            return null;
        }
    }

    /**
     * Programs of one channel that start inside the calendar day of date. The window starts at
     * that day's midnight with the input's milliseconds kept and ends one day and one second
     * later, with both bounds exclusive. For 14:30:12.345 the window runs from 00:00:00.345 to
     * 00:00:01.345 of the next day.
     */
    private static Cursor getEpgTodayForOneChannelAndDescriptionCursor(
            Context mContext, long channelId, Date date) {
        Date startDate = new Date(date.getTime());
        Date endDate = new Date(date.getTime());
        startDate.setSeconds(0);
        startDate.setMinutes(0);
        startDate.setHours(0);

        endDate.setSeconds(0);
        endDate.setMinutes(0);
        endDate.setHours(0);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.add(Calendar.HOUR, 0);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.add(Calendar.HOUR, 0);
        endCalendar.add(Calendar.DATE, 1);
        endCalendar.add(Calendar.SECOND, 1);

        startDate.setTime(startCalendar.getTimeInMillis());
        endDate.setTime(endCalendar.getTimeInMillis());

        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(EPGContract.CONTENT_URI, EPGContract.PROJECTION,
                "epg_channel_id = ?  AND (epg_start_date > ? )   AND epg_start_date < ?",

                new String[]{String.valueOf(channelId), String.valueOf(startDate.getTime()), String.valueOf(endDate.getTime())},
                "epg.start_date ASC");
        // now comes from DateInApp, so the current-day test uses the app's clock, not
        // System.currentTimeMillis.
        long now = DateInApp.getInst().getNewDateLong();
        // for the current day any non-empty result is kept, otherwise more than one program is required
        if (cursor != null && cursor.getCount() > 0 && startDate.getTime() < now && now < endDate.getTime()
                ? cursor.getCount() < 1 : cursor.getCount() <= 1) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }
        return cursor;
    }

    /**
     * Returns a cursor over the stored programs for the view chosen by loaderId, reloading when
     * the cache looks thin, or null when nothing is available. reload skips the first cache read,
     * so a reload runs for every case except 7. Any exception, runtime ones included, is printed
     * and becomes null.
     */
    public static Cursor getEpgCursor(Context mContext, int loaderId, long channelId, String channelLogo, long subjectId, Date date, boolean reload) {
        try {
            Cursor epgChannelCursor = null;
            switch (loaderId) {
                // one channel
                case 1:
                case 2:
                case 5:
                    if (!reload) {
                        epgChannelCursor = getEpgTodayForOneChannelAndDescriptionCursor(mContext, channelId, date);
                    }
                    // Fewer than 10 cached programs for the day lead to loadEpgsByLoader and a
                    // second read. loaderId 5 falls into loadEpgsByLoader's default branch, so for
                    // 5 the second read sees the same table.
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 10) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        loadEpgsByLoader(mContext, loaderId, channelId, channelLogo, subjectId, date);
                        epgChannelCursor = getEpgTodayForOneChannelAndDescriptionCursor(mContext, channelId, date);
                    }
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        epgChannelCursor = null;
                    }
                    break;

                // channels of one subject
                case 3:
                    if (!reload) {
                        // The first read requires a current program for every channel of the
                        // subject. After the network load, the second read passes showAnyway and
                        // accepts any non-empty result.
                        epgChannelCursor = getEpgNowForSubjectWithoutDescriptionCursor(mContext, subjectId, date, false);
                    }
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        loadEpgsByLoader(mContext, loaderId, channelId, channelLogo, subjectId, date);
                        epgChannelCursor = getEpgNowForSubjectWithoutDescriptionCursor(mContext, subjectId, date, true);
                    }
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        epgChannelCursor = null;
                    }
                    break;
                // earlier programs
                case 7:
                    // Reads only the cache; no network load is tried for earlier programs.
                    epgChannelCursor = getEpgEarlierCursor(mContext, date);
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        epgChannelCursor = null;
                    }
                    break;
                // current programs of all channels
                case 4:
                    if (!reload) {
                        epgChannelCursor = getEpgNowForAllChannelsWithoutDescriptionCursor(mContext, date);
                    }
                    // For the current programs of all channels the fallback is loadChannels, which
                    // loads services and channels but no programs, followed by a second read.
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        loadChannels(mContext);
                        epgChannelCursor = getEpgNowForAllChannelsWithoutDescriptionCursor(mContext, date);
                    }
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        epgChannelCursor = null;
                    }
                    break;
                // all channels for the date
                case 6:
                    if (!reload) {
                        epgChannelCursor = getEpgTodayForOneChannelAndDescriptionCursor(mContext, channelId, date);
                    }
                    // Reads the day for channelId and reloads the programs of all stored channels
                    // for the date when fewer than 15 rows are found.
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 15) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        loadEpgsByLoader(mContext, loaderId, channelId, channelLogo, subjectId, date);
                        epgChannelCursor = getEpgTodayForOneChannelAndDescriptionCursor(mContext, channelId, date);
                    }
                    if (epgChannelCursor == null || epgChannelCursor.getCount() < 1) {
                        if (epgChannelCursor != null) {
                            epgChannelCursor.close();
                        }
                        epgChannelCursor = null;
                    }
                    break;
                default:
                    if (epgChannelCursor != null) {
                        epgChannelCursor.close();
                    }
                    epgChannelCursor = null;
                    break;
            }
            return epgChannelCursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Programs of one channel where start_date <= curTime < end_date, ordered by schedule id. The
     * caller closes the cursor.
     */
    public static Cursor getEpgForCurrentTimeCursor(Context mContext, long channelId, long curTime) {
        return mContext.getContentResolver().query(EPGContract.CONTENT_URI, EPGContract.PROJECTION,
                "channel_id = ? AND start_date <= ? AND end_date > ?",
                new String[]{String.valueOf(channelId),
                        String.valueOf(curTime),
                        String.valueOf(curTime)},
                "epg.schedule_id ASC");
    }

    /**
     * Channels of one subject that are accessible in the current profile, in the order given by
     * getSortingForChannels.
     */
    public static Cursor getChannelsJoinSubjectCursor(Context mContext, long categoryId) {
        Cursor cursor = mContext.getContentResolver().query(ChannelJoinChannelSubjectContract.buildByUri(),
                ChannelJoinChannelSubjectContract.PROJECTION,
                "channel_and_channel_subject_ref_subject_id = ? AND channel_cur_profile_accessory = ? ",
                new String[]{String.valueOf(categoryId), "1"},
                ContentWorkerChannelsUtils.getSortingForChannels());
        return cursor;
    }

    /**
     * Same as getChannelsJoinSubjectCursor for several subjects, with their ids written into an IN
     * clause.
     */
    public static Cursor getChannelsJoinSubjectsCursor(Context mContext, long[] categoryIds) {
        Cursor cursor = mContext.getContentResolver().query(
                ChannelJoinChannelSubjectContract.buildByUri(), ChannelJoinChannelSubjectContract.PROJECTION,
                "channel_and_channel_subject_ref_subject_id in (" + ArrayUtils.listToStringSeparatedByComma(categoryIds) + ")"
                        + " AND channel_cur_profile_accessory = 1 ",
                null, ContentWorkerChannelsUtils.getSortingForChannels());
        return cursor;
    }

    /**
     * Only channels marked accessible in the current profile. getAllChannelsCursor is the
     * unfiltered variant with the same ordering, and getChannelsAllCursor orders by _id instead.
     */
    public static Cursor getChannelsCursor(Context mContext) {
        String whereClause = "channel_cur_profile_accessory=1";
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.buildByUri(),
                ChannelContract.PROJECTION,
                whereClause,
                null,
                ContentWorkerChannelsUtils.getSortingForChannels());
        return cursor;
    }

    public static Cursor getAllChannelsCursor(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.buildByUri(),
                ChannelContract.PROJECTION,
                null,
                null,
                ContentWorkerChannelsUtils.getSortingForChannels());
        return cursor;
    }

    public static Cursor getChannelsAllCursor(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.CONTENT_URI,
                ChannelContract.PROJECTION,
                null,
                null,
                "channel._id ASC");
        return cursor;
    }

    /**
     * All stored channels in getSortingForChannels order, without the profile-access filter.
     * loadEpgsByLoader and loadChannelsEpg iterate this list.
     */
    public static List<ChannelDomain> getChannels(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(ChannelContract.buildByUri(), ChannelContract
                .PROJECTION, null, null, ContentWorkerChannelsUtils
                .getSortingForChannels());

        List<ChannelDomain> channelDomains = new ArrayList<ChannelDomain>();
        if (cursor != null) {
            channelDomains = ChannelDomain.getList(cursor);
            cursor.close();
        }
        return channelDomains;
    }

    /**
     * Maps each channel id in the service-channel table to its stored CHANNELPACKAGE services. A
     * null column is read as 0, so rows with a null channel gather under key 0.
     */
    public static Map<Long, List<ServiceDomain>> getAllServicesForAllChannels(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();

        Map<Long, List<ServiceDomain>> resultMap = new HashMap<>();

        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        LongSparseArray<ServiceDomain> servicesMap = new LongSparseArray<>();
        int servSize = serviceDomains.size();
        ServiceDomain service;
        for (int i = 0; i < servSize; i++) {
            service = serviceDomains.get(i);
            servicesMap.put(service.service.getId(), service);
        }

        Cursor cursor = resolver.query(ServiceChannelContract.buildByUri(), ServiceChannelContract.PROJECTION, null, null, "serviceAndChannel.CHANNELL ASC");

        int CHANNELLIndex, SERVICEIndex;
        long channelId, serviceId;
        ServiceDomain domain;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column indexes are looked up by name on every row. getColumnIndexOrThrow
                // throws IllegalArgumentException if the projection lacks the column.
                CHANNELLIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_CHANNELL");
                SERVICEIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_SERVICE");

                channelId = cursor.isNull(CHANNELLIndex) ? 0 : cursor.getLong(CHANNELLIndex);
                serviceId = cursor.isNull(SERVICEIndex) ? 0 : cursor.getLong(SERVICEIndex);
                domain = servicesMap.get(serviceId);

                // The first row for a channel creates its list, left empty when that row's service
                // is not a stored channel package, so every channel in the table gets a key.
                if (!resultMap.containsKey(channelId)) {
                    List<ServiceDomain> channelServices = new ArrayList<>();
                    if (domain != null) {
                        channelServices.add(domain);
                    }
                    resultMap.put(channelId, channelServices);
                } else if (domain != null) {
                    resultMap.get(channelId).add(domain);
                }
            }
            cursor.close();
        }

        return resultMap;
    }

    /**
     * Services of one channel, limited to the stored CHANNELPACKAGE services; rows for other
     * services are skipped. The service list is re-read on every call.
     */
    public static List<ServiceDomain> getServicesForChannelId(long channellId, Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();

        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        LongSparseArray<ServiceDomain> servicesMap = new LongSparseArray<>();
        int servSize = serviceDomains.size();
        ServiceDomain service;
        for (int i = 0; i < servSize; i++) {
            service = serviceDomains.get(i);
            servicesMap.put(service.service.getId(), service);
        }

        List<ServiceDomain> resultList = new ArrayList<>();

        Cursor cursor = resolver.query(ServiceChannelContract.buildByUri(), ServiceChannelContract.PROJECTION, "CHANNELL = ?", new String[]{String.valueOf(channellId)}, "serviceAndChannel.CHANNELL ASC");

        int SERVICEIndex;
        long serviceId;
        ServiceDomain domain;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SERVICEIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_SERVICE");
                serviceId = cursor.isNull(SERVICEIndex) ? 0 : cursor.getLong(SERVICEIndex);

                domain = servicesMap.get(serviceId);
                if (domain != null) {
                    resultList.add(domain);
                }
            }
            cursor.close();
        }

        return resultList;
    }

    /**
     * Map from service id to stored CHANNELPACKAGE service, in the form the three-argument
     * getServicesForChannelId accepts, so the service list is read once for many channels.
     */
    public static LongSparseArray<ServiceDomain> getServicesMap(Context mContext) {
        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        LongSparseArray<ServiceDomain> servicesMap = new LongSparseArray<>();
        int servSize = serviceDomains.size();
        ServiceDomain service;
        for (int i = 0; i < servSize; i++) {
            service = serviceDomains.get(i);
            servicesMap.put(service.service.getId(), service);
        }
        return servicesMap;
    }

    /**
     * Same lookup as the two-argument overload, but with a map the caller built beforehand.
     */
    public static List<ServiceDomain> getServicesForChannelId(long channellId, LongSparseArray<ServiceDomain> servicesMap, Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        List<ServiceDomain> resultList = new ArrayList<>();

        Cursor cursor = resolver.query(ServiceChannelContract.buildByUri(), ServiceChannelContract.PROJECTION, "CHANNELL = ?", new String[]{String.valueOf(channellId)}, "serviceAndChannel.CHANNELL ASC");

        int SERVICEIndex;
        long serviceId;
        ServiceDomain domain;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SERVICEIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_SERVICE");
                serviceId = cursor.isNull(SERVICEIndex) ? 0 : cursor.getLong(SERVICEIndex);

                domain = servicesMap.get(serviceId);
                if (domain != null) {
                    resultList.add(domain);
                }
            }
            cursor.close();
        }

        return resultList;
    }

    /**
     * Maps each service id in the service-channel table to the stored channels it carries.
     * Channels come from getChannels, without the profile filter.
     */
    public static Map<Long, List<ChannelDomain>> getAllChannelsForServices(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();
        Map<Long, List<ChannelDomain>> resultMap = new HashMap<>();

        List<ChannelDomain> channels = ContentWorker.getChannels(mContext);

        LongSparseArray<ChannelDomain> channelsMap = new LongSparseArray<>();
        int servSize = channels.size();
        ChannelDomain channel;
        for (int i = 0; i < servSize; i++) {
            channel = channels.get(i);
            channelsMap.put(channel.channel.getId(), channel);
        }

        Cursor cursor = resolver.query(ServiceChannelContract.buildByUri(), ServiceChannelContract.PROJECTION, null, null, "serviceAndChannel.CHANNELL ASC");

        int CHANNELLIndex, SERVICEIndex;
        long channelId, serviceId;
        ChannelDomain domain;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CHANNELLIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_CHANNELL");
                SERVICEIndex = cursor.getColumnIndexOrThrow("serviceAndChannel_SERVICE");

                channelId = cursor.isNull(CHANNELLIndex) ? 0 : cursor.getLong(CHANNELLIndex);
                serviceId = cursor.isNull(SERVICEIndex) ? 0 : cursor.getLong(SERVICEIndex);
                domain = channelsMap.get(channelId);

                // The first row for a service creates its list, and a channel missing from
                // getChannels is left out of that first list.
                if (!resultMap.containsKey(serviceId)) {
                    List<ChannelDomain> channelDomains = new ArrayList<>();
                    if (domain != null) {
                        channelDomains.add(domain);
                    }
                    resultMap.put(serviceId, channelDomains);
                } else {
                    resultMap.get(serviceId).add(domain);
                }
            }
            cursor.close();
        }

        return resultMap;
    }

    /**
     * serviceType is a comma-separated list of type values: two values give two selection
     * arguments, and getSelectionForServiceByType builds a selection for that count. Each value
     * passes through the app Encryptor before it is bound, so the comparison is made against the
     * encrypted form, not the raw value. Results are ordered by _id, and a missing cursor gives an
     * empty list.
     */
    public static List<ServiceDomain> getServicesByType(Context mContext, String serviceType) {
        ContentResolver resolver = mContext.getContentResolver();
        List<String> serviceTypeList = Arrays.asList(serviceType.split(","));
        int serviceTypes = serviceTypeList.size();
        Cursor cursor = null;
        Encryptor encryptor = BaseApp.getInstance().getEncryptor();
        String selection = ContentWorkerServicesUtils.getSelectionForServiceByType(serviceTypes);
        String[] selectionArgs;

        // Both branches yield one encrypted argument per value; the single-value branch just
        // builds the array directly.
        if (serviceTypes == 1) {
            selectionArgs = new String[]{encryptor.encrypt(String.valueOf(serviceTypeList.get(0)))};
        } else {
            selectionArgs = new String[serviceTypes];
            for (int i = 0; i < serviceTypes; i++) {
                selectionArgs[i] = encryptor.encrypt(String.valueOf(serviceTypeList.get(i)));
            }
        }

        cursor = resolver.query(ServiceContract.CONTENT_URI,
                ServiceContract.PROJECTION, selection, selectionArgs,
                "service._id ASC");

        List<ServiceDomain> services = new ArrayList<>();
        if (cursor != null) {
            services = ServiceDomain.getList(cursor);
            cursor.close();
        }
        return services;
    }

    /**
     * All stored favourites, newest time first, with no filter on the user key.
     */
    public static List<FavoriteDomain> getFavorites(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(
                FavoritesContract.CONTENT_URI, FavoritesContract.PROJECTION, null, null, "time  DESC");
        List<FavoriteDomain> favs = FavoriteDomain.getList(cursor);
        cursor.close();
        return favs;
    }

    public static FavoriteDomain getFavoriteDomainByChannelId(Context mContext, long channelId) {
        String login = PreferenceUtils.getKeyLoginForFavourites();
        return FavoriteDomain.load(mContext, login, channelId);
    }

    /**
     * Channel rows whose ids appear in any stored favourite and that are accessible in the current
     * profile, in channel sort order, not in favourite time order.
     */
    public static Cursor getFavouritesCursor(Context mContext) {
        List<FavoriteDomain> favs = ContentWorker.getFavorites(mContext);
        long[] ids = ContentWorkerChannelsUtils.getIdsFromFavouritesList(favs);
        String strIds = ArrayUtils.listToStringSeparatedByComma(ids);
        String whereClause = "_id in (" + strIds + ") AND cur_profile_accessory=1";
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.buildByUri(),
                ChannelContract.PROJECTION, whereClause, null, ContentWorkerChannelsUtils.getSortingForChannels());
        return cursor;
    }

    public static Cursor getNotificationsCursor(Context mContext) {
        return NotificationDomain.loadCursor(mContext.getContentResolver());
    }

    /**
     * Attaches logos from one scan of the channel table, then keeps a notification only when its
     * channel row exists and is accessible in the current profile. That check loads the channel
     * once per notification.
     */
    public static List<NotificationDomain> getNotifications(Context mContext) {
        LongSparseArray<String> channelsLogoMap = ContentWorker.getLogosForChannels(mContext);
        List<NotificationDomain> notifications = NotificationDomain.load(mContext.getContentResolver());
        for (NotificationDomain notification : notifications) {
            notification.setChannelLogo(channelsLogoMap.get(notification.getChannelId()));
        }
        List<NotificationDomain> result = new ArrayList<>();
        for (NotificationDomain notification : notifications) {
            ChannelDomain channel = ChannelDomain.load(mContext.getContentResolver(), notification.getChannelId());
            if (channel != null && channel.isCurProfileAccessory()) {
                result.add(notification);
            }
        }
        return result;
    }

    public static Cursor getRecordsCursor(Context mContext) {
        return RecordedProgramDomain.loadCursor(mContext);
    }

    /**
     * Attaches each record's channel logo from one scan of the channel table. LongSparseArray.get
     * returns null for a channel that is missing.
     */
    public static List<RecordedProgramDomain> getRecords(Context mContext) {
        LongSparseArray<String> channelsLogoMap = ContentWorker.getLogosForChannels(mContext);
        List<RecordedProgramDomain> records = RecordedProgramDomain.load(mContext);
        for (RecordedProgramDomain record : records) {
            record.setChannelLogo(channelsLogoMap.get(record.recordedProgram.getChannelId().longValue()));
        }
        return records;
    }

    public static List<MessageDomain> getMessages(Context mContext) {
        return MessageDomain.loadAllMessages(mContext.getContentResolver());
    }

    /**
     * Maps channel id to logo using the small projection of the channel table.
     */
    private static LongSparseArray<String> getLogosForChannels(Context mContext) {
        LongSparseArray<String> channelsLogoMap = new LongSparseArray<>();
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.CONTENT_URI,
                ChannelContract.PROJECTION_SMALL, null, null, null);
        List<ChannelDomain> channels = ChannelDomain.getListForMap(cursor);
        for (ChannelDomain channel : channels) {
            channelsLogoMap.put(channel.channel.getId(), channel.channel.getLogo());
        }
        if (cursor != null) {
            cursor.close();
        }
        return channelsLogoMap;
    }

    /**
     * Maps channel id to channel using the small projection; getEpgsForSearching reads logo and
     * name from it.
     */
    private static LongSparseArray<ChannelDomain> getChannelsInMap(Context mContext) {
        LongSparseArray<ChannelDomain> channelsMap = new LongSparseArray<>();
        Cursor cursor = mContext.getContentResolver().query(ChannelContract.CONTENT_URI,
                ChannelContract.PROJECTION_SMALL, null, null, null);
        List<ChannelDomain> channels = ChannelDomain.getListForMap(cursor);
        for (ChannelDomain channel : channels) {
            channelsMap.put(channel.channel.getId(), channel);
        }
        if (cursor != null) {
            cursor.close();
        }
        return channelsMap;
    }

    /**
     * Searches programs by name on the server and passes them, with the stored channel map,
     * through filteringByLastEnableDayByChannel. Each program then gets its channel's logo and
     * name, and all are stored with the logo list aligned index by index. An SdkException returns
     * the list built so far, which is empty if the search itself failed.
     */
    public static List<EPGDomain> getEpgsForSearching(Context mContext, String searchText) {
        List<EPGDomain> epgsDomain = new ArrayList<>();
        try {
            LongSparseArray<ChannelDomain> channelsMap = ContentWorker.getChannelsInMap(mContext);
            List<EPG> epgs = MetaDataManager.factoryDAO.getChannelDAO().searchByName(searchText);
            epgsDomain = new ArrayList<>(epgs.size());
            ChannelDomain channelD;
            EPGDomain epgDomain;
            String logo;
            List<String> logos;

            ContentWorkerEpgUtils.filteringByLastEnableDayByChannel(epgs, channelsMap);

            logos = new ArrayList<>();
            for (EPG epg : epgs) {
                channelD = channelsMap.get(epg.getChannelId());
                epgDomain = new EPGDomain(epg, mContext.getResources());
                logo = channelD.channel.getLogo();
                logos.add(logo);
                epgDomain.setChannelLogo(logo);
                epgDomain.setChannelName(channelD.channel.getName());
                epgsDomain.add(epgDomain);
            }
            EPGDomain.save(epgsDomain, logos, mContext.getContentResolver());
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return epgsDomain;
    }

    /**
     * Returns the package's first purchase rule, for the account's product offer, whose asset type
     * external id equals assetType. Returns null when not authorized, when no rule matches or when
     * the SDK throws.
     */
    public static PurchaseRule getPurchaseRule(Context mContext, long packageId, int assetType) {
        ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
        ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
        List<PurchaseRule> purchaseRules;
        try {

            if (!ContentWorkerMain.autorize(mContext)) {

            } else {
                purchaseRules = contentDAO.getPurchaseRules(packageId, serviceAccountDAO.getServiceAccount().getProductOfferId());
                for (PurchaseRule rule : purchaseRules){
                    if (rule.getAssetTypeExternalId().intValue() == assetType){
                        return rule;
                    }
                }
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches descriptions for all ids but returns only the one for the first id. For ids [7, 9]
     * the result is the description of 7. Null comes back when ids is empty, the first id has no
     * description, authorization fails or the SDK throws.
     */
    public static String  getDescription(Context mContext, List<Long> ids) {
        List<String> results = new ArrayList<>();
        IContentDAO contentDAO = MetaDataManager.factoryDAO.getContentDAO();
        Map<Long, String> descriptions = new HashMap<>();
        try {
            if (!ContentWorkerMain.autorize(mContext)) {
            } else {
                descriptions.putAll(contentDAO.getMoviesDescription(ids));
                for (int i = 0; i < ids.size(); i++) {
                    results.add(descriptions.get(ids.get(i)));
                }
                if (!results.isEmpty()){
                    return results.get(0);
                } else {
                    return null;
                }
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Purchased content for the account, or null when not authorized or the SDK throws. The EST
     * variant below differs only in the DAO call.
     */
    public static List<PurchasedContent> getPurchaisedContentByAcc(Context mContext) {
        List<PurchasedContent> list = null;
        try {
            if (ContentWorkerMain.autorize(mContext)) {
                ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO
                        .getContentDAO();
                list = contentDAO.getPurchasedMoviesByAcc();
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<PurchasedContent> getPurchaisedEstContentByAcc(Context mContext) {
        List<PurchasedContent> list = null;
        try {
            if (ContentWorkerMain.autorize(mContext)) {
                ContentDAO contentDAO = (ContentDAO) MetaDataManager.factoryDAO
                        .getContentDAO();
                list = contentDAO.getEstPurchasedMoviesByAcc();
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stored movies whose purchased column is 1. The caller closes the cursor.
     */
    public static Cursor getPurchasedMoviesCursor(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(MovieContract.CONTENT_URI,
                null, "movie.purchased=1", null, null);
        return cursor;
    }

    /**
     * Counts and closes in one step. The finally block closes the cursor even if getCount throws,
     * and a null or already closed cursor counts as 0.
     */
    public static int getCountAndClose(Cursor cursor) {
        int count = 0;
        if (cursor != null && !cursor.isClosed()) {
            try {
                count = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * The service id is the second ';'-separated field of the payload, so "a;42" gives 42. A
     * payload without a second field throws ArrayIndexOutOfBoundsException and a non-numeric one
     * NumberFormatException, and neither is caught here.
     */
    public static void subscribeServise(SubscribeServiceWebAction action) {
        int serviceId = Integer.parseInt(action.payload.split(";")[1]);
        subscribeService(action, serviceId);
    }

    /**
     * Subscribes or unsubscribes through the account DAO with the action's flag, day count and
     * action value. An SdkException is printed and not reported to the caller.
     */
    public static void subscribeService(SubscribeServiceWebAction action, int serviceId) {
        ServiceAccountDAO accountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
        try {
            accountDAO.subscribe(serviceId, action.isSubscribe, action.daysCount, 0, action.action);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }
}
