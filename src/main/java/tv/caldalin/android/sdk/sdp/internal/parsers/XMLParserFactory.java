/*
 * Supplies XML-based parsers through the IParserFactory interface. Each getter that returns a
 * parser builds a new Xml* instance on every call, so callers never share parser objects. The
 * factory keeps no fields or state between calls, so call order does not matter and repeated calls
 * simply allocate again. Most getters map one interface to one Xml class. The two list-services
 * getters both build XmlListServicesParser. The getters from getMetaContentParser through
 * getAwardNominationTypesParser return null instead of a parser.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlAssetParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlCheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlCommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlContentBundleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlCountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlDeviceParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlEPGParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlFavouriteChannelListParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlGeoLocationParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlInsertResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlMediaPositionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlMessagesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlMoviesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlNPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlNetworkConfigParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlProfileParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlProgramGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPromoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPurchaseRulesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlPurchasesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlReasonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlRemindersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlSeriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlSingleMessageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlSocialNetworkParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlTSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlUserInfoParser;

/**
 * Deprecated, so code that refers to this class gets compiler warnings, but it still compiles and
 * runs as an IParserFactory that yields XML parsers.
 */
@Deprecated
public class XMLParserFactory implements IParserFactory {
    /**
     * Like the getters below, this builds a fresh parser per call; the factory keeps no reference
     * to it, so holding on to the returned parser is up to the caller.
     */
    @Override
    public IAccessLevelDictionaryParser getAccessLevelParser() {
        return new XmlAccessLevelDictionaryParser();
    }

    @Override
    public IAssetParser getAssetParser() {
        return new XmlAssetParser();
    }

    @Override
    public IAudioPIDsParser getAudioPIDsParser() {
        return new XmlAudioPIDsParser();
    }

    @Override
    public IChannelSubjectsParser getChannelSubjectsParser() {
        return new XmlChannelSubjectsParser();
    }

    /**
     * Channel lists have four getters here, each backed by its own Xml class (plain, NPVR,
     * PauseLive and TSTV), so a change to one of these classes does not reach the other three.
     */
    @Override
    public IChannelsParser getChannelsParser() {
        return new XmlChannelsParser();
    }

    @Override
    public INPVRChannelsParser getNPVRChannelsParser() {
        return new XmlNPVRChannelsParser();
    }

    @Override
    public IPauseLiveChannelsParser getPauseLiveChannelsParser() {
        return new XmlPauseLiveChannelsParser();
    }

    @Override
    public ITSTVChannelsParser getTstvChannelsParser() {
        return new XmlTSTVChannelsParser();
    }

    @Override
    public ICommonResponseParser getCommonResponseParser() {
        return new XmlCommonResponseParser();
    }

    /**
     * Bundle genres and bundles use separate classes: XmlContentBundleGenreParser here and
     * XmlContentBundleParser in the next getter.
     */
    @Override
    public IContentBundleGenreParser getContentBundleGenreParser() {
        return new XmlContentBundleGenreParser();
    }

    @Override
    public IContentBundleParser getContentBundleParser() {
        return new XmlContentBundleParser();
    }

    @Override
    public IContentRentalPeriodsParser getContentRentalPeriodsParser() {
        return new XmlContentRentalPeriodsParser();
    }

    @Override
    public ICountParser getCountParser() {
        return new XmlCountParser();
    }

    @Override
    public IDescriptionParser getDescriptionParser() {
        return new XmlDescriptionParser();
    }

    /**
     * Device types and devices come from two separate classes, XmlDeviceTypeParser here and
     * XmlDeviceParser next, although their names are close; callers must pick the getter that
     * matches the payload.
     */
    @Override
    public IDeviceTypeParser getDeviceTypeParser() {
        return new XmlDeviceTypeParser();
    }

    @Override
    public IDeviceParser getDeviceParser() {
        return new XmlDeviceParser();
    }

    @Override
    public IEPGParser getEPGParser() {
        return new XmlEPGParser();
    }

    /**
     * The getter name says FavouriteChannel, while the class built is
     * XmlFavouriteChannelListParser, matching the IFavouriteChannelListParser return type.
     */
    @Override
    public IFavouriteChannelListParser getFavouriteChannelParser() {
        return new XmlFavouriteChannelListParser();
    }

    @Override
    public IGenresParser getGenresParser() {
        return new XmlGenresParser();
    }

    @Override
    public IGeoLocationParser getGeoLocationParser() {
        return new XmlGeoLocationParser();
    }

    @Override
    public IListPurchasedContentParser getListPurchasedContentParser() {
        return new XmlListPurchasedContentParser();
    }

    /**
     * Builds the same XmlListServicesParser class as getProductOfferListServicesParser; the two
     * getters differ only in name, so a change to XmlListServicesParser affects both the
     * service-account and the product-offer callers.
     */
    @Override
    public IListServicesParser getServiceAccountListServicesParser() {
        return new XmlListServicesParser();
    }

    /**
     * A separate call from the service-account getter with an identical result type; each call
     * still yields its own instance.
     */
    @Override
    public IListServicesParser getProductOfferListServicesParser() {
        return new XmlListServicesParser();
    }

