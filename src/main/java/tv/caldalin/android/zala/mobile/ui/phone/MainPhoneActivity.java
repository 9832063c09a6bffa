/*
 * Hosts the phone main screen: a four-tab bar whose buttons swap the content frame, plus reactions
 * to notifications, reload requests and purchases. Static buildIntent variants create launch
 * intents whose extras parseIntent and initViews read later. A notification's channel-id intent is
 * routed back through SplashActivity, while the splash's channel intent opens that channel's EPG
 * player directly. Lifecycle methods pair up: the bus, ButterKnife and NotificationManager are set
 * up in onCreate and released in onDestroy, and both broadcast receivers live only between
 * onResume and onPause.
 */
package tv.caldalin.android.zala.mobile.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.List;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.PurchaseDomain;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.event.NotificationEpgEvent;
import tv.caldalin.android.base.event.ReloadAppEvent;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.ui.phone.BasePhoneActivity;
import tv.caldalin.android.base.utils.ChannelsDbUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.managers.NotificationManager;
import tv.caldalin.android.zala.mobile.services.NotificationService;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.CategoriesFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.EpgPlayFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites.FavoritesListFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.movies.MoviesFilterFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.settings.SettingsListFragment;

public class MainPhoneActivity extends BasePhoneActivity {

    /**
     * Broadcast action that loaderErrorReceiver listens for while the activity is resumed.
     */
    public static final String ACTION_LOAD_ERROR = "action_load_error";
    @InjectView(R.id.tabBtnTv)
    TextView tabBtnTv;
    @InjectView(R.id.tabBtnMovie)
    TextView tabBtnMovie;
    @InjectView(R.id.tabBtnSettings)
    TextView tabBtnSettings;
    @InjectView(R.id.tabBtnFavorites)
    TextView tabBtnFavorites;

