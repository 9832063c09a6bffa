/*
 * Names the three device layouts the app can run in, each tied to the string resource id of its
 * label. STB_MODE uses the empty string resource.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EAppMode {
    PHONE_MODE (R.string.settings_app_mode_phone),
    TABLET_MODE (R.string.settings_app_mode_tablet),
    STB_MODE (R.string.empty_str);

    private int mStrResId;

    EAppMode(int strResId) {
        this.mStrResId = strResId;
    }

    public int getStrResId() {
        return mStrResId;
    }

    /**
     * Builds a new array on each call and leaves STB_MODE out of the choices.
     */
    public static EAppMode[] valuesByPhoneAndTablet() {
        return new EAppMode[] {
                PHONE_MODE, TABLET_MODE
        };
    }
}
