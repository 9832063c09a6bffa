package tv.caldalin.android.base;

public final class BuildConfig {
  public static final String APPLICATION_ID = "tv.caldalin.android.base";
  public static final String BUILD_TYPE = "debugDisable";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4029;
  public static final String VERSION_NAME = "4.0.29";
  public static final boolean DEBUG = false;
  public static final boolean IS_OTT_AUTH = false;
  public static final String DEFAULT_SERVER_URL = "";
  public static final String CACHE_NAME = "";
  public static final String DEFAULT_LANG = "";
  public static final String BUILD_VERSION = "";
  public static final String DRM_ID_KEY = "";
  public static final String DRM_CLIENT_TYPE = "";
  public static final String MOVIE_SERVER = "";
  public static final boolean ONE_APP_MODE = false;
  public static final String APP_MODE = "";
  public static final String APP_VARIANT = "";
  public static final boolean FONT_ENABLE = false;
  public static final boolean LOGGER_USE = false;
  public static final String LOGGER_LEVEL = "NONE";
  public static final boolean UNITED_CATALOG = false;
  public static final String DRM_KEY_PATH = "";
  public static final String DRM_SERVER_URL = "";
}
