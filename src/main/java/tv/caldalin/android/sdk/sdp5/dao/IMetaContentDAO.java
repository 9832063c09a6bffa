package tv.caldalin.android.sdk.sdp5.dao;

import java.io.UnsupportedEncodingException;
import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp5.objects.PurchaseOffer;

/**
 * DAO interface for operations with MetaContent
 * Contains various methods for getting and search of the videos
 *
 */
public interface IMetaContentDAO {
	/**
	 * Get content of given type
	 * 
	 * @param contentType media content type
	 * @param from start of the range
	 * @param to end of the range
	 * @return List of the MetaContent 
	 * @throws SdpException
	 * @throws UnsupportedEncodingException 
	 */
	List<MetaContent> getContent(MetaContentType contentType, Integer from, Integer to) throws SdpException, UnsupportedEncodingException;
	/**
	 * Get content of given type allowed for specified accessLevelId
	 * 
	 * @param contentType media content type
	 * @param accessLevelId current user accessLevel id
	 * @param from start of the range
	 * @param to end of the range
	 * @return List of the MetaContent 
	 * @throws SdpException
	 * @throws UnsupportedEncodingException
	 */
	List<MetaContent> getContent(MetaContentType contentType, Long accessLevelId, Integer from, Integer to) throws SdpException, UnsupportedEncodingException;
	/**
	 * Get content of given type belonged to specified providerId allowed for specified accessLevelId
	 * 
	 * @param contentType media content type
	 * @param providerId content provider id
	 * @param accessLevelId current user accessLevel id
	 * @param from start of the range
	 * @param to end of the range
	 * @return List of the MetaContent 
	 * @throws SdpException
	 * @throws UnsupportedEncodingException
	 */
	List<MetaContent> getContent(MetaContentType contentType, Long providerId, Long accessLevelId, Integer from, Integer to) throws SdpException, UnsupportedEncodingException;
	/**
	 * Get content of given type filtered by specified params
	 * 
	 * @param contentType
	 * @param text
	 * @param genreIds
	 * @param groupIds
	 * @param year
	 * @param providerIds
	 * @param countryIds
	 * @param accessLevelId
	 * @param from
	 * @param to
	 * @return
	 * @throws SdpException
	 * @throws UnsupportedEncodingException
	 */
	List<MetaContent> getContent(MetaContentType contentType, String text, List<Long> genreIds, List<Long> groupIds, String year, List<Long> providerIds, List<Long> countryIds, Long accessLevelId, Integer from, Integer to) throws SdpException, UnsupportedEncodingException;
	/**
	 * Get detailed content information
	 * 
	 * @param id unique content item identifier
	 * @return MetaContent details
	 * @throws SdkException
	 */
	MetaContent getDetails(Long id) throws SdkException;
	/**
	 * Get detailed content description
	 * 
	 * @param id unique content item identifier
	 * @return detailed content description
	 * @throws SdkException
	 */
	String getDescription(Long id) throws SdkException;
	
	/**
	 * Get full list of seasons of specified videoId
	 * 
	 * @param videoId unique video identifier
	 * @return Full season's list
	 * @throws SdkException
	 * @throws UnsupportedEncodingException
	 */
	List<MetaContent> getSeasons(Long videoId) throws SdkException, UnsupportedEncodingException;;
	/**
	 * Get seasons of specified videoId from "from" to "to" range
	 * 
	 * @param videoId unique video identifier
	 * @param from id of first item
	 * @param to id of last item
	 * @return List of the seasons
	 * @throws SdkException
	 * @throws UnsupportedEncodingException
	 */
	List<MetaContent> getSeasons(Long videoId, Integer from, Integer to) throws SdkException, UnsupportedEncodingException;
	
	/**
	 * Get full list of episodes for specified seasonId
	 * 
	 * @param seasonId unique season identifier
	 * @return full list season's episodes
	 * @throws SdkException
	 */
	List<MetaContent> getEpisodes(Long seasonId) throws SdkException;
	/**
	 * Get list of episodes for specified seasonId from "from" to "to" range
	 * 
	 * @param seasonId unique season identifier
	 * @param from id of first item
	 * @param to id of last item
	 * @return List of episodes
	 * @throws SdkException
	 */
	List<MetaContent> getEpisodes(Long seasonId, Integer from, Integer to) throws SdkException;
	
	/**
	 * Get subscriptions list, which contains content of specified id as resource
	 * 
	 * @param contentId unique video content identifier
	 * @return subscriptions list
	 * @throws SdkException
	 */
	List<PurchaseOffer> getPurchaseOffer(Long contentId) throws SdkException;
	/**
	 * Purchase content for particular profile using chosen purchase option.
	 * Subscribe user profile to service with optionId if service is required.
	 * 
	 * @param profileId unique profile identifier
	 * @param optionId Identifier of the chosen subscribe option
	 * @return
	 * @throws SdkException
	 */
	Integer purchase(Long profileId, Long optionId) throws SdkException;
	/**
	 * Purchase content for particular profile using chosen purchase option.
	 * Subscribe user profile to service with optionId if service is required.
	 * 
	 * @param profileId unique profile identifier
	 * @param purchaseOfferId Identifier of the chosen subscribe option
	 * @param unitellerId Id of previous not confirmed purchase of the same offer
	 * @return Id of the current purchase
	 * @throws SdkException
	 */
	Integer purchase(Long profileId, Long purchaseOfferId, Long unitellerId) throws SdkException;
	/**
	 * Get user purchases
	 * 
	 * @return All profile purchases
	 * @throws SdkException
	 */
	@SuppressWarnings("rawtypes")
	List getAvailablePurchases() throws SdkException;
}
