/*
 * Implements the catalogue queries against the SDP server: content listings with filters, item
 * details and descriptions, seasons and episodes, purchase offers and purchases. Public overloads
 * fill in defaults and take the current language from getLanguage. They then funnel into a few
 * methods that build a URIBuilder query, send it with sendQueryToSdp, parse the reply with a
 * base-class parser and close the stream in finally. Any exception raised inside that try, checked
 * or unchecked, is rethrown wrapped in SdpException, so callers see one failure type for sending
 * and parsing.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICountParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListMetaContentParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListPurchaseOfferParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ISingleMetaContentParser;
import tv.caldalin.android.sdk.sdp5.objects.Language;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp5.objects.PurchaseOffer;

public class MetaContentDAO extends BasicDAO implements IMetaContentDAO {
	
	public MetaContentDAO(Context context, IMetadataProvider provider) {
		super(context, provider);
	}

	@Override
	public List<MetaContent> getContent(MetaContentType contentType, Integer from, Integer to) throws SdpException, UnsupportedEncodingException {
		// Shortest overload, with no access level filter. It delegates to the next overload, which
		// in turn leaves the provider unset, so all four getContent entry points end in the
		// private eleven-argument method.
		return getContent(contentType, (Long)null, from, to);
	}
	
	@Override
	public List<MetaContent> getContent(MetaContentType contentType, Long accessLevelId, Integer from, Integer to) throws SdpException, UnsupportedEncodingException {
		// Passes null as the provider id; the next overload turns that single id into a provider
		// list with ListUtils.toList.
		return getContent(contentType, (Long)null, accessLevelId, from, to);
	}
	
	@Override
	public List<MetaContent> getContent(MetaContentType contentType, Long providerId, Long accessLevelId, Integer from, Integer to) throws SdpException, UnsupportedEncodingException {
		// Only provider and access level are set here. Text, genres, groups, year and countries
		// are left null, and the provider id is wrapped as a list because the filter overload
		// takes lists.
		return getContent(contentType, null, null, null, null, ListUtils.toList(providerId), null, accessLevelId, from, to);
	}
	
	@Override
	public List<MetaContent> getContent(MetaContentType contentType, String text, List<Long> genreIds, List<Long> groupIds, String year, List<Long> provideIds, List<Long> countries, Long accessLevelId, Integer from, Integer to)
			throws SdpException, UnsupportedEncodingException {
		// The language is read from getLanguage once per call and inserted as the third argument
		// of the private builder.
		return getContent(contentType, text, getLanguage(), genreIds, groupIds, year, provideIds, countries, accessLevelId, from, to);
	}
	
	/**
	 * Builds one metacontent/list query in which each filter maps to one named parameter. The list
	 * filters are handed to addParameter as lists, and from and to bound the returned range.
	 */
	private List<MetaContent> getContent(MetaContentType contentType, String text, Language lang, List<Long> genreIds, List<Long> groupIds, String year, List<Long> provideIds, List<Long> countries, Long accessLevelId, Integer from, Integer to)
			throws SdpException, UnsupportedEncodingException {
		URIBuilder ob = new URIBuilder("metacontent/list");
		ob.addParameter("lang", lang);
		ob.addParameter("type", contentType);
		ob.addParameter("text", text);
		ob.addParameter("genreId", genreIds);
		ob.addParameter("groupId", groupIds);
		ob.addParameter("year", year);
		ob.addParameter("providerId", provideIds);
		ob.addParameter("countryId",	countries);
		ob.addParameter("accessLevelId", accessLevelId);
		ob.addParameter("from", from);
		ob.addParameter("to", to);
	
		// Query building above sits outside the try, so only failures while sending and parsing
		// are wrapped in SdpException.
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			IListMetaContentParser parser = getMetaContentParser();
			return parser.parse(is);
		} catch (Exception ex) {
			// Catching Exception also wraps runtime exceptions thrown by sending or parsing, not
			// only checked ones.
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	@Override
	public MetaContent getDetails(Long id) throws SdkException {
		// Callers give no language; it is supplied here from getLanguage before the details query
		// is built.
		return getDetails(id, getLanguage());
	}
	
	private MetaContent getDetails(Long id, Language lang) throws SdkException {
		URIBuilder ob = new URIBuilder("metacontent/details");

		ob.addParameter("id", id);
		ob.addParameter("lang", lang);
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			ISingleMetaContentParser parser = getSingleMetaContentParser();
			return parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public String getDescription(Long id) throws SdkException {
		return getDescription(id, getLanguage());
	}
	
	private String getDescription(Long id, Language lang) throws SdkException {
		URIBuilder ob = new URIBuilder("metacontent/get_dsc");
		ob.addParameter("id", id);
		ob.addParameter("lang", lang);
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			IDescriptionParser parser = getDescriptionParser();
			// The parser returns descriptions keyed by content id, so the requested id is then
			// looked up in that map.
			Map<Long, String> response = parser.parse(is);
			// A null or empty map yields null instead of failing, and a map without this id also
			// yields null through Map.get. For example, {42: "Drama"} returns "Drama" for id 42
			// and null for id 7.
			if ((response == null) || (response.isEmpty())) {
				return null;
			}
			return response.get(id);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	private List<MetaContent> getSeasons(Long videoID, Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
		// The single series id is wrapped into a list because the query builder below takes a list
		// for seriesId.
		return getSeasons(ListUtils.toList(videoID), lang, from, to);
	}
	
	@Override
	public List<MetaContent> getSeasons(Long videoID, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
		return getSeasons(videoID, getLanguage(), from, to);
	}
	
	@Override
	public List<MetaContent> getSeasons(Long videoID) throws SdkException, UnsupportedEncodingException {
		// Routed through the ranged overload with null bounds, so the language is still added in
		// that overload.
		return getSeasons(videoID, null, null);
	}
	
	private List<MetaContent> getSeasons(List<Long> videoIDs, Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
		URIBuilder ob = new URIBuilder("metacontent/seasons");
		// seriesId is sent from a list; on every public path that list holds exactly one id.
		ob.addParameter("seriesId", videoIDs);
		ob.addParameter("lang", lang);
		ob.addParameter("from", from);
		ob.addParameter("to", to);
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			IListMetaContentParser parser = getMetaContentParser();
			return parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	@Override
	public List<MetaContent> getEpisodes(Long seasonID) throws SdkException {
		// Null bounds, routed through the ranged overload so the language is added in one place.
		return getEpisodes(seasonID, null, null);
	}
	
	@Override
	public List<MetaContent> getEpisodes(Long seasonID, Integer from, Integer to) throws SdkException {
		return getEpisodes(seasonID, getLanguage(), from, to);
	}
	
	private List<MetaContent> getEpisodes(Long seasonID, Language lang, Integer from, Integer to) throws SdkException {
		URIBuilder ob = new URIBuilder("metacontent/episodes");
		// Unlike seasons, episodes are queried by a single seasonId value, not by a list.
		ob.addParameter("seasonId", seasonID);
		ob.addParameter("lang", lang);
		ob.addParameter("from", from);
		ob.addParameter("to", to);
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			IListMetaContentParser parser = getMetaContentParser();
			return parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	@Override
	public List<PurchaseOffer> getPurchaseOffer(Long id) throws SdkException {
		return getPurchaseOffer(id, getLanguage());
	}
	
	/**
	 * Public but not declared in the interface; it lets a caller request offers in a language
	 * other than the current one.
	 */
	public List<PurchaseOffer> getPurchaseOffer(Long id, Language lang) throws SdkException {
		URIBuilder ob = new URIBuilder("metacontent/purchaseOffer");

		ob.addParameter("id", id);
		ob.addParameter("lang", lang);
		InputStream is = null;
		try {
			is = sendQueryToSdp(ob.toString());
			IListPurchaseOfferParser parser = getPurchaseOfferParser();
			return parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	@Override
	public Integer purchase(Long profileId, Long purchaseOfferId) throws SdkException {
		// Without an earlier order, unitellerOrderId is passed as null to the three-argument
		// overload.
		return purchase(profileId, purchaseOfferId, null);
	}		
	
	@Override
	public Integer purchase(Long profileId, Long purchaseOfferId, Long unitellerOrderId) throws SdkException {
		URIBuilder ob = new URIBuilder("metacontent/purchase");

		ob.addParameter("profileId", profileId);
		ob.addParameter("purchaseOfferId", purchaseOfferId);
		ob.addParameter("unitellerOrderId", unitellerOrderId);
		InputStream is = null;

		try {
		    is = sendQueryToSdp(ob.toString());
		    // The reply is read with the count parser, and that Integer is returned as the
		    // purchase result.
		    ICountParser parser = getCountParser();
		    return parser.parse(is);
	        } catch (Exception ex) {
		    throw new SdpException(ex);
		} finally {
		    IOUtils.closeQuietly(is);
		}
	}
		
	
	@SuppressWarnings("rawtypes")
	@Override
	public List getAvailablePurchases() throws SdkException {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
}
