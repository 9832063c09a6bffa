package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.EmailNotFoundException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Device;
import tv.caldalin.android.sdk.sdp.objects.GeoLocation;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;
import tv.caldalin.android.sdk.sdp.objects.UserInfo;

/**
 * Account, device-group and sign-in operations. Some methods declare SdkException, others list the
 * narrower TransportException, ParserException and SdpException.
 */
public interface IOTTDAO {

    /**
     * Returns a list of user`s devices
     * @return A list of user`s devices
     * @throws TransportException
     * @throws ParserException
     * @throws SdpException
     * @throws SdkException
     */
    public List<Device> getDevices() throws SdkException;

    /**
     * The meaning of authorize depends on arity. One String is a udid, two are the deprecated
     * email and password, three are udid, device type and newsletter.
     */
    public ServiceAccount authorize(String udid) throws SdkException;

    /**
     * Authorize user
     * @param udid UDID of the Smart Device
     * @param deviceTypeName Smart device type
     * @param newsletter Defines the list of subscribers
     * @return Service account
     * @throws TransportException
     * @throws ParserException
     * @throws SdpException
     * @throws SdkException
     */
    public ServiceAccount authorize(String udid, String deviceTypeName, String newsletter) throws SdkException;

    /**
     * Same as the four-argument form without the useIsolatedAccount flag.
     */
    public void linkToGroup(String parentUdid, String subscriberExternalUserId, String subscriberDeviceTypeName) throws SdkException;

    /**
     * Links a subscriber to a paren`t group
     * @param parentUdid UDID of the parent subscriber
     * @param subscriberExternalUserId External subscriber ID
     * @param subscriberDeviceTypeName Subscriber device type
     * @param useIsolatedAccount add subscriber to parent`s group or assign parent`s service account to the subscriber
     * @throws SdkException
     */
    public void linkToGroup(String parentUdid, String subscriberExternalUserId, String subscriberDeviceTypeName, Boolean useIsolatedAccount) throws SdkException;

    /**
     * Deprecated. The four-argument form also takes an external user id and the isolation flag.
     */
    @Deprecated
    public void unlinkFromGroup(Long serviceAccountId) throws SdkException;

    @Deprecated
    public void unlinkFromGroup(Long serviceAccountId, Boolean removeAll) throws SdkException;

    /**
     * Removes a service account by its ID
     * @param serviceAccountId ID of the service account
     * @throws SdkException
     */
    public void unlinkFromGroup(Long serviceAccountId, String externalUserId, Boolean useIsolatedAccount, Boolean removeAll) throws SdkException;

    /**
     * Declares EmailNotFoundException alongside SdkException for an unknown email.
     */
    public void linkToGroupByEmail(String parentUdid, String subscriberEmail, String subscriberDeviceTypeName) throws SdkException, EmailNotFoundException;

    public void linkEmailToStb(String udid, String stbEmail, String stbPassword, String stbDeviceTypeName) throws SdkException, EmailNotFoundException;

    /**
     * Removes a service account
     * @param serviceAccount Service account to remove
     * @throws TransportException
     * @throws ParserException
     * @throws SdpException
     * @throws SdkException
     */
    public void unlinkFromGroup(Device serviceAccount) throws SdkException;

    /**
     * A null first argument is ambiguous with unlinkFromGroup(Long, Boolean) and needs a cast. The
     * same holds for the single-argument forms.
     */
    public void unlinkFromGroup(Device serviceAccount, Boolean removeAll) throws SdkException;

    public void deleteUID(String uid) throws SdkException;

    /**
     * The old uid comes first; both are Strings, so swapping them still compiles.
     */
    public void updateToken(String oldUid, String newUid) throws SdkException;

    /**
     * @deprecated
     * use {@link #authorize(String, String, String)}
     */
    @Deprecated
    public ServiceAccount authorize(String email, String password) throws SdkException;

    /**
     * These email calls declare the three narrower exceptions instead of SdkException.
     */
    public void preregisterEmail(String email) throws SdpException, TransportException, ParserException;

    public void emailSetPassword(String email, String password) throws SdpException, TransportException, ParserException;

    public void emailCheckToken(String email, String token) throws TransportException, ParserException, SdpException;

    public UserInfo getAccountAdditionalBillingInfo(String udid) throws TransportException, ParserException, SdpException;

    public void setAccountAdditionalBillingInfo(String udid, UserInfo info) throws TransportException, ParserException, SdpException;

    /**
     * Three String parameters in a row, so an argument-order mistake still compiles.
     */
    public void billingCheckNumber(String phoneNumber, String email, String login) throws TransportException, ParserException, SdpException;

    public ServiceAccount socialAuth(String token) throws SdkException;

    /**
     * Link a social network to the existing service account
     * @param token Token received from the social network server
     * @throws SdkException
     */
    public void linkSocialNetwork(String token) throws SdkException;

    /**
     * Returns the list of available social networks
     * @return The list of available social networks
     * @throws SdkException
     */
    public List<SocialNetwork> getSocialNetworks() throws SdkException;

    /**
     * Returns a device type id and a geolocation by ip address
     * @param ip IP address
     * @return Info about the device and its geolocation
     * @throws TransportException
     * @throws ParserException
     * @throws SdpException
     */
    public GeoLocation getCurGeolocation(String ip) throws TransportException, ParserException, SdpException;

    /**
     * Returns max device count that can be linked to a service account
     * @throws SdkException
     */
    public Integer getMaxDeviceTypeCount() throws SdkException;

    /**
     * The flag is a boxed Boolean, so null is accepted at compile time.
     */
    public void setTrusted(Long deviceId, String parentUDID, String parentExternalUserId, Boolean trusted) throws TransportException, SdpException, ParserException;

}
