/*
 * Creates SDP data-access objects and wires each one to the Android context and metadata provider
 * given to the constructor. Every getter builds a new DAO on each call and nothing is cached, so
 * callers that want to reuse one should keep the returned instance.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import tv.caldalin.android.sdk.IMetadataProvider;

public class DAOFactory {

    /**
     * This field is per instance, so each DAOFactory keeps the context it was built with.
     * DAOs created by a factory receive that factory's own context.
     */
    private Context context;
    /**
     * Passed by reference to every DAO this factory creates, and also read directly by
     * getDeviceType.
     */
    private IMetadataProvider metadataProvider;
    private String serviceEndpoint;

    public DAOFactory(final String sdpCoreUrl, final IMetadataProvider metadataProvider,
            final Context context) {
        this.context = context;
        this.metadataProvider = metadataProvider;
        this.serviceEndpoint = sdpCoreUrl;
    }

    public IChannelDAO getChannelDAO() {
        // Returns a new instance on each call, so two calls never return the same object.
        return new ChannelDAO(context, metadataProvider);
    }

    public IDictionaryDAO getDictionaryDAO() {
        return new DictionaryDAO(context, metadataProvider);
    }

    public IMetaContentDAO getMetaContentDAO() {
        return new MetaContentDAO(context, metadataProvider);
    }

    public IAuthorizationDAO getAuthorizationDAO() {
        return new AuthorizationDAO(context, metadataProvider);
    }

    public IUserServicesDAO getUserServicesDAO() {
        return new UserServicesDAO(context, metadataProvider);
    }

    public IMultiRoomDAO getMultiRoomDAO() {
        return new MultiRoomDAO(context, metadataProvider);
    }

    public IMediaPositionsDAO getMediaPositionsDAO() {
        return new MediaPositionsDAO(context, metadataProvider);
    }

    public INotificationsDAO getNotificationsDAO() {
        return new NotificationsDAO(context, metadataProvider);
    }

    public String getDeviceType() {
        // Reads from the metadata provider on each call; a null provider given to the constructor
        // only fails here or inside a DAO, not when the factory is built.
        return metadataProvider.getDeviceType();
    }

}
