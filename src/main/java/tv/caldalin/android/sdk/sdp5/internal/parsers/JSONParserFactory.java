/*
 * Supplies a Jackson-based implementation for each parser interface in IParserFactory. Each getter
 * builds a new parser on every call and the factory keeps no state. Callers therefore never share
 * a parser instance between requests and need not reset one.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonChannelsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonCommonResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonCountParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonDescriptionParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonDeviceParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonDictionaryParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonEPGParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonInsertResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonListMetaContentParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonMediaPositionsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonProfileParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonPurchaseOfferParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonServiceAccountListServicesParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonServiceAccountParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonSingleMetaContentParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacksonSubscribeOptionsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.json.JacsonSubscriptionResponseParser;

/**
 * Has no fields; ParserFactory.getParserFactory creates it for the json format.
 */
public class JSONParserFactory implements IParserFactory {

	/**
	 * Returns a JacksonDictionaryParser, the same class that getChannelSubjectsParser returns.
	 */
	public IDictionaryParser getDictionaryParser() {
		return new JacksonDictionaryParser();
	}

	public IMetaContentYearsParser getMetaContentYearsParser() {
		return new JacksonMetaContentYearsParser();
	}

	/**
	 * Channel subjects are parsed by the same JacksonDictionaryParser class as plain dictionaries,
	 * yielding Dictionary lists for both.
	 */
	public IDictionaryParser getChannelSubjectsParser() {
		return new JacksonDictionaryParser();
	}

	public IChannelsParser getChannelsParser() {
		return new JacksonChannelsParser();
	}

	/**
	 * Supplies the ICommonResponseParser type that notifyByUID uses to turn its reply into a
	 * BasicResponse.
	 */
	public ICommonResponseParser getCommonResponseParser() {
		return new JacksonCommonResponseParser();
	}

	public ICountParser getCountParser() {
		return new JacksonCountParser();
	}

	public IDescriptionParser getDescriptionParser() {
		return new JacksonDescriptionParser();
	}

	public IEPGParser getEPGParser() {
		return new JacksonEPGParser();
	}

	/**
	 * Supplies the IListServicesParser type that UserServicesDAO.getServices uses to read the
	 * service list.
	 */
	public IListServicesParser getServiceAccountListServicesParser() {
		return new JacksonServiceAccountListServicesParser();
	}

	public IListPurchaseOfferParser getPurchaseOfferParser() {
		return new JacksonPurchaseOfferParser();
	}

	/**
	 * Supplies the IProfileParser type that UserServicesDAO.getProfiles uses.
	 */
	public IProfileParser getProfileParser() {
		return new JacksonProfileParser();
	}

	public IServiceAccountParser getServiceAccountParser() {
		return new JacksonServiceAccountParser();
	}

	public IInsertResponseParser getInsertResponseParser() {
		return new JacksonInsertResponseParser();
	}

	/**
	 * Lists and single MetaContent values use separate classes: this parser returns a List, while
	 * getSingleMetaContentParser returns one object.
	 */
	public IListMetaContentParser getMetaContentParser() {
		return new JacksonListMetaContentParser();
	}

	public ISingleMetaContentParser getSingleMetaContentParser() {
		return new JacksonSingleMetaContentParser();
	}

	@Override
	public IListSubscribeOptionParser getListSubscribeOptionParser() {
		// Supplies the IListSubscribeOptionParser type that
		// UserServicesDAO.getServiceSubscribeOptions uses.
		return new JacksonSubscribeOptionsParser();
	}

	@Override
	public ISubscriptionResponseParser getSubscriptionResponseParser() {
		// Both subscribe and unsubscribe in UserServicesDAO read their reply with this parser
		// type.
		return new JacsonSubscriptionResponseParser();
	}

	@Override
	public IMediaPositionsParser getMediaPositionsParser() {
		return new JacksonMediaPositionsParser();
	}

	@Override
	public IDeviceParser getDeviceParser() {
		return new JacksonDeviceParser();
	}
}
