package tv.caldalin.android.base.app;

/**
 * The application the tests run under: BaseApp with the build values an app module sets in
 * overrideBaseBuildConfig (phone mode, the ZALA variant, the provider authority of this app id).
 */
public class TestZalaApp extends BaseApp {

    @Override
    protected void overrideBaseBuildConfig() {
        BaseBuildConfigConstants.overrideConfig("PHONE_MODE", "ZALA", false,
                BaseBuildConfigConstants.buildAuthority("tv.caldalin.android.zala.mobile"),
                false, false, "http://localhost/", "", "test", "EN", "4.0.29", "", true);
    }
}
