/*
 * Tablet form of the account services page: it binds to the tablet content frame and the tablet
 * services layout, and it reloads its data each time a ServicesUpdatedEvent is posted on the Otto
 * bus.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountServicesFragment;

public class SettingsAccountServicesFragment extends BaseSettingsAccountServicesFragment {

    public static SettingsAccountServicesFragment newInstance() {
        return new SettingsAccountServicesFragment();
    }

    public SettingsAccountServicesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate returns, so the base cannot overwrite it during creation.
        mResIdLayout = R.layout.fragment_content_settings_services;
    }

    /**
     * Otto finds only the subscribers that this class declares, so each page subscribes here.
     */
    @Subscribe
    public void onServicesReloaded(final ServicesUpdatedEvent event) {
        // The event's contents are ignored, because the base class's reloadData runs for every
        // ServicesUpdatedEvent of any kind.
        reloadData();
    }
}
