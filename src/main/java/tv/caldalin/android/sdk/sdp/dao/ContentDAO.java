/*
 * Runs the content-related server calls: movie lists and descriptions, genres, purchase rules,
 * watch positions, purchases, purchased-content lists and rental periods. Each method builds a
 * query string, sends it through one of three inherited channels (cache client, simple cache
 * client or SDP), and hands the returned stream to a parser obtained from the base class. Failures
 * reach callers as SdpException, and the stream is closed in a finally block. Account-bound calls
 * read the account number, session id and resource id from getServiceAccount(). The watch-position
 * read and write methods repeat their request for a secondary account when one is set.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMediaPositionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseRulesParser;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;
import tv.caldalin.android.sdk.sdp.objects.Genre;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp.objects.Movie;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class ContentDAO extends BasicDAO implements IContentDAO {

	/**
	 * @param context
	 * @param networkConfigProfider
	 * @deprecated Use ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) instead.
	 */
	@Deprecated
	public ContentDAO(Context context, INetworkConfigProvider networkConfigProfider) {
		super(context, networkConfigProfider);
	}

	/**
	 * @param context
	 * @param networkConfigProfider
	 * @param deviceType
	 * @deprecated Use ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) instead.
	 */
	@Deprecated
	public ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
		super(context, networkConfigProfider, deviceType);
	}

	/**
	 * @param sdpURL
	 * @param simpleCacheClientURL
	 * @param cacheClientURL
	 * @deprecated Use ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) instead.
	 */
	@Deprecated
	public ContentDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
		super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
	}
    /**
     * @param context
     * @param sdpCoreURL
     * @param uid
     * @deprecated Use ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) instead
     */
    @Deprecated
    public ContentDAO(Context context, String sdpCoreURL, String uid) {
        super(context, sdpCoreURL, uid);
    }

	public ContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
		super(context, networkConfigProfider, metadataProvider);
	}


	
	/**
	 * @deprecated
	 */
	@Deprecated
	@Override
	public List<Movie> getPurchasedMovies() {
		// Always throws, and no request is sent.
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	@Override
	public List<Movie> getMovies(Integer packageId, int from, int to) throws SdkException {
		// Long.valueOf(long) unboxes the Integer here, so a null packageId throws
		// NullPointerException before any request is made.
		return getMovies(Long.valueOf(packageId), from, to);
	}

	@Override
	public List<Movie> getMovies(Long packageId, int from, int to) throws SdkException {
		// Values are appended as-is without URL encoding. For example, packageId=5, from=0, to=19
		// gives "VodPackage/list_movies?packageId=5&ottLocationId=…&deviceType=…&from=0&to=19". A
		// null packageId becomes the text "null".
		StringBuilder sb = new StringBuilder();
		sb.append("VodPackage/list_movies").append("?");
		sb.append("packageId=").append(packageId);
		sb.append("&ottLocationId=").append(getLocationId());
        sb.append("&deviceType=").append(getDeviceType());
		sb.append("&from=").append(from);
		sb.append("&to=").append(to);
		
		InputStream is = null;
		// The query goes to the cache client, not to SDP. Every exception, including an
		// SdpException thrown by the send itself, is wrapped in a new SdpException.
		try {
			is = sendQueryToCacheClient(sb.toString());
			IMoviesParser parser = getMovieParser();
			List<Movie> response = parser.parse(is);
            return response;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			// The stream is still null if sending failed, so it is closed inside the finally block
			// whatever the outcome.
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public List<Movie> getMovies(List<Long> ids) throws SdkException {
		// A null or empty id list returns a new empty list without contacting the server.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<Movie>();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("VodPackage/list_movies").append("?");
		// All ids go into a single ID parameter, so the whole list is fetched in one request.
		sb.append("ID=").append(ListUtils.toString(ids));
		
		InputStream is = null;
		try {
			is = sendQueryToCacheClient(sb.toString());
			IMoviesParser parser = getMovieParser();
			List<Movie> response = parser.parse(is);
			return response;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public Map<Long, String> getMoviesDescription(List<Long> movieIds) throws SdkException {
		// A null or empty id list returns an empty map without a request. Otherwise the parser's
		// map, keyed by movie id, is returned unchanged.
		if (movieIds == null || movieIds.isEmpty()) {
			return new HashMap<Long, String>();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("VodPackage/get_dsc").append("?");
		sb.append("ID=").append(ListUtils.toString(movieIds));
		
		InputStream is = null;
		try {
			is = sendQueryToCacheClient(sb.toString());
			IDescriptionParser parser = getDescriptionParser();
			Map<Long, String> response = parser.parse(is);
			return response;
			
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	@Override
	public List<Genre> getGenres() throws SdkException {
		// Takes no parameters and goes to the simple cache client rather than the cache client.
		String query = "GenreDictionary/list";
		
		InputStream is = null;
		try {
			is = sendQueryToSimpleCacheClient(query);
			IGenresParser parser = getGenresParser();
			List<Genre> response = parser.parse(is);
			return response;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public List<Movie> getDelta() {
		// Always throws, and no request is sent.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Deprecated
	@Override
	public List<PurchaseRule> getPurchaseRules(Integer packageId, Long poId) throws SdkException {
		// Widens the Integer to Long, so a null packageId throws NullPointerException here.
		return getPurchaseRules(Long.valueOf(packageId), poId);
	}

	@Override
	public List<PurchaseRule> getPurchaseRules(Long packageId, Long poId) throws SdkException {
        // The query is built before the try block, so exceptions from getServiceAccount()
        // propagate unwrapped. packageId is optional and left out when null. A null poId is sent
        // as "poId=null".
        StringBuilder query = new StringBuilder("ServiceSpec/list_terminal_type_rules" + "?");
        query.append("terminalType=").append(getServiceAccount().getTerminalType());
        query.append("&poId=").append(poId);
        query.append("&locationId=").append(getLocationId());
        if(packageId != null) {
        	query.append("&packageId=").append(packageId);
        }

		InputStream is = null;
		try {
            is = sendQueryToSimpleCacheClient(query.toString());
			IPurchaseRulesParser parser = getPurchaseRuleParser();
			List<PurchaseRule> response = parser.parse(is);
			return response;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	@Override
	public void setMediaPosition(MediaPosition mediaPosition) throws SdpException {
		// A null profileName means no profileName parameter is sent.
		setMediaPosition(mediaPosition, null);
	}

	@Override
	public void setMediaPosition(MediaPosition mediaPosition, String profileName) throws SdpException {
		// Writes the position for the primary account first, then repeats it for the secondary
		// account when that number is non-empty, reusing the same resource id as the mac-address.
		// If the first write throws, the second is never attempted.
		setMediaPosition(mediaPosition, getServiceAccount().getServiceAccountNumber(), getServiceAccount().getResourceId(), profileName);
		if (getServiceAccount().getSecondaryServiceAccountNumber() != null
				&& !getServiceAccount().getSecondaryServiceAccountNumber().isEmpty()) {
			setMediaPosition(mediaPosition, getServiceAccount().getSecondaryServiceAccountNumber(), getServiceAccount().getResourceId(), profileName);
		}
	}

	@Override
	public void setMediaPosition(MediaPosition mediaPosition, String serviceAccountNumber, String macAddress, String profileName) throws SdpException {
		InputStream is = null;
		try {
            // The query is built inside the try block, so a null mediaPosition or an encoding
            // failure surfaces as SdpException.
            StringBuilder query = new StringBuilder("Content/addMediaPosition" + "?");
			query.append("serviceAccountNumber=").append(serviceAccountNumber);
			query.append("&sessionId=").append(getServiceAccount().getSessionId());
			query.append("&mac-address=").append(macAddress);
            query.append("&deviceType=").append(getDeviceType());

            query.append("&type=").append(mediaPosition.getType());
            query.append("&key=").append(mediaPosition.getContentId());
            query.append("&value=").append(mediaPosition.getValue());
            query.append("&action=").append(mediaPosition.getAction());
			if (profileName != null) {
				// Only profileName is URL-encoded (UTF-8). The other values are appended raw.
				query.append("&profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
			}

			is = sendQueryToSdp(query.toString());
			// The parsed BasicResponse is not returned. Callers see a failure only as an exception
			// from the send or the parser.
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(is);
		} catch (SdpException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}

	}

	@Override
	public List<MediaPosition> getMediaPositions() throws SdpException {
		return getMediaPositions(null);
	}

	@Override
	public List<MediaPosition> getMediaPositions(String profileName) throws SdpException {
		// Both lists start empty, so the merge below works unchanged when there is no secondary
		// account.
		List<MediaPosition> mainMediaPositions = new ArrayList<MediaPosition>();
		List<MediaPosition> secondMediaPositions = new ArrayList<MediaPosition>();
		
		
		// These calls happen outside any try block here. Their SdpExceptions pass straight
		// through, and a primary failure skips the secondary request.
		mainMediaPositions = getMediaPositions(getServiceAccount().getServiceAccountNumber(), getServiceAccount().getResourceId(), profileName);
		if (getServiceAccount().getSecondaryServiceAccountNumber() != null
				&& !getServiceAccount().getSecondaryServiceAccountNumber().isEmpty()) {
			secondMediaPositions = getMediaPositions(getServiceAccount().getSecondaryServiceAccountNumber(), getServiceAccount().getResourceId(), profileName);
		}
		
		List<MediaPosition> finalPositions = new ArrayList<MediaPosition>();
		
		// Merge both accounts' positions, keeping the most recent one for each content
		finalPositions.addAll(mainMediaPositions);
		for (MediaPosition mediaPosition: secondMediaPositions) {
			// Matching relies on MediaPosition.equals, and indexOf finds only the first equal
			// entry.
			int location = finalPositions.indexOf(mediaPosition);
			if (location != -1) {
				MediaPosition mediaPositionToCompare = finalPositions.get(location);
				// A secondary entry replaces the primary one only when its date is strictly later.
				// For example, a primary entry dated day 1 is replaced by a secondary entry dated
				// day 2, but on equal dates the primary entry is kept. A null date throws
				// NullPointerException, which is not wrapped here.
				if (mediaPositionToCompare.getDate().before(mediaPosition.getDate())) {
					finalPositions.set(location, mediaPosition);
				}
			}
			else {
				// Unmatched secondary entries go to the end, so the result lists primary positions
				// first, in server order.
				finalPositions.add(mediaPosition);
			}
		} 
		
		return finalPositions;
	}

	@Override
	public List<MediaPosition> getMediaPositions(String serviceAccountNumber, String macAddress, String profileName) throws SdpException {
		// The list starts empty, but every failure throws, so only a successful parse reaches the
		// return statement.
		List<MediaPosition> mediaPositions = new ArrayList<MediaPosition>();
		InputStream is = null;
		try {
            StringBuilder query = new StringBuilder("Content/mediaPositionList" + "?");
			query.append("serviceAccountNumber=").append(serviceAccountNumber);
			query.append("&sessionId=").append(getServiceAccount().getSessionId());
			query.append("&mac-address=").append(macAddress);
            query.append("&deviceType=").append(getDeviceType());
            if (profileName != null) {
				query.append("&profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
			}

			is = sendQueryToSdp(query.toString());
			IMediaPositionParser parser = getMediaPositionParser();
			mediaPositions = parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
		return mediaPositions;
	}

	@Override
	public void deleteAllMediaPositions(String profileName) throws SdpException {
		// A null mediaPosition makes the delete request leave out both type and key.
		deleteMediaPosition(null, profileName);
	}

	@Override
	public void deleteMediaPosition(MediaPosition mediaPosition, String profileName) throws SdpException {
		// Unlike setMediaPosition and getMediaPositions, this targets only the primary account.
		deleteMediaPosition(mediaPosition, getServiceAccount().getServiceAccountNumber(), getServiceAccount().getResourceId(), profileName);
	}

	@Override
	public void deleteMediaPosition(MediaPosition mediaPosition, String serviceAccountNumber, String macAddress, String profileName) throws SdpException {
		InputStream is = null;
		try {
            StringBuilder query = new StringBuilder("Content/deleteMediaPosition" + "?");
			query.append("serviceAccountNumber=").append(serviceAccountNumber);
			query.append("&mac-address=").append(macAddress);
			// profileName is required. The IllegalArgumentException is thrown inside the try
			// block, so the generic catch hands it to callers wrapped in SdpException.
			if (profileName != null) {
				query.append("&profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
			}
			else {
				throw new IllegalArgumentException("profileName cannot be null");
			}
				
			// type and key are added independently, each only when the position and that field are
			// non-null. A position with a type but no contentId therefore sends only the type.
			if (mediaPosition != null && mediaPosition.getType() != null) {
				query.append("&type=").append(mediaPosition.getType());
			}
            if (mediaPosition != null && mediaPosition.getContentId() != null) {
                query.append("&key=").append(mediaPosition.getContentId());
            }

			is = sendQueryToSdp(query.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(is);
		} catch (SdpException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

    /**
     * The query is built before the try block, so a null primary account number throws
     * NullPointerException unwrapped.
     */
    @Override
    public List<PurchasedContent> getEstPurchasedMoviesByAcc() throws SdkException {
        StringBuilder query = new StringBuilder("EstVodPackage/list_purchased_by_acc" + "?");
        query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
		// The secondary number is sent only when it differs, ignoring case, from the primary
		// number. equalsIgnoreCase returns false for null, so a missing secondary number is sent
		// as "secondaryServiceAccountNumber=null".
		if (!getServiceAccount().getServiceAccountNumber().equalsIgnoreCase(getServiceAccount().getSecondaryServiceAccountNumber())) {
			query.append("&secondaryServiceAccountNumber=").append(getServiceAccount().getSecondaryServiceAccountNumber());
		}
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
		query.append("&deviceType=").append(getDeviceType());

        InputStream is = null;
        try {
            is = sendQueryToSdp(query.toString());
            IListPurchasedContentParser parser = getListPurchasedContentParser();
            return parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
	
	@Override
	public List<PurchasedContent> getPurchasedMoviesByAcc() throws SdkException {
        // Builds the same parameters and uses the same parser as getEstPurchasedMoviesByAcc, but
        // with the VodPackage endpoint instead of EstVodPackage.
        StringBuilder query = new StringBuilder("VodPackage/list_purchased_by_acc" + "?");
        query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
		if (!getServiceAccount().getServiceAccountNumber().equalsIgnoreCase(getServiceAccount().getSecondaryServiceAccountNumber())) {
			query.append("&secondaryServiceAccountNumber=").append(getServiceAccount().getSecondaryServiceAccountNumber());
		}
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
		query.append("&deviceType=").append(getDeviceType());

        InputStream is = null;
        try {
            is = sendQueryToSdp(query.toString());
            IListPurchasedContentParser parser = getListPurchasedContentParser();
            return parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	@Override
	public void purchase(Long usageRuleId, Integer packageId, Long contentId, String name) throws SdkException {
		// Forwards notifyOss as 0, so the notifyOSS parameter is always sent from this overload.
		purchase(usageRuleId, packageId, contentId, name, 0);
	}

	@Override
	public void purchase(Long usageRuleId, Integer packageId, Long contentId, String name, Integer notifyOss) throws SdkException {
		InputStream is = null;
		try {
            StringBuilder query = new StringBuilder("VideoMovie/web_purchase" + "?");
			query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
			query.append("&sessionId=").append(getServiceAccount().getSessionId());
			query.append("&mac-address=").append(getServiceAccount().getResourceId());
			// A null notifyOss leaves the notifyOSS parameter out entirely.
			if (notifyOss != null) {
				query.append("&notifyOSS=").append(notifyOss);
			}
			query.append("&contentId=").append(contentId);
			query.append("&contentPackageId=").append(packageId);
			query.append("&contentUsageRuleId=").append(usageRuleId);
			// Only the asset name is URL-encoded. The ids are appended raw, so null ids are sent
			// as "null".
			query.append("&assetName=").append(URLEncoder.encode(name, "UTF-8"));

			is = sendQueryToSdp(query.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(is);
		} catch (SdpException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public Integer purchaseBySubscription(Long subscriptionId, Long contentId, Integer packageId) throws SdpException {
        // The subscription id is sent as abonementId. The query is built before the try block, so
        // account lookups fail unwrapped.
        StringBuilder query = new StringBuilder("VideoMovie/web_purchase_by_abonement" + "?");
        query.append("abonementId=").append(subscriptionId);
        query.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
        query.append("&contentId=").append(contentId);
        query.append("&contentPackageId=").append(packageId);

        InputStream is = null;
        try {
            is = sendQueryToSdp(query.toString());
            IPurchaseBySubscriptionParser parser = getPurchaseBySubscriptionParser();
            // The Integer produced by the parser is returned to the caller unchanged.
            Integer response = parser.parse(is);
            return response;
        } catch (SdpException ex) {
			throw ex;
        } catch (Exception ex) {
			throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
	}

    @Override
    public List<ContentRentalPeriod> getRentalPeriods(Long packageId) throws SdpException {
        // Goes to the simple cache client and sends no account or session data, only the package
        // and device type.
        StringBuilder query = new StringBuilder("VodPackage/list_purchase_period" + "?");
        query.append("packageId=").append(packageId);
        query.append("&deviceType=").append(getDeviceType());

        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(query.toString());
            IContentRentalPeriodsParser parser = getContentRentalPeriodsParser();
            List<ContentRentalPeriod> response = parser.parse(is);
            return response;
        } catch (Exception ex) {
			throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

	@Override
	public long getContentLengthFromServer(String url) throws SdkException {
		InputStream is = null;
		try {
			// Delegates to the inherited getContentLengthFromHeadQuery and wraps any exception in
			// SdpException.
			return getContentLengthFromHeadQuery(url);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
}
