/*
 * Main tablet screen: a tab bar (TV, movies, settings, favorites) that swaps a menu fragment, plus
 * handlers for notification intents, event-bus messages, purchases and the "no services" warning.
 * onCreate injects views, registers on the event bus, starts the profile loader for multiroom
 * accounts and builds the services-availability manager. onResume registers two broadcast
 * receivers and picks the first tab once; onPause unregisters them, and onDestroy undoes what
 * onCreate set up. Intents carrying a notification channel id may restart the app through
 * SplashActivity, via parseIntent, instead of showing the screen. A VOD purchase spans two calls
 * when a permission must be asked for, so its event and payload are kept in fields.
 */
package tv.caldalin.android.zala.mobile.ui.tablet;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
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
import tv.caldalin.android.base.billing.zala.SubscribeServiceAsynkTask;
import tv.caldalin.android.base.billing.zala.SubscribeServiceWebAction;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EFavoriteItem;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.ESettingsItem;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.event.NotificationEpgEvent;
import tv.caldalin.android.base.event.ReloadAppEvent;
import tv.caldalin.android.base.event.ShowLoginPageEvent;
import tv.caldalin.android.base.event.ShowServicesEvent;
import tv.caldalin.android.base.loaders.async.CurrentProfileLoader;
import tv.caldalin.android.base.managers.ServicesCheckAvaibilityManager;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.ui.dialogs.AlertServicesDialogFragment;
import tv.caldalin.android.base.ui.tablet.BaseTabletActivity;
import tv.caldalin.android.base.utils.AccountUtils;
import tv.caldalin.android.base.utils.ChannelsDbUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.managers.NotificationManager;
import tv.caldalin.android.zala.mobile.services.NotificationService;
import tv.caldalin.android.zala.mobile.tasks.PayServiceAsyncTask;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.CategoriesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.ChannelsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.FavoritesListFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.MoviesFilterFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.SettingsListFragment;

public class MainTabletActivity extends BaseTabletActivity {

	/**
	 * Action of the broadcast that loaderErrorReceiver listens for while the activity is resumed.
	 */
	public static final String ACTION_LOAD_ERROR = "action_load_error";
	/**
	 * Id under which the current-profile loader is registered with the support LoaderManager.
	 */
	public final static int PROFILE_LOADER_ID = 2213;
	/**
	 * Set by initViews so the first tab is chosen on the first onResume only, not on later
	 * resumes.
	 */
	private boolean mIsActivityStarted = false;
	private ServicesCheckAvaibilityManager servicesCheckManager;
	/**
	 * Request code matched in onRequestPermissionsResult to resume a pending purchase.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_ACC = 121;
	/**
	 * The payload and event are kept here so the purchase can continue in
	 * onRequestPermissionsResult after the permission dialog returns.
	 */
	private StringBuilder payload;
	private BuyContentEvent event;

