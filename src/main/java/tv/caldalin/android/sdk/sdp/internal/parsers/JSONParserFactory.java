/*
 * Supplies the Jackson-based JSON parsers behind the IParserFactory getters, one getter per kind
 * of SDP response, so calling code depends only on the I...Parser interfaces and never names a
 * Jackson class. ParserFactory.getParserFactory hands out this class when its format argument
 * equals "json" in any letter case, and the XML factory for every other value. Each getter runs
 * the no-argument constructor of its parser on every call, and the class has no fields, so it
 * shares no state and needs no call order; any getter may be called at any time.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonAssetParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonAwardNominationTypesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonCheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonCommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentBundleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentCategoriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentProvidersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonContentRubricsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonCountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonCountriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonDeviceParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonEPGParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonFavouriteChannelParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonGeoLocationParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonInsertResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonLanguageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMediaPositionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMessagesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMetaContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMovieAwardsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMovieParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMoviePersonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonMovieProfessionsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonNPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonNetworkConfigParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonProductOfferListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonProfileParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonProgramGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPromoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPurchaseRuleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonPurchasesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonReasonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonRemindersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonSeriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonServiceAccountListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonSingleMessageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonSocialNetworkParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonTSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonUserInfoParser;

/**
 * Because this class is concrete, each abstract method declared on IParserFactory must be
 * implemented here; adding a getter to the interface without a default body stops this file from
 * compiling until a matching parser is returned.
 */
public class JSONParserFactory implements IParserFactory {
    /**
     * The getter and its interface omit the word Dictionary that the implementing class carries,
     * so trace this parser by the class name rather than the getter name.
     */
    @Override
    public IAccessLevelDictionaryParser getAccessLevelParser() {
        return new JacksonAccessLevelDictionaryParser();
    }

    @Override
    public IAssetParser getAssetParser() {
        return new JacksonAssetParser();
    }

    /**
     * A new object is returned per call; a caller that wants to reuse a parser across several
     * responses has to keep the returned reference itself, since the factory caches nothing.
     */
    @Override
    public IAudioPIDsParser getAudioPIDsParser() {
        return new JacksonAudioPIDsParser();
    }

    @Override
    public IChannelSubjectsParser getChannelSubjectsParser() {
        return new JacksonChannelSubjectsParser();
    }

    /**
     * Four channel getters sit together here, plain, NPVR, pause-live and TSTV, each with its own
     * interface and Jackson class, so asking for the plain channels parser does not cover the
     * other three kinds.
     */
    @Override
    public IChannelsParser getChannelsParser() {
        return new JacksonChannelsParser();
    }

    @Override
    public INPVRChannelsParser getNPVRChannelsParser() {
        return new JacksonNPVRChannelsParser();
    }

    @Override
    public IPauseLiveChannelsParser getPauseLiveChannelsParser() {
        return new JacksonPauseLiveChannelsParser();
    }

    /**
     * The getter spells the prefix Tstv while the interface and class use TSTV, which matters when
     * searching the code by name.
     */
    @Override
    public ITSTVChannelsParser getTstvChannelsParser() {
        return new JacksonTSTVChannelsParser();
    }

    @Override
    public ICommonResponseParser getCommonResponseParser() {
        return new JacksonCommonResponseParser();
    }

    /**
     * Two bundle getters exist: this one returns the genre parser for bundles, the next the bundle
     * parser itself; they return different interfaces and cannot be swapped for each other.
     */
    @Override
    public IContentBundleGenreParser getContentBundleGenreParser() {
        return new JacksonContentBundleGenreParser();
    }

    @Override
    public IContentBundleParser getContentBundleParser() {
        return new JacksonContentBundleParser();
    }

    @Override
    public IContentRentalPeriodsParser getContentRentalPeriodsParser() {
        return new JacksonContentRentalPeriodsParser();
    }

    @Override
    public ICountParser getCountParser() {
        return new JacksonCountParser();
    }

    @Override
    public IDescriptionParser getDescriptionParser() {
        return new JacksonDescriptionParser();
    }

    /**
     * Device type and device have separate interfaces and classes, and the declared return type of
     * each getter fixes which one a caller receives.
     */
    @Override
    public IDeviceTypeParser getDeviceTypeParser() {
        return new JacksonDeviceTypeParser();
    }

    @Override
    public IDeviceParser getDeviceParser() {
        return new JacksonDeviceParser();
    }

    @Override
    public IEPGParser getEPGParser() {
        return new JacksonEPGParser();
    }

    /**
     * The interface is IFavouriteChannelListParser while the class drops List, so the two names
     * differ when tracing this getter.
     */
    @Override
    public IFavouriteChannelListParser getFavouriteChannelParser() {
        return new JacksonFavouriteChannelParser();
    }

    /**
     * Genres appear under four getters, this one, program genre, content bundle genre and content
     * genres, each returning its own interface, so picking the wrong getter gives a different
     * result type.
     */
    @Override
    public IGenresParser getGenresParser() {
        return new JacksonGenresParser();
    }

    @Override
    public IGeoLocationParser getGeoLocationParser() {
        return new JacksonGeoLocationParser();
    }

    @Override
    public IListPurchasedContentParser getListPurchasedContentParser() {
        return new JacksonListPurchasedContentParser();
    }

    /**
     * This getter and the next share the return type IListServicesParser but build different
     * classes, so the type alone does not tell a caller which parser it holds; only the getter
     * chosen does.
     */
    @Override
    public IListServicesParser getServiceAccountListServicesParser() {
        return new JacksonServiceAccountListServicesParser();
    }

    @Override
    public IListServicesParser getProductOfferListServicesParser() {
        return new JacksonProductOfferListServicesParser();
    }

