/*
 * Lists the user's programme reminders in a RecyclerView, loaded in the background by
 * NotificationsLoader. The image fetchers are built before the loader starts. On each load,
 * reminders whose programme has already ended are removed and a service is started for each of
 * them, and then a fresh adapter and divider are installed. Rows expand one at a time to show a
 * screenshot and the full description, and tapping the reminder icon toggles a selected flag on
 * the item. When the fragment pauses, a background task starts the notification service for every
 * adapter item left unselected.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.NotificationEpgEvent;
import tv.caldalin.android.base.loaders.async.NotificationsLoader;
import tv.caldalin.android.base.loaders.async.tasks.WeakAsyncTask;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.DividerItemDecoration;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.services.NotificationService;

public abstract class BaseFavoriteNotificationsFragment extends BaseListLoaderFragment<List<NotificationDomain>> {

    /**
     * Recreated on every non-empty load in initViews; it stays null until the first such result,
     * which is why onPause checks it.
     */
    protected NotificationsAdapter mAdapter;

    /**
     * Both fetchers are built in initScreenParams before the loader starts, and onBindViewHolder
     * reads them.
     */
    private IconFetcher mChannelIconFetcher;
    private IconFetcher mProgrammScreenFetcher;
    /**
     * Kept so the previous divider can be removed before a new one is added, which stops dividers
     * from stacking on each reload.
     */
    private DividerItemDecoration mDivider;

    /**
     * Layout inflated in onCreateView; set by a subclass, as this class never assigns it.
     */
    protected int mLayoutId;

    public BaseFavoriteNotificationsFragment(IFrame parent) {
        super(parent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.fv_notifications;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(mLayoutId, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetchers must exist before the loader delivers data, since binding uses them.
        initScreenParams();
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Runs off the main thread over the adapter's items; each item that is not selected
            // gets a service start there.
            new CancelDisabledNotificationsAsyncTask(mContext, mAdapter.getItems()).execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<NotificationDomain>> onCreateLoader(int i, Bundle bundle) {
        return new NotificationsLoader(mContext);
    }


    @Override
    protected void initViews(int idLoader, List<NotificationDomain> data) {
        if(isAdded()) {
            // The loading block is hidden on every result, whether it is empty or not.
            hideLoadingBlock();
            if (data != null && data.size() > 0) {
                // Filtering edits data in place and may remove items, starting a service for each
                // one it removes.
                List<NotificationDomain> notifications = checkRelevanceNotifications(data);
                // A new adapter is built on each load, so its open position starts again at -1 and
                // any row that was expanded collapses.
                mAdapter = new NotificationsAdapter(mContext, notifications);
                if (mDivider != null) {
                    getRecyclerView().removeItemDecoration(mDivider);
                }
                mDivider = new DividerItemDecoration(mContext, 1);
                getRecyclerView().addItemDecoration(mDivider);
                getRecyclerView().setAdapter(mAdapter);
            } else {
                // The size check runs before filtering, so a list whose items have all ended still
                // gets an empty adapter rather than this block.
                showMessageBlock();
            }
        }
    }


    /**
     * Holds one row's views and the NotificationDomain bound to it; clicks on the row, the
     * reminder area and the screenshot are told apart by view id.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvDate, tvTime, tvChannelName, tvProgrammName, tvDescription;
        public TextView tvDescriptionFull;

        public ImageProgressLayout ivChannelLogo;
        public ImageProgressLayout ivProgrammScreenshot;

        public View play;
        public View playing;
        public View contentDescriptionBlock;

        public ImageView ivNotification;
        public View addNotificationLayout;

        /**
         * Set in onBindViewHolder, so the click handlers act on whichever item the row currently
         * shows.
         */
        private NotificationDomain notificInVh;

        public NotificationViewHolder(View view){
            super(view);

            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvChannelName = (TextView) view.findViewById(R.id.tvChannelName);
            tvProgrammName = (TextView) view.findViewById(R.id.tvProgrammName);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvDescriptionFull = (TextView) view.findViewById(R.id.tvDescriptionFull);
            ivChannelLogo = (ImageProgressLayout) view.findViewById(R.id.ivChannelLogo);
            ivProgrammScreenshot = (ImageProgressLayout) view.findViewById(R.id.ivProgrammScreenshot);
            contentDescriptionBlock = view.findViewById(R.id.contentDescriptionBlock);
            playing = view.findViewById(R.id.playing);
            ivNotification = (ImageView) view.findViewById(R.id.ivNotification);
            addNotificationLayout = view.findViewById(R.id.addNotificationLayout);

            // The row, the reminder area and the screenshot share this listener; a click on the
            // row itself falls to the default case.
            view.setOnClickListener(this);
            addNotificationLayout.setOnClickListener(this);
            ivProgrammScreenshot.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ivProgrammScreenshot:
                    // Posts this reminder's channel id on the event bus for whichever subscriber
                    // handles it.
                    NotificationEpgEvent event = new NotificationEpgEvent(notificInVh.getChannelId());
                    BusProvider.getInstanceBus().post(event);
                    break;

                case R.id.addNotificationLayout:
                    // Only flips the flag in memory; the service is started for unselected items
                    // when the fragment pauses.
                    notificInVh.setSelected(!notificInVh.isSelected());
                    // Redraws all rows so the icon switches between the selected and normal
                    // drawables.
                    mAdapter.notifyDataSetChanged();
                    break;

                default:
                    int position = getPosition();

                    // Tapping the open row closes it by setting -1, and tapping any other row
                    // opens that row, so at most one row is expanded. For example, with row 2
                    // open, tapping 2 gives -1 and tapping 5 gives 5.
                    if(mAdapter.getOpenPos() == position) {
                        mAdapter.setOpenItem(-1);
                    } else {
                        mAdapter.setOpenItem(position);
                    }
                    break;
            }

        }
    }

    /**
     * Array-backed adapter that picks a tablet or phone row layout and tracks a single expanded
     * position in mOpenPos, where -1 means no row is open.
     */
    public class NotificationsAdapter extends BaseRecyclerArrayAdapter<NotificationDomain, NotificationViewHolder> {

        private int mOpenPos = -1;
        private ColorStateList csl;
        private String epgDescription;

        public NotificationsAdapter(Context context, List<NotificationDomain> objects) {
            super(context, R.layout.list_item_notifications, objects);
            // The text colour selector and the description label are read once here and reused on
            // every bind.
            csl = mRes.getColorStateList(R.color.epg_item_text_selector);
            epgDescription = mRes.getString(R.string.epg_description);
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = null;
            // Tablet mode gets list_item_notifications; any other mode gets the phone layout.
            if(AdapterMode.TABLET == getCurMode()) {
                inflate = mInflater.inflate(R.layout.list_item_notifications, viewGroup, false);
            } else {
                inflate = mInflater.inflate(R.layout.list_item_notifications_phone, viewGroup, false);
            }
            return new NotificationViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder viewHolder, int i) {
            final NotificationDomain notific = getItem(i);

            viewHolder.notificInVh = notific;
            viewHolder.tvDate.setText(notific.getDateStr());
            viewHolder.tvTime.setText(notific.getTimeStr());
            // The channel name is filled in and coloured only in tablet mode.
            if(AdapterMode.TABLET == getCurMode()) {
                viewHolder.tvChannelName.setText(notific.getChannelName());
            }
            viewHolder.tvProgrammName.setText(notific.getEpgName());

            if(AdapterMode.TABLET == getCurMode()) {
                updateTextColors(csl, viewHolder.tvDate, viewHolder.tvTime, viewHolder.tvChannelName,
                    viewHolder.tvProgrammName);
            } else {
                updateTextColors(csl, viewHolder.tvDate, viewHolder.tvTime, viewHolder.tvProgrammName);
            }

            // A null description becomes empty text, so the short and full views never show the
            // word null that string concatenation would produce.
            String description = "";
            if (notific.getDescription() != null) {
                description = notific.getDescription();
            }

            viewHolder.tvDescription.setText(description);
            // Sets the stub first so a recycled row does not show another channel's logo while the
            // new one loads.
            viewHolder.ivChannelLogo.setStub();
            mChannelIconFetcher.loadNameImage(notific.getChannelLogo(), viewHolder.ivChannelLogo);
            viewHolder.ivProgrammScreenshot.showImageEmpty();

            // Only the open row loads its programme screenshot and shows the description block, so
            // at most one screenshot load is started per bind pass.
            viewHolder.playing.setSelected(i == mOpenPos);
            if (i == mOpenPos) {
                viewHolder.ivProgrammScreenshot.setStub();
                viewHolder.ivProgrammScreenshot.showProgress();
                mProgrammScreenFetcher.loadNameImage(notific.getProgrammImageUrl(), viewHolder.ivProgrammScreenshot);
                Spannable spannable = new SpannableString(epgDescription + " " + description);
                // Bolds only the label prefix. With a 12-character label, characters 0 to 11 are
                // bold, and the space and the description that follow stay regular.
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, epgDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvDescriptionFull.setText(spannable);

                viewHolder.contentDescriptionBlock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivProgrammScreenshot.showImageEmpty();
                viewHolder.contentDescriptionBlock.setVisibility(View.GONE);
            }

            // The icon reflects the in-memory selected flag that the row click handler toggles.
            viewHolder.ivNotification.setImageResource(
                    notific.isSelected() ? R.drawable.ic_list_remind_selcted : R.drawable.ic_list_remind_normal);

        }

        /**
         * Accepts any position, including -1 to close; the whole list is redrawn so the previously
         * open row collapses.
         */
        public void setOpenItem(int pos) {
            mOpenPos = pos;
            notifyDataSetChanged();
        }

        public int getOpenPos() {
            return mOpenPos;
        }

        /**
         * Applies one selector to each view it is given; the callers pass the channel name only in
         * tablet mode.
         */
        public void updateTextColors(ColorStateList csl, TextView... tvS) {
            for (TextView textView : tvS) {
                textView.setTextColor(csl);
            }
        }
    }

    /**
     * Looks up the EPG entry that starts at each reminder's time on its channel. Reminders whose
     * programme ended before now are dropped, and the notification service is started with each
     * dropped reminder's id. With [A, B, C] where B has ended, B is removed at index 1, i drops to
     * 0, and the loop increment brings it back to 1, where C now sits.
     */
    private List<NotificationDomain> checkRelevanceNotifications(List<NotificationDomain> allNotifi) {

        EPGDomain epgDomain;
        for(int i = 0; i < allNotifi.size(); i++) {
            NotificationDomain notifiDomain = allNotifi.get(i);
            epgDomain = EPGDomain.loadByStartDate(mContext.getContentResolver(), notifiDomain.getChannelId(), notifiDomain.getNotifTime());
            if (epgDomain.epg.getEndDate().getTime() < System.currentTimeMillis()){
                mContext.startService(ANotificationService.newIntent(mContext, notifiDomain.getId(), 2, NotificationService.class));
                allNotifi.remove(notifiDomain);
                // the next element has shifted into the current index
                i--;
            }
        }

        return allNotifi;
    }
    /**
     * Sizes each fetcher's crop from dimension resources; the channel logo uses the same height
     * resource for both sides, which gives a square crop.
     */
    private void initScreenParams() {
        Resources res = getResources();
        int channelIconWidth = res.getDimensionPixelSize(R.dimen.fav_channel_logo_height);
        int channelIconHeight = res.getDimensionPixelSize(R.dimen.fav_channel_logo_height);
        int programmSreenWidth = res.getDimensionPixelSize(R.dimen.epg_programm_screen_width);
        int programmSreenHeight = res.getDimensionPixelSize(R.dimen.epg_programm_screen_height);
        mChannelIconFetcher = IconFetcher.buildItemCrop(mContext, channelIconWidth, channelIconHeight);
        mProgrammScreenFetcher = IconFetcher.buildItemCrop(mContext, programmSreenWidth, programmSreenHeight);
    }

   /**
    * Receives its Context as the target argument of doInBackground, and works over the list given
    * to it when the fragment paused.
    */
   private class CancelDisabledNotificationsAsyncTask extends WeakAsyncTask<Void, Void, Boolean, Context> {
        private List<NotificationDomain> notifications;

        public CancelDisabledNotificationsAsyncTask(Context target, List<NotificationDomain> notifications) {
            super(target);
            this.notifications = notifications;
        }

        @Override
        protected Boolean doInBackground(Context target, Void... voids) {
            // Every unselected item gets a service start with its id, and selected items are left
            // alone; the result is true in every case.
            for (NotificationDomain notific : notifications) {
                if (!notific.isSelected()) {
                    target.startService(
                            ANotificationService.newIntent(target, notific.getId(), 2,
                                    NotificationService.class));
                }
            }
            return true;
        }
    }

}
