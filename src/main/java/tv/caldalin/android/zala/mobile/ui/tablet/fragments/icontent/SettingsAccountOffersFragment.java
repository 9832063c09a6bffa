/*
 * Tablet form of the account offers page: the constructor selects the tablet content frame and
 * onCreate selects the tablet layout, with the base class doing the rest.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountOffersFragment;

public class SettingsAccountOffersFragment extends BaseSettingsAccountOffersFragment {

    /**
     * Returns the concrete type rather than BaseFragment, so callers can use it without a cast.
     */
    public static SettingsAccountOffersFragment newInstance() {
        return new SettingsAccountOffersFragment();
    }

    public SettingsAccountOffersFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so it overrides any layout the base assigned there.
        mResIdLayout = R.layout.fragment_content_settings_offers;
    }

}
