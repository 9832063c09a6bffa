/*
 * Specializes MoviePlayer with one shared static instance, built with the app's UID and DRM
 * config, plus a cropped cover-image loader and per-video bitrate memory. It saves watch positions
 * for VIDEOMOVIE content keyed by videoId. sendMediaPosition saves the position locally and
 * optionally starts MediaPositionsService to upload it. isMediaPositionExist delegates to
 * MediaPositionOverAll with the film duration, and both program lookups return false.
 * initIconFetcher must run before setLogo, and initImageLayout before the image-layout setters.
 */
package tv.caldalin.android.base.player;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.managers.BitrateManager;
import tv.caldalin.android.base.services.MediaPositionsService;
import tv.caldalin.android.base.ui.base.ABaseOperationActivity;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.OttSpyManager;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.player.MoviePlayer;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public class ZalaMoviePlayer extends MoviePlayer{

	protected static ZalaMoviePlayer moviePlayer;
	protected ImageProgressLayout imageLayout;

	private IconFetcher fetcher;
	/**
	 * Remembers bitrates keyed by the shared instance's videoId with a fixed second key of 1.
	 */
	private BitrateManager bitrateManager = new BitrateManager();

	private String TAG = ZalaMoviePlayer.class.getName();

	public ZalaMoviePlayer(FragmentActivity activity, View view, ZalaPlayerScreenUtils smartPlayerScreenUtils) {
		super(activity, view, smartPlayerScreenUtils, MetaDataManager.getInst().getUID(), BaseBuildConfigConstants.getDrmConfig());
	}

	/**
	 * Init entry point
	 * @param activity
	 * @return player instance
	 */
	public static ZalaMoviePlayer getInstance(FragmentActivity activity) {
		// Unlike the channel player, creation does not check the decor view first.
		if (moviePlayer == null) {
			moviePlayer = new ZalaMoviePlayer(activity,
					activity.getWindow().getDecorView()
					, new ZalaPlayerScreenUtils(activity)
			);
		}
		return moviePlayer;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean isOffline() {
		return false;
	}

	@Override
	public void initIconFetcher() {
		// Images are decoded at twice the movie dimension resources, so a 150 px width resource
		// gives 300 px.
		int width = 2 * activity.getResources().getDimensionPixelSize(R.dimen.content_image_size_movie_width);
		int height = 2 * activity.getResources().getDimensionPixelSize(R.dimen.content_image_size_movie_height);
		fetcher = IconFetcher.buildItemCrop(activity, width, height);
	}

	@Override
	public void setLogo(String logo) {
		// Skips the load when no image layout exists yet; fetcher must already be built by
		// initIconFetcher.
		if (imageLayout != null){
			Logger.e("url","url" + fetcher.getPreUrl());
			fetcher.loadNameImage(logo, imageLayout);
		}
	}
	/**
	 * Recreate the player for the activity's views
	 * @param activity Activity
	 */
	@Override
	public void updateAllViews(FragmentActivity activity) {
		// Replaces the shared static instance without changing this object, so callers must use
		// getInstance to reach the new player.
		moviePlayer = new ZalaMoviePlayer(
				activity,
				activity.getWindow().getDecorView(),
				new ZalaPlayerScreenUtils(activity));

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
		imageLayout = (ImageProgressLayout) container.findViewById(R.id.image_layout);
		// FIT_CENTER scales the whole cover to fit inside the layout without cropping.
		imageLayout.setDownloadedImageViewScaleType(ImageView.ScaleType.FIT_CENTER);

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

	@Override
	public void sendMediaPosition(PlayerAction action, boolean toServer) {
		LogUtils.e(TAG, "addMediaPosition: action: " + action.name() + " toServer: " + toServer + " videoId: " + videoId);
		Profile curProfile = DataCache.getInst().getCurProfile();
		if (curProfile != null) {
			// Once playback has completed the stored position is 0; otherwise it is the current
			// position in whole seconds, truncated. No logo is stored for movies.
			MediaPosition mp = new MediaPosition(videoId,
					MediaPositionDomain.ContentType.VIDEOMOVIE.name(),
					myCaldalinPlayer.isCompletion() ? 0L : myCaldalinPlayer.getCurrentPosition() / 1000L,
					action.name(),
					curProfile.getName()
			);
			mp.setResourceId(MetaDataManager.getInst().getUID());
			mp.setDate(DateInApp.getInst().getNewDate());
			MediaPositionDomain.save(mp, "", activity.getContentResolver());
			if (toServer) {
				// The row is always saved locally, and the service is started for videoId only
				// when toServer is true.
				activity.startService(MediaPositionsService.newIntent(activity, 0, videoId));
			}
		}
	}

	@Override
	public void sendOttSpy(String event) {
		LogUtils.e(TAG, "sendOttSpy event: " + event);
		OttSpyManager.sendEventInOtherThread(videoId, event);
	}

	/**
	 * Check if media position not changed
	 * @return media position not changed
	 */
	@Override
	public boolean isMediaPositionNotChanged() {
		return false;
	}

	@Override
	public boolean isMediaPositionExist(boolean first) {
		// Delegates with the movie's videoId, player state, the first flag and filmDuration.
		return MediaPositionOverAll.isMediaPositionExistMovie(this.activity, this,	MediaPositionDomain.ContentType.VIDEOMOVIE, videoId,   state, first, filmDuration);
	}

	@Override
	public boolean isMediaPositionProgramExist(boolean first, long epgId) {
		return false;
	}

	@Override
	public boolean isMediaPositionProgramExistFromOtherChannel(boolean first, long epgId, String url, long playedChannelId, long playedEpgId, int epgType, String channelName, boolean mEpgSwitcherOn) {
		return false;
	}

	public void saveBitrateForItem(int bitrate) {
		if (bitrateManager != null) {
			// Saves under the static instance's videoId, not this object's own videoId.
			bitrateManager.saveBitrate(moviePlayer.videoId, 1L, bitrate);
		}
	}

	public int getPreviousBitrateForItem() {
		// Returns -1 when there is no manager; otherwise it returns whatever value the manager has
		// stored for the video.
		int prevBitrate = -1;

		if (bitrateManager != null) {
			prevBitrate = bitrateManager.getBitrateForItem(moviePlayer.videoId, 1L);
		}

		return prevBitrate;
	}

	public void onBackPressedFullScreen() {
		// In phone mode, going back from full screen requests portrait through
		// ABaseOperationActivity; any other app mode calls the base onFullScreen.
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
}
