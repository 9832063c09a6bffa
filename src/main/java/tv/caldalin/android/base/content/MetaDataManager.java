/*
 * Supplies the SDK with its request settings, mostly from preferences with build-time defaults,
 * and performs device authorization against the server. The constructor builds the shared
 * DAOFactory from the stored server URL and publishes it, the image URL and the update interval in
 * static fields. An instance must therefore exist, through initInst or getInst, before
 * authorizeLogic or the link methods use factoryDAO. authorizeLogic picks the OTT or the
 * service-account path by a build flag. Each path upper-cases the device UID, asks the matching
 * DAO to authorize it and stores the resulting account in mServiceAccount.
 */
package tv.caldalin.android.base.content;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.DAOFactory;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp5.objects.Language;

/**
 * Менеджер получения и хранения данных в приложении
 */
public class MetaDataManager implements IMetadataProvider {

	private static MetaDataManager mInstance = null;
	public static int minutesToUpdate;
	private Context mContext;
	public static DAOFactory factoryDAO;
	public static String imageURL;
	public static ServiceAccount mServiceAccount;
	private static boolean isInited;


	/**
	 * The context is used only when no instance exists yet; later calls return the existing
	 * instance and ignore it.
	 */
	public static MetaDataManager initInst(Context context) {
			if(mInstance == null){
				mInstance = new MetaDataManager(context);
			}
		return mInstance;
	}

	public static MetaDataManager getInst() {
		if (mInstance == null) {
			mInstance = new MetaDataManager(BaseApp.getInstance());
		}
		return mInstance;
	}

	private MetaDataManager() {
		// Publishes the instance before the calling constructor fills mContext and the static
		// fields.
		mInstance = this;
	}

    private MetaDataManager(Context c){
		this();
		mContext = c;

		// The same stored URL feeds both the DAO factory and imageURL. A changed key_server_url
		// takes effect only when a new instance is built, for example through resetDataManager.
		String url = PreferenceUtils.getString("key_server_url", BaseBuildConfigConstants.DEFAULT_SERVER_URL);
		factoryDAO = new DAOFactory(url, this, c);
		imageURL = url;
		minutesToUpdate = PreferenceUtils.getInt("key_minutes_to_update", 60);
	}

	@Override
	public String getUID() {
		// The device id default is computed on every call, even when a stored UID exists, because
		// Java evaluates the argument before getString runs.
		return PreferenceUtils.getString("key_server_device_uid", MetaDataManager.getDeviceId(mContext));
	}
	
	public static boolean isInited() {
		return isInited;
	}	

	@Override
	public String getDeviceType() {
		return PreferenceUtils.getString("key_server_device_type", "ANDROID");
	}
	
	@Override
	public String getAppVersion() {
		return BaseBuildConfigConstants.VERSION_NAME;
	}
	
	public String getBuildVersion() {
		return BaseBuildConfigConstants.BUILD_VERSION;
	}	
	
	@Override
	public String getFormat() {
		String curProtocol = PreferenceUtils.getString("key_server_protocol_json_xml", "json");
		// Any value other than json, in any letter case, selects ncdxml; for example, XML gives
		// ncdxml.
		if("json".equalsIgnoreCase(curProtocol)){
			return "json";
		}else{
			return "ncdxml";
		}
	}
	
	@Override
	public String getServiceEndpoint() {
		// Returns the build default, not the key_server_url preference that the constructor uses.
		return BaseBuildConfigConstants.DEFAULT_SERVER_URL;
	}	

	@Override
	public boolean getSkipNetworkConfigOnError() {
		return PreferenceUtils.getBoolean("key_server_need_auth", true);
	}


	@Override
	public Language getLanguage() {
		return new Language("ru");
	}
	
	public boolean getSupportSingleCatalog() {
		return PreferenceUtils.getBoolean("key_server_support_single_catalog", true);
	}
	
	public boolean getVisiblePlayerControls() {
		return PreferenceUtils.getBoolean("key_server_visible_player_controls", true);
	}

