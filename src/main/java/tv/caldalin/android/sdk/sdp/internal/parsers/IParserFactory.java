/*
 * Declares one getter per response kind, so code that reads server data can obtain each parser
 * through these interfaces rather than by naming concrete classes, such as the XML parsers
 * BasicParser constructs itself. Whether a getter hands out a new instance or a shared one is left
 * to the implementation.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface IParserFactory {
	
	IAccessLevelDictionaryParser getAccessLevelParser();
	
	/**
	 * getCheckSessionParser, getCountParser and getPurchaseBySubscriptionParser each return a
	 * distinct interface over ISingleParser of Integer, so the three Integer results stay
	 * separately typed.
	 */
	ICheckSessionParser getCheckSessionParser();

	IChannelsParser getChannelsParser();

	IAudioPIDsParser getAudioPIDsParser();
	
	IInsertResponseParser getInsertResponseParser();
	
	ICommonResponseParser getCommonResponseParser();
	
	/**
	 * IAssetParser.parse takes a caller-supplied Content and returns nothing, unlike the list and
	 * single specializations.
	 */
	IAssetParser getAssetParser();
	
	IGeoLocationParser getGeoLocationParser();
	
	INetworkConfigParser getNetworkConfigParser();
	
	IMetaContentParser getMetaContentParser();
	
	IServiceAccountParser getServiceAccountParser();
	
	IUserInfoParser getUserInfoParser();
	
	IServiceAccountStatusParser getServiceAccountStatusParser();
	
	IDeviceParser getDeviceParser();

	ISeriesParser getSeriesParser();

	/**
	 * Returns IMoviesParser, a list parser of Movie, despite the singular method name.
	 */
	IMoviesParser getMovieParser();
	
	IEPGParser getEPGParser();

	IContentProvidersParser getContentProvidersParser();

	IGenresParser getGenresParser();

	IMediaPositionParser getMediaPositionParser();

	IPurchaseBySubscriptionParser getPurchaseBySubscriptionParser();

	IPauseLiveChannelsParser getPauseLiveChannelsParser();

	INPVRChannelsParser getNPVRChannelsParser();

	IPurchaseRulesParser getPurchaseRuleParser();

	IRecordedProgramParser getRecordedProgramParser();

	ITSTVChannelsParser getTstvChannelsParser();

	IFavouriteChannelListParser getFavouriteChannelParser();

	ICountriesParser getCountriesParser();

	IListPurchasedContentParser getListPurchasedContentParser();

	IPurchasesParser getPurchasesParser();

	IChannelSubjectsParser getChannelSubjectsParser();

	IContentCategoriesParser getContentCategoriesParser();

	IMetaContentYearsParser getMetaContentYearsParser();

	IContentGenresParser getContentGenresParser();

	IContentRubricsParser getContentRubricsParser();
	
	IDescriptionParser getDescriptionParser();
	
	IContentRentalPeriodsParser getContentRentalPeriodsParser();
	
	IContentBundleGenreParser getContentBundleGenreParser();
	
	IContentBundleParser getContentBundleParser();
	
	ISingleMessageParser getSingleMessageParser();
	
	IMessagesParser getMessagesParser(); 

	ISocialNetworkParser getSocialNetworkParser();
	
	IRemindersParser getRemindersParser();
	
	IProfileParser getProfileParser();
	
	/**
	 * Shares its return type with getServiceAccountListServicesParser, so an implementation can
	 * supply one IListServicesParser for product-offer responses and a different one for
	 * service-account responses.
	 */
	IListServicesParser getProductOfferListServicesParser();

	IListServicesParser getServiceAccountListServicesParser();

	IDeviceTypeParser getDeviceTypeParser();

	ILanguageParser getLanguageParser();

	ICountParser getCountParser();
	
	IBillingInfoBTParser getBillingInfoBTParser();
	
	/**
	 * Yields IListProductOfferBTParser, the ProductOfferBT list parser, even though the getter
	 * name starts with ServiceAccount.
	 */
	IListProductOfferBTParser getServiceAccountListProductOfferBTParser();

	IPromoScheduleParser getPromoScheduleParser();

	IPromoParser getPromoParser();

	IAwardNominationTypesParser getAwardNominationTypesParser();

	IMovieProfessionsParser getMovieProfessionsParser();

	IMovieAwardsParser getMovieAwardsParser();

	IMoviePersonParser getMoviePersonParser();

	IProgramGenreParser getProgramGenreParser();

	IReasonParser getReasonParser();
			
}
