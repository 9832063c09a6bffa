/*
 * Lists the channels of one category with their current programmes in a RecyclerView, and opens a
 * channel when it is tapped after checking access to it. The fragment arguments give the category
 * id and an optional title. onActivityCreated builds the image fetchers, a three-column grid and
 * an empty adapter, then starts a loader; initViews copies the loaded list into the adapter. A tap
 * goes through onItemClick, which opens a fragment chosen by the subclass, asks for a PIN first,
 * or shows a denial message. Before opening, the class saves the sorting preference and, in
 * favourites, the tapped position, so onFragmentUpdateData can decide whether to reload when the
 * fragment is shown again.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.loaders.cursors.ChannelsByCategoryLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

public abstract class BaseChannelsAndCurrentProgrammsFragment extends
        BaseLoaderFragment<List<ChannelDomain>> implements AdapterView.OnItemClickListener {

    protected static final String ARGS_CATEGORY_NAME = "args_category_name";
    protected static final String ARGS_CATEGORY_ID = "args_category_id";

    /**
     * Sentinel for selectedPositionInFavs meaning no favourites position is pending.
     */
    protected static final int INVALID_POSITION_ID = -1;

    /**
     * Category passed to the loader; Long.MAX_VALUE is the value the code treats as favourites.
     */
    protected long mCategoryId;
    protected ChannelsAdapter mAdapter;

    /**
     * Mode pushed into the adapter in onActivityCreated; it replaces the adapter's own default and
     * selects the row layout and binding.
     */
    protected BaseRecyclerArrayAdapter.AdapterMode mAdapterMode = BaseRecyclerArrayAdapter.AdapterMode.TABLET_GRID;

    @InjectView(R.id.gvCurProgramms)
    protected RecyclerView gvCurProgramms;

    @Optional
    @InjectView(R.id.lvCurProgramms)
    protected RecyclerView lvCurProgramms;

    private IconFetcher mProgrammScreenFetcher;
    private IconFetcher mChannelIconFetcher;
    private IconFetcher mChannelIconFetcherPhoneList;
    private IconFetcher mChannelIconFetcherPhoneGrid;

    /**
     * Layout inflated in onCreateView; subclasses must set it to a valid layout resource before
     * the view is created.
     */
    protected int mLayoutId;

    protected int selectedPositionInFavs = INVALID_POSITION_ID;//if value > -1 - need move to it
    /**
     * Snapshot of the default-sorting preference taken when a channel is opened, compared with the
     * current value on return.
     */
    protected boolean isDefaultSortingExistsPreviousState = false;//if value differs from preference - need reload whole categories

    public BaseChannelsAndCurrentProgrammsFragment(IFrame _frameInstance) {
        super(_frameInstance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the arguments carry no category id; getArguments must not be null
        // here.
        this.mCategoryId = getArguments().getLong(ARGS_CATEGORY_ID, -1);
        if (getArguments().containsKey(ARGS_CATEGORY_NAME)) {
            // An explicit category name wins; otherwise the title comes from the string resource.
            mResStringTitle = getArguments().getString(ARGS_CATEGORY_NAME);
        } else {
            mResIdTitle = R.string.title_current_programm;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        // Fills gvCurProgramms and lvCurProgramms from the inflated view; a layout without
        // gvCurProgramms fails here.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetchers must exist before the adapter binds any row, since onBindViewHolder uses them.
        initScreenParams();

        // Three columns are used whatever the adapter mode.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        gvCurProgramms.setLayoutManager(manager);
        gvCurProgramms.setVisibility(View.VISIBLE);

        List<ChannelDomain> domains = new ArrayList<>();
        // The adapter starts empty; rows appear only after the loader delivers data to initViews.
        mAdapter = new ChannelsAdapter(getContext(), 0, domains);
        mAdapter.setAdapterMode(this.mAdapterMode);

        gvCurProgramms.setAdapter(mAdapter);

        // Runs last because initViews writes into mAdapter, which must already be attached.
        reloadData();
    }

    public void reloadData() {
        // restartLoader drops any earlier result for this id and calls onCreateLoader again, so
        // the current mCategoryId is used.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which is why the posted scroll in initViews checks
        // gvCurProgramms for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();

        // Reloads in two cases: a channel was opened from favourites (position saved, category
        // Long.MAX_VALUE), or the sorting preference changed since it was saved; for example,
        // saved false and now true triggers a reload.
        if (
            //1) in favs selection item was remove and add
                (selectedPositionInFavs != INVALID_POSITION_ID && this.mCategoryId == Long.MAX_VALUE)
                //2) default sorting was erase or add
                || (PreferenceUtils.getBoolean("key_default_channels_sorting_is_missing", false) != isDefaultSortingExistsPreviousState)) {
            reloadData();
        }
    }

    @Override
    public Loader<List<ChannelDomain>> onCreateLoader(int idLoader, Bundle args) {
        // Loads the channels of the single category held in mCategoryId.
        return (new ChannelsByCategoryLoader(getContext(), new long[]{mCategoryId}));
    }

    @Override
    protected void initViews(int idLoader, List<ChannelDomain> data) {
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            // Clear before addAll so the list is replaced, not appended to.
            mAdapter.clear();
            mAdapter.addAll(data);
            if (this.selectedPositionInFavs != INVALID_POSITION_ID) {
                // Posting delays the scroll until after the new items are laid out; it goes to the
                // last item in the adapter.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (gvCurProgramms != null) {
                            gvCurProgramms.smoothScrollToPosition(gvCurProgramms.getAdapter().getItemCount() - 1);
                        }
                    }
                });
                // Reset right away, not inside the Runnable, so a later load does not scroll again
                // unless a new favourites tap sets it.
                selectedPositionInFavs = INVALID_POSITION_ID;
            }
            hideLoadingBlock();

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Direct starter player
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        //channel data
        final ChannelDomain chD = mAdapter.getItem(position);

        //access to content
        final AccessToContentUtils.AccessToContentUtilsStateForChannel accessState = AccessToContentUtils
                .getAccessToContentForChannel(mContext, chD);

        // A null access state means the app state is unusable, so the app is restarted and the tap
        // goes no further.
        if (AccessToContentUtils.isNullAccessType(accessState)) {//system must restart

            SplashActivity.restartAppReload(mContext);

            //default return
            return;
        }

        // Each access state leads to one of three outcomes: open the player fragment, ask for a
        // PIN and then open it, or only show a message.
        switch (accessState) {
            //start player
            case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
            case CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
                // Only in favourites is the position saved, which makes onFragmentUpdateData
                // reload on return.
                if (mCategoryId == Long.MAX_VALUE) {//in favs save position
                    selectedPositionInFavs = position;
                }
                accessEnabledStartReaction(chD, position);
                break;

            //dialog need pin
            case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
            case CHANNEL_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                // The position is saved before the dialog, so it stays saved even if the PIN is
                // never confirmed.
                if (mCategoryId == Long.MAX_VALUE) {// in favs save position
                    selectedPositionInFavs = position;
                }
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG
                        , new APinListener() {
                            @Override
                            public void onOkPin() {
                                // Runs only after a correct PIN; the channel opens first, then a
                                // task updates the profile access level with this channel's level.
                                accessEnabledStartReaction(chD, position);

                                new UpdateProfileAccessLevelIdTask(getContext(),
                                        chD.channel.getAccessLevelId()).execute();
                            }
                        });
                break;

            //only player open, channel is down
            case CHANNEL_FROM_NOT_AVAILABLE_SERVICE_BUT_OPEN_PLAYER:
                //player open
                accessEnabledStartReaction(chD, position, false);

                // Opens the access-disabled fragment through playerEnable false; no favourites
                // position is saved for this case.
                break;

            //denial alerts
            case CHANNEL_FROM_NOT_AVAILABLE_SERVICE:
                // The remaining cases open nothing and only show a message matching why the
                // channel is blocked.
                mContext.showMessage(EMessageType.MESSAGE_CHANNEL_NOT_AVAILABLE);
                break;

            case CHANNEL_BLOCKED_ACCOUNT_STATE_BLOCKED_BY_LOCK:
                mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
                break;

            case CHANNEL_BLOCKED_BY_DATE:
            case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_BLOCKED_BY_DATE:
                mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED);
                break;

            case CHANNEL_BLOCKED_BY_MAX_ACCESS_LEVEL:
                mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                break;

            case CHANNEL_FULL_BLOCKED_ACCOUNT_STATE:
                mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                break;
        }
    }

    /**
     * Reads pixel sizes from dimension resources and builds four fetchers: one cropping programme
     * screenshots, and resizing ones for tablet, phone-list and phone-grid channel logos.
     */
    private void initScreenParams() {
        Resources res = getResources();
        int programmSreenWidth = res.getDimensionPixelSize(R.dimen.current_programm_screen_width);
        int programmSreenHeight = res.getDimensionPixelSize(R.dimen.current_programm_screen_height);
        int channelIconWidth = res.getDimensionPixelSize(R.dimen.current_programm_channel_width);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.current_programm_channel_height);

        int channelIconWidthSmall = res.getDimensionPixelSize(R.dimen.channel_logo_width);
        int channelIconHeightSmall = res.getDimensionPixelSize(R.dimen.channel_logo_height);

        int channelIconWidthPhone = res.getDimensionPixelSize(R.dimen.current_programm_channel_width_phone);
        int channelIconHeightPhone = res.getDimensionPixelSize(R.dimen.current_programm_channel_height_phone);

        this.mProgrammScreenFetcher =
                IconFetcher.buildItemCrop(mContext, programmSreenWidth, programmSreenHeight);
        this.mChannelIconFetcher =
                IconFetcher.buildItemResize(mContext, channelIconWidth, channelIconHeight);
        this.mChannelIconFetcherPhoneList = IconFetcher.buildItemResize(mContext, channelIconWidthSmall, channelIconHeightSmall);
        this.mChannelIconFetcherPhoneGrid = IconFetcher.buildItemResize(mContext, channelIconWidthPhone, channelIconHeightPhone);
    }

    /**
     * Block Starter fragment
     */
    private void accessEnabledStartReaction(ChannelDomain chD, int position) {
        // Shortcut for the normal case, where the full player fragment is opened.
        this.accessEnabledStartReaction(chD, position, true);
    }

    /**
     * Block Starter fragment
     */
    private void accessEnabledStartReaction(ChannelDomain chD, int position, boolean playerEnable) {
        // Saves the preference as it is when leaving, so onFragmentUpdateData can detect a change
        // made while the other fragment was shown.
        isDefaultSortingExistsPreviousState = PreferenceUtils.getBoolean("key_default_channels_sorting_is_missing", false);
        insertFragment(this.getFragment(chD, position, playerEnable));
    }

    private BaseFragment getFragment(ChannelDomain chD, int position, boolean playerEnable) {
        // Both fragments come from the subclass; playerEnable only picks which hook is called.
        return playerEnable
                ? getAccessEnableFragment(chD, position)
                : getAccessDisableFragment(chD, position);
    }


    /**
     * Fragment shown when the channel's service is down but a player view should still open.
     */
    protected abstract BaseFragment getAccessDisableFragment(ChannelDomain chD, int position);

    /**
     * Fragment that plays the channel once access is granted.
     */
    public abstract BaseFragment getAccessEnableFragment(final ChannelDomain chD, int position);

    /**
     * Subclass decides how and where the built fragment is displayed.
     */
    public abstract void insertFragment(BaseFragment fragment);

    /**
     * Shows the channel list in one of three modes; the mode picks the row layout, the views the
     * holder looks up and how each row is bound.
     */
    public class ChannelsAdapter extends BaseRecyclerArrayAdapter<ChannelDomain, ChannelsAdapter
            .ViewHolder> {

        private AdapterMode curMode = AdapterMode.TABLET;

        public ChannelsAdapter(Context context, int resource, List<ChannelDomain> objects) {
            super(context, resource, objects);
        }

        public void setAdapterMode(AdapterMode mode) {
            // Notifies so that existing rows are rebuilt in the new mode.
            curMode = mode;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the mode as its view type, so after a mode change RecyclerView
            // does not reuse holders inflated for another layout.
            return curMode.ordinal();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = null;
            switch (curMode) {
                case PHONE_GRID:
                    rowView = mInflater.inflate(R.layout.list_item_current_programm_phone, parent, false);
                    break;
                case PHONE_LIST:
                    rowView = mInflater.inflate(R.layout.list_item_channel_phone, parent, false);
                    break;
                case TABLET_GRID:
                    rowView = mInflater.inflate(R.layout.list_item_current_programm, parent, false);
                    break;
            }
            ViewHolder holder = new ViewHolder(rowView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ChannelDomain channelD = getItem(position);
            // A new listener is made on each bind and keeps this bind's position; onItemClick uses
            // only that position, so the null AdapterView is never read.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//OnClick listener
                @Override
                public void onClick(View v) {
                    onItemClick(null, v, position, channelD.channel.getId());
                }
            });

            switch (curMode) {
                case PHONE_GRID:
                    // Holders are reused across positions, so the icon is reset with setStub
                    // before the new logo is requested.
                    holder.channelIconView.setStub();
                    mChannelIconFetcherPhoneGrid.loadNameImage(channelD.channel.getLogo(), holder.channelIconView);
                    break;
                case PHONE_LIST:
                    holder.channelIconView.setStub();
                    holder.channelNameView.setText(channelD.channel.getName());
                    mChannelIconFetcherPhoneList.loadNameImage(channelD.channel.getLogo(), holder.channelIconView);

                    // Text is cleared when there is no current programme, so a reused row does not
                    // keep an earlier name.
                    if (channelD.getCurProgramName() != null) {
                        holder.programmNameView.setText(channelD.getCurProgramName());

                    } else {
                        holder.programmNameView.setText("");
                    }

                    break;
                case TABLET_GRID:
                    holder.channelNameView.setText(channelD.channel.getName());
                    holder.channelIconView.setStub();
                    mChannelIconFetcher.loadNameImage(channelD.channel.getLogo(),
                            holder.channelIconView);

                    // Without a current programme the screenshot is not loaded and the empty image
                    // is shown instead.
                    holder.programmScreenView.setStub();
                    if (channelD.getCurProgramName() != null) {
                        holder.programmNameView.setText(channelD.getCurProgramName());
                        mProgrammScreenFetcher.loadNameImage(channelD.getCurPorgramUrl(),
                                holder.programmScreenView);
                    } else {
                        holder.programmScreenView.showImageEmpty();
                        holder.programmNameView.setText("");
                    }
                    break;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView channelNameView;
            public ImageProgressLayout channelIconView;
            public ImageProgressLayout programmScreenView;
            public TextView programmNameView;

            public ViewHolder(View rowView) {
                super(rowView);
                // Reads curMode when the holder is built, so it must match the layout inflated in
                // onCreateViewHolder; views not in that mode's layout stay null and are never
                // touched in binding.
                switch (curMode) {
                    case PHONE_GRID:
                        this.channelIconView = ((ImageProgressLayout) rowView.findViewById(R.id.current_programm_chanel_icon));
                        break;
                    case PHONE_LIST:
                        this.channelIconView = ((ImageProgressLayout) rowView.findViewById(R.id.ivChannelLogo));
                        this.channelNameView = ((TextView) rowView.findViewById(R.id.tvChannelName));
                        this.programmNameView = ((TextView) rowView.findViewById(R.id.tvEpgName));
                        break;
                    case TABLET_GRID:
                        this.programmNameView = ((TextView) rowView.findViewById(R.id.tvCurrentProgrammName));
                        this.channelNameView = ((TextView) rowView.findViewById(R.id.current_channel_name));

                        this.programmScreenView = ((ImageProgressLayout) rowView.findViewById(R.id
                                .ivCurrentProgrammScreen));
                        this.channelIconView = ((ImageProgressLayout) rowView.findViewById(R.id.current_programm_chanel_icon));
                        break;
                }

            }
        }
    }


}
