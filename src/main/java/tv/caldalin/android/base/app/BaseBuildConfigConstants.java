/*
 * Holds the runtime copy of build settings: each field starts from BuildConfig and can be replaced
 * through overrideConfig or overrideDrmConfig. This lets a subclass of BaseOptionsApp swap values
 * in its constructor hook before BaseApp reads them. The fields are plain mutable statics, so
 * readers see whatever was last written; APP_VARIANT stays null and AUTHORITY empty until
 * overrideConfig runs. getDrmConfig packs the four DRM fields into a fresh DrmConfig on each call.
 */
package tv.caldalin.android.base.app;

import tv.caldalin.android.base.BuildConfig;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.IEnumUtils;
import tv.caldalin.android.smartplayer.model.DrmConfig;

public class BaseBuildConfigConstants {
    public static String APP_MODE = BuildConfig.APP_MODE;
    /**
     * Has no BuildConfig default; only overrideConfig sets it, parsed from text.
     */
    public static EAppVariant APP_VARIANT = null;
    public static boolean ONE_APP_MODE = BuildConfig.ONE_APP_MODE;
    public static String AUTHORITY = "";
    public static boolean IS_OTT_AUTH = BuildConfig.IS_OTT_AUTH;
    public static boolean FONT_ENABLE = BuildConfig.FONT_ENABLE;
    public static boolean UNITED_CATALOG = BuildConfig.UNITED_CATALOG;
    public static String DEFAULT_SERVER_URL = BuildConfig.DEFAULT_SERVER_URL;
    public static String MOVIE_SERVER = BuildConfig.MOVIE_SERVER;
    public static String CACHE_NAME = BuildConfig.CACHE_NAME;
    public static String DEFAULT_LANG = BuildConfig.DEFAULT_LANG;
    public static String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static String BUILD_VERSION = BuildConfig.BUILD_VERSION;

    public static String DRM_CLIENT_TYPE = BuildConfig.DRM_CLIENT_TYPE;
    public static String DRM_ID_KEY = BuildConfig.DRM_ID_KEY;
    public static String DRM_KEY_PATH = BuildConfig.DRM_KEY_PATH;
    public static String DRM_SERVER_URL = BuildConfig.DRM_SERVER_URL;

    /**
     * Appends ".provider" to the id, e.g. "a.b" gives "a.b.provider"; the result is not stored in
     * AUTHORITY here.
     */
    public static String buildAuthority(final String appId) {
        return appId + ".provider";
    }

    /**
     * Replaces every field except the four DRM ones in one call; the parameters shadow the fields
     * of the same names, so each assignment must be qualified with the class name or it would just
     * reassign the parameter.
     */
    public static void overrideConfig(final String APP_MODE,
                                      final String APP_VARIANT,
                                      final boolean ONE_APP_MODE,
                                      final String AUTHORITY,
                                      final boolean IS_OTT_AUTH,
                                      final boolean FONT_ENABLE,
                                      final String DEFAULT_SERVER_URL,
                                      final String MOVIE_SERVER,
                                      final String CACHE_NAME,
                                      final String DEFAULT_LANG,
                                      final String VERSION_NAME,
                                      final String BUILD_VERSION,
                                      final boolean UNITED_CATALOG) {
        BaseBuildConfigConstants.APP_MODE = APP_MODE;
        // Matched to an EAppVariant by name without regard to case, so texts that differ only in
        // letter case pick the same constant.
        BaseBuildConfigConstants.APP_VARIANT = IEnumUtils.valueOfIgnoreCase(EAppVariant.class, APP_VARIANT);
        BaseBuildConfigConstants.ONE_APP_MODE = ONE_APP_MODE;
        BaseBuildConfigConstants.AUTHORITY = AUTHORITY;
        BaseBuildConfigConstants.IS_OTT_AUTH = IS_OTT_AUTH;
        BaseBuildConfigConstants.UNITED_CATALOG = UNITED_CATALOG;
        BaseBuildConfigConstants.FONT_ENABLE = FONT_ENABLE;
        BaseBuildConfigConstants.DEFAULT_SERVER_URL = DEFAULT_SERVER_URL;
        BaseBuildConfigConstants.MOVIE_SERVER = MOVIE_SERVER;
        BaseBuildConfigConstants.CACHE_NAME = CACHE_NAME;
        BaseBuildConfigConstants.DEFAULT_LANG = DEFAULT_LANG;
        BaseBuildConfigConstants.VERSION_NAME = VERSION_NAME;
        BaseBuildConfigConstants.BUILD_VERSION = BUILD_VERSION;
    }

    public static void overrideDrmConfig(final String DRM_CLIENT_TYPE,
                                         final String DRM_ID_KEY,
                                         final String DRM_KEY_PATH,
                                         final String DRM_SERVER_URL) {
        BaseBuildConfigConstants.DRM_CLIENT_TYPE = DRM_CLIENT_TYPE;
        BaseBuildConfigConstants.DRM_ID_KEY = DRM_ID_KEY;
        BaseBuildConfigConstants.DRM_KEY_PATH = DRM_KEY_PATH;
        BaseBuildConfigConstants.DRM_SERVER_URL = DRM_SERVER_URL;
    }

    /**
     * Built from the current field values on each call, so a DrmConfig taken before
     * overrideDrmConfig keeps the old values.
     */
    public static DrmConfig getDrmConfig() {
        return new DrmConfig(DRM_CLIENT_TYPE, DRM_ID_KEY, DRM_KEY_PATH, DRM_SERVER_URL);
    }

}
