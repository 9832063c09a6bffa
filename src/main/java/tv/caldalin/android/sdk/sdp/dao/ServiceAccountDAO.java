/*
 * Wraps the account requests of the SDP server: each method builds a relative query path, sends it
 * with sendQueryToSdp, hands the reply stream to a parser from BasicDAO and closes the stream in
 * finally. authorize and authorizeByUID parse a ServiceAccount and store it with
 * setServiceAccount. Most other calls read the account number, resource id and session id back
 * through getServiceAccount() as query values. The methods differ in which exceptions they wrap.
 * Some catch only IOException as TransportException, while others turn every exception into
 * SdpException or SdkException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.geo.AsyncGeoThread;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.DeviceUtils;
import tv.caldalin.android.sdk.internal.utils.HashUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;
import tv.caldalin.android.sdk.sdp.objects.BindRequest;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class ServiceAccountDAO extends BasicDAO implements IServiceAccountDAO {

    @Deprecated
    public ServiceAccountDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
    public ServiceAccountDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Deprecated
    public ServiceAccountDAO(Context context, INetworkConfigProvider networkConfigProvider) {
      super(context, networkConfigProvider);
    }

    @Deprecated
    public ServiceAccountDAO(Context context, INetworkConfigProvider networkConfigProvider, String deviceType) {
        super(context, networkConfigProvider, deviceType);
    }

    /**
     * Like the other constructors, this only forwards to BasicDAO. This one also hands over the
     * IMetadataProvider, and authorize and authorizeByUID read the app version from it through the
     * metadataProvider field.
     */
    public ServiceAccountDAO(Context context, INetworkConfigProvider networkConfigProvider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProvider, metadataProvider);
    }

    @Override
    public void bind(BindRequest request) throws SdkException {
        // bind and loginExist throw the unchecked UnsupportedOperationException for any argument,
        // so callers get no SdkException from them.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean loginExist(String login) throws SdkException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void changePassword(String email) throws SdkException
    {
        InputStream in = null;
        try
        {
            in = sendQueryToSdp("WebPortal/user_change_password?login=" + URLEncoder.encode(email, "UTF-8"));
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            // The stream is parsed here, before the finally block closes it.
            BasicResponse response = commonResponceParser.parse(in);
        }
        catch (IOException ex)
        {
            throw new TransportException(ex);
        }
        finally
        {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public ServiceAccount authorize(String login, String password) throws SdkException {
        InputStream in = null;
        ServiceAccount serviceAccount;

        try {

            StringBuilder path = new StringBuilder();
            // deviceType goes in as returned, while the terminal name and app version are encoded
            // because device names may hold spaces, e.g. "Pixel 7" becomes "Pixel+7".
            path.append("ServiceAccount/web_authorize?login=");
            path.append(URLEncoder.encode(login, "UTF-8"));
            path.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
            path.append("&deviceType=").append(getDeviceType());
            path.append("&terminalName=").append(URLEncoder.encode(DeviceUtils.getDeviceName(), "UTF-8"));
            path.append("&appVersion=").append(URLEncoder.encode(metadataProvider.getAppVersion(), "UTF-8"));

            in = sendQueryToSdp(path.toString());
            IServiceAccountParser parser = getServiceAccountParser();
            serviceAccount = parser.parse(in);
            // The stored account supplies the number, resource id and session id that the later
            // calls in this class put in their queries.
            setServiceAccount(serviceAccount);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
        // Background geo lookup; its failures must not affect authorization
        try {
            // The thread starts only after the account has been stored and the stream closed, so
            // the DAO it receives already holds the account.
            AsyncGeoThread async = new AsyncGeoThread(context, this);
            async.start();
        } catch (Throwable th) {
        }
        return serviceAccount;
    }

    @Override
    public ServiceAccount authorizeByUID(String uid) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        ServiceAccount serviceAccount = null;
        try {
            // Unlike authorize, no login or password is sent. The device is identified by the uid
            // plus a hash that HashUtils derives from it.
            path.append("ServiceAccountExtended/authorize_uid?deviceType=");
            path.append(getDeviceType());
            path.append("&uid=").append(URLEncoder.encode(uid, "UTF-8"));
            // generateHash can throw NoSuchAlgorithmException, which is caught below and rethrown
            // as a plain SdkException.
            path.append("&hash=").append(HashUtils.generateHash(uid));
            path.append("&terminalName=").append(URLEncoder.encode(DeviceUtils.getDeviceName(), "UTF-8"));
            path.append("&appVersion=").append(URLEncoder.encode(metadataProvider.getAppVersion(), "UTF-8"));
            in = sendQueryToSdp(path.toString());
            IServiceAccountParser parser = getServiceAccountParser();
            serviceAccount = parser.parse(in);
            // If the reply has no resource id (null or ""), the uid stands in. For uid "abc" the
            // account then gets resource id "abc", which later calls send as mac-address.
            if (serviceAccount.getResourceId() == null || serviceAccount.getResourceId().isEmpty()) {
                serviceAccount.setResourceId(uid);
            }
            setServiceAccount(serviceAccount);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
        return serviceAccount;
    }

    @Override
    public List<Service> listServices() throws SdkException {
        // A null notConfirmed leaves the parameter out of the query entirely.
        return listServices(null);
    }

    @Override
    public List<Service> listServices(Integer notConfirmed) throws SdkException {
        StringBuilder path = new StringBuilder("ServiceAccount/list_services?");
        // getServiceAccount() is called once per field, and these lines run before the try block,
        // so their failures are not wrapped.
        path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        path.append("&mac-address=").append(getServiceAccount().getResourceId());
        path.append("&sessionId=").append(getServiceAccount().getSessionId());
        if (notConfirmed != null) {
            path.append("&notConfirmed=").append(notConfirmed);
        }
        InputStream in = null;
        try {
            in = sendQueryToSdp(path.toString());
            IListServicesParser parser = getServiceAccountListServicesParser();
            return parser.parse(in);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public List<Profile> listAvailableProfiles() throws SdkException {
        StringBuilder path = new StringBuilder();
        // Sends the same three identifying values as listServices: account number, resource id as
        // mac-address, and session id.
        path.append("ServiceAccount/list_available_profiles?serviceAccountNumber=");
        path.append(getServiceAccount().getServiceAccountNumber());
        path.append("&mac-address=").append(getServiceAccount().getResourceId());
        path.append("&sessionId=").append(getServiceAccount().getSessionId());
        InputStream in = null;
        try {
            in = sendQueryToSdp(path.toString());
            IProfileParser parser = getProfileParser();
            return parser.parse(in);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    @Deprecated
    public void subscribe(int serviceSpecId, Boolean isSubscribe) throws SdkException {
        // Fills in fixed defaults: subscribe(5, true) behaves as subscribe(5, true, 30, 0, null).
        subscribe(serviceSpecId, isSubscribe, 30, 0);
    }

    @Override
    public void subscribe(int serviceSpecId, Boolean isSubscribe, Integer dayCount, Integer notifyOss) throws SdkException {
        subscribe(serviceSpecId, isSubscribe, dayCount, notifyOss, null);
    }

    @Override
    public void subscribe(int serviceSpecId, Boolean isSubscribe, Integer dayCount, Integer notifyOss, String confirmOption) throws SdkException {
        StringBuilder path = new StringBuilder();
        path.append("ServiceAccount/web_subscribe?serviceAccountNumber=");
        path.append(getServiceAccount().getServiceAccountNumber());
        path.append("&serviceSpecId=").append(serviceSpecId);
        path.append("&mac-address=").append(getServiceAccount().getResourceId());
        path.append("&sessionId=").append(getServiceAccount().getSessionId());
        // Each optional value is added only when non-null. For example, subscribe(12, true, null,
        // 1) adds "&isSubscribe=true&notifyOSS=1" and no dayCount.
        if (isSubscribe != null) {
            path.append("&isSubscribe=").append(isSubscribe);
        }
        if (dayCount != null) {
            path.append("&dayCount=").append(dayCount);
        }
        if (notifyOss != null) {
            path.append("&notifyOSS=").append(notifyOss);
        }
        // An empty confirmOption is treated like null and left out.
        if (confirmOption != null && !confirmOption.isEmpty()) {
            path.append("&confirmOption=").append(confirmOption);
        }
        InputStream in = null;
        try {
            in = sendQueryToSdp(path.toString());
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            BasicResponse response = commonResponceParser.parse(in);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public ServiceAccountStatus getStatus(String uid) throws TransportException, SdpException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        ServiceAccountStatus status = null;
        try {
            path.append("ServiceAccount/get_status?mac-address=");
            path.append(URLEncoder.encode(uid, "UTF-8"));
            in = sendQueryToSdp(path.toString());
            IServiceAccountStatusParser parser = getServiceAccountStatusParser();
            status = parser.parse(in);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
        return status;
    }

    @Override
    public void acceptOffer() throws SdkException {
        // The no-argument form uses the resource id of the stored account as the uid.
        acceptOffer(getServiceAccount().getResourceId());
    }

    @Override
    public void acceptOffer(String uid) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        try {
            path.append("Offer/confirm?serviceAccountNumber=");
            path.append(getServiceAccount().getServiceAccountNumber());
            // The account number comes from the stored account, but the mac-address is the given
            // uid, encoded.
            path.append("&mac-address=").append(URLEncoder.encode(uid, "UTF-8"));
            in = sendQueryToSdp(path.toString());
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            BasicResponse response = commonResponceParser.parse(in);
        } catch (Exception ex) {
            // All exceptions, checked or not, reach the caller as SdkException.
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public Integer checkSession() throws SdkException {
        // Uses the stored account's resource id, as acceptOffer() does.
        return checkSession(getServiceAccount().getResourceId());
    }

    @Override
    public Integer checkSession(String uid) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        try {
            // The uid is appended as given, without URL encoding.
            path.append("ServiceAccount/checkSession?uid=").append(uid);
            in = sendQueryToSdp(path.toString());
            ICheckSessionParser serviceAccountParser = getCheckSessionParser();
            return serviceAccountParser.parse(in);
        } catch (SdkException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public BasicResponse linkIPad(String uid, String password) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        try {
            path.append("ServiceAccountExtended/link_ipad?uid=");
            path.append(URLEncoder.encode(uid, "UTF-8"));
            path.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
            in = sendQueryToSdp(path.toString());
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            return commonResponceParser.parse(in);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public BasicResponse promisedPayment(Long ammount) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        try {
            path.append("ServiceAccount/promisedPayment?");
            path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            // The amount is appended with StringBuilder, so 150 gives "&sum=150" and null gives
            // the text "&sum=null".
            path.append("&sum=").append(ammount);
            in = sendQueryToSdp(path.toString());
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            return commonResponceParser.parse(in);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public BasicResponse setProductRequest(Long internalId) throws SdkException {
        StringBuilder path = new StringBuilder();
        InputStream in = null;
        try {
            path.append("ServiceAccount/setProductRequest?");
            path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            path.append("&mac-address=").append(getServiceAccount().getResourceId());
            // internalId is appended the same way; a null value is written as the text null.
            path.append("&internalId=").append(internalId);
            in = sendQueryToSdp(path.toString());
            ICommonResponseParser commonResponceParser = getCommonResponseParser();
            return commonResponceParser.parse(in);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public List<ProductOfferBT> productOfferAllowedList() throws SdkException {
        StringBuilder path = new StringBuilder("ServiceAccount/productOfferAllowedList?");
        // This query identifies the account by number and resource id only; no session id is sent,
        // and getBillingInfo below does the same.
        path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        path.append("&mac-address=").append(getServiceAccount().getResourceId());
        InputStream in = null;
        try {
            in = sendQueryToSdp(path.toString());
            IListProductOfferBTParser productOfferListServicesParser = getServiceAccountListProductOfferBTParser();
            return productOfferListServicesParser.parse(in);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public BillingInfoBT getBillingInfo() throws SdkException {
        StringBuilder path = new StringBuilder("ServiceAccount/get_billing_info?");
        path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        path.append("&mac-address=").append(getServiceAccount().getResourceId());
        InputStream in = null;
        try {
            in = sendQueryToSdp(path.toString());
            IBillingInfoBTParser productOfferListServicesParser = getBillingInfoBTParser();
            return productOfferListServicesParser.parse(in);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
