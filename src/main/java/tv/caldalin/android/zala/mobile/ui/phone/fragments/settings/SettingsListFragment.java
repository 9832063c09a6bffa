/*
 * Main phone settings menu. Each tapped row is mapped to an item kind, and the matching settings
 * screen is pushed into the phone container; the account kind opens a second-level account list.
 * After the base builds its views, the adapter is switched to phone mode. Requests to fill a side
 * menu are ignored.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsListFragment;

public class SettingsListFragment extends BaseSettingsListFragment {

    public static BaseFragment newInstance() {
        return new SettingsListFragment();
    }

    public SettingsListFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same fragment_phone_settings layout as the account list screen.
        mResIdLayout = R.layout.fragment_phone_settings;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // Every screen goes to the phone container through mContextCaster.
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    /**
     * Empty on phone, so base-class calls that would fill a side menu have no effect.
     */
    @Override
    public void insertFragmentMenu(BaseFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any kind not listed in the switch does nothing when tapped.
        switch (getItemByPosition(position)) {
            case CONTACTS:
                insertFragment(SettingsContactsFragment.newInstance());
                break;
            case JOIN_MOYO:
                insertFragment(LoginCodeFragment.newInstance());
                break;
            case SORTING:
                insertFragment(SettingsChannelsSortingFragment.newInstance());
                break;
            case LANG:
                insertFragment(SettingsLangsFragment.newInstance());
                break;
            case PROPORTIONS:
                insertFragment(SettingsProportionsFragment.newInstance());
                break;
            case DEVICES:
                insertFragment(SettingsDevicesFragment.newInstance());
                break;
            case PROFILE:
                insertFragment(SettingsProfileFragment.newInstance());
                break;
            case MESSAGES:
                insertFragment(SettingsMessagesFragment.newInstance());
                break;
            case APP_MODE:
                insertFragment(SettingsAppModeFragment.newInstance());
                break;
            case ABOUT:
                insertFragment(SettingsAboutFragment.newInstance());
                break;
            case SETTINGS_ACCOUNT:
                // Opens the nested account menu, which handles its own row clicks.
                insertFragment(SettingsAccountListFragment.newInstance());
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // mAdapter can be null at this point, so phone mode is set only on an adapter that exists.
        if (mAdapter != null)
            mAdapter.setCurMode(BaseArrayAdapter.AdapterMode.PHONE);
    }
}