	public static void resetDataManager() {
		// Dropping the instance and calling getInst rebuilds factoryDAO, imageURL and
		// minutesToUpdate from the current preferences. mServiceAccount and isInited keep their
		// values.
		mInstance = null;
		getInst();
	}

    public static String getDeviceId(Context mContext) {
        String deviceID = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The telephony device id is used instead only when ANDROID_ID equals android, ignoring
        // case.
        if ("android".equalsIgnoreCase(deviceID)) {
            final TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tm.getDeviceId();
        }
        return deviceID;
    }

	public void initServerDateTime() {
		if(factoryDAO != null) {
			if(factoryDAO.getServiceAccountDAO() != null) {
				ServiceAccountDAO sa = (ServiceAccountDAO) factoryDAO.getServiceAccountDAO();
				// Server time is copied only from an authorized DAO, since the datetime is read
				// from its service account.
				if(sa.isAuthorized()) {
					DateInApp.getInst().setServerDataTime(sa.getServiceAccount().getDatetime());
				}
			}
			
		}
	}	
	
	public static boolean authorizeLogic(boolean onlyAuthIfNotAuthorized) throws SdkException {		
		if(BaseBuildConfigConstants.IS_OTT_AUTH) {
			return MetaDataManager.authorizeOtt(onlyAuthIfNotAuthorized);
		} else {
			return MetaDataManager.authorize(onlyAuthIfNotAuthorized);
		}
	}

	private static boolean authorize(boolean onlyAuthIfNotAuthorized) throws SdkException {		
		ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();		
		// With onlyAuthIfNotAuthorized true, an already authorized DAO returns true at once,
		// without a request and without touching mServiceAccount. With false, authorization always
		// runs again.
		return onlyAuthIfNotAuthorized ? serviceAccountDAO.isAuthorized() || authorize() : authorize();		
	}
	
	private static boolean authorize() throws SdkException {
		// Replaces any previous account, with null when authorization yields none.
		MetaDataManager.mServiceAccount = tryAuthorize();
		return mServiceAccount != null;
	}
	
	private static ServiceAccount tryAuthorize() throws SdkException {
		String uid = MetaDataManager.getInst().getUID();
		if(!TextUtils.isEmpty(uid)) {
			// Set before the request, so it stays true even if authorizeByUID throws or returns
			// null. The OTT path never sets it.
			MetaDataManager.isInited = true;
			// Locale.ROOT keeps upper-casing independent of the device language, for example of
			// the Turkish dotted i.
			return MetaDataManager.factoryDAO.getServiceAccountDAO().authorizeByUID(uid.toUpperCase(Locale.ROOT));
		}
		// A null or empty UID gives null here, so authorization reports false without any request.
		return null;
	}
	
	private static boolean authorizeOtt(boolean onlyAuthIfNotAuthorized) throws SdkException {
		ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();		
		return onlyAuthIfNotAuthorized ? serviceAccountDAO.isAuthorized() || authorizeOtt() : authorizeOtt();		
	}
	
	private static boolean authorizeOtt() throws SdkException {
		MetaDataManager.mServiceAccount = tryAuthorizeOtt();
		return mServiceAccount != null;
	}
	
	private static ServiceAccount tryAuthorizeOtt() throws SdkException {
		String uid = MetaDataManager.getInst().getUID();
		if(!TextUtils.isEmpty(uid)) {
			return MetaDataManager.factoryDAO.getOTTDAO().authorize(uid.toUpperCase(Locale.ROOT));
		}
		return null;
	}	
	
	public static void linkToGroup(final String uid, final String mLogin, final String mPassword, final boolean force) throws SdkException {
		// Passes straight to the OTT DAO, and any SdkException reaches the caller.
		MetaDataManager.factoryDAO.getOTTDAO().linkToGroup(uid, mLogin, mPassword, force);
	}
	public static void linkToGroupByEmail(final String uid, final String mLogin, final String mPassword) throws SdkException {
		MetaDataManager.factoryDAO.getOTTDAO().linkToGroupByEmail(uid, mLogin, mPassword);
	}
}
