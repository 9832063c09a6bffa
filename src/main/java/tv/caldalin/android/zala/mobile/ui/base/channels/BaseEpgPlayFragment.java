/*
 * Shows a channel's programme guide as a scrolling list grouped by day, next to a channel player,
 * and allows or blocks playback according to the channel's promo service state. onActivityCreated
 * builds the player controller, loads today's guide and the promo service, and starts a background
 * session ping. The guide grows one day at a time when the list is scrolled or pulled to either
 * end, within a window of days built by initTwoWeek. The promo result sets mPlayerEnable and posts
 * a message whose handler restarts the stream and shows or hides the block message. The ping
 * thread checks the session on a timer and blocks the player on a connection-limit error.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.content.utils.ContentWorkerEpgUtils;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.FavoriteDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.ESetRecordResult;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.event.SelectedChannelEvent;
import tv.caldalin.android.base.listener.EpgPlayListener;
import tv.caldalin.android.base.listener.OnDoubleClickListener;
import tv.caldalin.android.base.loaders.async.EpgsLoader;
import tv.caldalin.android.base.loaders.async.PromoServiceByIdLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.loaders.async.base.EmptyLoader;
import tv.caldalin.android.base.loaders.async.tasks.SetRecordBaseTask;
import tv.caldalin.android.base.managers.PromoManager;
import tv.caldalin.android.base.player.ControlZalaChannelPlayer;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.base.services.FavoritesService;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.utils.UIUtils;
import tv.caldalin.android.base.views.DividerItemDecoration;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.base.views.SwipeRefreshLayoutToggleScrollListener;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.ConnectionLimitExceededException;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.managers.CheckSubscriptionCallback;
import tv.caldalin.android.zala.mobile.managers.CheckSubscriptionManager;
import tv.caldalin.android.zala.mobile.services.NotificationService;

/**
 * The fragment is the loader callback for the main guide load (base class id
 * mCustomRandomIdLoader) and the previous-day and next-day loads, the pull-to-refresh listener,
 * and the callback CheckSubscriptionManager uses when a subscription ends.
 */
public abstract class BaseEpgPlayFragment extends BaseListLoaderFragment<List<EPGDomain>> implements View.OnKeyListener, SwipyRefreshLayout.OnRefreshListener, EpgPlayListener, CheckSubscriptionCallback {

    /**
     * List adapter over guide entries. mOpenPos marks the single expanded row, and the sticky
     * header decoration groups rows that return the same header id.
     */
    public class EpgAdapter extends BaseRecyclerArrayAdapter<EPGDomain, EpgViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        /**
         * Index of the expanded row, or -1 for none; it is reset to -1 whenever items are
         * prepended or appended, because the positions shift.
         */
        private int mOpenPos = -1;

        /**
         * When false, only the row body gets a click listener; the play, reminder and record
         * controls stay inert.
         */
        private boolean mPlayerEnable;

        private EAppVariant mAppVariant;

        private ColorStateList csl;
        private ColorStateList pastCsl;
        private String epgDescription;

        /**
         * True only when the channel has an nPVR channel id, its OTT DVR flag equals 1, and it has
         * record access; otherwise the record control area is hidden.
         */
        private boolean mIsRecordAccess;

        /**
         * True when OTT DVR is on and previous-programme access is allowed; when false, the play
         * control is hidden on every row.
         */
        private boolean mIsTstv;

        public EpgAdapter(Context context, int resource, List<EPGDomain> objects, long chId, boolean playerEnable) {
            super(context, resource, objects);
            this.mPlayerEnable = playerEnable;
            mAppVariant = BaseBuildConfigConstants.APP_VARIANT;
            csl = ContextCompat.getColorStateList(context, R.color.epg_item_text_selector);
            pastCsl = ContextCompat.getColorStateList(context, R.color.epg_past_item_text_selector);
            epgDescription = mRes.getString(R.string.epg_description);
            // The channel flags are read only for a non-empty list; with null or empty items, or
            // an unknown channel, both flags stay false.
            if (objects != null && !objects.isEmpty()) {
                ChannelDomain channel = ChannelDomain.load(BaseEpgPlayFragment.this.getContext().getContentResolver(), chId);
                if (channel != null) {
                    boolean isRecordAccess = !TextUtils.isEmpty(channel.channel.getnPVRChannelID());
                    boolean isOttDvr = channel.channel.getOttDvr() == 1;
                    boolean isChannelInNpvrPackage = channel.isAccessRecord();
                    boolean isAccessPrevious = channel.isAccessPrevious();
                    mIsRecordAccess = isRecordAccess && isOttDvr && isChannelInNpvrPackage;
                    mIsTstv = isOttDvr && isAccessPrevious;
                }
            }
        }

