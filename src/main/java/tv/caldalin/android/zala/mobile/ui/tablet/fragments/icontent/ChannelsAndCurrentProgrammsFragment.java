/*
 * Tablet grid of channels and their current programmes for one category. The category id arrives
 * under "args_category_id" and is tracked in mCategoryId. A SelectedCategoryChannelEvent on the
 * Otto bus replaces the category and restarts the list loader. Both channel factories pass
 * mCategoryId on, so the ChannelsFragment that opens shows the same category. Opened channels go
 * to the activity's menu container and the search screen goes to its search container.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.SelectedCategoryChannelEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseChannelsAndCurrentProgrammsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.SearchFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.ChannelsFragment;

public class ChannelsAndCurrentProgrammsFragment extends BaseChannelsAndCurrentProgrammsFragment {

    public static BaseFragment newInstance(long categoryId) {
        BaseFragment fragment = new ChannelsAndCurrentProgrammsFragment();

        Bundle args = new Bundle();
        // FavoriteChannelsFragment builds its arguments with the same key.
        args.putLong("args_category_id", categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_content_channels_and_current_programms;
        mResIdMenu = R.menu.menu_content_channels;
        // Grid mode is used because this screen lays channels out as a tablet grid rather than a
        // list.
        mAdapterMode = BaseRecyclerArrayAdapter.AdapterMode.TABLET_GRID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public ChannelsAndCurrentProgrammsFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public BaseFragment getAccessEnableFragment(ChannelDomain chD, int position) {
        return ChannelsFragment.newInstance(mCategoryId, chD.channel.getId().longValue(), chD.getDuration(), position);
    }

    @Override
    protected BaseFragment getAccessDisableFragment(ChannelDomain chD, int position) {
        return ChannelsFragment.newInstancePlayerDisable(mCategoryId, chD.channel.getId().longValue(), chD.getDuration(), position);
    }

    @Subscribe
    public void onSelectedCategoryChannelEvent(SelectedCategoryChannelEvent event) {
        // Only the first entry of the event's array is read. A value of -1 there leaves the
        // current category and its loaded data as they are.
        if (event.categoryId[0] != -1) {
            mCategoryId = event.categoryId[0];
            // restartLoader with the same id, mCustomRandomIdLoader, drops that loader's earlier
            // results and loads again with the new mCategoryId. This fragment receives the
            // callbacks.
            mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menuItemSearch == item.getItemId()) {
            // Search opens in the separate search container, not in the menu container that
            // insertFragment uses.
            mContextCaster.castTablet().addFragmentInContainerSearch(SearchFragment.newInstance());
        }

        // This returns true for every item, so any menu click counts as handled, including clicks
        // on items other than search.
        return true;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castTablet().addFragmentInContainerMenu(fragment);
    }
}
