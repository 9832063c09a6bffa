package tv.caldalin.android.sdk.sdp.dao;

import android.location.Location;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;
import tv.caldalin.android.sdk.sdp.objects.BindRequest;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;

/**
 * ServiceAccountDAO interface description
 */
public interface IServiceAccountDAO {

    /**
     * Method to get service account
     *
     * @return
     * @throws SdkException
     */
    ServiceAccount getServiceAccount() throws SdkException;

    /**
     * Method for authorization
     *
     * @param login
     * @param password
     * @return
     * @throws SdkException
     */
    @Deprecated
    ServiceAccount authorize(String login, String password) throws SdkException;

    /**
     * Method for authorization by UID
     * @param UID
     * @return
     * @throws SdkException
     */
    ServiceAccount authorizeByUID(String UID) throws SdkException;

    /**
     * Method to bind
     *
     * @param request
     * @throws SdkException
     */
    void bind(BindRequest request) throws SdkException;

    /**
     * Method for password changing
     *
     * @param password
     * @throws SdkException
     */
    void changePassword(String password) throws SdkException;

    /**
     * Checks whether a login exists for the given MAC.
     *
     * @param MAC
     * @return true if login exists
     * @throws SdkException
     */
    boolean loginExist(String MAC) throws SdkException;

    /**
     * Method to check session by enc MAC and UID
     *
     * @return
     * @throws SdkException
     */
    Integer checkSession() throws SdkException;

    /**
     * Method to check session by specified sessionId
     *
     * @param sessionId
     * @return
     * @throws SdkException
     */
    Integer checkSession(String sessionId) throws SdkException;

    /**
     * Method to get account status
     *
     * @param accountNumber
     * @return
     * @throws TransportException
     * @throws SdpException
     */
    ServiceAccountStatus getStatus(String accountNumber) throws TransportException, SdpException;

    /**
     * Method to get services list
     *
     * @return
     * @throws SdkException
     */
    List<Service> listServices() throws SdkException;

    /**
     * Method to get services list by specifed types list
     *
     * @param servicesTypes
     * @return
     * @throws SdkException
     */
    List<Service> listServices(Integer servicesTypes) throws SdkException;

    /**
     * Method for list of available profiles
     *
     * @return
     * @throws SdkException
     */
    List<Profile> listAvailableProfiles() throws SdkException;

    /**
     * Method to send geolocation to sdp
     *
     * @param location
     * @throws SdkException
     */
    void sendGeoLocation(Location location) throws SdkException;

    /**
     * Method to link ipad
     *
     * @param iPadUDID
     * @param PIN
     * @return
     * @throws SdkException
     */
    BasicResponse linkIPad(String iPadUDID, String PIN) throws SdkException;

    /**
     * Method to get service account billing info bt
     *
     * @return
     * @throws SdkException
     */
    BillingInfoBT getBillingInfo() throws SdkException;

    /**
     * Method to get service account product offers bt
     *
     * @return
     * @throws SdkException
     */
    List<ProductOfferBT> productOfferAllowedList() throws SdkException;

    /**
     * Method to subscribe for specified product by type
     *
     * @param productID
     * @param autoRenewal
     * @throws SdkException
     */
    void subscribe(int productID, Boolean autoRenewal, Integer periodId, Integer priceId) throws SdkException;

    /**
     * @deprecated Method to subscribe for specified product
     * @param productID
     * @param autoRenewal
     * @throws SdkException
     */
    @Deprecated
    void subscribe(int productID, Boolean autoRenewal) throws SdkException;

    /**
     * Method to subscribe for specified product with promo code
     *
     * @param productID
     * @param autoRenewal
     * @param priceId
     * @param promoCode
     * @throws SdkException
     */
    void subscribe(int productID, Boolean autoRenewal, Integer periodId, Integer priceId, String promoCode) throws SdkException;

    /**
     * Method to accept offer
     *
     * @throws SdkException
     */
    void acceptOffer() throws SdkException;

    /**
     * Method to accept offer by save card last digits
     *
     * @param savedCardLastDigits
     * @throws SdkException
     */
    void acceptOffer(String savedCardLastDigits) throws SdkException;

    /**
     * Method to promised payment
     *
     * @param productId
     * @return
     * @throws SdkException
     */
    BasicResponse promisedPayment(Long productId) throws SdkException;

    /**
     * Method to set product request
     *
     * @param productId
     * @return
     * @throws SdkException
     */
    BasicResponse setProductRequest(Long productId) throws SdkException;
}
