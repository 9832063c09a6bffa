/*
 * Application class that resolves the app mode at startup, turns on Stetho in debuggable builds,
 * initialises MetaDataManager and keeps simple flags for activity visibility and creation. The
 * constructor publishes the Android-created object as the static instance. onCreate reads the mode
 * from preferences, with the build constant as the fallback.
 */
package tv.caldalin.android.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.stetho.Stetho;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.enums.IEnumUtils;
import tv.caldalin.android.base.utils.MultiDexUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;

public class BaseApp extends BaseCryptoApp {
    private boolean activityVisible;
    private EAppMode mAppMode;

    private boolean activityCreated;

    private static BaseApp instance = null;


    /**
     * Returns the object stored by the constructor; a new BaseApp is built only if none has been
     * constructed yet.
     */
    public static BaseApp getInstance() {
        if (instance == null) {
            instance = new BaseApp();
        }
        return instance;
    }

    public BaseApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after BaseOptionsApp's constructor has applied any overrideBaseBuildConfig changes,
        // so the APP_MODE fallback read here is the overridden one.
        initBuildConfig();

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }

        MetaDataManager.initInst(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDexUtils.initMultiDexIfNecessary(base);
    }

    private void initBuildConfig() {
        mAppMode = IEnumUtils.valueOfIgnoreCase(EAppMode.class, PreferenceUtils.getString("key_app_mode",BaseBuildConfigConstants.APP_MODE));
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * A single flag, not a counter: whichever of activityResumed or activityPaused ran last
     * decides isActivityVisible.
     */
    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }

    /**
     * The signature permission, declared in the manifest, that the app's own broadcasts are sent
     * and received with, so that no other app can send them to its receivers.
     */
    public String getBroadcastPermission() {
        return getPackageName() + ".permission.APP_BROADCAST";
    }

    public boolean isActivityCreated() {
        return activityCreated;
    }

    public void activityCreated() {
        activityCreated = true;
    }

    public void activityDestroed() {
        activityCreated = false;
    }

    public EAppMode getAppMode() {
        return mAppMode;
    }

    public void setAppMode(EAppMode mAppMode) {
        this.mAppMode = mAppMode;
        // The preference is written only if absent, so a later call changes the mode for this run
        // while the next launch still restores the first stored mode.
        if(!PreferenceUtils.contains("key_app_mode")){
            PreferenceUtils.putString("key_app_mode", mAppMode.name());
        }
    }
}
