/*
 * Specializes ChannelPlayer with one shared static instance built on the activity's decor view,
 * the app's device UID and the DRM config, and records and restores program playback positions.
 * sendMediaPosition writes the current position in seconds for the current epgId to the local
 * store. It can also start MediaPositionsService to upload that position. The isMediaPosition
 * methods first check channel availability, OTT DVR and previous-access flags, then delegate to
 * MediaPositionOverAll or MediaPositionProgramOverAll, which may show a resume dialog.
 * loadNewDataIfMediaPositionExist maps an absolute pause time to the EPG entry that covers it and
 * to a seek offset inside that entry.
 */
package tv.caldalin.android.base.player;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.services.MediaPositionsService;
import tv.caldalin.android.base.ui.base.ABaseOperationActivity;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.OttSpyManager;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public class ZalaChannelPlayer extends ChannelPlayer{

	/**
	 * Shared across activities: getInstance creates it once and updateAllViews replaces it.
	 */
	protected static ZalaChannelPlayer channelPlayer;
	protected ImageProgressLayout imageLayout;

	/**
	 * Init entry point
	 * @param activity
	 * @return player instance
	 */
	public static ZalaChannelPlayer getInstance(FragmentActivity activity) {
		// Creation needs a non-null decor view; if there is none and no instance exists yet, null
		// is returned.
		if (channelPlayer == null && activity.getWindow().getDecorView() != null) {
			channelPlayer = new ZalaChannelPlayer(
					activity,
					activity.getWindow().getDecorView()
					, new ZalaPlayerScreenUtils(activity),
					BaseBuildConfigConstants.getDrmConfig());

		}
		return channelPlayer;
	}

	/**
	 * Constructor
	 * @param activity activity
	 * @param view  main layout
	 * @param smartPlayerScreenUtils screen utils
	 * @param drmConfig config
	 */
	public ZalaChannelPlayer(FragmentActivity activity,
							 View view,
							 ZalaPlayerScreenUtils smartPlayerScreenUtils,
							 DrmConfig drmConfig) {
		super(activity, view, smartPlayerScreenUtils, MetaDataManager.getInst().getUID(), drmConfig);
	}

	/**
	 * On resume method
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (channelPlayerListener != null) {
			// The condition reduces to !getOttDvr() || !getAccessPause(), so playback stays paused
			// only for an OTT DVR channel that has pause access.
			if (!channelPlayerListener.getOttDvr() || (channelPlayerListener.getOttDvr() && !channelPlayerListener.getAccessPause())) {
				resume();
			}
		}
	}

	/**
	 * On pause method
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * On stop method
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * On destroy method
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Recreate the player for the activity's views
	 * @param activity Activity
	 */
	@Override
	public void updateAllViews(FragmentActivity activity) {
		// Replaces the shared static instance with a new one bound to the given activity; this
		// object itself is unchanged, so later callers must fetch the new instance through
		// getInstance.
		channelPlayer = new ZalaChannelPlayer(
				activity,
				activity.getWindow().getDecorView(),
				new ZalaPlayerScreenUtils(activity),
				BaseBuildConfigConstants.getDrmConfig());
	}

	/**
	 * Store preview bitmap
	 * @param bitmap bitmap
	 */
	@Override
	public void setImageLayoutBitmap(Bitmap bitmap) {
		this.previewBitmap = bitmap;
		if (previewBitmap != null) {
		}
	}

	/**
	 * Init image layout
	 */
	@Override
	public void initImageLayout() {
		// Requires a view with id image_layout inside container; the visibility and touch-listener
		// setters dereference imageLayout, so this must run before them.
		imageLayout = (ImageProgressLayout) container.findViewById(R.id.image_layout);
	}

	/**
	 * Set image layout visibility
	 * @param visibility visibility
	 */
	@Override
	public void setImageLayoutVisibility(int visibility) {
		imageLayout.setVisibility(visibility);
	}

	/**
	 * Set listener
	 * @param onTouchListener listener
	 */
	@Override
	public void setImageLayoutOnTouchListener(View.OnTouchListener onTouchListener) {
		imageLayout.setOnTouchListener(onTouchListener);
	}

	/**
	 * Init icon fetcher
	 */
	@Override
	public void initIconFetcher() {
	}

	/**
	 * Set Logo
	 */
	@Override
	public void setLogo(String logo) {
	}

	@Override
	public void resetImageLayout() {
	}

	@Override
	public void loadNewDataIfMediaPositionExist(long pauseTime) {
		//pauseTime in milliseconds
		this.seek = (int)pauseTime;
		// A zero pause time leaves seek at 0 and keeps the current EPG and url.
		if (pauseTime != 0L) {
			long channelId = channelPlayerListener.getPlayedChannelId();
			// Finds the EPG entry on the played channel that covers pauseTime; if none is found,
			// seek stays at the absolute pause time.
			EPGDomain epg = EPGDomain.loadByDate(activity.getContentResolver(), channelId, pauseTime);
			if (epg != null) {
				// epgType is set before setNewDataAndGetUrl, which receives it along with the
				// found EPG id.
				this.epgType = 0;

				if (channelEpgFragmentListener != null) {
					channelEpgFragmentListener.switchToEpg(epg.epg.getId(), epg.epg.getStartDate());
				}

				this.videoUrl = channelPlayerListener.setNewDataAndGetUrl(this.epgType, epg.epg.getId());

				// Seek becomes the offset into the program plus one; for a program starting at
				// time T and paused at T + 90000, seek is 90001.
				this.seek = (int)(pauseTime - epg.epg.getStartDate().getTime()) + 1;
			}
		}
	}

	@Override
	public void sendOttSpy(String event) {
		LogUtils.e(TAG, "sendOttSpy event: " + event);
		// Uses the channelId field inherited from ChannelPlayer as the event's item id.
		OttSpyManager.sendEventInOtherThread(channelId, event);
	}

	/**
	 * Check if media position not changed
	 * @return media position not changed
	 */
	@Override
	public boolean isMediaPositionNotChanged() {
		return false;
	}

	/**
	 * In phone mode, going back from full screen asks the activity to switch to portrait, which
	 * requires an ABaseOperationActivity; any other app mode calls the base onFullScreen instead.
	 */
	public void onBackPressedFullScreen() {
		switch (BaseApp.getInstance().getAppMode()) {
			case PHONE_MODE:
				int currentOrientation = activity.getResources().getConfiguration().orientation;
				((ABaseOperationActivity)activity).setOrientationPortrait(currentOrientation);
				break;
			default:
				super.onFullScreen();
				break;
		}
	}

	@Override
	public boolean isOffline() {
		return false;
	}

	@Override
	public void sendMediaPosition(PlayerAction action, boolean toServer) {
		LogUtils.e(TAG, "addMediaPosition: action:" + action.name() + " toServer: " + toServer);
		if (channelPlayerListener != null) {
			// Nothing is saved when there is no listener, when the played channel row is missing
			// or when there is no current profile.
			ChannelDomain playedChannel = ChannelDomain.load(activity.getContentResolver(), channelPlayerListener.getPlayedChannelId());
			if (playedChannel != null) {
				Profile curProfile = DataCache.getInst().getCurProfile();
				if (curProfile != null) {
					// Stored as PROGRAM under epgId with the position in whole seconds, truncated
					// by integer division, so 125999 becomes 125; the channel's logo is saved
					// alongside it.
					MediaPosition mp = new MediaPosition(epgId,
							MediaPositionDomain.ContentType.PROGRAM.name(),
							myCaldalinPlayer.getCurrentPosition() / 1000L,
							action.name(),
							curProfile.getName()
					);
					mp.setResourceId(MetaDataManager.getInst().getUID());
					mp.setDate(DateInApp.getInst().getNewDate());
					MediaPositionDomain.save(mp, playedChannel.channel.getLogo(), activity.getContentResolver());
					// The position is always saved locally. The service sends the saved row only when
					// toServer is true.
					if (toServer) {
						activity.startService(MediaPositionsService.newIntent(activity, 0, epgId));
					}
				}
			}
		}
	}

	@Override
	public boolean isMediaPositionExist(boolean first) {
		// Returns false unless the channel is available, OTT DVR is enabled and access to previous
		// content is granted.
		if (channelPlayerListener != null) {
			if (channelPlayerListener.isChannelAvailable() && channelPlayerListener.getOttDvr() && channelPlayerListener.getAccessPrevious()) {
				// EPG types other than 0 and 2 use the channel-level lookup keyed by the played
				// channel id; types 0 and 2 look up the program by the shared instance's epgId.
				if (channelPlayerListener.getEpgType() != 2 && channelPlayerListener.getEpgType() != 0) {
					return MediaPositionOverAll.isMediaPositionExistChannel(this.activity, this, MediaPositionDomain.ContentType.PROGRAM, channelPlayerListener.getPlayedChannelId(), state, first, 0 );
				} else {
					return  MediaPositionProgramOverAll.isMediaPositionExistProgram(this.activity, this, channelPlayer.epgId, state, first, 0);
				}
			}
		}
		return false;
	}

	@Override
	public boolean isMediaPositionProgramExist(boolean autoplay, long epgId) {
		if (channelPlayerListener != null) {
			if (channelPlayerListener.isChannelAvailable() && channelPlayerListener.getOttDvr() && channelPlayerListener.getAccessPrevious()) {
				// Applies the same checks, then looks up the given epgId and passes autoplay
				// through to the dialog.
				return MediaPositionProgramOverAll.isMediaPositionExistProgram(this.activity, this, epgId,  state, autoplay, 0);
			}
		}
		return false;
	}

	@Override
	public boolean isMediaPositionProgramExistFromOtherChannel(boolean autoplay, long epgId, String url, long playedChannelId, long playedEpgId, int epgType, String channelName, boolean mEpgSwitcherOn) {
		if (channelPlayerListener != null) {
			if (channelPlayerListener.isChannelAvailable() && channelPlayerListener.getOttDvr() && channelPlayerListener.getAccessPrevious()) {
				// Passes the url, channel, EPG and switcher values on so that declining the resume
				// dialog switches to that stream.
				return MediaPositionProgramOverAll.isMediaPositionExistProgramFromOtherChannel(this.activity, this, epgId, url, playedChannelId, playedEpgId, epgType, channelName, mEpgSwitcherOn);
			}
		}
		return false;
	}
}
