/*
 * Wraps one activity and casts it on demand to the phone, tablet or Stb activity type. Each cast
 * throws ClassCastException when the wrapped activity is not of that type.
 */
package tv.caldalin.android.base.ui.base.utils;

import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.phone.BasePhoneActivity;
import tv.caldalin.android.base.ui.stb.BaseStbActivity;
import tv.caldalin.android.base.ui.tablet.BaseTabletActivity;

public class AppContextCaster<T extends ABaseActivity>  {

    /**
     * Stored as the common base type, so T only constrains what the constructor accepts.
     */
    private ABaseActivity mABaseActivity;

    public AppContextCaster(T baseActivity) {
        mABaseActivity = baseActivity;
    }

    public BasePhoneActivity castPhone() {
        return (BasePhoneActivity) mABaseActivity;
    }

    public BaseTabletActivity castTablet() {
        return (BaseTabletActivity) mABaseActivity;
    }

    public BaseStbActivity castStb() {
        return (BaseStbActivity) mABaseActivity;
    }

}