	/**
	 * Intent used to open this screen from a notification. CLEAR_TOP with SINGLE_TOP hands it to
	 * an existing instance through onNewIntent; a fresh instance sees the without-splash extra in
	 * onCreate. In both cases parseIntent forwards to SplashActivity.
	 */
	public static Intent buildLauncherIntent(Context context, long channelId, long notificationId) {
		Intent intent = new Intent(context, MainTabletActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("extra_notification_channel_id", channelId);
		intent.putExtra("extra_notification_item_id", notificationId);
		intent.putExtra("extra_notification_start_home_activity_without_splash", true);
		intent.putExtra("extra_from_push", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Targets NotificationService with action code 2, the same code startDeleteNotificationService
	 * passes for removing a notification.
	 */
	public static Intent buildIntentCancelNotification(Context context, long notificationId) {
		Intent intent = new Intent(context, NotificationService.class);
		intent.putExtra("extra_from_push", true);
		intent.putExtra("extra_notification_action", 2);
		intent.putExtra("extra_notification_item_id", notificationId);
		return intent;
	}

	/**
	 * Width and height are stored under differently prefixed keys, "extra_key_" and "bundle_key_",
	 * so a reader must use those exact names.
	 */
	public static Intent buildIntent(Context context, int layout_width, int layout_height) {
		Intent intent = new Intent(context, MainTabletActivity.class);
		intent.putExtra("extra_key_layout_width", layout_width);
		intent.putExtra("bundle_key_layout_height", layout_height);
		return intent;
	}

	public static Intent buildIntent(Context context, boolean fromPushType, int layout_width, int layout_height) {
		Intent intent = new Intent(context, MainTabletActivity.class);
		intent.putExtra("extra_from_push", fromPushType);
		intent.putExtra("extra_key_layout_width", layout_width);
		intent.putExtra("bundle_key_layout_height", layout_height);
		return intent;
	}

	/**
	 * Carries only a channel id, so onCreate's parseIntent does nothing. initViews then opens that
	 * channel; for example, an id of 42 leads to showChannels(42).
	 */
	public static Intent buildIntent(Context context, long notificationId, int layout_width, int layout_height) {
		Intent intent = new Intent(context, MainTabletActivity.class);
		intent.putExtra("extra_notification_channel_id", notificationId);
		intent.putExtra("extra_key_layout_width", layout_width);
		intent.putExtra("bundle_key_layout_height", layout_height);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	// =============================================================================================
	// UI Variables
	// =============================================================================================

	@InjectView(R.id.tabBtnTv)
	TextView tabBtnTv;

	@InjectView(R.id.tabBtnMovie)
	TextView tabBtnMovie;

	@InjectView(R.id.tabBtnSettings)
	TextView tabBtnSettings;

	@InjectView(R.id.tabBtnFavorites)
	TextView tabBtnFavorites;

	/**
	 * Looked up lazily by setVisibilityMainProgress and cached once found.
	 */
	private View mMainProgress;

	/**
	 * Sets the inherited layout-id field in the constructor, so it is in place before onCreate
	 * runs.
	 */
	public MainTabletActivity() {
		mIdResXmlActivity = R.layout.activity_main_tablet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection needs the layout's views, so it follows super.onCreate.
		ButterKnife.inject(this);
		// Registered for the whole life of the activity and unregistered only in onDestroy, so bus
		// events also reach it while it is paused.
		BusProvider.getInstanceBus().register(this);

		ZalaChannelPlayer.getInstance(this).updateAllViews(this);
		ZalaMoviePlayer.getInstance(this).updateAllViews(this);
		NotificationManager.getInstance(this).subscribe();
		BaseApp.getInstance().activityCreated();
		// false marks the call from onCreate: only an intent with the without-splash extra is
		// redirected to the splash screen here.
		parseIntent(getIntent(), false);

		// Profile name is shown only for multiroom accounts; the layout stays hidden until a
		// non-null profile arrives.
		if (MetaDataManager.mServiceAccount.isMultiroom()) {
			getSupportLoaderManager().initLoader(PROFILE_LOADER_ID, null, new LoaderManager.LoaderCallbacks<Profile>() {
				@Override
				public Loader<Profile> onCreateLoader(int id, Bundle bundle) {
					return new CurrentProfileLoader(getBaseContext());
				}

				@Override
				public void onLoadFinished(Loader<Profile> loader, Profile profile) {
					if (profile != null) {
						findViewById(R.id.profileLayout).setVisibility(View.VISIBLE);
						TextView profileName = (TextView) findViewById(R.id.profileName);
						profileName.setText(profile.getName());
					}
				}

				@Override
				public void onLoaderReset(Loader<Profile> loader) {
				}
			});
			// Starts the loader right after initLoader instead of waiting for the activity to
			// start.
			getSupportLoaderManager().getLoader(PROFILE_LOADER_ID).startLoading();
		}
		// Only nothingAvailable reacts; somethingAvailable does nothing. Both dialog variants send
		// OK to the services page and cancel to the login page.
		servicesCheckManager = new ServicesCheckAvaibilityManager(new ServicesCheckAvaibilityManager.ServicesAvaibilityCallBack() {
			@Override
			public void nothingAvailable() {
				if (MetaDataManager.mServiceAccount.isMultiroom()) {
					ADialog aDialog =
							AlertServicesDialogFragment.newInstanceOk(getString(R.string.title_attention),
									getString(R.string.message_channel_services_end_multiroom),
									new ADialog.IBtnListener() {
										@Override
										public void doOkClick(String code) {

										}

										@Override
										public void doOkClick() {
											showServicesPage();
										}

										@Override
										public void doCloseClick() {
										}

										@Override
										public void doCancelClick() {
											showLoginToBoxPage();
										}
									});
					((AlertServicesDialogFragment) aDialog).setBtnOkText(getString(R.string.btn_goto_service));
					aDialog.show(getSupportFragmentManager(), "ServicesDialog");
				} else {
					// The non-multiroom dialog adds a third, close button, which opens the box
					// shop link in a browser through showBuyMoyoBox.
					ADialog aDialog =
							AlertServicesDialogFragment.newInstanceOkCancel(getString(R.string.title_attention),
									getString(R.string.message_channel_services_end_non_multiroom),
									new ADialog.IBtnListener() {
										@Override
										public void doOkClick(String code) {

										}

										@Override
										public void doOkClick() {
											showServicesPage();
										}

										@Override
										public void doCloseClick() {
											showBuyMoyoBox();
										}

										@Override
										public void doCancelClick() {
											showLoginToBoxPage();
										}
									});
					((AlertServicesDialogFragment) aDialog).setBtnOkText(getString(R.string.btn_goto_service));
					((AlertServicesDialogFragment) aDialog).setBtnCancelText(getString(R.string.btn_enter_moyo_box));
					((AlertServicesDialogFragment) aDialog).setBtnCloseText(getString(R.string.btn_buy_moyo_box));
					aDialog.show(getSupportFragmentManager(), "ServicesDialog");
				}
			}

			@Override
			public void somethingAvailable() {
			}
		}, this);

	}

	private void showBuyMoyoBox() {
		String url = "https://box-shop.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void showServicesPage() {
		showServices(new ShowServicesEvent());
	}

	public void showLoginToBoxPage() {
		showLogin(new ShowLoginPageEvent());
	}

	/**
	 * For multiroom accounts the profile block is hidden while search is shown and made visible
	 * again in hideSearchContainer.
	 */
	@Override
	public void showSearchContainer() {
		super.showSearchContainer();
		if (MetaDataManager.mServiceAccount.isMultiroom()) {
			View view = findViewById(R.id.profileLayout);
			if (view != null) view.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideSearchContainer() {
		super.hideSearchContainer();
		if (MetaDataManager.mServiceAccount.isMultiroom()) {
			View view = findViewById(R.id.profileLayout);
			if (view != null) view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void reload() {
		SplashActivity.restartAppReload(MainTabletActivity.this);
	}

	@Subscribe
	public static void restart(ReloadAppEvent event) {
		SplashActivity.restartAppReload((ABaseActivity) event.context);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both receivers require the app's broadcast permission, so only senders holding it reach
		// them; they are unregistered in onPause.
		registerReceiver(loaderErrorReceiver, new IntentFilter(MainTabletActivity.ACTION_LOAD_ERROR), BaseApp.getInstance().getBroadcastPermission(), null);
		registerReceiver(notificationEpgReceiver, new IntentFilter("event_notification_receiver"), BaseApp.getInstance().getBroadcastPermission(), null);

		initViews();

		// Started on every resume, not just the first.
		startService(new Intent(this, UpdateCurrentProgramInfoOfChannelsService.class));

		// The movies tab is hidden for four app variants (MOYO, RNET, TRANCOM, ZEBRA) and visible
		// for all others.
		tabBtnMovie.setVisibility(BaseBuildConfigConstants.APP_VARIANT == EAppVariant.MOYO
				|| BaseBuildConfigConstants.APP_VARIANT == EAppVariant.RNET
				|| BaseBuildConfigConstants.APP_VARIANT == EAppVariant.TRANCOM
				|| BaseBuildConfigConstants.APP_VARIANT == EAppVariant.ZEBRA ? View.GONE : View.VISIBLE);

		BaseApp.getInstance().activityResumed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// true marks a delivery to a running instance: any intent with a channel id then restarts
		// through the splash screen.
		parseIntent(intent, true);
	}

	/**
	 * Does nothing unless the intent holds a notification channel id. When it redirects, it sets
	 * key_first_update, opens SplashActivity with the channel and notification ids and finishes
	 * this activity.
	 */
	private void parseIntent(Intent intent, boolean isCreated) {
		if (intent != null && intent.hasExtra("extra_notification_channel_id")) {
			long channelId = intent.getExtras().getLong("extra_notification_channel_id");
			long notificationItemId = intent.getExtras().getLong("extra_notification_item_id");
			// From onNewIntent, key_first_update is set to true; from onCreate, it is set to false
			// and only when the without-splash extra is present.
			if (isCreated) {
				PreferenceUtils.putBoolean("key_first_update", true);
				startActivity(SplashActivity.buildIntent(getApplicationContext(), channelId, notificationItemId));
				finish();
			} else if (intent.hasExtra("extra_notification_start_home_activity_without_splash")) {
				PreferenceUtils.putBoolean("key_first_update", false);
				startActivity(SplashActivity.buildIntent(getApplicationContext(), channelId, notificationItemId));
				finish();
			}
		}
	}

	@Override
	protected void onSubscribeConsumed(int service_id, int monthCount) {
		// Starts payment for the consumed subscription with its service id and month count; the
		// empty ServiceDomain array is only the execute argument.
		new PayServiceAsyncTask(this, true, false, service_id, monthCount).execute(new ServiceDomain[0]);
	}

	/**
	 * Picks the initial screen: any intent with extra_from_push opens favorites, otherwise a
	 * channel id opens that channel, and with neither the TV tab is shown.
	 */
	private void initViews() {
		if (!mIsActivityStarted) {

			if (getIntent().hasExtra("extra_from_push")) {
				onClickTabBtn(tabBtnFavorites);
			} else {
				long channelId = getIntent().getLongExtra("extra_notification_channel_id", -1);
				// -1 is the default for a missing extra, so it stands for "no channel requested".
				if (channelId == -1) {
					onClickTabBtn(tabBtnTv);
				} else {
					showChannels(channelId);
				}
			}

			mIsActivityStarted = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws if a receiver is not registered, so the exception is caught to
		// keep onPause from failing.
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
		servicesCheckManager = null;
		BusProvider.getInstanceBus().unregister(this);
		ButterKnife.reset(this);
		NotificationManager.getInstance(this).unsubscribe();
		BaseApp.getInstance().activityDestroed();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves full screen, checking the channel player before the movie player; only
		// with neither in full screen does the activity handle it.
		if (ZalaChannelPlayer.getInstance(this).fullScreen) {
			ZalaChannelPlayer.getInstance(this).onFullScreen();
		} else if (ZalaMoviePlayer.getInstance(this).fullScreen) {
			ZalaMoviePlayer.getInstance(this).onFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the channel player, and the default handling still runs and gives the
		// return value.
		ZalaChannelPlayer.getInstance(this).onKeyController(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void onNotificationEpgEvent(NotificationEpgEvent event) {
		showChannels(event.channelId);
	}

	@Subscribe
	public void onBuyVodContentSelected(BuyContentEvent event) {
		// Both fields are replaced on every event, so a later purchase overwrites one still
		// waiting for permission.
		payload = new StringBuilder();
		this.event = event;
		// Only type 3 builds a payload; other types are ignored.
		if (event.type == 3) {
			// Payload is eight fields joined by ";": device id, content id, the type flag (3 on
			// this path), true, asset name, package id, rule id and sku. checkGoogleAcc may append
			// the push registration id right after the sku.
			payload.append(MetaDataManager.getDeviceId(this))
					.append(";")
					.append(event.contentId)
					.append(";")
					.append(event.type == 0 ? 2 : 3)
					.append(";")
					.append(true)
					.append(";")
					.append(event.assetName)
					.append(";")
					.append(event.packageId).append(";")
					.append(event.ruleId)
					.append(";")
					.append(event.sku);
			// GET_ACCOUNTS must be granted before the account check; otherwise the flow pauses and
			// resumes in onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSIONS_REQUEST_READ_ACC);
			} else {
				checkGoogleAcc(event, payload);
			}
		}
	}

	@Subscribe
	public void subscribeServise(SubscribeServiceWebAction action) {
		new SubscribeServiceAsynkTask(action).execute();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_ACC: {
				// An empty result means the request was interrupted; in that case, or on denial,
				// the purchase is dropped.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					checkGoogleAcc(event, payload);
				}
			}
		}
	}

	/**
	 * With no Google account on the device, appends the push registration id to the payload and
	 * shows a non-cancelable dialog whose OK opens the add-account settings; no purchase starts
	 * then. With an account, it starts the purchase flow.
	 */
	protected void checkGoogleAcc(BuyContentEvent event, StringBuilder payload) {
		if (!AccountUtils.googleAccountExists(this)) {
			payload.append(PreferenceUtils.getGcmRegId());
			ADialog dialogFragment = AlertDialogFragment.newInstanceOkCancel(
					getString(R.string.account_not_found),
					getString(R.string.account_not_found_login),
					new ADialog.IBtnListener() {
						@Override
						public void doOkClick(String code) {
							startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
						}

						@Override
						public void doOkClick() {
							startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
						}

						@Override
						public void doCloseClick() {
						}

						@Override
						public void doCancelClick() {
						}
					});
			// Not cancelable, so the user must press one of its buttons.
			dialogFragment.setCancelable(false);
			dialogFragment.show(getSupportFragmentManager(), "");
		} else {
			launchPuchaseFlowbyAcc(event, payload);
		}
	}

	private void launchPuchaseFlowbyAcc(BuyContentEvent event, StringBuilder payload) {
			// isVod is true here, since only type 3 events reach this method.
			boolean isVod = event.type == 3;
			launchPurchaseFlow(event.sku, payload.toString(), isVod);
	}

	@OnClick({R.id.tabBtnTv, R.id.tabBtnFavorites, R.id.tabBtnSettings, R.id.tabBtnMovie})
	public void onClickTabBtn(View v) {
		// Each case marks its tab selected and replaces the menu fragment. Ids that match none of
		// the cases change nothing.
		switch (v.getId()) {
			case R.id.tabBtnTv:
				updateTabPanel(true, false, false, false);
				showTabTv();
				break;

			case R.id.tabBtnMovie:
				updateTabPanel(false, true, false, false);
				showTabMovies();
				break;


			case R.id.tabBtnFavorites:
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
	 * Arguments follow the order tv, movie, settings, favorites, so favorites is the fourth flag,
	 * not the second.
	 */
	private void updateTabPanel(boolean isTabTv, boolean isTabMovie, boolean isTabSettings, boolean isTabFavorites) {
		updateTabView(tabBtnTv, R.string.tab_tv, isTabTv);
		updateTabView(tabBtnMovie, R.string.tab_movie, isTabMovie);
		updateTabView(tabBtnSettings, R.string.tab_settings, isTabSettings);
		updateTabView(tabBtnFavorites, R.string.tab_favorites, isTabFavorites);
	}

	/**
	 * Text is set again from the resource each time, along with the selected state that drives the
	 * tab's look.
	 */
	private void updateTabView(TextView view, int idStr, boolean isSelected) {
		view.setText(idStr);
		view.setSelected(isSelected);
	}


	private void showChannels(long channelId) {
		// Reads all channels from the content cursor, then passes the channel's position and the
		// value from getChannelDurationFromList to ChannelsFragment.
		List<ChannelDomain> channels = ChannelDomain.getList(ContentWorker.getChannelsCursor(getApplicationContext()));
		int category_id = ChannelsDbUtils.getChannelPositionInList(channelId, channels);
		int item_id = ChannelsDbUtils.getChannelDurationFromList(channelId, channels);
		replaceMenuFrame(ChannelsFragment.newInstance(0, channelId, item_id, category_id));
		updateTabPanel(true, false, false, false);
	}

	/**
	 * Reachable by bus event or directly from the services dialog; marks the favorites tab and
	 * opens its SERVICES item.
	 */
	@Subscribe
	public void showServices(ShowServicesEvent event) {
		updateTabPanel(false, false, false, true);
		replaceMenuFrame(FavoritesListFragment.newInstance(EFavoriteItem.SERVICES));
	}

	/**
	 * Marks the settings tab and opens the settings list at its JOIN_MOYO item.
	 */
	@Subscribe
	public void showLogin(ShowLoginPageEvent event) {
		updateTabPanel(false, false, true, false);
		replaceMenuFrame(SettingsListFragment.newInstance(ESettingsItem.JOIN_MOYO));
	}

	private void showTabTv() {
		replaceMenuFrame(CategoriesFragment.newInstance());
	}

	private void showTabMovies() {
		replaceMenuFrame(MoviesFilterFragment.newInstance());
	}

	private void showTabSettings() {
		replaceMenuFrame(SettingsListFragment.newInstance());
	}

	private void showTabFavorites() {
		replaceMenuFrame(FavoritesListFragment.newInstance());
	}

	// =============================================================================================
	// Progress
	// =============================================================================================

	@Override
	public void setVisibilityMainProgress(final int visibility) {
		// Looks the view up again on each call until it is found, and ignores the call if the
		// layout has no such view.
		if (mMainProgress == null) {
			mMainProgress = findViewById(R.id.containerHomeProgress);
		}
		if (mMainProgress != null) {
			mMainProgress.setVisibility(visibility);
		}
	}

	@Override
	protected void startDeleteNotificationService(long id) {
		// Action code 2 matches the one used by buildIntentCancelNotification.
		startService(ANotificationService.newIntent(this, id, 2, NotificationService.class));
	}

	// =============================================================================================
	// Receivers
	// =============================================================================================

	public class NotificationEpgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Channel and notification ids default to -1 when the extras are missing.
			if ("event_notification_receiver".equals(intent.getAction())) {
				long channelId = intent.getLongExtra("extra_notification_receiver_item_channel_id", -1);
				long notificationId = intent.getLongExtra("extra_notification_item_id", -1);
				boolean isPrev = intent.getBooleanExtra("flag_preview_notification", false);
				String name = intent.getStringExtra("extra_notification_receiver_item_channel_name");
				String nameEpg = intent.getStringExtra("extra_notification_receiver_item_programm_name");
				String textMessage;
				// A preview notification uses the five-minute text. Otherwise the text names the
				// program unless the name equals the "no EPG" placeholder string, in which case
				// the simple text is used. Each variant ends with a newline and the dialog prompt.
				if (isPrev) {
					textMessage = context.getString(R.string.notification_message_five_minutes, name, nameEpg) + "\n"
							+ getString(R.string.notification_message_dialog);
				} else if (!nameEpg.equals(getString(R.string.notification_epg_does_not_exists))) {
					textMessage = context.getString(R.string.notification_message, name, nameEpg) + "\n"
							+ getString(R.string.notification_message_dialog);
				} else {
					textMessage = context.getString(R.string.notification_message_dialog_simple) + "\n"
							+ getString(R.string.notification_message_dialog);
				}
				showMessageForNotificationEpg(EMessageType.MESSAGE_NOTIFICATION, channelId, textMessage, notificationId, isPrev);
			}
		}

	}

	private NotificationEpgReceiver notificationEpgReceiver = new NotificationEpgReceiver();

	/**
	 * Any load-error broadcast shows an alert whose OK and close buttons both finish the activity.
	 */
	private BroadcastReceiver loaderErrorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showDialog(AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
					getString(R.string.default_error),
					new ADialog.ABtnListener() {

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

}
