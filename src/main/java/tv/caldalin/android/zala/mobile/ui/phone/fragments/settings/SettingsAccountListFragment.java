/*
 * Phone menu of account pages. Tapping a row maps its position to an item kind and pushes the
 * balance, offers, services or orders screen into the phone container. Requests to fill a side
 * menu are ignored on phone.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountListFragment;

public class SettingsAccountListFragment extends BaseSettingsAccountListFragment {

    public static BaseFragment newInstance() {
        return new SettingsAccountListFragment();
    }

    public SettingsAccountListFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdLayout = R.layout.fragment_phone_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // Every chosen page goes to the phone container through mContextCaster.
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    /**
     * Left empty, so any base-class call that would place a fragment in a side menu does nothing
     * on phone.
     */
    @Override
    public void insertFragmentMenu(BaseFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only four kinds open a page; any other kind falls through the switch and nothing
        // happens.
        switch (getItemByPosition(position)) {
            case BALANCE:
                insertFragment(SettingsAccountBalanceFragment.newInstance());
                break;
            case OFFERS:
                insertFragment(SettingsAccountOffersFragment.newInstance());
                break;
            case SERVICES:
                insertFragment(SettingsAccountServicesFragment.newInstance());
                break;
            case ORDERS:
                insertFragment(SettingsAccountOrdersFragment.newInstance());
                break;
        }
    }
}
