/*
 * Runs the app's startup sequence on a loader thread: it checks connectivity, authorizes and
 * fetches the account status. It then asks for a login, links the account with the given
 * credentials, or loads app data, and returns one of the EResp codes below. A stored
 * key_first_update flag chooses between a quick start, when data is already loaded, and a full
 * first load of channels, EPG, dictionaries, favourites, positions, records and reasons. Progress
 * goes to the handler as integer percentages. The flag becomes true only after a full load
 * succeeds, and false after an offer change or a link, so the next start clears and reloads.
 */
package tv.caldalin.android.base.loaders.async;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.ContentWorkerMain;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.provider.BaseDbProvider;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EResp;
import tv.caldalin.android.base.gcm.GcmUtils;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.ConnectUtils;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;
import tv.caldalin.android.smartplayer.HlsSmartPlayerCASKeys;

public class SplashLoader extends BaseAsyncTaskLoader<EResp> {

	private static final String TAG = SplashLoader.class.getSimpleName();

	/**
	 * Result codes placed in the returned EResp; the two negative ones mark connectivity and
	 * general failures.
	 */
	public static final int ERROR_ONLINE = -2;
	public static final int ERROR = -1;
	public static final int COMPLETE = 0;
    public static final int OFFER = 1;
    public static final int LOGIN = 2;
    public static final int LOGIN_INCORRECT = 3;
	public static final int LOGIN_CORRECT_RELOAD = 4;
    public static final int ACCOUNT_FULL_BLOCKED = 5;
    public static final int ACCOUNT_CLOSED = 6;
	public static final int ACCOUNT_ERROR = 7;
	public static final int CANCEL = 8;

	/**
	 * Credentials are used only when the account is NOTFOUND; if either is empty the result is
	 * LOGIN and no link is attempted.
	 */
	private String mLogin;
	private String mPassword;
	/**
	 * Cancels every notification this app has shown; called during the full first load so old push
	 * notifications are removed.
	 */
	public static void clearNotificationsStatusBar(Context context) {
		Logger.i(SplashLoader.class.getSimpleName(), "CLEAR NOTIFICATIONS");
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();	
	}


	public SplashLoader(Context context, Handler handler, String login, String password) {
		super(context, handler);
		mLogin = login;
		mPassword = password;
	}

	@Override
    public EResp loadInBackgroundCustom() {
		EResp ret = null;
		boolean isReload = false;
		try {
			// A missing or false key_first_update flag means no full load has finished since the
			// last reset, so this start counts as a reload; a fresh install reads false and gets
			// isReload true.
			isReload = !PreferenceUtils.getBoolean("key_first_update", false);
			ret = loading(isReload);
		} catch (SdkException e) {
			e.getMessage();
			// SdkExceptions that escape loading become an ERROR result carrying the message
			// instead of reaching the base class handler.
			ret = new EResp(ERROR, e.getMessage());
		}
		return ret;
	}

