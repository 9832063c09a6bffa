package tv.caldalin.android.base.utils;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;

public class CheckCatalogUtil {

    /**
     * returns true if server supports a single catalog;
     */
    public static boolean isUCCatalog(){
        // The build constant UNITED_CATALOG is passed as the default when the server flag is not
        // stored.
        return PreferenceUtils.getBoolean("key_server_support_single_catalog", BaseBuildConfigConstants.UNITED_CATALOG );
    }
}