        @Override
        public EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Tablet mode inflates the wide row layout; any other mode uses the phone layout.
            return mCurMode == AdapterMode.TABLET ? new EpgViewHolder(mInflater.inflate(R.layout.list_item_epg, parent, false), mPlayerEnable) : new EpgViewHolder(mInflater.inflate(R.layout.list_item_epg_phone, parent, false), mPlayerEnable);
        }

        @Override
        public void onBindViewHolder(EpgViewHolder holder, int position) {
            EPGDomain epg = getItem(position);
            holder.epgInVh = epg;
            holder.tvTime.setText(epg.getTimeStr());
            holder.tvName.setText(epg.epg.getName());
            holder.tvDescription.setText(epg.epg.getDescription() != null ? epg.epg.getDescription() : "");

            // Status 0 is handled as the programme on air now and 2 as a past one; both show play.
            // Any other value shows the reminder control instead.
            int statusEpg = ContentWorkerEpgUtils.getStatusEpg(epg);
            switch (statusEpg) {
                case 0:
                    // Recorded so the row click handler can treat a tap on the on-air row as
                    // open-then-play.
                    nowPlayPosition = position;
                    updateTextColors(csl, holder.tvTime, holder.tvName, holder.tvDescription);
                    holder.play.setVisibility(View.VISIBLE);
                    holder.addNotificationLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    updateTextColors(pastCsl, holder.tvTime, holder.tvName, holder.tvDescription);
                    holder.play.setVisibility(View.VISIBLE);
                    holder.addNotificationLayout.setVisibility(View.GONE);
                    break;

                default:
                    updateTextColors(csl, holder.tvTime, holder.tvName, holder.tvDescription);
                    holder.play.setVisibility(View.GONE);
                    holder.addNotificationLayout.setVisibility(View.VISIBLE);
                    break;
            }

            // Only the expanded row shows the full description block and starts loading its
            // screenshot, so collapsed rows never fetch images.
            holder.layoutSelected.setSelected(position == mOpenPos);
            if (position == mOpenPos) {
                holder.contentDescriptionView.setVisibility(View.VISIBLE);
                holder.ivProgrammScreenshot.setStub();
                holder.ivProgrammScreenshot.showProgress();

                mProgrammScreenFetcher.loadNameImage(epg.epg.getLogo(), holder.ivProgrammScreenshot);

                String s = epg.epg.getDescription() != null ? epg.epg.getDescription() : "";
                Spannable spannable;
                // The bold span covers only the label prefix; with a 7-character label the span is
                // 0 to 7, and the space and description that follow stay in the normal style.
                spannable = new SpannableString(epgDescription + " " + s);
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, epgDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.descriptionFullView.setText(spannable);
            } else {
                holder.contentDescriptionView.setVisibility(View.GONE);
            }
            // The entry the controller reports as selected online swaps its short description for
            // a progress bar. INVISIBLE keeps the text's space so the row height does not change.
            if (epg.epg.getId() == controlZalaChannelPlayer.getSelectedOnlineEpgId()) {
                holder.tvDescription.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(controlZalaChannelPlayer
                        .getSelectedOnlineProgress());
            } else {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }

            if (epg.epg.getId() == controlZalaChannelPlayer.getPlayedEpgId()) {
                holder.playing.setBackgroundResource(R.drawable.bg_list_item_playing);
            } else {
                // Resource 0 clears the playing highlight on rows that a recycled holder may have
                // shown before.
                holder.playing.setBackgroundResource(0);
            }
            // The interactive-access badge can appear only for the variant tested here, and only
            // when both the entry and the channel allow TSTV.
            if (EAppVariant.ZALA == mAppVariant) {
                if (epg.epg.getTstvAllowed() && mIsTstv) {
                    holder.accessInteractiveLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.accessInteractiveLayout.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.accessInteractiveLayout.setVisibility(View.INVISIBLE);
            }
            // These four variants hide the reminder and record controls entirely; all other
            // variants show reminder state and, with record access, record state.
            if (mAppVariant == EAppVariant.MOYO || mAppVariant == EAppVariant.RNET || mAppVariant == EAppVariant.TRANCOM
                    || mAppVariant == EAppVariant.ZEBRA) {
                holder.ivNotification.setVisibility(View.GONE);
                holder.ivNotificationIndicator.setVisibility(View.GONE);
                holder.ivRecord.setVisibility(View.GONE);
            } else {
                if (epg.notification == null) {
                    holder.ivNotification.setImageResource(R.drawable.ic_list_remind_normal);
                    holder.ivNotificationIndicator.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivNotification.setImageResource(R.drawable.ic_list_remind_selcted);
                    // The indicator uses the focused image on the expanded row and the default
                    // image elsewhere.
                    holder.ivNotificationIndicator.setImageResource(position == mOpenPos ? R.drawable.ic_remind_focused
                            : R.drawable.ic_remind_default);
                    holder.ivNotificationIndicator.setVisibility(View.VISIBLE);
                }
                if (mIsRecordAccess) {
                    if (epg.record == null) {
                        holder.ivRecord.setImageResource(R.drawable.ic_list_record_normal);
                    } else {
                        holder.ivRecord.setImageResource(R.drawable.ic_list_record_selected);
                    }
                } else {
                    holder.addRecordLayout.setVisibility(View.GONE);
                }
            }
            // Runs after the status switch, so on a channel without TSTV the play control is
            // hidden even on on-air and past rows.
            if (!mIsTstv) {
                holder.play.setVisibility(View.GONE);
            }
        }

        /**
         * Rows with equal ids share one sticky header. A null item maps to header 0.
         */
        @Override
        public long getHeaderId(int position) {
            EPGDomain epgD = getItem(position);

            return (epgD != null ? getItem(position).getHeaderIdForRecyclerView()
                    : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.list_item_epg_section, viewGroup, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;
            // The header text is the date of the row at the given position, which is the first row
            // of its group.
            hvh.tvSectionName.setText(getItem(position).getDateStr());
        }

        /**
         * Prepending shifts every old row down by the new count. Scrolling to that count keeps the
         * previously first row at the top; for example, adding 20 entries scrolls to position 20.
         * The size is read before addAllInBeginning.
         */
        public void addItemsInBeginning(List<EPGDomain> beginnerList) {
            mOpenPos = -1;
            int toPosition = beginnerList.size();
            addAllInBeginning(beginnerList);
            getLayoutManager().scrollToPositionWithOffset(toPosition, 0);
        }

        public void addItemsInEnd(List<EPGDomain> endList) {
            mOpenPos = -1;
            addAll(endList);
        }

        /**
         * Linear scan comparing boxed ids with equals against the autoboxed argument; entries
         * whose id is null are skipped.
         */
        public int getEpgPositionById(long epgOnlineId) {
            for (int i = 0; i < mItems.size(); i++) {
                EPGDomain epg = mItems.get(i);
                if (epg.epg.getId() != null && mItems.get(i).epg.getId().equals(epgOnlineId)) {
                    return i;
                }
            }
            return 0; // not found: default to the first item
        }

        /**
         * Rebinds every row so that both the old and new expanded rows redraw; -1 collapses all of
         * them.
         */
        public void setOpenItem(int pos) {
            mOpenPos = pos;
            notifyDataSetChanged();
        }

        public int getOpenPos() {
            return mOpenPos;
        }

        public void updateTextColors(ColorStateList csl, TextView... tvS) {
            for (TextView tv : tvS) {
                tv.setTextColor(csl);
            }
        }
    }

    /**
     * Holds one row's views and, in epgInVh, the entry last bound to it. One shared listener
     * routes taps by view id.
     */
    class EpgViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;
        public TextView tvName;
        public TextView tvDescription;
        public ImageProgressLayout ivProgrammScreenshot;
        public TextView descriptionFullView;
        public View contentDescriptionView;
        public ProgressBar progressBar;
        public View layoutSelected;
        public View playing;
        public View play;
        public ImageView ivNotification;
        public ImageView ivNotificationIndicator;
        public View addNotificationLayout;
        private EPGDomain epgInVh;
        public View accessInteractiveLayout;
        public ImageView ivRecord;
        public View addRecordLayout;

        /**
         * Separates single from double taps; a double tap on any listened view plays the row's
         * entry.
         */
        private OnDoubleClickListener itemListener = new OnDoubleClickListener() {
            @Override
            public void onSingleItemClick(View v) {
                switch (v.getId()) {
                    case R.id.play:
                        runEpg(epgInVh);
                        break;
                    case R.id.addRecordLayout:
                        setOrRemoveRecord(epgInVh);
                        break;
                    case R.id.addNotificationLayout:
                        // Passes true to add a reminder when the entry has none, and false to
                        // remove the existing one.
                        setOrRemoveNotification(epgInVh, epgInVh.notification != null ? false : true);
                        break;
                    default:
                        // Tap on the row body. On the on-air row the first tap expands it and the
                        // second plays it and collapses the list. Other rows toggle between
                        // expanded and collapsed.
                        int position = getLayoutPosition();
                        if (nowPlayPosition == position) {
                            if (isOpenNowPlayPosition) {
                                isOpenNowPlayPosition = false;
                                runEpg(epgInVh);
                                mAdapter.setOpenItem(-1);
                            } else {
                                isOpenNowPlayPosition = true;
                                mAdapter.setOpenItem(position);
                            }
                        } else {
                            if (mAdapter.getOpenPos() == position) {
                                mAdapter.setOpenItem(-1);
                            } else {
                                mAdapter.setOpenItem(position);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onDoubleItemClick(View v) {
                runEpg(epgInVh);
            }
        };

        /**
         * Per-holder flag for the two-step open-then-play on the on-air row; it lives in the
         * holder, so it travels with the holder when rows are recycled.
         */
        private boolean isOpenNowPlayPosition = false;

        public EpgViewHolder(View itemView, boolean playerEnable) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            ivProgrammScreenshot = (ImageProgressLayout) itemView.findViewById(R.id.ivProgrammScreenshot);
            descriptionFullView = (TextView) itemView.findViewById(R.id.tvDescriptionFull);
            contentDescriptionView = itemView.findViewById(R.id.contentDescriptionBlock);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            layoutSelected = itemView.findViewById(R.id.layoutSelected);
            playing = itemView.findViewById(R.id.playing);
            play = itemView.findViewById(R.id.play);
            ivNotification = (ImageView) itemView.findViewById(R.id.ivNotification);
            ivNotificationIndicator = (ImageView) itemView.findViewById(R.id.ivNotificationIndicator);
            addNotificationLayout = itemView.findViewById(R.id.addNotificationLayout);
            accessInteractiveLayout = itemView.findViewById(R.id.accessInteractive);

            ivRecord = (ImageView) itemView.findViewById(R.id.ivRecord);
            addRecordLayout = itemView.findViewById(R.id.addRecordLayout);

            itemView.setOnClickListener(itemListener);
            // Without the player, only itemView gets a listener, so taps on play, reminder and
            // record fall through to nothing.
            if (playerEnable) {
                play.setOnClickListener(itemListener);
                addNotificationLayout.setOnClickListener(itemListener);
                addRecordLayout.setOnClickListener(itemListener);
            }
        }

        /**
         * Switches playback only when onChangeEpg reports a change. It then retitles the toolbar,
         * rebinds rows to move the playing highlight, and starts a ping that was pending. The
         * panel collapses either way.
         */
        private void runEpg(EPGDomain epg) {
            if (controlZalaChannelPlayer.onChangeEpg(epg, mEpgSwitcherOn, true)) {
                updateToolbarTitle(epg.epg.getName());
                mAdapter.notifyDataSetChanged();

                // Starts the ping that onStop or a failed check left pending, and clears the flag
                // so it starts once.
                if (needToPing) {
                    startPing();
                    needToPing = false;
                }
            }
            mSlidingUpPanelLayout.collapsePanel();
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSectionName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvSectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
        }
    }

    /**
     * Bound in onCreateView and nulled by ButterKnife.reset in onDestroyView and onDestroy.
     */
    @InjectView(R.id.slidingUpPanelLayout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    @InjectView(R.id.tvChannelTitle)
    TextView tvChannelTitle;
    @InjectView(R.id.refresh)
    SwipyRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.blockMessage)
    View blockMessage;
    @InjectView(R.id.tvDialogText)
    TextView blockMessageContentNotAvailable;
    @InjectView(R.id.blockMessageLayout)
    RelativeLayout blockMessageLayout;
    @InjectView(R.id.btnDialogOk)
    Button btnShowServices;
    @InjectView(R.id.btnDialogCancel)
    Button btnEnterMoyoBox;

    /**
     * True while the guide panel is slid open and the player is hidden; it is passed to
     * onChangeEpg.
     */
    protected boolean mEpgSwitcherOn;

    /**
     * What the promo loader result posts to the main handler.
     */
    private static final int MSG_SHOW_DIALOG = 201;
    private IconFetcher mProgrammScreenFetcher;
    /**
     * Loader ids for appending the next day and prepending the previous day; the promo service
     * load uses ID_PROMO_LOADER.
     */
    public static final int ID_LOADER_NEXT_DAY = 6325316;
    public static final int ID_LOADER_PREV_DAY = 9434316;
    public static final int ID_PROMO_LOADER = 12334243;

    /**
     * Arguments to getDateInPeriod that choose which day cursor moves.
     */
    public static final int PREV_DAY = -1;
    public static final int TODAY = 0;
    public static final int NEXT_DAY = 1;

    protected EpgAdapter mAdapter;
    private StickyRecyclerHeadersDecoration mHeaderDecorator;
    private DividerItemDecoration mDividerDecoration;

    /**
     * Created in onActivityCreated; onCreateLoader, the lifecycle callbacks and the row handlers
     * all use it afterwards.
     */
    protected ControlZalaChannelPlayer controlZalaChannelPlayer;

    private static final String ARGS_SELECTED_EPG = "args_selected_epg";
    private static final String ARGS_SELECTED_RECORD = "args_selected_record";
    private static final String ARGS_CHANNEL_DURATION = "args_channel_duration";
    private static final String ARGS_CHANNEL_ID = "args_channel_id";
    private static final String ARGS_PLAYER_ENABLE = "args_player_enable";

    /**
     * Read as hours: initTwoWeek divides it by 24 to get how many past days the guide covers.
     */
    private int mChannelDuration;
    private long mChannelId;
    /**
     * Position of the row last bound with on-air status.
     */
    private int nowPlayPosition;

    /**
     * Indexes into mTwoWeek: the start day, a cursor moved back by each previous-day load, and a
     * cursor moved forward by each next-day load.
     */
    private int mPositionStart;
    private int mPositionPrev;
    private int mPositionNext;

    private MenuItem mMenuItemFav;
    private FavoriteDomain mFavDom;

    /**
     * The ConnectionLimitExceededException code that stops and blocks the player.
     */
    private static final int ERROR_CODE_LIMIT = 10220;

    /**
     * Consecutive days, each at start of day, from prevDays before today to three days after
     * today.
     */
    private List<DateTime> mTwoWeek;

    private PingThread pingThread;

    private EPGDomain mSelectedEpgDomain;
    private RecordedProgramDomain mSelectedRecordProgramDomain;

    /**
     * True until the first promo result is handled; that first result always reinitialises the
     * stream.
     */
    private boolean mFirstChanel = true;

    private static final int MESSAGE_REFRESH = 101;

    /**
     * Bound to the Looper of the thread that creates the fragment. The first promo result
     * reinitialises the stream and starts it only if playback is allowed; later results restart it
     * only when the player is not prepared. Every result then reapplies the channel and updates
     * player and block-message visibility.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_DIALOG) {
                if (mFirstChanel) {
                    controlZalaChannelPlayer.initFirstUrl(mChannelId, mSelectedEpgDomain, mSelectedRecordProgramDomain);
                    if (mPlayerEnable) {
                        controlZalaChannelPlayer.startFirstUrl();
                    }
                    mFirstChanel = false;
                } else {
                    if (!controlZalaChannelPlayer.getChannelPlayerInstance(mContext)
                            .isPrepared()) {
                        controlZalaChannelPlayer.initFirstUrl(mChannelId, mSelectedEpgDomain, mSelectedRecordProgramDomain);
                        controlZalaChannelPlayer.startFirstUrl();
                    }
                }
                onChangeChannel();
                showBlockDialogIfNeed();
            }
        }
    };

    private CheckSubscriptionManager checkSubscriptionManager = new CheckSubscriptionManager();

    private PromoManager promoManager;
    /**
     * Starts false and is set by the promo result, selected-channel events and subscription end.
     */
    private boolean mPlayerEnable = false;
    /**
     * volatile because the ping thread's handler writes these flags while main-thread callbacks
     * read them. needToPing asks for a ping at the next chance; unlimitServer records that
     * checkSession returned 0.
     */
    private volatile boolean needToPing = false;
    private volatile boolean unlimitServer = false;

    private ADialog accessAlert;

    /**
     * Arguments for opening a recorded programme with the player enabled.
     */
    public static Bundle initArgs(long channelId, int duration, RecordedProgramDomain selectedRecordEpgDomain) {
        return initArgs(channelId, duration, selectedRecordEpgDomain, true);
    }

    /**
     * Each argument bundle holds one selected item; onCreate reads the EPG key first and the
     * record key only when that is absent.
     */
    public static Bundle initArgs(long chId, int duration, RecordedProgramDomain selectedRecordEpgDomain, boolean playerEnable) {
        Bundle args = new Bundle();
        args.putLong(ARGS_CHANNEL_ID, chId);
        args.putInt(ARGS_CHANNEL_DURATION, duration);
        args.putParcelable(ARGS_SELECTED_RECORD, selectedRecordEpgDomain);
        args.putBoolean(ARGS_PLAYER_ENABLE, playerEnable);
        return args;
    }

    public static Bundle initArgs(long chId, int duration, EPGDomain selectedEpgDomain) {
        return initArgs(chId, duration, selectedEpgDomain, true);
    }

    /**
     * A null entry still creates the key in the Bundle, so onCreate takes the EPG branch and
     * stores null.
     */
    public static Bundle initArgs(long chId, int duration, EPGDomain selectedEpgDomain, boolean playerEnable) {
        Bundle args = new Bundle();
        args.putLong(ARGS_CHANNEL_ID, chId);
        args.putInt(ARGS_CHANNEL_DURATION, duration);
        args.putParcelable(ARGS_SELECTED_EPG, selectedEpgDomain);
        args.putBoolean(ARGS_PLAYER_ENABLE, playerEnable);
        return args;
    }

    public BaseEpgPlayFragment(IFrame iFrame) {
        super(iFrame);
    }

    /**
     * Tells the controller about the channel; when playback is not allowed it also stops the
     * player.
     */
    private void onChangeChannel() {
        if (!mPlayerEnable) {
            controlZalaChannelPlayer.onChangeChannel(mChannelId, mPlayerEnable);
            controlZalaChannelPlayer.stop();
        } else {
            controlZalaChannelPlayer.onChangeChannel(mChannelId, mPlayerEnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one selected item is read; the EPG key wins when both are present.
        if (getArguments().containsKey(ARGS_SELECTED_EPG)) {
            mSelectedEpgDomain = getArguments().getParcelable(ARGS_SELECTED_EPG);
        } else if (getArguments().containsKey(ARGS_SELECTED_RECORD)) {
            mSelectedRecordProgramDomain = getArguments().getParcelable(ARGS_SELECTED_RECORD);
        }

        mChannelId = getArguments().getLong(ARGS_CHANNEL_ID);
        mChannelDuration = getArguments().getInt(ARGS_CHANNEL_DURATION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
        // Binds the @InjectView fields before onActivityCreated uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screenshot fetcher and the day window must exist before reloadData starts the
        // loaders, since onBindViewHolder and onCreateLoader read them.
        initScreenParams();
        initTwoWeek(mChannelDuration);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // While playback is allowed, the first slide away from the bottom hides the player and
        // sets mEpgSwitcherOn, and returning to offset 0 shows it again. Without playback, every
        // slide keeps the player hidden.
        mSlidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (mPlayerEnable) {
                    if (slideOffset > 0 && !mEpgSwitcherOn) {
                        mEpgSwitcherOn = true;
                        ZalaChannelPlayer.getInstance(mContext).hidePlayer();
                    }
                    if (slideOffset == 0) {
                        ZalaChannelPlayer.getInstance(mContext).showPlayer();
                        mEpgSwitcherOn = false;
                    }
                } else {
                    ZalaChannelPlayer.getInstance(mContext).hidePlayer();
                }
            }

            @Override
            public void onPanelExpanded(View panel) {

            }

            @Override
            public void onPanelCollapsed(View panel) {

            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });

        btnShowServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyService(view);
            }
        });

        // The collapsed panel height is the empty window height the player screen utils report,
        // plus 2 dp.
        int panelHeight = ZalaMoviePlayer.getInstance(mContext).getPlayerScreenUtils().getEmptyWindowHeight(0);
        mSlidingUpPanelLayout.setPanelHeight(panelHeight + UIUtils.convertDpToPixel(2, getContext()));

        // Created before reloadData because onCreateLoader reads the controller's selected channel
        // id.
        controlZalaChannelPlayer = new ControlZalaChannelPlayer(getActivity(), this);
        controlZalaChannelPlayer.initFirstUrl(mChannelId, mSelectedEpgDomain, mSelectedRecordProgramDomain);
        // mPlayerEnable starts false, so unless an event set it earlier, the stream is started
        // later by the promo result handler.
        if (mPlayerEnable) {
            controlZalaChannelPlayer.startFirstUrl();
        }
        updateChannelTitle(controlZalaChannelPlayer.getSelectedChannelName());
        reloadData();
        startPing();
    }

    /**
     * Clears promoManager so the next promo result builds a new one. It then restarts today's
     * guide load, stops a promo load that is still running, and restarts the promo load for
     * mChannelId.
     */
    public void reloadData() {
        promoManager = null;
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
        if (mContext.getSupportLoaderManager().getLoader(ID_PROMO_LOADER) != null
                && mContext.getSupportLoaderManager().getLoader(ID_PROMO_LOADER).isStarted()) {
            mContext.getSupportLoaderManager().getLoader(ID_PROMO_LOADER).stopLoading();
        }
        Bundle args = new Bundle();
        args.putLong("channelId", mChannelId);
        mContext.getSupportLoaderManager().restartLoader(ID_PROMO_LOADER, args, getPromoServiceCallback);
    }

    /**
     * Does nothing until a promo service has loaded. Otherwise it disables the button for 1500 ms
     * against repeat taps and posts a purchase event with the service ids, name and rounded price;
     * a price of 199.6 is sent as 200.
     */
    public void buyService(final View v) {
        final ServiceDomain service = promoManager != null ? promoManager.getDomain() : null;
        if (service != null) {
            v.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enables the button only while the fragment is still attached.
                    if (isAdded()) {
                        v.setEnabled(true);
                    }
                }
            }, 1500);
            BusProvider.getInstanceBus().post(
                    new BuyContentEvent(3, service.service.getId(), service.service
                            .getAndroidId(), service.service.getPackageId(), service.service
                            .getName(), true, Math.round(service.service.getPrice())));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controlZalaChannelPlayer.onResume();
        // Restarts the ping that onStop queued.
        if (needToPing){
            startPing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        controlZalaChannelPlayer.onPause();
    }

    public void onStop() {
        super.onStop();
        controlZalaChannelPlayer.onStop();
        checkSubscriptionManager.onStop();
        stopPingThread();
        // Queues a ping for the next resume unless the server reported no session limit.
        if (!unlimitServer) {
            needToPing = true;
        }
    }

    public void onStart() {
        super.onStart();
        // Reapplies player visibility and the subscription check each time the fragment becomes
        // visible.
        checkPlayerStatus();
    }

    @Override
    public void onDestroy() {
        controlZalaChannelPlayer.onDestroy();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Destroys all four loaders with the view, since their results write into the list and
        // block views.
        destroyLoaders();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        initMenuItemFav();
    }

    /**
     * Chooses the day by loader id. The next-day and previous-day ids move their cursor one step;
     * any other id, the main load, uses the start day. Outside mTwoWeek the date is null and an
     * EmptyLoader is returned, which ends loading at the edge of the window.
     */
    @Override
    public Loader<List<EPGDomain>> onCreateLoader(int idLoader, Bundle args) {
        boolean isLastEnableDay = false;
        DateTime nextLoadingDay;
        BaseAsyncTaskLoader<List<EPGDomain>> loader;

        switch (idLoader) {
            case ID_LOADER_NEXT_DAY:
                nextLoadingDay = getDateInPeriod(NEXT_DAY);
                break;

            case ID_LOADER_PREV_DAY:
                nextLoadingDay = getDateInPeriod(PREV_DAY);
                // Tells the loader that this request reaches the first day of the window (cursor
                // at 0 or below).
                isLastEnableDay = isLastEnableDay();
                break;

            default:
                nextLoadingDay = getDateInPeriod(TODAY);
                break;
        }

        if (nextLoadingDay != null) {
            showLoadingBlock();
            // Loads for the controller's selected channel, not for mChannelId.
            loader = new EpgsLoader(getContext(), controlZalaChannelPlayer.getSelectedChannelId(), nextLoadingDay.toDate(), isLastEnableDay);
        } else {
            hideLoadingBlock();
            loader = new EmptyLoader<>(getContext());
        }

        return loader;
    }

    /**
     * Next-day and previous-day results extend the existing adapter. Any other result, or any
     * result before an adapter exists, builds a new adapter with new decorations and a new scroll
     * listener. A null main result clears the list and shows the message block.
     */
    @Override
    protected void initViews(int idLoader, List<EPGDomain> data) {
        if (isAdded()) {
            hideLoadingBlock();
            if (data != null) {
                if (mAdapter != null) {
                    switch (idLoader) {
                        case ID_LOADER_NEXT_DAY:
                            mAdapter.addItemsInEnd(data);
                            return;

                        case ID_LOADER_PREV_DAY:
                            mAdapter.addItemsInBeginning(data);
                            return;
                    }
                }
                RecyclerView rvList = getRecyclerView();
                mAdapter = new EpgAdapter(getContext(), R.layout.list_item_epg, data, mChannelId, mPlayerEnable);

                controlZalaChannelPlayer.setAdapter(mAdapter);

                // Old decorations are removed first so that repeated rebuilds do not stack headers
                // and dividers.
                if (mHeaderDecorator != null) {
                    rvList.removeItemDecoration(mHeaderDecorator);
                }
                if (mDividerDecoration != null) {
                    rvList.removeItemDecoration(mDividerDecoration);
                }
                mHeaderDecorator = new StickyRecyclerHeadersDecoration(mAdapter);
                mDividerDecoration = new DividerItemDecoration(getContext(), 1);
                rvList.addItemDecoration(mHeaderDecorator);
                rvList.addItemDecoration(mDividerDecoration);
                rvList.setAdapter(mAdapter);

                // Puts the selected online entry 50 px below the top.
                int selectedPosition = mAdapter.getEpgPositionById(controlZalaChannelPlayer.getSelectedOnlineEpgId());
                getLayoutManager().scrollToPositionWithOffset(selectedPosition, 50);

                // Each scroll checks both ends while no loader runs. Reaching the last item loads
                // the next day, and showing item 0 loads the previous day; with 5 visible rows
                // from index 15 of 20, 15 + 5 >= 20 triggers the next day.
                SwipeRefreshLayoutToggleScrollListener rootListener = new SwipeRefreshLayoutToggleScrollListener(mSwipeRefreshLayout);
                rootListener.addScrollListener(new RecyclerView.OnScrollListener() {

                    final LoaderManager loaderManager = mContext.getSupportLoaderManager();
                    private int visibleItemCount, totalItemCount, firstVisibleItemIndex;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        visibleItemCount = getRecyclerView().getChildCount();
                        totalItemCount = getLayoutManager().getItemCount();
                        firstVisibleItemIndex = getLayoutManager().findFirstVisibleItemPosition();

                        boolean loadMore = (firstVisibleItemIndex + visibleItemCount) >= totalItemCount;

                        if (loadMore && !loaderManager.hasRunningLoaders()) {
                            loaderManager.restartLoader(ID_LOADER_NEXT_DAY, null, BaseEpgPlayFragment.this);
                        } else if (firstVisibleItemIndex == 0 && !loaderManager.hasRunningLoaders()) {
                            loaderManager.restartLoader(ID_LOADER_PREV_DAY, null, BaseEpgPlayFragment.this);
                        }
                    }
                });
                // updateToolbar starts a previous-day load when the list is already at item 0.
                updateToolbar();
                rvList.addOnScrollListener(rootListener);
            } else if (mCustomRandomIdLoader == idLoader) {

                getRecyclerView().setAdapter(null);
                showMsgBlock();
            }
        }
    }

    /**
     * Toggles the favourite state of the played channel. Adding saves a new row and starts
     * FavoritesService with 0; removing starts it with 2 for the row loaded by initMenuItemFav.
     * Every click returns true.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (R.id.menuItemFav == item.getItemId()) {
            if (!mMenuItemFav.isChecked()) {
                String login = PreferenceUtils.getKeyLoginForFavourites();
                FavoriteDomain newFav = new FavoriteDomain(login, controlZalaChannelPlayer.getPlayedChannelId(),
                        System.currentTimeMillis());
                newFav.save(getContext().getContentResolver());
                mFavDom = newFav;
                mContext.startService(FavoritesService.newIntent(getContext(), mFavDom.getId(), 0));
            } else {
                mContext.startService(FavoritesService.newIntent(getContext(), mFavDom.getId(), 2));
            }
            mMenuItemFav.setChecked(!mMenuItemFav.isChecked());
            updateMenuItemFav();
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return controlZalaChannelPlayer.onKeyController(v, keyCode, event);
    }

    /**
     * Also shows the swipe spinner and hides the message block; the views are null-checked because
     * loaders can call this when the views are not bound.
     */
    protected void showLoadingBlock() {
        super.showLoadingBlock();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        if (blockMessage != null) {
            blockMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void hideLoadingBlock() {
        super.hideLoadingBlock();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A top or two-way pull loads the previous day only when no loader runs; a bottom pull always
     * restarts the next-day load. The spinner is hidden first, and onCreateLoader shows it again
     * if a day is left to load.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        hideLoadingBlock();
        LoaderManager loaderManager = mContext.getSupportLoaderManager();
        switch (swipyRefreshLayoutDirection) {
            case BOTH:
            case TOP:
                if (!loaderManager.hasRunningLoaders()) {
                    loaderManager.restartLoader(ID_LOADER_PREV_DAY, null, this);
                }
                break;

            case BOTTOM:
                loaderManager.restartLoader(ID_LOADER_NEXT_DAY, null, this);
                break;
        }
    }

    public void updateToolbarTitle(String strTitle) {
        this.mResStringTitle = strTitle;
        super.updateToolbarTitle();
    }

    /**
     * Action 0 or 1 enables playback and 2 disables it; other values keep the current flag. It
     * then switches the controller, resets the day window and guide, reloads the favourite state
     * and promo service, and collapses the panel.
     */
    protected void onSelectedChannelEvent(SelectedChannelEvent event) {
        mChannelId = event.channelId;
        mChannelDuration = event.duration;
        switch (event.actionPlayer) {
            case 0:
            case 1:
                mPlayerEnable = true;
                break;
            case 2:
                mPlayerEnable = false;
                break;
        }
        // With false, only the selected-channel scroll branch of onChangeChannel can run.
        boolean isDoubleClickSimulate = false;
        onChangeChannel(mChannelId, isDoubleClickSimulate);
        afterChangeChannel(mChannelId, mChannelDuration);
        initMenuItemFav();
        reloadData();
        mSlidingUpPanelLayout.collapsePanel();
    }

    private void showBlockDialogIfNeed() {
        checkPlayerStatus();
        showBlockMessageIfNeed();
    }

    /**
     * The block layout shows only while playback is not allowed, with text chosen from the promo
     * state.
     */
    private void showBlockMessageIfNeed() {
        if (!mPlayerEnable) {
            blockMessageLayout.setVisibility(View.VISIBLE);
            showAccesErrorMessage(blockMessageContentNotAvailable);
        } else {
            blockMessageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void subscriptionEnd() {
        mPlayerEnable = false;
        showBlockDialogIfNeed();
    }

    /**
     * Without playback, stops and hides the player and ends the subscription check. With playback,
     * shows the player and restarts the check against the current promoManager.
     */
    private void checkPlayerStatus() {
        if (!mPlayerEnable) {
            controlZalaChannelPlayer.onStop();
            controlZalaChannelPlayer.hidePlayer();
            checkSubscriptionManager.onStop();
        } else {
            controlZalaChannelPlayer.showPlayer();
            checkSubscriptionManager.onStop();
            checkSubscriptionManager.onStart(promoManager, this);
        }
    }

    LoaderManager.LoaderCallbacks<ServiceDomain> getPromoServiceCallback = new LoaderManager.LoaderCallbacks<ServiceDomain>() {

        @Override
        public Loader<ServiceDomain> onCreateLoader(int id, Bundle args) {
            long channelId = args.getLong("channelId");
            return new PromoServiceByIdLoader(channelId, getContext());
        }

        // Reuses promoManager when one exists and builds it otherwise, so later screens read the
        // state of the newest service.
        @Override
        public void onLoadFinished(Loader<ServiceDomain> loader, ServiceDomain data) {
            if (promoManager != null) {
                promoManager.setDomain(data);
            } else {
                promoManager = new PromoManager(data);
            }
            // States 0 and 4 allow playback and 1 and 3 block it; any other state keeps the
            // previous flag.
            int serviceState = promoManager.getState();
            switch (serviceState) {
                case 0:
                case 4:
                    mPlayerEnable = true;
                    break;
                case 1:
                case 3:
                    mPlayerEnable = false;
                    break;
            }

            // The result is applied through the main handler, which restarts playback and updates
            // the block message.
            handler.sendEmptyMessage(MSG_SHOW_DIALOG);
        }

        @Override
        public void onLoaderReset(Loader<ServiceDomain> loader) {
        }
    };

    /**
     * Splits a price held in hundredths into whole and fractional parts; 12345 gives 123 and 45,
     * shown as "123.45". The int cast binds before the division.
     */
    private String getPriceString(ServiceDomain service) {
        double price = service.service.getPrice();
        int rubs = (int) price / 100;
        int coins = (int) price - rubs * 100;
        return rubs + "." + coins;
    }

    /**
     * States 1 and 3 choose between two templates filled with the service name and price. Other
     * states, or no loaded service, give empty text. The text is parsed as HTML.
     */
    private void showAccesErrorMessage(TextView textView) {
        String footerText = "";
        if (promoManager != null && promoManager.getDomain() != null
                && promoManager.getDomain().service != null) {
            String name = promoManager.getDomain().service.getName();
            String price = getPriceString(promoManager.getDomain());
            switch (promoManager.getState()) {
                case 1:
                    footerText = getString(R.string.message_channel_continue_service_multirum, name, price);
                    break;
                case 3:
                    footerText = getString(R.string.message_channel_continue_service_non_multirum, name, price);
                    break;
            }
        }
        textView.setText(Html.fromHtml(footerText));
    }

    protected void showMsgBlock() {
        if (blockMessage != null) {
            blockMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the favourite row for mChannelId and the stored login, and checks the menu item when
     * one exists; nothing happens before the menu is created.
     */
    private void initMenuItemFav() {
        mMenuItemFav = getMenuItem(R.id.menuItemFav);
        if (mMenuItemFav != null) {
            String login = PreferenceUtils.getKeyLoginForFavourites();
            mFavDom = FavoriteDomain.load(getContext(), login, mChannelId);
            mMenuItemFav.setChecked(mFavDom != null);
            updateMenuItemFav();
        }
    }

    /**
     * The icon and title follow the checked state so that the next tap reads as add or remove.
     */
    private void updateMenuItemFav() {
        if (mMenuItemFav.isChecked()) {
            mMenuItemFav.setIcon(R.drawable.ic_ab_favorite_check_normal);
            mMenuItemFav.setTitle(R.string.menu_item_title_fav_del);
        } else {
            mMenuItemFav.setIcon(R.drawable.ic_ab_favorite_no_check_normal);
            mMenuItemFav.setTitle(R.string.menu_item_title_fav_add);
        }
    }

    /**
     * Sets the title to the played entry, and when the list shows item 0 restarts the previous-day
     * load so the list can grow upward without a scroll.
     */
    private void updateToolbar() {
        if (controlZalaChannelPlayer != null) {
            updateToolbarTitle(controlZalaChannelPlayer.getPlayedEpgName());
        }
        int firstVisibleItemIndex = getLayoutManager().findFirstVisibleItemPosition();
        if (firstVisibleItemIndex == 0) {
            mContext.getSupportLoaderManager().restartLoader(ID_LOADER_PREV_DAY, null, this);
        }
    }

    private void initScreenParams() {
        int programm_sreen_width = getResources().getDimensionPixelSize(R.dimen.epg_programm_screen_width);
        int programm_sreen_height = getResources().getDimensionPixelSize(R.dimen.epg_programm_screen_height);

        mProgrammScreenFetcher = IconFetcher.buildItemCrop(mContext, programm_sreen_width, programm_sreen_height);
    }

    /**
     * Posted so that it runs after pending layout, when the adapter's rows exist; any exception is
     * printed and dropped.
     */
    private void setSelectionFromTop() {
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapter != null) {
                        getLayoutManager().scrollToPositionWithOffset(mAdapter.getEpgPositionById(controlZalaChannelPlayer.getSelectedOnlineEpgId()), 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the day window and puts all three cursors on the starting day. Duration 72 gives
     * prevDays 3 and days i = 0..6, from three days ago to three days ahead, with today at index
     * 3. A selected entry whose day lies in the window moves the start to that day's index.
     */
    private void initTwoWeek(int channelDuration) {
        int initCurrentPosition;
        int prevDays = (channelDuration / 24);
        DateTime startDateEpg = DateTime.now().minusDays(prevDays).withTimeAtStartOfDay();
        initCurrentPosition = prevDays;
        DateTime epgTime = null;
        if (mSelectedEpgDomain != null) {
            epgTime = new DateTime(mSelectedEpgDomain.epg.getStartDate()).withTimeAtStartOfDay();
        }
        mTwoWeek = new ArrayList<DateTime>();
        for (int i = 0; i <= prevDays + 3; i++) {
            DateTime day = startDateEpg.plusDays(i).withTimeAtStartOfDay();
            if (epgTime != null && day.isEqual(epgTime)) {
                initCurrentPosition = i;
            }
            mTwoWeek.add(day);
        }

        mPositionStart = initCurrentPosition;
        mPositionPrev = initCurrentPosition;
        mPositionNext = initCurrentPosition;
    }

    /**
     * Cursors move before the lookup, so a load past the edge still moves its cursor further out,
     * and later loads in that direction also get null.
     */
    private DateTime getDateInPeriod(int typeDay) {
        DateTime date = null;
        switch (typeDay) {
            case PREV_DAY:
                mPositionPrev--;
                date = getDate(mPositionPrev);
                break;

            case TODAY:
                date = getDate(mPositionStart);
                break;

            case NEXT_DAY:
                mPositionNext++;
                date = getDate(mPositionNext);
                break;
        }
        return date;
    }

    /**
     * Null outside the window, which turns the load into an EmptyLoader.
     */
    private DateTime getDate(int position) {
        return position >= 0 && position < mTwoWeek.size() ? mTwoWeek.get(position)
                : null;
    }

    /**
     * True once the previous-day cursor reaches the first day of the window or moves past it.
     */
    private boolean isLastEnableDay() {
        return (mPositionPrev <= 0);
    }

    /**
     * Destroys the main, previous-day, next-day and promo loaders.
     */
    private void destroyLoaders() {
        LoaderManager manager = mContext.getSupportLoaderManager();
        int[] idsLoaders = {mCustomRandomIdLoader, ID_LOADER_PREV_DAY, ID_LOADER_NEXT_DAY, ID_PROMO_LOADER};
        for (int id : idsLoaders) {
            manager.destroyLoader(id);
        }
    }

    /**
     * Starts a pending ping once and clears the request.
     */
    private void checkNeedToPing() {
        if (needToPing) {
            startPing();
            needToPing = false;
        }
    }

    /**
     * The parameter shadows the field. After the controller switch, a double click scrolls to the
     * selection when the channel is played or selected, and starts a pending ping unless it is the
     * played channel. Otherwise only a selected channel scrolls.
     */
    private void onChangeChannel(long mChannelId, boolean doubleClick) {
        onChangeChannel();

        if (doubleClick) {
            if (controlZalaChannelPlayer.getPlayedChannelId() == mChannelId) {
                setSelectionFromTop();

            } else if (controlZalaChannelPlayer.getSelectedChannelId() == mChannelId) {
                setSelectionFromTop();

                checkNeedToPing();
            } else {
                checkNeedToPing();
            }
        } else {
            if (controlZalaChannelPlayer.getSelectedChannelId() == mChannelId) {
                setSelectionFromTop();
            }
        }
    }

    /**
     * Drops the selected entry so initTwoWeek starts at today, then destroys every loader, the
     * promo one included, and restarts only the main guide load. onSelectedChannelEvent calls
     * reloadData afterwards to restart the promo load.
     */
    private void afterChangeChannel(long mChannelId, int mChannelDuration) {
        this.mChannelId = mChannelId;
        updateChannelTitle(controlZalaChannelPlayer.getSelectedChannelName());
        updateToolbar();
        mSelectedEpgDomain = null;
        initTwoWeek(mChannelDuration);
        updateToolbarTitle(controlZalaChannelPlayer.getPlayedEpgName());

        destroyLoaders();
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    private void updateChannelTitle(String channelName) {
        tvChannelTitle.setText(getResources().getString(R.string.title_epg) + " " + channelName);
    }

    /**
     * Allows a change only for a programme that has not started: start 09:00 and end 10:00 pass at
     * 08:30, fail at 09:30 because it is running, and fail at 10:30 because the end is past.
     * Otherwise a toast is shown.
     */
    private void setOrRemoveRecord(final EPGDomain epg) {
        if ((epg.epg.getEndDate().getTime() >= System.currentTimeMillis())
                && ((epg.epg.getStartDate().getTime() >= System.currentTimeMillis()) || (epg
                        .epg.getEndDate().getTime() <= System.currentTimeMillis()))) {
            SetRecordToServerTask setRecordTas = new SetRecordToServerTask(getContext(), epg, epg.record);
            setRecordTas.execute();
        } else {
            ToastUtils.show(getContext(), R.string.channel_records_no_future);
        }
    }

    /**
     * When the task finishes while the fragment is attached, it reloads the record from the
     * database or clears it, rebinds the rows, and shows the result's message for every result.
     */
    public class SetRecordToServerTask extends SetRecordBaseTask {

        public SetRecordToServerTask(Context context, EPGDomain epgD, RecordedProgramDomain recordD) {
            super(context, epgD, recordD);
        }

        @Override
        protected void onPostExecute(ESetRecordResult result) {
            super.onPostExecute(result);
            if (isAdded()) {
                switch (result) {

                    case SET_RECORD:
                        mEpgD.record = RecordedProgramDomain.loadByEpgId(getContext(), mEpgD.epg.getId());
                        mAdapter.notifyDataSetChanged();
                        break;

                    case UNSET_RECORD:
                        mEpgD.record = null;
                        mAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
                ToastUtils.show(getContext(), result.getMessageId());
            }
        }
    }

    /**
     * Finished and running programmes only get a toast. For a future one, a reminder is attached
     * only after it saves, and the service is started with 0; removal starts it with 2 and then
     * detaches the reminder.
     */
    private void setOrRemoveNotification(final EPGDomain epg, boolean set) {
        if (epg.epg.getEndDate().getTime() < System.currentTimeMillis()) {
            ToastUtils.show(getContext(), R.string.channel_notification_finished_programm);
        } else if ((epg.epg.getStartDate().getTime() < System.currentTimeMillis()) && (epg.epg.getEndDate().getTime() > System.currentTimeMillis())) {
            ToastUtils.show(getContext(), R.string.channel_notification_started_programm);
        } else {
            if (set) {
                NotificationDomain notification = new NotificationDomain(epg, getContext().getContentResolver());
                if (notification.save(getContext().getContentResolver())) {
                    epg.notification = notification;
                    getActivity().startService(ANotificationService.newIntent(getActivity(), notification.getId(), 0, NotificationService.class));
                }
            } else if (epg.notification != null) {
                getActivity().startService(ANotificationService.newIntent(getActivity(), epg.notification.getId(), 2, NotificationService.class));
                epg.notification = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Quits the current ping thread's Looper; the field keeps the old thread until startPingThread
     * replaces it.
     */
    private void stopPingThread() {
        if (pingThread != null) {
            pingThread.stopHandler();
        }
    }

    /**
     * Creates a new thread each time, because a thread whose Looper has quit cannot run again.
     */
    private void startPingThread() {
        pingThread = new PingThread();
        pingThread.start();
    }

    /**
     * Stops any running ping thread first, so each start leaves one active ping loop.
     */
    private void startPing() {
        stopPingThread();
        startPingThread();
    }

    /**
     * Created inside PingThread.run after Looper.prepare, so checkSession runs on the ping thread,
     * not the main thread.
     */
    private class PingHandler extends Handler {
        private final int SECUNDES_IN_MINUTE = 60;
        private final int MILLISECUNDES_IN_SECUNDE = 1000;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH: {
                    ServiceAccountDAO serviceDao;
                    try {
                        serviceDao = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
                        final Integer reload = serviceDao.checkSession();
                        // A null reply stops the loop and leaves needToPing set, so the next
                        // resume or play retries.
                        if (reload == null) {
                            stopAndSetUpdateFlag(true);
                        } else if (reload == 0) {
                            unlimitServer = true;
                            stopAndSetUpdateFlag(false);
                        } else {
                            // Any other value is the wait in minutes before the next check; 5
                            // gives 5 * 60 * 1000 = 300000 ms.
                            sendEmptyMessageDelayed(
                                    MESSAGE_REFRESH,
                                    reload * SECUNDES_IN_MINUTE
                                            * MILLISECUNDES_IN_SECUNDE);
                            needToPing = true;
                        }
                    } catch (SdkException e) {
                        if (e instanceof ConnectionLimitExceededException) {
                            onConnectionLimitExceededException((ConnectionLimitExceededException) e);
                        } else {
                            onException(e);
                        }
                    } catch (Exception e) {
                        onException(e);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Drops the queued check so the loop ends, and sets whether a later ping should be
         * started.
         */
        private void stopAndSetUpdateFlag(boolean needUpdate) {
            removeMessages(MESSAGE_REFRESH);
            needToPing = needUpdate;
        }

        private void onException(Exception e) {
            e.printStackTrace();
            stopAndSetUpdateFlag(true);
        }

        private void onConnectionLimitExceededException(ConnectionLimitExceededException e) {
            e.printStackTrace();
            // Only the limit code blocks the player; every connection-limit error still stops the
            // loop and asks for a later ping.
            if (e.getCode() == ERROR_CODE_LIMIT) {
                onCodeLimitError();
            }
            stopAndSetUpdateFlag(true);
        }

        /**
         * Posted to the activity's UI thread because stopping the player and showing a message
         * touch views, and this handler runs on the ping thread.
         */
        private void onCodeLimitError() {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (controlZalaChannelPlayer != null) {
                        controlZalaChannelPlayer.stop();
                        controlZalaChannelPlayer.setBlocked();
                    }
                    mContext.showMessage(EMessageType.MESSAGE_LIMIT_CONNECTION);
                }
            });
        }

    }

    /**
     * A Looper thread whose handler performs the first check immediately and then reschedules
     * itself. stopHandler removes pending messages and quits the thread's Looper.
     */
    private class PingThread extends Thread {

        private PingHandler mPingHandler;
        /**
         * Guarded by this thread's monitor. Set by stopHandler so that a stop arriving before run
         * creates the handler prevents the loop from starting.
         */
        private boolean mStopped;

        /**
         * Called from the main thread. Because it is synchronized with run's block, a stop either
         * comes before handler creation, so run returns, or sees the handler and quits its Looper.
         */
        public synchronized void stopHandler() {
            mStopped = true;
            if (mPingHandler != null) {
                mPingHandler.removeMessages(MESSAGE_REFRESH);
                mPingHandler.getLooper().quit();
            }
        }

        @Override
        public void run() {
            // Prepares this thread's Looper before PingHandler is created, so the handler binds to
            // this thread rather than the main one.
            Looper.prepare();
            synchronized (this) {
                if (mStopped) {
                    return;
                }
                mPingHandler = new PingHandler();
                mPingHandler.sendEmptyMessage(MESSAGE_REFRESH);
            }
            Looper.loop();
        }
    }

}