	/**
	 * метод, в котором происходит авторизация. Возвращает код, указывающий на некорректное действие.
	 */
	protected EResp loading(boolean reload) throws SdkException {
		EResp ret = null;
		// Progress starts at 0; the full-load path later sends 10, 10, 60, 70, 80, 90 and 100.
		publishMessage(0);
		// Without a connection nothing else is attempted and the caller gets ERROR_ONLINE with an
		// empty message.
		if (!ConnectUtils.isOnline(mContext)) {
			ret = new EResp(ERROR_ONLINE, "");
		} else {
			// Passes the inverse of reload, so a reload start calls authorizeLogic(false).
			boolean noReauthorisation = !reload;
            try {
				MetaDataManager.authorizeLogic(noReauthorisation);
			} catch (SdkException e) {
				e.printStackTrace();
				return new EResp( ERROR, e.getMessage());
			}

			String UID = MetaDataManager.getInst().getUID();
			/** Отправка UID на сервер*/
			ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
			ServiceAccountStatus serviceAccountStatus = null;
			try {
				// When the product offer changed, services are reset and the first-update flag is
				// cleared, which makes the next start a reload; this run still uses the reload
				// value read earlier.
				serviceAccountStatus = serviceAccountDAO.getStatus(UID);
				if (serviceAccountStatus.getProductOfferChanged()) {
					BaseDbProvider.onChangeServices();
                    PreferenceUtils.putBoolean("key_first_update", false);
				}
            } catch (SdpException e) {
				e.printStackTrace();
				return new EResp( ERROR, e.getMessage());
			}

			ServiceAccount servAc = serviceAccountDAO.getServiceAccount();
			// Local data is cleared on a reload or after an upgrade; with a stored version of 0
			// (the default) and a current version of 5, the database is cleared and 5 is stored,
			// so a later start on version 5 skips this.
			if(reload || PreferenceUtils.getInt("key_app_version_number", 0) < BaseApp.getVersion(mContext)) {
				BaseDbProvider.onClear();
	    		PreferenceUtils.putInt("key_app_version_number", BaseApp.getVersion(mContext));				
			}

			// A closed account is reported before any profile or content work.
			if ( ServiceAccountState.CLOSED == servAc.getServiceAccountState() ) {
				ret = new EResp(ACCOUNT_CLOSED);
			} else if ( ServiceAccountState.NOTFOUND == servAc.getServiceAccountState() ) {
				if (TextUtils.isEmpty(mLogin) || TextUtils.isEmpty(mPassword)) {
					ret = new EResp(LOGIN);
				} else {
					/** Линкуем ЛС к группе.*/
					try {
						// Links the account to the UID with the supplied credentials; on success
						// the flag is cleared and LOGIN_CORRECT_RELOAD is returned, so the next
						// start runs as a reload.
						MetaDataManager.linkToGroup(UID, mLogin, mPassword, true);							
					} catch (TransportException e) {
						// Transport failures are caught first and give LOGIN_INCORRECT with no
						// message.
						return new EResp(LOGIN_INCORRECT);					
					} catch (SdkException e) {
						e.printStackTrace();
						if (e instanceof SdpException) {
							SdpException sdpE = (SdpException) e;
                            // SDP code 1006 gives LOGIN_INCORRECT without text, any other SDP code
                            // passes the server message along, and other SDK errors give plain
                            // ERROR.
                            if (sdpE.getCode() == 1006) {
                                return new EResp(LOGIN_INCORRECT);
                            }
							return new EResp(LOGIN_INCORRECT, sdpE.getMessage());
						} else {
							return new EResp(ERROR);
						}
					}
					PreferenceUtils.putBoolean("key_first_update", false);
					ret = new EResp(LOGIN_CORRECT_RELOAD);
				}
			} else {
                // Every other state, including blocked or inactive ones, still loads profiles and
                // data; the final state check turns those states into result codes.
                PreferenceUtils.putKeyLoginForFavourites(servAc.getActivationNumber());
                DataCache dc = DataCache.getInst();
				dc.setAccountProfiles(ProfileUtils.sortProfiles(MetaDataManager.factoryDAO.getServiceAccountDAO().listAvailableProfiles()));
                // The current profile is restored from the id saved under cur_p, or 0 when nothing
                // was saved.
                dc.initCurProfile(PreferenceUtils.getLong("cur_p", 0L));

			    ProfileUtils.updateProfileParams(dc.getCurProfile());


				//Удаление сохранённого DRM ключа при запуске приложения.
				HlsSmartPlayerCASKeys.removeCASKey(getContext(), BaseBuildConfigConstants.getDrmConfig().getKeyPath());

				/** Проверка на загруженость данных*/
		        if (ContentWorkerMain.isDataLoaded(mContext)) {
		        	//если все данные загружены
		    		if(!loadMediaPositions()){
		   		   		// Quick start refreshes positions, then favourites; the first failure
		   		   		// gives ERROR and skips the later steps.
		   		   		ret = new EResp(ERROR);
		   		   	}else if(!loadFavorites()){
		   		   		ret = new EResp(ERROR);
		   		   	}else {
		   		   		/**Обновляем ОКНО РОДИТЕЛЬСКОГО КОНТРОЛЯ*/
		   		   		ProfileUtils.updateLockedChannelByProfile(mContext, dc.getCurProfile());

		   		   		/**Запускаем сервис для регистрации GCM для пуш уведомлений*/
	   		   		if(BaseBuildConfigConstants.APP_VARIANT == EAppVariant.MOYO){
                        // Push registration starts only for the MOYO app variant.
                        GcmUtils.startRegistreGcmService(mContext, true);
	   		   			}

			   		/**и идем дальше без полной загрузки*/
		   		   	publishMessage(100);
		   		   	// Quick start jumps progress to 100 and maps the account state to the final
		   		   	// result.
		   		   	ret = checkServiceAccountState(servAc.getServiceAccountState());
			   		}
						   	
				} else {
					// Full first load clears local data and sets the server time before any
					// download; that time later stamps key_last_update_time.
					PreferenceUtils.putBoolean("cur_p_a", false);
					BaseDbProvider.onClear();
                    /**Запускаем сервис для регистрации GCM для пуш уведомлений*/
					if (BaseBuildConfigConstants.APP_VARIANT == EAppVariant.MOYO)
                        GcmUtils.startRegistreGcmService(mContext, true);

		   			publishMessage(10);
		   			/**
                            * Если приложение запускаем первый раз, грузим все данные
                            * Время получаем и сохраняем в память с сервера
                            * */
					MetaDataManager.getInst().initServerDateTime();

		   			/**
                            * Чистим панель уведомлений от пушей
                            * */
					clearNotificationsStatusBar(mContext);

					/** Дальнейшая загрузка*/
					Logger.i(TAG,"FIRST LOADING START");

                    Logger.i(TAG, "FIRST CHANNEL_SUBJECTS");
                    // Each content step returns ERROR on failure and leaves key_first_update
                    // false, so the next start reloads and clears the database again.
                    if (!ContentWorker.loadChannelSubjects(mContext)) {
                        return new EResp(ERROR);
                    }
                    publishMessage(10);


                    Logger.i(TAG,"FIRST CHANNELS");
                    if (!ContentWorker.loadChannels(mContext)) {
                        return new EResp(ERROR);
                    }
                    publishMessage(60);

                    if (!ContentWorker.loadSerialGenres(mContext)) {
                        return new EResp(ERROR);
                    }
                    publishMessage(70);

                    // The EPG step is timed and its duration in milliseconds is logged.
                    long startTime = System.currentTimeMillis();
                    if (!ContentWorker.loadChannelsEpg(mContext)) {
                        return new EResp(ERROR);
                    }
					Logger.e("TIMING epg", "save to db(ms): " + (System.currentTimeMillis() - startTime));
                    publishMessage(80);

                    Logger.i(TAG, "FIRST ACCESS_LEVEL_DICTIONARY");
                    if (!ContentWorker.loadAccessLevelDictionary(mContext)) {
                        return new EResp(ERROR);
                    }

                    Logger.i(TAG, "FIRST GENRE_DICTIONARY");
                    if (!ContentWorker.loadGenresDictionary(mContext)) {
                        return new EResp(ERROR);
                    }

                    Logger.i(TAG, "FIRST EPG GENRES DICTIONARY");
                    if (!ContentWorker.loadEpgGenresDictionary(mContext)) {
			    	return new EResp(ERROR);
			    }

                    // Here favourites load before media positions, the reverse of the quick-start
                    // order.
                    if(!loadFavorites()){
		   		   		return new EResp(ERROR);
					} else if(!loadMediaPositions()) {
                        return new EResp(ERROR);
                    }
					publishMessage(90);


                    Logger.i(TAG, "FIRST RECORDS");
                    if (!ContentWorker.loadRecords(mContext)) {
                        return new EResp(ERROR);
                    }

                    Logger.i(TAG, "FIRST REASONS");
                    if (!ContentWorker.loadReasons(mContext)) {
                        return new EResp(ERROR);
                    }

                    // A non-null block reason is saved to preferences before the flag is set.
                    readBlockReason(servAc);

                    // Set only after every step above has succeeded, so the next start is not a
                    // reload and takes the quick path if the data check passes.
                    PreferenceUtils.putBoolean("key_first_update", true);

					PreferenceUtils.putLong("key_last_update_time",  DateInApp.getInst().getNewDateLong());

					Logger.i(TAG,"FIRST LOADING FINISHED");
					publishMessage(100);

					ret = checkServiceAccountState(servAc.getServiceAccountState());
				}
			}
		}
		return ret;
	}