    private View mMainProgress;
    /**
     * Set by the first initViews call, so later resumes keep the tab the user chose instead of
     * resetting it.
     */
    private boolean mIsActivityStarted = false;
    private NotificationEpgReceiver notificationEpgReceiver = new NotificationEpgReceiver();
    /**
     * Any matching broadcast shows an error dialog, and both the OK and the close button finish
     * the activity.
     */
    private BroadcastReceiver loaderErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialog(AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert), getString(R.string.default_error), new ADialog.ABtnListener() {
                @Override
                public void doOkClick() {
                    finish();
                }

                @Override
                public void doCloseClick() {
                    finish();
                }
            }));
        }
    };

    /**
     * Launcher-style intent with SINGLE_TOP. The without-splash extra on its own does nothing in
     * parseIntent, which also needs a channel id.
     */
    public static Intent buildLauncherIntentWithoutParams(Context context) {
        Intent intent = new Intent(context, MainPhoneActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("extra_notification_start_home_activity_without_splash", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Carries both the channel id and the without-splash flag. A fresh instance therefore forwards
     * them to SplashActivity and finishes, and an existing top instance receives them through
     * onNewIntent.
     */
    public static Intent buildLauncherIntent(Context context, long id, long notificationId) {
        Intent intent = new Intent(context, MainPhoneActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("extra_notification_channel_id", id);
        intent.putExtra("extra_notification_item_id", notificationId);
        intent.putExtra("extra_notification_start_home_activity_without_splash", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Targets NotificationService rather than this activity, with action value 2, the same value
     * startDeleteNotificationService passes to ANotificationService.newIntent.
     */
    public static Intent buildIntentCancelNotification(Context context, long notificationId) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("extra_notification_action", 2);
        intent.putExtra("extra_notification_item_id", notificationId);
        return intent;
    }

    public static Intent buildIntent(Context context, int contentWidth, int contentHeight) {
        Intent intent = new Intent(context, MainPhoneActivity.class);
        intent.putExtra("extra_key_layout_width", contentWidth);
        intent.putExtra("bundle_key_layout_height", contentHeight);
        return intent;
    }

    public static Intent buildIntent(Context context, boolean fromPush, int contentWidth, int contentHeight) {
        Intent intent = new Intent(context, MainPhoneActivity.class);
        intent.putExtra("extra_from_push", fromPush);
        intent.putExtra("extra_key_layout_width", contentWidth);
        intent.putExtra("bundle_key_layout_height", contentHeight);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Carries a channel id but no without-splash flag. On first create, parseIntent therefore does
     * not bounce back to the splash, and initViews opens that channel; SplashFragment uses this
     * form.
     */
    public static Intent buildIntent(Context context, long id, int contentWidth, int contentHeight) {
        Intent intent = new Intent(context, MainPhoneActivity.class);
        intent.putExtra("extra_notification_channel_id", id);
        intent.putExtra("extra_key_layout_width", contentWidth);
        intent.putExtra("bundle_key_layout_height", contentHeight);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The layout id is set in the constructor, so it is already in place when the inherited
     * onCreate runs.
     */
    public MainPhoneActivity() {
        mIdResXmlActivity = R.layout.activity_main_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after the base onCreate, so the tab fields are bound before
        // parseIntent, onResume or initViews use them.
        ButterKnife.inject(this);
        BusProvider.getInstanceBus().register(this);
        ZalaChannelPlayer.getInstance(this).updateAllViews(this);
        ZalaMoviePlayer.getInstance(this).updateAllViews(this);
        NotificationManager.getInstance(this).subscribe();
        BaseApp.getInstance().activityCreated();
        // Runs last: with a notification channel id, it may start SplashActivity and finish this
        // instance straight away.
        parseIntent(getIntent(), false);
    }

    @Override
    protected void reload() {
        SplashActivity.restartAppReload(MainPhoneActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing the app's broadcast permission means only senders holding that permission reach
        // these receivers; onPause undoes both registrations.
        registerReceiver(loaderErrorReceiver, new IntentFilter(ACTION_LOAD_ERROR), BaseApp.getInstance().getBroadcastPermission(), null);
        registerReceiver(notificationEpgReceiver, new IntentFilter("event_notification_receiver"), BaseApp.getInstance().getBroadcastPermission(), null);

        // initViews needs the injected tabs and chooses the initial content on the first resume
        // only.
        initViews();

        // The service starts on every resume, so the channels' current-program info is refreshed
        // each time the screen returns.
        startService(new Intent(this, UpdateCurrentProgramInfoOfChannelsService.class));

        // The movies tab is hidden for the MOYO, RNET, TRANCOM and ZEBRA variants and shown for
        // every other variant.
        tabBtnMovie.setVisibility(BaseBuildConfigConstants.APP_VARIANT != EAppVariant.MOYO
                && BaseBuildConfigConstants.APP_VARIANT != EAppVariant.RNET
                && BaseBuildConfigConstants.APP_VARIANT != EAppVariant.TRANCOM
                && BaseBuildConfigConstants.APP_VARIANT != EAppVariant.ZEBRA ? View.VISIBLE : View.GONE);
        BaseApp.getInstance().activityResumed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With newIntent set to true, any channel-id intent goes through the splash, even without
        // the without-splash flag.
        parseIntent(intent, true);
    }

    /**
     * Acts only when the intent has a channel id. A new intent always restarts through
     * SplashActivity with key_first_update true. On first create it does so only when the
     * without-splash flag is present, with key_first_update false. Otherwise the channel id stays
     * in the intent for initViews. getLong returns 0 when the item id is absent.
     */
    private void parseIntent(Intent intent, boolean newIntent) {
        if (intent != null && intent.hasExtra("extra_notification_channel_id")) {
            long extraChannelId = intent.getExtras().getLong("extra_notification_channel_id");
            long extraNotificationId = intent.getExtras().getLong("extra_notification_item_id");
            if (newIntent) {
                PreferenceUtils.putBoolean("key_first_update", true);
                startActivity(SplashActivity.buildIntent(getApplicationContext(), extraChannelId, extraNotificationId));
                finish();
            } else if (intent.hasExtra("extra_notification_start_home_activity_without_splash")) {
                PreferenceUtils.putBoolean("key_first_update", false);
                startActivity(SplashActivity.buildIntent(getApplicationContext(), extraChannelId, extraNotificationId));
                finish();
            }
        }
    }

    private void initViews() {
        if (!mIsActivityStarted) {
            // Reads the activity's intent: -1, meaning no channel, opens the TV categories tab,
            // and any other id opens that channel's EPG player.
            long channelID = getIntent().getLongExtra("extra_notification_channel_id", -1L);
            if (channelID == -1L) {
                onClickTabBtn(tabBtnTv);
            } else {
                showChannels(channelID);
            }

            mIsActivityStarted = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws if the receiver is not registered; the catch keeps onPause
        // going so that activityPaused still runs.
        try {
            unregisterReceiver(loaderErrorReceiver);
            unregisterReceiver(notificationEpgReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseApp.getInstance().activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations; ButterKnife.reset nulls the four tab fields through the
        // view injector's reset.
        BusProvider.getInstanceBus().unregister(this);
        ButterKnife.reset(this);
        NotificationManager.getInstance(this).unsubscribe();
        BaseApp.getInstance().activityDestroed();
    }

    @Override
    public void onBackPressed() {
        // A full-screen player consumes Back to leave full screen. The channel player is checked
        // before the movie player, and the activity handles Back only when neither is full screen.
        if (ZalaChannelPlayer.getInstance(this).fullScreen) {
            ZalaChannelPlayer.getInstance(this).onBackPressedFullScreen();
        } else if (ZalaMoviePlayer.getInstance(this).fullScreen) {
            ZalaMoviePlayer.getInstance(this).onBackPressedFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the channel player first, but the event is still passed on and the
        // base result is returned unchanged.
        ZalaChannelPlayer.getInstance(this).onKeyController(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Active between the bus registration in onCreate and the unregistration in onDestroy; opens
     * the event's channel in the EPG player.
     */
    @Subscribe
    public void onNotificationEpgEvent(NotificationEpgEvent event) {
        showChannels(event.channelId);
    }

    @Subscribe
    public void onReloadAppEvent(ReloadAppEvent event) {
        // A ReloadAppEvent restarts the whole app through SplashActivity.
        reload();
    }


    @Subscribe
    public void onBuyVodContentSelected(BuyContentEvent event) {
        // Builds a payload for PurchaseDomain.parse that starts with a semicolon: content id, then
        // 2 for type 0 or 1 otherwise, then asset name, package id, rule id and sku. For example,
        // id 7, type 0, asset A, package 3, rule 5 and sku s give ";7;2;A;3;5;s".
        StringBuilder payload = new StringBuilder();
        payload.append(";").append(event.contentId).append(";").append(event.type == 0 ? 2 : 1).append(";").append(event.assetName)
                .append(";").append(event.packageId).append(";").append(event.ruleId).append(";").append(event.sku);
        // The purchase starts only when the account's getOss is true or the event is not a Google
        // one; otherwise the event is ignored here.
        if (MetaDataManager.mServiceAccount.getOss() || !event.withGoogle) {
            PurchaseDomain purchaseDomain = PurchaseDomain.parse(payload.toString());
            startPurchaseVodAsynkTask(purchaseDomain, true);
        }
    }

    /**
     * Shared by all four tabs: the view id picks which tab is selected and which fragment replaces
     * the frame.
     */
    @OnClick({R.id.tabBtnTv, R.id.tabBtnMovie, R.id.tabBtnFavorites, R.id.tabBtnSettings})
    public void onClickTabBtn(View view) {
        switch (view.getId()) {
            case R.id.tabBtnTv:
                updateTabPanel(true, false, false, false);
                showTabTv();
                break;
            case R.id.tabBtnMovie:
                updateTabPanel(false, true, false, false);
                showTabMovies();
                break;
            case R.id.tabBtnFavorites:
                // Favorites is the last argument because updateTabPanel's parameter order is TV,
                // movie, settings, favorites.
                updateTabPanel(false, false, false, true);
                showTabFavorites();
                break;
            case R.id.tabBtnSettings:
                updateTabPanel(false, false, true, false);
                showTabSettings();
                break;
        }
    }

    /**
     * At each call site exactly one flag is true, so one tab ends up selected and the other three
     * deselected.
     */
    private void updateTabPanel(boolean isTv, boolean isMovie, boolean isSettings, boolean isFavorites) {
        updateTabView(tabBtnTv, R.string.tab_tv, isTv);
        updateTabView(tabBtnMovie, R.string.tab_movie, isMovie);
        updateTabView(tabBtnSettings, R.string.tab_settings, isSettings);
        updateTabView(tabBtnFavorites, R.string.tab_favorites, isFavorites);
    }

    private void updateTabView(TextView btnChannels, int idStr, boolean isTv) {
        // The label is reapplied on every switch, together with the selected state.
        btnChannels.setText(idStr);
        btnChannels.setSelected(isTv);
    }

    /**
     * Opens a channel's EPG player. The full channel list gives the channel's duration, the
     * channel row gives its current program id, and that program's EPG row is loaded. The TV tab
     * is then marked selected without showing the categories fragment.
     */
    private void showChannels(long channelId) {
        List<ChannelDomain> channels = ChannelsDbUtils.getAllChannels(this);
        ChannelDomain chD = ChannelDomain.load(getContentResolver(), channelId);
        int duration = ChannelsDbUtils.getChannelDurationFromList(channelId, channels);
        // Passes the current orientation to the inherited setOrientationPortrait before the player
        // fragment is shown.
        setOrientationPortrait(getResources().getConfiguration().orientation);
        replaceFrame(
                EpgPlayFragment.newInstance(
                        channelId,
                        duration,
                        EPGDomain.load(getContentResolver(), chD.getCurPorgramId())
                ));
        updateTabPanel(true, false, false, false);
    }


    private void showTabTv() {
        replaceFrame(CategoriesFragment.newInstance());
    }

    private void showTabMovies() {
        replaceFrame(MoviesFilterFragment.newInstance());
    }

    private void showTabSettings() {
        replaceFrame(SettingsListFragment.newInstance());
    }

    private void showTabFavorites() {
        replaceFrame(FavoritesListFragment.newInstance());
    }

    /**
     * The progress view is looked up lazily and cached after the first successful lookup; if the
     * layout has no such view, the call does nothing.
     */
    @Override
    public void setVisibilityMainProgress(int visibility) {
        if (mMainProgress == null) {
            mMainProgress = findViewById(R.id.containerHomeProgress);
        }

        if (mMainProgress != null) {
            mMainProgress.setVisibility(visibility);
        }
    }

    @Override
    protected void startDeleteNotificationService(long notificationId) {
        // Action value 2 matches the one buildIntentCancelNotification puts on its intent.
        startService(ANotificationService.newIntent(this, notificationId,
                2, NotificationService.class));
    }

    /**
     * Registered only while the activity is resumed; it turns the notification extras into a
     * message and hands it to the inherited showMessageForNotificationEpg.
     */
    public class NotificationEpgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("event_notification_receiver".equals(intent.getAction())) {
                // A missing channel id or item id becomes -1, and a missing preview flag becomes
                // false.
                long channelId = intent.getLongExtra("extra_notification_receiver_item_channel_id", -1);
                long notificationId = intent.getLongExtra("extra_notification_item_id", -1);
                boolean isPreview = intent.getBooleanExtra("flag_preview_notification", false);
                String channelName = intent.getStringExtra("extra_notification_receiver_item_channel_name");
                String epgName = intent.getStringExtra("extra_notification_receiver_item_programm_name");
                String message;
                // A preview gets the five-minute text. Otherwise a real program name gets the
                // standard text, and the "EPG does not exist" placeholder gets the simple text.
                // Each variant ends with the dialog line after a newline.
                if (isPreview) {
                    message =
                            context.getString(R.string.notification_message_five_minutes, channelName, epgName) + "\n"
                                    + getString(R.string.notification_message_dialog);
                } else if (!epgName.equals(getString(R.string.notification_epg_does_not_exists))) {
                    message =
                            context.getString(R.string.notification_message, channelName, epgName) + "\n"
                                    + getString(R.string.notification_message_dialog);
                } else {
                    message =
                            context.getString(R.string.notification_message_dialog_simple) + "\n"
                                    + getString(R.string.notification_message_dialog);
                }
                showMessageForNotificationEpg(EMessageType.MESSAGE_NOTIFICATION, channelId, message, notificationId, isPreview);
            }
        }
    }
}
