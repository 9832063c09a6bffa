package tv.caldalin.android.zala.mobile;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;

/**
 * The app: hands its build values to the base module before anything reads them. No server address
 * is built in; the server is the "key_server_url" setting of the server settings dialog.
 */
public class ZalaApp extends BaseApp {

    @Override
    protected void overrideBaseBuildConfig() {
        BaseBuildConfigConstants.overrideConfig(
                "PHONE_MODE",
                "ZALA",
                false,
                BaseBuildConfigConstants.buildAuthority("tv.caldalin.android.zala.mobile"),
                // OTT authorization: the splash links a new device to its account's OTT group.
                true,
                true,
                "",
                "",
                "zala_cache",
                "EN",
                "4.0.29",
                "4.0.29",
                false);
        BaseBuildConfigConstants.overrideDrmConfig("", "", "", "");
    }
}