    @Override
    public IMediaPositionParser getMediaPositionParser() {
        return new XmlMediaPositionParser();
    }

    /**
     * The getter name is singular, while the class built is XmlMoviesParser, returned as
     * IMoviesParser.
     */
    @Override
    public IMoviesParser getMovieParser() {
        return new XmlMoviesParser();
    }

    @Override
    public INetworkConfigParser getNetworkConfigParser() {
        return new XmlNetworkConfigParser();
    }

    @Override
    public IProfileParser getProfileParser() {
        return new XmlProfileParser();
    }

    @Override
    public IProgramGenreParser getProgramGenreParser() {
        return new XmlProgramGenreParser();
    }

    @Override
    public IPromoScheduleParser getPromoScheduleParser() {
        return new XmlPromoScheduleParser();
    }

    @Override
    public IPromoParser getPromoParser() {
        return new XmlPromoParser();
    }

    /**
     * Named getPurchaseRuleParser but builds XmlPurchaseRulesParser, a class distinct from the
     * purchase-by-subscription and purchases parsers further down.
     */
    @Override
    public IPurchaseRulesParser getPurchaseRuleParser() {
        return new XmlPurchaseRulesParser();
    }

    @Override
    public IPurchaseBySubscriptionParser getPurchaseBySubscriptionParser() {
        return new XmlPurchaseBySubscriptionParser();
    }

    @Override
    public IRemindersParser getRemindersParser() {
        return new XmlRemindersParser();
    }

    /**
     * Account status has its own XmlServiceAccountStatusParser, distinct from the
     * XmlServiceAccountParser built by the next getter.
     */
    @Override
    public IServiceAccountStatusParser getServiceAccountStatusParser() {
        return new XmlServiceAccountStatusParser();
    }

    @Override
    public IServiceAccountParser getServiceAccountParser() {
        return new XmlServiceAccountParser();
    }

    @Override
    public ISocialNetworkParser getSocialNetworkParser() {
        return new XmlSocialNetworkParser();
    }

    @Override
    public IUserInfoParser getUserInfoParser() {
        return new XmlUserInfoParser();
    }

    @Override
    public IReasonParser getReasonParser() {
        return new XmlReasonParser();
    }

    /**
     * XmlMessagesParser here and XmlSingleMessageParser in the next getter are separate classes
     * behind separate interfaces.
     */
    @Override
    public IMessagesParser getMessagesParser() {
        return new XmlMessagesParser();
    }

    @Override
    public ISingleMessageParser getSingleMessageParser() {
        return new XmlSingleMessageParser();
    }

    @Override
    public IRecordedProgramParser getRecordedProgramParser() {
        return new XmlRecordedProgramParser();
    }

    @Override
    public ICheckSessionParser getCheckSessionParser() {
        return new XmlCheckSessionParser();
    }

    @Override
    public IInsertResponseParser getInsertResponseParser() {
        return new XmlInsertResponseParser();
    }

    @Override
    public ISeriesParser getSeriesParser() {
        return new XmlSeriesParser();
    }

    /**
     * Returns null, not a parser, and so does each getter down to getAwardNominationTypesParser. A
     * caller that invokes a method on the result without a null check gets a NullPointerException.
     */
    @Override
    public IMetaContentParser getMetaContentParser() {
        return null;
    }

    @Override
    public ILanguageParser getLanguageParser() {
        return null;
    }

    @Override
    public IMoviePersonParser getMoviePersonParser() {
        return null;
    }

    @Override
    public IContentCategoriesParser getContentCategoriesParser() {
        return null;
    }

    @Override
    public IContentGenresParser getContentGenresParser() {
        return null;
    }

    @Override
    public IMovieAwardsParser getMovieAwardsParser() {
        return null;
    }

    @Override
    public IMovieProfessionsParser getMovieProfessionsParser() {
        return null;
    }

    @Override
    public IContentProvidersParser getContentProvidersParser() {
        return null;
    }

    @Override
    public IContentRubricsParser getContentRubricsParser() {
        return null;
    }

    @Override
    public IMetaContentYearsParser getMetaContentYearsParser() {
        return null;
    }

    @Override
    public ICountriesParser getCountriesParser() {
        return null;
    }

    /**
     * JacksonAwardNominationTypesParser implements this same IAwardNominationTypesParser
     * interface, but this factory returns null for it.
     */
    @Override
    public IAwardNominationTypesParser getAwardNominationTypesParser() {
        return null;
    }

    /**
     * From here on the getters return non-null results again, each building a new Xml parser. The
     * name says ServiceAccount while the return type is IListProductOfferBTParser.
     */
    @Override
    public IListProductOfferBTParser getServiceAccountListProductOfferBTParser() {
        return new XmlListProductOfferBTParser();
    }

    @Override
    public IBillingInfoBTParser getBillingInfoBTParser() {
        return new XmlBillingInfoBTParser();
    }

    /**
     * Builds XmlPurchasesParser, a class separate from XmlPurchaseBySubscriptionParser and
     * XmlPurchaseRulesParser.
     */
    @Override
    public IPurchasesParser getPurchasesParser() {
        return new XmlPurchasesParser();
    }
}