    @Override
    public IMediaPositionParser getMediaPositionParser() {
        return new JacksonMediaPositionParser();
    }

    /**
     * The getter is singular while its interface IMoviesParser is plural; the class
     * JacksonMovieParser follows the getter.
     */
    @Override
    public IMoviesParser getMovieParser() {
        return new JacksonMovieParser();
    }

    @Override
    public INetworkConfigParser getNetworkConfigParser() {
        return new JacksonNetworkConfigParser();
    }

    @Override
    public IProfileParser getProfileParser() {
        return new JacksonProfileParser();
    }

    @Override
    public IProgramGenreParser getProgramGenreParser() {
        return new JacksonProgramGenreParser();
    }

    @Override
    public IPromoScheduleParser getPromoScheduleParser() {
        return new JacksonPromoScheduleParser();
    }

    @Override
    public IPromoParser getPromoParser() {
        return new JacksonPromoParser();
    }

    /**
     * Here too the names differ in number: getPurchaseRuleParser and JacksonPurchaseRuleParser
     * against the interface IPurchaseRulesParser.
     */
    @Override
    public IPurchaseRulesParser getPurchaseRuleParser() {
        return new JacksonPurchaseRuleParser();
    }

    /**
     * Purchases are covered by three separate getters, purchase by subscription here,
     * purchased-content lists earlier and purchases further on, each tied to its own interface.
     */
    @Override
    public IPurchaseBySubscriptionParser getPurchaseBySubscriptionParser() {
        return new JacksonPurchaseBySubscriptionParser();
    }

    @Override
    public IRemindersParser getRemindersParser() {
        return new JacksonRemindersParser();
    }

    @Override
    public IServiceAccountStatusParser getServiceAccountStatusParser() {
        return new JacksonServiceAccountStatusParser();
    }

    @Override
    public IServiceAccountParser getServiceAccountParser() {
        return new JacksonServiceAccountParser();
    }

    @Override
    public ISocialNetworkParser getSocialNetworkParser() {
        return new JacksonSocialNetworkParser();
    }

    @Override
    public IUserInfoParser getUserInfoParser() {
        return new JacksonUserInfoParser();
    }

    @Override
    public IReasonParser getReasonParser() {
        return new JacksonReasonParser();
    }

    /**
     * Messages and a single message have separate parsers; the next getter returns
     * ISingleMessageParser rather than reusing this one.
     */
    @Override
    public IMessagesParser getMessagesParser() {
        return new JacksonMessagesParser();
    }

    @Override
    public ISingleMessageParser getSingleMessageParser() {
        return new JacksonSingleMessageParser();
    }

    @Override
    public IRecordedProgramParser getRecordedProgramParser() {
        return new JacksonRecordedProgramParser();
    }

    /**
     * Check session and insert response parsers sit among the others with no ordering between
     * them; the factory does not require a session check before any other getter is called.
     */
    @Override
    public ICheckSessionParser getCheckSessionParser() {
        return new JacksonCheckSessionParser();
    }

    @Override
    public IInsertResponseParser getInsertResponseParser() {
        return new JacksonInsertResponseParser();
    }

    @Override
    public ISeriesParser getSeriesParser() {
        return new JacksonSeriesParser();
    }

    /**
     * The getter carries a ServiceAccount prefix that neither the interface
     * IListProductOfferBTParser nor the class JacksonListProductOfferBTParser has.
     */
    @Override
    public IListProductOfferBTParser getServiceAccountListProductOfferBTParser() {
        return new JacksonListProductOfferBTParser();
    }

    @Override
    public IBillingInfoBTParser getBillingInfoBTParser() {
        return new JacksonBillingInfoBTParser();
    }

    @Override
    public IPurchasesParser getPurchasesParser() {
        return new JacksonPurchasesParser();
    }

    /**
     * The remaining getters follow the same pattern for meta content and related lists, such as
     * languages, movie persons, categories, genres, awards, professions, providers, rubrics, years
     * and countries, each again a fresh instance of its own class.
     */
    @Override
    public IMetaContentParser getMetaContentParser() {
        return new JacksonMetaContentParser();
    }

    @Override
    public ILanguageParser getLanguageParser() {
        return new JacksonLanguageParser();
    }

    @Override
    public IMoviePersonParser getMoviePersonParser() {
        return new JacksonMoviePersonParser();
    }

    @Override
    public IContentCategoriesParser getContentCategoriesParser() {
        return new JacksonContentCategoriesParser();
    }

    @Override
    public IContentGenresParser getContentGenresParser() {
        return new JacksonContentGenresParser();
    }

    /**
     * Movie awards and award nomination types, the latter at the end of the class, are separate
     * interfaces, as are movie professions and movie persons.
     */
    @Override
    public IMovieAwardsParser getMovieAwardsParser() {
        return new JacksonMovieAwardsParser();
    }

    @Override
    public IMovieProfessionsParser getMovieProfessionsParser() {
        return new JacksonMovieProfessionsParser();
    }

    @Override
    public IContentProvidersParser getContentProvidersParser() {
        return new JacksonContentProvidersParser();
    }

    @Override
    public IContentRubricsParser getContentRubricsParser() {
        return new JacksonContentRubricsParser();
    }

    @Override
    public IMetaContentYearsParser getMetaContentYearsParser() {
        return new JacksonMetaContentYearsParser();
    }

    @Override
    public ICountriesParser getCountriesParser() {
        return new JacksonCountriesParser();
    }

    @Override
    public IAwardNominationTypesParser getAwardNominationTypesParser() {
        // Like every other getter here it cannot return null, since it returns the result of a
        // constructor call.
        return new JacksonAwardNominationTypesParser();
    }
}
