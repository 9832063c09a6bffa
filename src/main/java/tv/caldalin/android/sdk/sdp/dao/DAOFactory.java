/*
 * Holds a context, a network config provider and a metadata provider, all chosen by whichever
 * constructor ran. Each get…DAO method builds a fresh DAO from these three. The network config
 * provider is created once in the constructor and never rebuilt. setMetadataProvider and
 * setDeviceType therefore change only the metadata provider passed to DAOs created afterwards.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import tv.caldalin.android.sdk.BasicMetadataProvider;
import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;
import tv.caldalin.android.sdk.sdp.providers.OTTNetworkConfigProvider;
import tv.caldalin.android.sdk.sdp.providers.OldNetworkConfigProvider;

public class DAOFactory {

	/**
	 * Used only by the four-argument URL constructor, which forwards it as the device type.
	 */
	@Deprecated
	private static String DEFAULT_DEVICE_TYPE = "IPAD";
	
	/**
	 * Per instance, so DAOs from a factory receive the context that factory was built with.
	 */
	private Context context;
	
    private IMetadataProvider metadataProvider;

	/**
	 * Package-private. It is set by every constructor and the same instance is passed to every DAO
	 * this factory creates.
	 */
	INetworkConfigProvider networkConfigProfider;
    
    /**
     * @param context
     * @param sdpCoreUrl
     * @param uid
     * @param deviceType
     * @deprecated Use DAOFactory(String sdpCoreUrl, IMetadataProvider metadataProvider, Context context) instead
     */
    @Deprecated
    public DAOFactory(String sdpCoreUrl, String uid, String deviceType, Context context) {
    	this.context = context;
    	// The metadata provider is built first because the OTT network config provider takes it as
    	// an argument.
    	metadataProvider = new BasicMetadataProvider(uid, deviceType, "ncdxml");
    	networkConfigProfider = new OTTNetworkConfigProvider(context, sdpCoreUrl, metadataProvider);
    }

	public DAOFactory(String sdpCoreUrl, IMetadataProvider metadataProvider, Context context) {
		this.context = context;
		// The network config provider gets this metadataProvider at construction. Replacing it
		// later with setMetadataProvider does not rebuild the network config provider.
		networkConfigProfider = new OTTNetworkConfigProvider(context, sdpCoreUrl, metadataProvider);
		this.metadataProvider = metadataProvider;
	}

	/**
	 * @param context
	 * @param sdpCoreUrl
	 * @param uid
	 * @deprecated
	 *	Do not use this constructor
	 */
	@Deprecated
	public DAOFactory(Context context, String sdpCoreUrl, String uid) {
		this.context = context;
		// Uses the uid-based OTT provider overload, and the metadata provider is a default
		// BasicMetadataProvider.
		networkConfigProfider = new OTTNetworkConfigProvider(context, sdpCoreUrl, uid);
		metadataProvider = new BasicMetadataProvider();
    }

	/**
     * @param context
     * @param sdpURL
     * @param simpleCacheClientURL
     * @param cacheClientURL
	 * @deprecated 
	 *	DO NOT USE!
	 */
	@Deprecated
	public DAOFactory(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
		// Delegates with DEFAULT_DEVICE_TYPE as the device type.
		this(context, sdpURL, simpleCacheClientURL, cacheClientURL, DEFAULT_DEVICE_TYPE);
	}

	 /**
     * @param context
     * @param sdpURL
     * @param simpleCacheClientURL
     * @param cacheClientURL
     * @param deviceType
	 * @deprecated
     * DO NOT USE!
     */
    @Deprecated
    public DAOFactory(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL, String deviceType) {
        this.context = context;
		// Takes three explicit URLs and, unlike the OTT branches, receives no metadata provider.
		networkConfigProfider = new OldNetworkConfigProvider(sdpURL, simpleCacheClientURL, cacheClientURL);
        metadataProvider = new BasicMetadataProvider(deviceType);
    }

	/**
     * @param deviceType 
	 * @deprecated not use this method
	 */
	@Deprecated
	public void setDeviceType(String deviceType) {
		// A null provider is replaced by a new BasicMetadataProvider. An existing
		// BasicMetadataProvider is changed in place, so DAOs already holding that instance share
		// the change. Any other provider type throws IllegalStateException.
		if (metadataProvider == null) {
			metadataProvider = new BasicMetadataProvider(deviceType);
		}
		else if (metadataProvider instanceof BasicMetadataProvider) {
			((BasicMetadataProvider) metadataProvider).setDeviceType(deviceType);
		}	
		else {
			throw new IllegalStateException("You should probably use setMetadataProvider method");
		}
	}
	
	/**
	 * Affects only DAOs created after this call. A null value here makes getDeviceType throw
	 * NullPointerException.
	 */
	public void setMetadataProvider(IMetadataProvider metadataProvider) {
		this.metadataProvider = metadataProvider;
	}
	
	/**
	 * Every getter returns a new DAO instance on each call, built from the current three fields.
	 */
	public IChannelDAO getChannelDAO() {
		return new ChannelDAO(context, networkConfigProfider, metadataProvider);
	}

	public IContentBundleDAO getContentBundleDAO() {
		return new ContentBundleDAO(context, networkConfigProfider, metadataProvider);
	}

	public IContentDAO getContentDAO() {
		return new ContentDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IDictionaryDAO getDictionaryDAO() {
		return new DictionaryDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IOTTDAO getOTTDAO() {
		return new OTTDAO(context, networkConfigProfider, metadataProvider);
	}

	public IProductOfferDAO getProductOfferDAO() {
		return new ProductOfferDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IProfileDAO getProfileDAO() {
		return new ProfileDAO(context, networkConfigProfider, metadataProvider);
	}

	public IPromoDAO getPromoDAO() {
		return new PromoDAO(context, networkConfigProfider, metadataProvider);
	}

	public ISeriesDAO getSeriesDAO() {
		return new SeriesDAO(context, networkConfigProfider, metadataProvider);
	}
	public IServiceAccountDAO getServiceAccountDAO() {
		return new ServiceAccountDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public INotificationDAO getNotificationsDAO() {
		return new NotificationDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IStatisticsDAO getStatisticsDAO() {
		return new StatisticsDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IMessageDAO getMessageDAO() {
		return new MessageDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IRecordedProgramDAO getRecordedProgramDAO() {
		return new RecordedProgramDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IServiceUsageDAO getServiceUsageDAO() {
		return new ServiceUsageDAO(context, networkConfigProfider, metadataProvider);
	}
	
	public IMetaContentDAO getMetaContentDAO() {
		return new MetaContentDAO(context, networkConfigProfider, metadataProvider);
	}

	public String getDeviceType() {
		// Throws NullPointerException if metadataProvider is null.
		return metadataProvider.getDeviceType();
	}

	public INetworkConfigProvider getNetworkConfigProfider() {
		// Returns the same instance that every DAO from this factory receives.
		return networkConfigProfider;
	}

}
