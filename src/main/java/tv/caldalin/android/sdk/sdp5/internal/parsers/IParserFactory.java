/*
 * Provides one parser for each response type, so callers can obtain parsers without naming a
 * concrete format. JSONParserFactory is the implementation that ParserFactory returns.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

public interface IParserFactory {

	IDictionaryParser getDictionaryParser();

	IMetaContentYearsParser getMetaContentYearsParser();

	/**
	 * Returns the same parser type as getDictionaryParser, so channel subjects are read as
	 * Dictionary entries.
	 */
	IDictionaryParser getChannelSubjectsParser();

	IChannelsParser getChannelsParser();

	ICommonResponseParser getCommonResponseParser();

	ICountParser getCountParser();

	IDescriptionParser getDescriptionParser();

	IEPGParser getEPGParser();

	IListServicesParser getServiceAccountListServicesParser();

	IListPurchaseOfferParser getPurchaseOfferParser();

	IProfileParser getProfileParser();

	IServiceAccountParser getServiceAccountParser();

	IInsertResponseParser getInsertResponseParser();

	IListMetaContentParser getMetaContentParser();

	ISingleMetaContentParser getSingleMetaContentParser();

	IListSubscribeOptionParser getListSubscribeOptionParser();

	ISubscriptionResponseParser getSubscriptionResponseParser();

	IMediaPositionsParser getMediaPositionsParser();

	IDeviceParser getDeviceParser();

}
