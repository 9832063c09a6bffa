package tv.caldalin.android.base.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

public class BaseOptionsApp extends MultiDexApplication {
    /**
     * Calls the overridable hook from the constructor. Subclass overrides run before their own
     * field initializers and before onCreate.
     */
    BaseOptionsApp() {
        overrideBaseBuildConfig();
    }

    /**
     * Method for get version code application
     *
     * @param context Context application
     * @return int appVersionCode
     */
    public static int getVersion(Context context) {
        // Stays 0 when the package lookup fails.
        int version = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Получить версию не получилось всё будет работать дальше
        }
        return version;
    }

    protected void overrideBaseBuildConfig() {

    }

}
