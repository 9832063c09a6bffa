/*
 * Shows every channel from ChannelsAllCursorLoader in a drag-sortable list and saves the new order
 * when the user leaves the screen. onActivityCreated builds the icon fetcher and the adapter
 * before it restarts the loader, so the cursor that arrives in initViews can be swapped into an
 * adapter that already exists. Each drop marks the order as changed. onPause then walks the
 * adapter's reordered cursor positions, gives each channel a sort value that rises with its row,
 * and passes the whole list to SaveChannelsSortingService.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.ResourceDragSortCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.provider.ChannelContract;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.cursors.ChannelsAllCursorLoader;
import tv.caldalin.android.base.services.SaveChannelsSortingService;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsChannelsSortingFragment extends BaseListLoaderFragment<Cursor> {
    /**
     * Set in ChannelsAdapter.drop and read in onPause; while it is false, pausing saves nothing.
     */
    private boolean mSortChanged = false;

    private ChannelsAdapter mAdapter;
    /**
     * Created in initScreenParams before the adapter binds any rows; bindView uses it for each
     * channel logo.
     */
    private IconFetcher mChannelIconFetcher;

    public BaseSettingsChannelsSortingFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_sorting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initScreenParams();

        DragSortListView mListView = (DragSortListView) getListView();
        mListView.setDragEnabled(true);
        // The adapter starts with mData from the base class and gets the loaded cursor later
        // through swapCursor in initViews.
        mAdapter = new ChannelsAdapter(mContext, R.layout.list_item_channel_sorting, mData, true);
        setListAdapter(mAdapter);

        // mCustomRandomIdLoader is the loader id; the loaded cursor comes back to this fragment,
        // which ends in initViews.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mSortChanged) {
            Cursor cursor = mAdapter.getCursor();
            // The drag-sort adapter returns the cursor positions in their displayed order. Entry i
            // is the cursor row now shown at list position i.
            List<Integer> list = mAdapter.getCursorPositions();
            List<ChannelDomain> sortedChannels = new ArrayList<>(list.size());

            // Example: if rows 0 and 1 of the cursor were swapped, the list holds [1, 0]. Cursor
            // row 1 then gets the first sort value and cursor row 0 the second.
            for(int i = 0; i < list.size(); i++) {
                cursor.moveToPosition(list.get(i));
                ChannelDomain channelD = new ChannelDomain(cursor);
                // Sort values step by 10,000,000: the first row gets 10,000,000 and the second
                // 20,000,000. Longer lists use a smaller step so the int product stays positive
                // for every row.
                channelD.setSortFieldValue((i+1) * Math.min(ChannelContract.SORTING_STEP, Integer.MAX_VALUE / list.size()));
                sortedChannels.add(channelD);
            }

            // All sorted channels go to the service in one intent, so the work runs outside this
            // fragment's view.
            mContext.startService(SaveChannelsSortingService.newIntent(mContext, sortedChannels));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int idLoader, Bundle args) {
        return new ChannelsAllCursorLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, Cursor cursor) {
        super.initViews(idLoader, cursor);

        // Registering the channel URI lets a change made there notify this cursor. Together with
        // the adapter's autoRequery flag, this can refresh the list.
        cursor.setNotificationUri(mContext.getContentResolver(), ChannelContract.buildByUri());
        // After swapping in the new cursor, the list is told to redraw from it.
        mAdapter.swapCursor(cursor);
        mAdapter.notifyDataSetChanged();
    }

    private void initScreenParams() {
        Resources res = getResources();

        // The logo size comes from dimension resources in pixels, so fetched icons are resized to
        // fit the row.
        int channelIconWidth = res.getDimensionPixelSize(R.dimen.channel_logo_width);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.channel_logo_height);
        mChannelIconFetcher = IconFetcher.buildItemResize(mContext, channelIconWidth, channelIconHeight);
    }

    public class ChannelsAdapter extends ResourceDragSortCursorAdapter {
        public ChannelsAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
            super(context, layout, c, autoRequery);
        }

        @Override
        public void drag(int from, int to) {
            super.drag(from, to);
        }

        @Override
        public void drop(int from, int to) {
            // The superclass updates the position mapping first, so the positions read later in
            // onPause already include this drop.
            super.drop(from, to);
            mSortChanged = true;

            // The flag is written only the first time it is not yet set; later drops leave it as
            // it is.
            if(!PreferenceUtils.getBoolean("key_default_channels_sorting_is_missing", false)) {
                PreferenceUtils.putBoolean("key_default_channels_sorting_is_missing", true);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // The superclass inflates the row layout passed to the constructor; the holder keeps
            // its child views so bindView does not look them up again.
            View rowView = super.newView(context, cursor, parent);
            holder.channelImage = (ImageProgressLayout) rowView.findViewById(R.id.ivChannelLogo);
            holder.channelName = (TextView) rowView.findViewById(R.id.tvChannelName);
            holder.ivLock = (ImageView) rowView.findViewById(R.id.ivLock);
            rowView.setTag(holder);

            return rowView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();

            // The parity of the cursor row's position picks one of two background colours.
            if(cursor.getPosition() % 2 == 0) {
                view.setBackgroundResource(R.color.bg_list_item_sorting_normal_0);
            } else {
                view.setBackgroundResource(R.color.bg_list_item_sorting_normal_1);
            }


            ChannelDomain chD = new ChannelDomain(cursor);

            // The lock shows only when getCurProfileAccessory() is false for this channel.
            holder.ivLock.setVisibility(
                    chD.getCurProfileAccessory() ? View.GONE : View.VISIBLE
            );

            holder.channelName.setText(chD.channel.getName());
            // The stub is set before the logo loads, so a recycled row does not keep showing the
            // previous channel's image while the new one loads.
            holder.channelImage.setStub();
            mChannelIconFetcher.loadNameImage(chD.channel.getLogo(), holder.channelImage);
        }

        public class ViewHolder {
            public ImageProgressLayout channelImage;
            public TextView channelName;
            public ImageView ivLock;
        }
    }
}
