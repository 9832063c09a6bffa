/*
 * Tablet form of the services page in settings: it uses the same tablet services layout as the
 * account services page, and it reloads whenever a ServicesUpdatedEvent is posted on the Otto bus.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsServicesFragment;

public class SettingsServicesFragment extends BaseSettingsServicesFragment {

    public static BaseFragment newInstance() {
        return new SettingsServicesFragment();
    }

    public SettingsServicesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same layout resource that the account services page uses.
        mResIdLayout = R.layout.fragment_content_settings_services;
    }

    /**
     * Otto only finds subscriber methods declared on the concrete class, so this handler has to
     * live here and not in the base class.
     */
    @Subscribe
    public void onServicesReloaded(final ServicesUpdatedEvent event) {
        // The event's fields are not read; any update triggers a full reload.
        reloadData();
    }
}
