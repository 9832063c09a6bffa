/*
 * Queries the SDP service for the user's services, subscribe options and profiles, and subscribes
 * to or unsubscribes from a service. Each call builds a relative path with URIBuilder, sends it
 * with sendQueryToSdp, hands the stream to a parser from the inherited getters and then closes the
 * stream. Any exception along the way, whether from transport or parsing, reaches the caller as an
 * SdpException. The no-argument list methods take their language from getLanguage.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListSubscribeOptionParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ISubscriptionResponseParser;
import tv.caldalin.android.sdk.sdp5.objects.Language;
import tv.caldalin.android.sdk.sdp5.objects.Profile;
import tv.caldalin.android.sdk.sdp5.objects.Service;
import tv.caldalin.android.sdk.sdp5.objects.SubscribeOption;
import tv.caldalin.android.sdk.sdp5.objects.SubscriptionResponse;

public class UserServicesDAO extends BasicDAO implements IUserServicesDAO {

	public UserServicesDAO(Context context, IMetadataProvider metadataProvider) {
		super(context, metadataProvider);
	}


	@Override
	public List<Service> getServices() throws SdpException {
		return getServices(getLanguage());
	}

	/**
	 * Public overload for an explicit language; lang is added as a query parameter.
	 */
	public List<Service> getServices(Language lang) throws SdpException {
		List<Service> response = null;
		URIBuilder ub = new URIBuilder("services/list");
		InputStream is = null;

		ub.addParameter("lang", lang);

		try {
			// The inner catch turns any failure into SdpException, and the outer finally still
			// closes the stream when that wrapped exception is thrown.
			try {
				is = sendQueryToSdp(ub.toString());
				IListServicesParser parser = getServiceAccountListServicesParser();
				response = parser.parse(is);
			} catch (Exception ex) {
				// Catches Exception, so runtime errors from the parser are wrapped as well as
				// checked ones.
				throw new SdpException(ex);
			}
		} finally {
			IOUtils.closeQuietly(is);
		}
		return response;
	}

	@Override
	public List<SubscribeOption> getServiceSubscribeOptions(Long serviceId) throws SdpException {
		List<SubscribeOption> response = null;
		URIBuilder ub = new URIBuilder("services/subscribeOption/list");
		InputStream is = null;

		ub.addParameter("serviceId", serviceId);

		try {
			try {
				is = sendQueryToSdp(ub.toString());
				IListSubscribeOptionParser parser = getListSubscribeOptionParser();
				response = parser.parse(is);
			} catch (Exception ex) {
				throw new SdpException(ex);
			}
		} finally {
			IOUtils.closeQuietly(is);
		}
		return response;
	}

	@Override
	public SubscriptionResponse subscribe(Integer serviceId, Integer subscribeOptionId, Boolean temsAccepted) throws SdpException {
		SubscriptionResponse response;
		URIBuilder ub = new URIBuilder("services/subscribe");
		InputStream is = null;
		// Sends serviceId, subscribeOptionId and temsAccepted to services/subscribe; unsubscribe
		// sends the same three parameters to services/unsubscribe and reads its reply with the
		// same parser.
		ub.addParameter("serviceId", serviceId);
		ub.addParameter("subscribeOptionId", subscribeOptionId);
		ub.addParameter("temsAccepted", temsAccepted);
		try {
			is = sendQueryToSdp(ub.toString());
			ISubscriptionResponseParser parser = getSubscriptionResponseParser();
			response = parser.parse(is);
		} catch (Exception ex) {
			// One try with both catch and finally gives the same wrapping and closing as the
			// nested form in the list methods.
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
		return response;
	}

	@Override
	public SubscriptionResponse unsubscribe(Integer serviceId, Integer subscribeOptionId, Boolean temsAccepted) throws SdpException {
		SubscriptionResponse response;
		URIBuilder ub = new URIBuilder("services/unsubscribe");
		InputStream is = null;
		ub.addParameter("serviceId", serviceId);
		ub.addParameter("subscribeOptionId", subscribeOptionId);
		ub.addParameter("temsAccepted", temsAccepted);
		try {
			is = sendQueryToSdp(ub.toString());
			ISubscriptionResponseParser parser = getSubscriptionResponseParser();
			response = parser.parse(is);
		} catch (Exception ex) {
			throw new SdpException(ex);
		} finally {
			IOUtils.closeQuietly(is);
		}
		return response;
	}

	@Override
	public List<Profile> getProfiles() throws SdpException {
		return getProfiles(getLanguage());
	}

	/**
	 * Same flow as getServices(Language), using profiles/list and the profile parser.
	 */
	public List<Profile> getProfiles(Language lang) throws SdpException {
		List<Profile> response = null;
		URIBuilder ub = new URIBuilder("profiles/list");
		InputStream is = null;
		ub.addParameter("lang", lang);

		try {
			try {
				is = sendQueryToSdp(ub.toString());
				IProfileParser parser = getProfileParser();
				response = parser.parse(is);
			} catch (Exception ex) {
				throw new SdpException(ex);
			}
		} finally {
			IOUtils.closeQuietly(is);
		}
		return response;
	}
}