    /**
     * FULLBLOCKED maps to ACCOUNT_FULL_BLOCKED, CLOSED to ACCOUNT_CLOSED, NOT_ACTIVE, NOTFOUND and
     * DELETED to ACCOUNT_ERROR, and every other state to COMPLETE.
     */
    protected EResp checkServiceAccountState(ServiceAccountState curState) {
        EResp ret;
        switch (curState) {
            case FULLBLOCKED:
                ret = new EResp(ACCOUNT_FULL_BLOCKED);
                break;
            case CLOSED:
                ret = new EResp(ACCOUNT_CLOSED);
                break;
            case NOT_ACTIVE:
                ret = new EResp(ACCOUNT_ERROR);
                break;
            case NOTFOUND:
                ret = new EResp(ACCOUNT_ERROR);
                break;
            case DELETED:
                ret = new EResp(ACCOUNT_ERROR);
                break;
            default:
                ret = new EResp(COMPLETE);
                break;
        }
        return ret;
    }

    /**
     * Returns the success flag of the favourites load for both callers in loading.
     */
    protected boolean loadFavorites() {
        Logger.i(TAG, "LOAD FAVOURITES");
        if(!ContentWorker.loadFavourites(mContext)){
		    		return false;
		    	}
        return true;


    }

		protected boolean loadMediaPositions(){
				Logger.i(TAG, "LOAD FAVOURITES");
				// Passes true to the media positions load and returns its success flag unchanged.
				return ContentWorker.loadMediaPositions(mContext, true);
		}

    protected void readBlockReason(ServiceAccount servAc) {
        // A null reason leaves any reason saved earlier in place.
        String reason = servAc.getReason();
        if (reason != null) {
            PreferenceUtils.putString("key_saved_blocker_reason", reason);
        }
    }
}
