/*
 * Lists channels with a check marker each and lets the user toggle which channels are locked for
 * the current profile. onActivityCreated builds a resizing icon fetcher and then restarts a
 * ChannelsLoader; initViews installs the adapter and this fragment as the item click handler. A
 * tap flips the channel's profile flag and saves that channel. The fragment then rebuilds the list
 * of channel ids whose flag is off and saves it under the current profile's id.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.ChannelsLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsProfileTab2Fragment extends BaseListLoaderFragment<List<ChannelDomain>> implements AdapterView.OnItemClickListener {
    /**
     * Built in initScreenParams before the loader starts, because every row the adapter draws uses
     * it.
     */
    private IconFetcher mChannelIconFetcher;


    public BaseSettingsProfileTab2Fragment() {
        super(IFrame.EMPTY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // Must run before restartLoader, since the adapter's getView uses the fetcher as soon as
        // data is shown.
        initScreenParams();

        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<ChannelDomain>> onCreateLoader(int idLoader, Bundle args) {
        return new ChannelsLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, List<ChannelDomain> data) {
        // Skips setting up the list when the load finishes after the fragment has been detached.
        if (isAdded()) {
            super.initViews(idLoader, data);
            setListAdapter(new DisableChannelsAdapter(mContext, data));
            setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((DisableChannelsAdapter) getListAdapter()).setSelected(position);
        updatePreferences(mData);
    }

    private void updatePreferences(List<ChannelDomain> chDomains) {
        List<Long> idsChannels = new ArrayList<>();
        // Channels whose flag is false count as locked; for example, three channels flagged true,
        // false, false give two ids.
        for (ChannelDomain chD : chDomains)
            if (!chD.getCurProfileAccessory())
                idsChannels.add(chD.channel.getId());

        DataCache dataCache = DataCache.getInst();
        // The list is saved under the current profile's id, which is read from DataCache at each
        // tap.
        ProfileUtils.saveLockedChannelsIds(idsChannels, dataCache.getCurProfile().getId());
    }

    private void initScreenParams() {
        Resources res = getResources();
        int channelIconWidth = res.getDimensionPixelSize(R.dimen.search_channel_logo_width);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.search_channel_logo_width);
        // The fetcher scales logos to the pixel sizes read just above.
        mChannelIconFetcher = IconFetcher.buildItemResize(mContext, channelIconWidth, channelIconHeight);
    }

    private class DisableChannelsAdapter extends BaseArrayAdapter<ChannelDomain> {
        public DisableChannelsAdapter(Context context, List<ChannelDomain> objects) {
            super(context, R.layout.list_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // Holder pattern: a new row inflates its layout and keeps the holder in its tag, and a
            // recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_profile_channel, parent, false);
                holder.ivChannelLogo = (ImageProgressLayout) convertView.findViewById(R.id.ivChannelLogo);
                holder.tvChannelName = (TextView) convertView.findViewById(R.id.tvChannelName);
                holder.ivBall = (ImageView) convertView.findViewById(R.id.ivBall);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ChannelDomain chD = getItem(position);

            // channel logo
            holder.ivChannelLogo.setStub();
            mChannelIconFetcher.loadNameImage(chD.channel.getLogo(), holder.ivChannelLogo);

            // channel name
            holder.tvChannelName.setText(chD.channel.getName());

            // A channel in the profile shows ic_check_off and a channel outside it shows
            // ic_check_on, so the checked rows are the ones saved as locked.
            if (chD.getCurProfileAccessory()) {
                holder.ivBall.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_off));
            } else {
                holder.ivBall.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_on));
            }

            return convertView;
        }

        /**
         * Flips the tapped channel's flag, writes it through the content resolver and redraws the
         * list.
         */
        public void setSelected(int pos) {
            ChannelDomain chD = getItem(pos);
            chD.setCurProfileAccessory(!chD.getCurProfileAccessory());
            chD.save(getContext().getContentResolver());
            notifyDataSetChanged();
        }

        private class ViewHolder {
            public ImageProgressLayout ivChannelLogo;
            public TextView tvChannelName;
            public ImageView ivBall;
        }
    }
}
