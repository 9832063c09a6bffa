/*
 * Main tablet settings menu. showPage is the single dispatcher for both list clicks and startup
 * preselection from the "page" argument, an ESettingsItem name. It highlights the item's row
 * first, then places a content fragment through clearAndAddFragmentInContainer. SETTINGS_ACCOUNT
 * instead opens SettingsAccountListFragment in the menu container, which then fills the content
 * area with its own first page. The JOIN_MOYO page depends on account state read at the moment it
 * is shown.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.ESettingsItem;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsListFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.LoginCodeFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.LogoutCodeFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAboutFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsAppModeFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsChannelsSortingFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsContactsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsDevicesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsLangsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsMessagesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsProfileFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsProportionsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsServicesFragment;

public class SettingsListFragment extends BaseSettingsListFragment {

    public static BaseFragment newInstance() {
        return new SettingsListFragment();
    }

    /**
     * The enum name stored here is parsed back with ESettingsItem.valueOf in initViews, so it must
     * remain a valid constant name.
     */
    public static BaseFragment newInstance(final ESettingsItem item) {
        BaseFragment fragment = new SettingsListFragment();
        Bundle args = new Bundle();
        args.putString("page", item.name());
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsListFragment() {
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
        // Missing arguments or an empty "page" value fall back to the first row. A non-empty value
        // goes straight to showPage, skipping the position lookup, and any value that is not a
        // constant name makes valueOf throw IllegalArgumentException.
        if (getArguments() != null) {
            String page = getArguments().getString("page");
            if (page.isEmpty() == false) {
                ESettingsItem item = ESettingsItem.valueOf(page);
                showPage(item);
            } else
                onItemClick(null, null, 0, 0);
        } else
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
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The position becomes an item here and showPage turns it back into a position with
        // getPositionByItem. The highlight therefore follows the base class's item-to-row mapping,
        // whichever path is taken.
        showPage(getItemByPosition(position));
    }

    private void showPage(final ESettingsItem item) {
        // Selection is set before dispatch, so items reaching default are highlighted without any
        // page change.
        setSelectedPosition(getPositionByItem(item));

        switch (item) {
            case CONTACTS:
                insertFragment(SettingsContactsFragment.newInstance());
                break;
            case JOIN_MOYO:
                // The static MetaDataManager.mServiceAccount is read on each visit, not cached, so
                // the page follows the account's current multiroom flag. When it is true the page
                // is LogoutCodeFragment, otherwise LoginCodeFragment. It requires mServiceAccount
                // to be non-null.
                if (MetaDataManager.mServiceAccount.isMultiroom()) {
                    insertFragment(LogoutCodeFragment.newInstance());
                } else {
                    insertFragment(LoginCodeFragment.newInstance());
                }
                break;
            case SORTING:
                insertFragment(SettingsChannelsSortingFragment.newInstance());
                break;
            case LANG:
                insertFragment(SettingsLangsFragment.newInstance());
                break;
            case SERVICES:
                insertFragment(SettingsServicesFragment.newInstance());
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
                // This is the only case that goes to the menu container, and it adds a menu rather
                // than clearing content. The content is then replaced by the submenu's own
                // initViews, which opens its row 0.
                insertFragmentMenu(SettingsAccountListFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
