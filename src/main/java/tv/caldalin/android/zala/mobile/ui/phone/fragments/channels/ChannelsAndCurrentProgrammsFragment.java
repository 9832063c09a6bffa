/*
 * Shows the phone channel list for one category, with each channel's current programme, in either
 * a grid or a list. The category id and name travel in the argument bundle. A boolean preference,
 * defaulting to grid, sets both the adapter mode and which of the two views is visible. The menu
 * item toggles the mode, the preference, both views and its own icon together. Picking a channel
 * opens EpgPlayFragment on its current programme, with or without the player, and the title gets
 * the channel count appended once.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.channels;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.squareup.otto.Subscribe;

import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.utils.ChannelsDbUtils;
import tv.caldalin.android.base.utils.ImageUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseChannelsAndCurrentProgrammsFragment;

public class ChannelsAndCurrentProgrammsFragment extends BaseChannelsAndCurrentProgrammsFragment {
    public ChannelsAndCurrentProgrammsFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance(long categoryId, String categoryName) {
        BaseFragment fragment = new ChannelsAndCurrentProgrammsFragment();
        Bundle args = new Bundle();
        // Values are kept in the fragment arguments so they survive the system re-creating the
        // fragment.
        args.putLong("args_category_id", categoryId);
        args.putString("args_category_name", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdMenu = R.menu.menu_phone_channels;
        mLayoutId = R.layout.fragment_phone_channels_and_current_programms;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to true, so the grid is used until the user switches to the list once.
        boolean isGridVisible = PreferenceUtils.getBoolean("key_channels_grid_appereance", true);
        mAdapter.setAdapterMode(isGridVisible ? BaseRecyclerArrayAdapter.AdapterMode.PHONE_GRID
                : BaseRecyclerArrayAdapter.AdapterMode.PHONE_LIST);
        // Only the list view is given the adapter here.
        lvCurProgramms.setAdapter(mAdapter);
        // The two visibility calls are opposite, so exactly one of the list and the grid is shown.
        lvCurProgramms.setVisibility(isGridVisible ? View.GONE : View.VISIBLE);
        gvCurProgramms.setVisibility(isGridVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Sets the toggle icon to match the current view as soon as the menu exists.
        updateMenu(getMenuItem(R.id.menuItemChangeAppereance));
    }

    @Subscribe
    public void onServicesReloaded(ServicesUpdatedEvent event) {
        reloadData();
    }

    @Override
    protected void initViews(int idLoader, List<ChannelDomain> data) {
        super.initViews(idLoader, data);
        if (isAdded()) {
            // The title is only changed while the fragment is attached, because updating it needs
            // a live toolbar.
            updateToolbarText(data.size());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menuItemChangeAppereance == item.getItemId()) {
            // Order matters: the new mode and the stored preference are both derived from the
            // grid's visibility before it is flipped. With the grid visible, the mode becomes
            // PHONE_LIST, false is stored, the grid goes GONE, the list becomes VISIBLE, and the
            // icon switches to the grid icon.
            mAdapter.setAdapterMode(gvCurProgramms.getVisibility() == View.VISIBLE
                    ? BaseRecyclerArrayAdapter.AdapterMode.PHONE_LIST : BaseRecyclerArrayAdapter.AdapterMode.PHONE_GRID);
            PreferenceUtils.putBoolean("key_channels_grid_appereance", gvCurProgramms.getVisibility() != View.VISIBLE);
            gvCurProgramms.setVisibility(gvCurProgramms.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            lvCurProgramms.setVisibility(lvCurProgramms.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            updateMenu(item);
        }
        return true;
    }

    @Override
    public BaseFragment getAccessEnableFragment(ChannelDomain chD, int position) {
        // All channels are loaded to find this channel's duration by id, rather than taking it
        // from the clicked domain object.
        List<ChannelDomain> channels = ChannelsDbUtils.getAllChannels(getContext());
        int channelDuration = ChannelsDbUtils.getChannelDurationFromList(chD.channel.getId(), channels);
        // The EPG entry is loaded by the channel's current programme id, so playback opens on what
        // is airing now.
        return EpgPlayFragment.newInstance(chD.channel.getId().longValue(), channelDuration,
                EPGDomain.load(getContext().getContentResolver(), chD.getCurPorgramId()));
    }

    @Override
    protected BaseFragment getAccessDisableFragment(ChannelDomain chD, int position) {
        List<ChannelDomain> channels = ChannelsDbUtils.getAllChannels(getContext());
        int channelDuration = ChannelsDbUtils.getChannelDurationFromList(chD.channel.getId(), channels);
        // Same lookup as the playing variant, but the fragment is built with its player disabled.
        return EpgPlayFragment.newInstancePlayerDisable(chD.channel.getId().longValue(), channelDuration,
                EPGDomain.load(getContext().getContentResolver(), chD.getCurPorgramId()));
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    private void updateMenu(MenuItem item) {
        // The icon shows the mode the tap will switch to: the list icon while the grid is visible,
        // and the grid icon otherwise.
        item.setIcon(gvCurProgramms.getVisibility() == View.VISIBLE
                ? ImageUtils.getDrawable(mContext, R.drawable.ic_ab_view_list_normal)
                : ImageUtils.getDrawable(mContext, R.drawable.ic_ab_view_grid_normal));
    }

    private void updateToolbarText(int number) {
        // The "(" check appends the count only once: "News" becomes "News (12)", and a later call
        // with 15 leaves it unchanged. A title that already contains "(" never gets a count.
        if (mResStringTitle != null && !mResStringTitle.contains("(")) {
            mResStringTitle += " (" + number + ")";
            updateToolbarTitle();
        }
    }
}
