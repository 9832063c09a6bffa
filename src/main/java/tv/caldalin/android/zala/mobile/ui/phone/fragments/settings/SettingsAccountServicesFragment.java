/*
 * Phone account-services page. It builds the base class with the phone frame and the phone
 * services layout, and loads its data again whenever a ServicesUpdatedEvent arrives on the Otto
 * bus.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountServicesFragment;

public class SettingsAccountServicesFragment extends BaseSettingsAccountServicesFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsAccountServicesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsAccountServicesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate so the phone layout replaces whatever the base set.
        mResIdLayout = R.layout.fragment_phone_settings_account_services;
    }

    /**
     * Otto finds only the subscribers that this class declares, so each page subscribes here.
     */
    @Subscribe
    public void onServicesReloaded(final ServicesUpdatedEvent event) {
        // The event's contents are not read; any update triggers a full reload.
        reloadData();
    }
}
