package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.NameValuePair;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

/**
 * ProfileDAO interface description
 */
public interface IProfileDAO {
    /**
     * Method for removing profile
     *
     * @param profileID
     * @throws SdkException
     */
    void delete(Long profileID) throws SdkException;

    /**
     * Method for profile inserting
     *
     * @param profileName
     * @return
     * @throws SdkException
     */
    Long insert(String profileName) throws SdkException;

    /**
     * Method for profile updating
     *
     * @param profileID
     * @param profileName
     * @param maxAccessLevel
     * @param lastAccessLevel
     * @param password
     * @param pinEnabled
     * @param persistent
     * @throws SdkException
     */
    void updateProfile(Long profileID, String profileName, Long maxAccessLevel, Long lastAccessLevel, String password, Boolean pinEnabled, Boolean persistent) throws SdkException;

    /**
     * Method for profile updating with isPurchaseVodAllow parameter
     *
     * @param profileID
     * @param profileName
     * @param maxAccessLevel
     * @param lastAccessLevel
     * @param pinEnabled
     * @param password
     * @param persistent
     * @param isPurchaseVodAllow
     * @throws SdkException
     */
    void updateProfile(Long profileID, String profileName, Long maxAccessLevel, Long lastAccessLevel, String password, Boolean pinEnabled, Boolean persistent, Integer isPurchaseVodAllow) throws SdkException;

    /**
     * Method for profile updating
     *
     * @param profileID
     * @param params
     * @throws SdkException
     */
    void updateProfile(Long profileID, List<NameValuePair> params) throws SdkException;

    /**
     * Method for copying profile
     *
     * @param srcProfileId
     * @param destProfileId
     * @param destProfileName
     * @throws SdkException
     */
    void copy(Long srcProfileId, Long destProfileId, String destProfileName) throws SdkException;

    /**
     * Method for setting channel to/from favorite
     *
     * @param channelID
     * @param add
     * @throws SdkException
     */
    void setFavouriteChannel(Long channelID, String add) throws SdkException;

    /**
     * Method to get favorite channels list
     *
     * @param params
     * @return
     * @throws SdkException
     */
    List<FavouriteChannel> getFavouriteChannelsList(String params) throws SdkException;

    /**
     * Method to set favorite channels list
     *
     * @param params
     * @param channelID
     * @throws SdkException
     */
    void setFavouriteChannelsList(String params, List<Long> channelID) throws SdkException;

    /**
     * Method for setting profile password
     *
     * @param profileID
     * @param password
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void setPIN(Long profileID, String password) throws TransportException, SdpException, ParserException;

    /**
     * Method for enabling/disabling profile PIN
     *
     * @param profileID
     * @param pinEnabled
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void  setPinEnabled(Long profileID, Boolean pinEnabled) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile name
     *
     * @param profileID
     * @param name
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void  setName(Long profileID, String name) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile max access level
     *
     * @param profileID
     * @param maxAccessLevel
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void  setMaxAccessLevel(Long profileID, Long maxAccessLevel) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile last access level
     *
     * @param profileID
     * @param lastAccessLevel
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void  setLastAccessLevel(Long profileID, Long lastAccessLevel) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile public
     *
     * @param profileID
     * @param publicInput
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void setPublic(Long profileID, Boolean publicInput) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile persistent
     *
     * @param profileID
     * @param persistentInput
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void setPersistent(Long profileID, Boolean persistentInput) throws TransportException, SdpException, ParserException;

    /**
     * Method for setting profile allow purchase vod
     *
     * @param profileID
     * @param isPurchaseVodAllow
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void setPurchaseVodAllow(Long profileID, Integer isPurchaseVodAllow) throws TransportException, SdpException, ParserException;

    /**
     * Method for sending reminders
     *
     * @param profileID
     * @param reminders
     * @throws SdkException
     */
    void setReminders(Long profileID, List<Reminder> reminders) throws SdkException;

    /**
     * Setups channel sort order in the profile. Actually it is the favorite channels list
     *
     * @param profileID - id of the profile
     * @param channelIDs -id of the channels, containing in profile favorite list.
     * @throws TransportException
     * @throws SdpException
     * @throws ParserException
     */
    void setChannelsSortOrder(Long profileID, List<Long> channelIDs) throws TransportException, SdpException, ParserException;
}
