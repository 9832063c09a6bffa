/*
 * Tablet account-settings submenu. Each row resolves through getItemByPosition to a content
 * fragment, which is placed with clearAndAddFragmentInContainer; menu fragments go to
 * addFragmentInContainerMenu instead. Both initial view setup and every data refresh select row 0
 * and open its page, so after a reload the content matches the first row rather than the previous
 * choice.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountListFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAccountBalanceFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAccountOffersFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAccountOrdersFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAccountServicesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsChannelsSortingFragment;

public class SettingsAccountListFragment extends BaseSettingsAccountListFragment {

    public static BaseFragment newInstance() {
        return new SettingsAccountListFragment();
    }

    public SettingsAccountListFragment() {
        super(IFrame.TABLET_MENU);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdLayout = R.layout.fragment_menu_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Opens the first row's page as soon as the base views exist, with null view arguments,
        // because only position is read.
        onItemClick(null, null, 0, 0);
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castTablet().clearAndAddFragmentInContainer(fragment);
    }

    @Override
    public void insertFragmentMenu(BaseFragment fragment) {
        mContextCaster.castTablet().addFragmentInContainerMenu(fragment);
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();
        // After the base refresh, the highlight and the content are both reset to row 0 instead of
        // keeping the prior selection.
        setSelectedPosition(0);
        onItemClick(null, null, 0, 0);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The highlight moves before the switch, so a row whose item has no case here, which falls
        // to default, is still selected but shows no new page. Only BALANCE, OFFERS, SERVICES and
        // ORDERS insert content.
        setSelectedPosition(position);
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
            default:
                break;
        }
    }
}
