/*
 * Tablet menu for the favorites section: each EFavoriteItem is mapped to a content fragment that
 * is handed to the tablet host, and the menu's highlighted row is moved to that item. A page can
 * be preselected by passing the item's enum name under the "page" argument. Otherwise initViews
 * falls back to the first row. Startup and list clicks share one path: resolve an item, build its
 * fragment with getBaseFragment, then pass it to insertFragment.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.enums.EFavoriteItem;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoritesListFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.FavoriteChannelsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.FavoriteMoviesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.FavoriteNotificationsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.FavoriteRecordsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsMessagesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.SettingsServicesFragment;

public class FavoritesListFragment extends BaseFavoritesListFragment {

    public static BaseFragment newInstance() {
        return new FavoritesListFragment();
    }

    public FavoritesListFragment() {
        super(IFrame.TABLET_MENU);
    }

    /**
     * Stores the constant's name() under "page", the same key initViews reads back and turns into
     * an enum with valueOf.
     */
    public static BaseFragment newInstance(final EFavoriteItem item) {
        BaseFragment fragment = new FavoritesListFragment();
        Bundle args = new Bundle();
        args.putString("page", item.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the favorites menu layout through the base field mResIdLayout, assigned after
        // super.onCreate has run.
        mResIdLayout = R.layout.fragment_menu_favorites;
    }

    @Override
    protected void initViews() {
        super.initViews();


        // With no arguments or an empty "page" value, this falls back to a synthetic click on
        // position 0 with null view arguments. A non-empty value must be an exact EFavoriteItem
        // constant name, because valueOf throws IllegalArgumentException for anything else.
        if (getArguments() != null) {
            String page = getArguments().getString("page");
            if (page.isEmpty() == false) {
                EFavoriteItem item = EFavoriteItem.valueOf(page);
                BaseFragment bf = getBaseFragment(item);
                if (bf != null) {
                    insertFragment(bf);
                }
            } else
                onItemClick(null, null, 0, 0);
        } else
            onItemClick(null, null, 0, 0);

    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // Every favorites page goes through the tablet host's clearAndAddFragmentInContainer,
        // reached through mContextCaster.castTablet().
        mContextCaster.castTablet().clearAndAddFragmentInContainer(fragment);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Only position is read, so the null adapterView and view and the zero id passed from
        // initViews are harmless.
        BaseFragment bf = getBaseFragment(getItemByPosition(position));

        if (bf != null)
            insertFragment(bf);
    }

    /**
     * Resolving an item also has a side effect: setSelectedPosition runs after the switch in every
     * case. An item with no case, such as one reaching default, returns null and nothing is
     * inserted, yet its row is still highlighted. CHANNELS is the only page built with an
     * argument, FAVS_ID from the base class.
     */
    private BaseFragment getBaseFragment(final EFavoriteItem item) {
        BaseFragment bf = null;
        switch (item) {
            case PAYS:
                bf = FavoriteMoviesFragment.newInstance();
                break;
            case CHANNELS:
                bf = FavoriteChannelsFragment.newInstance(FAVS_ID);
                break;
            case NOTIFICATIONS:
                bf = FavoriteNotificationsFragment.newInstance();
                break;
            case RECORDS:
                bf = FavoriteRecordsFragment.newInstance();
                break;
            case MESSAGES:
                bf = SettingsMessagesFragment.newInstance();
                break;
            case SERVICES:
                bf = SettingsServicesFragment.newInstance();
                break;
            default:
                break;
        }
        setSelectedPosition(getPositionByItem(item));
        return bf;
    }
}
