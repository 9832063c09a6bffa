/*
 * Plays a single movie on top of AnimatePlayer, moving the screen between loading, play, pause,
 * completion and error views and reporting playback events. startFirstUrl and startNewUrl store
 * the movie fields, reset the controller, wire the player callbacks through addListener, and then
 * start playback; for purchased movies they start only when isMediaPositionExist returns false.
 * switchToState decides what the player does, and switchView applies the matching visibility and
 * records the state field. Player callbacks and controller actions feed addMediaPosition and
 * addOttSpy, which send only for purchased movies. addOttSpy also starts or cancels the repeating
 * keep-alive runnable on ottSpyHandler.
 */
package tv.caldalin.android.smartplayer.player;

import android.graphics.Bitmap;
import android.media.TimedText;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import tv.caldalin.android.smartplayer.SmartPlayer;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListenerStub;
import tv.caldalin.android.smartplayer.listener.PlayerListener;
import tv.caldalin.android.smartplayer.listener.SmartPlayerListener;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;

public abstract class MoviePlayer extends AnimatePlayer implements IPlayer
{
	private final String TAG = MoviePlayer.class.getSimpleName();

	protected long videoId = -1;
	protected boolean purchased = false;
	protected long filmDuration = 0;
	/**
	 * While true, addMediaPosition sends nothing; only lockMediaPositionsSender and
	 * unlockMediaPositionsSender change it.
	 */
	private boolean isMediaPositionsLocked = false;

	protected Handler ottSpyHandler = new Handler();
	/**
	 * The keep-alive task sends VODKA and reposts itself only while the player is playing, so the
	 * chain ends on its own once playback stops.
	 */
	protected Runnable ottSpyRunnable = new Runnable() {
		@Override
		public void run() {
			addOttSpy("VODKA");
			if (myCaldalinPlayer.isPlaying())
				ottSpyHandler.postDelayed(ottSpyRunnable, OTT_SPY_RUNNABLE_DELAY_IN_MILLS); // Add 'I am alive' event every 5 min
		}
	};

	public MoviePlayer(FragmentActivity _activity, View view, PlayerScreenUtils playerScreenUtils, String clientId, DrmConfig drmConfig)
	{
		super(_activity, view, playerScreenUtils, clientId, drmConfig);
		// Sizes the container to the preview layout before any movie is loaded.
		toPreviewSize();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Shows the play view but passes the current state as the value to store, so the recorded
		// state is unchanged.
		switchView(SmartPlayerConst.Surface.SHOW_PLAY, state);
		//Send I AM ALIVE Event
		ottSpyHandler.removeCallbacks(ottSpyRunnable);
		// The removal comes first so that repeated onResume calls leave at most one keep-alive
		// pending.
		ottSpyHandler.postDelayed(ottSpyRunnable, OTT_SPY_RUNNABLE_DELAY_IN_MILLS);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		//Remove I AM ALIVE  event
		ottSpyHandler.removeCallbacks(ottSpyRunnable);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Nothing is sent after the movie has reached its end, because onCompletion has already
		// sent STOP and VODP.
		if (myCaldalinPlayer != null && !myCaldalinPlayer.isCompletion())
		{
			addMediaPosition(PlayerAction.STOP, true);
			addOttSpy("VODP");
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onControllerPlay()
	{
		switchToState(SmartPlayerConst.Surface.SHOW_PLAY);
		addMediaPosition(PlayerAction.PLAY, true);
		addOttSpy("VODS");
	}

	@Override
	public void onControllerPlay(int seek)
	{
		// Only stores the position; startPlay reads it when switchToState passes through
		// SHOW_LOADING.
		setSeek(seek);
		switchToState(SmartPlayerConst.Surface.SHOW_PLAY);
	}

	@Override
	public void onControllerPause()
	{
		switchToState(SmartPlayerConst.Surface.SHOW_PAUSE);
		addMediaPosition(PlayerAction.PAUSE, true);
		addOttSpy("VODP");
	}

	@Override
	public void toPreviewSize()
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
		lp.width = playerScreenUtils.getPreviewWidth(1);
		lp.height = playerScreenUtils.getPreviewHeight(1);
		lp.topMargin = playerScreenUtils.getPreviewTopMargin(1);
		lp.leftMargin = playerScreenUtils.getPreviewLeftMargin(1);
		container.setLayoutParams(lp);
		setVideoAnimateSize(false, true);
	}

	@Override
	public void switchToState(int newState)
	{
		// SHOW_PLAY resumes only when the previous state was play or pause and the movie has not
		// completed; otherwise it re-enters through SHOW_LOADING, which records SHOW_PLAY and
		// calls startPlay with the stored seek. Example: after completion seek is 0 and the state
		// is SHOW_COMPLETION, so play goes to SHOW_LOADING and restarts from 0.
		switch (newState)
		{
			case SmartPlayerConst.Surface.SHOW_LOADING:
				switchView(newState, SmartPlayerConst.Surface.SHOW_PLAY);
				startPlay(seek);
				break;
			case SmartPlayerConst.Surface.SHOW_PLAY:
				if (state == SmartPlayerConst.Surface.SHOW_PAUSE
						|| state == SmartPlayerConst.Surface.SHOW_PLAY)
				{
					if (!myCaldalinPlayer.isCompletion())
					{
						resume();
						switchView(newState, newState);
					}
					else
						switchToState(SmartPlayerConst.Surface.SHOW_LOADING);
				}
				else
					switchToState(SmartPlayerConst.Surface.SHOW_LOADING);
				break;
			case SmartPlayerConst.Surface.SHOW_PAUSE:
				pause();
				switchView(newState, newState);
				break;
			case SmartPlayerConst.Surface.SHOW_ERROR:
				// The error view records SHOW_COMPLETION as the state, so a later play restarts
				// through SHOW_LOADING instead of resuming.
				switchView(newState, SmartPlayerConst.Surface.SHOW_COMPLETION);
				break;
			case SmartPlayerConst.Surface.SHOW_COMPLETION:
				switchView(newState, SmartPlayerConst.Surface.SHOW_COMPLETION);
				break;
		}
	}

	@Override
	public void switchView(int viewState, int state)
	{
		// The stored state can differ from the view shown: loading is displayed with state
		// SHOW_PLAY, and error with SHOW_COMPLETION.
		this.state = state;
		switch (viewState)
		{
			case SmartPlayerConst.Surface.SHOW_LOADING:
				myMediaController.setAutoHide(true);
				videoContent.setVisibility(View.VISIBLE);
				loading.setVisibility(View.VISIBLE);
				setImageLayoutVisibility(View.INVISIBLE);
				errorView.setVisibility(View.INVISIBLE);
				stubView.setVisibility(View.VISIBLE);
				break;
			case SmartPlayerConst.Surface.SHOW_PLAY:
				myMediaController.setAutoHide(true);
				// Showing the play view counts as started, as does startFirstUrl(long).
				mediaPlayerNeverStarted = false;
				videoContent.setVisibility(View.VISIBLE);
				loading.setVisibility(View.INVISIBLE);
				setImageLayoutVisibility(View.INVISIBLE);
				errorView.setVisibility(View.INVISIBLE);
				stubView.setVisibility(View.INVISIBLE);
				break;
			case SmartPlayerConst.Surface.SHOW_PAUSE:
				videoContent.setVisibility(View.VISIBLE);
				loading.setVisibility(View.INVISIBLE);
				errorView.setVisibility(View.INVISIBLE);
				setImageLayoutVisibility(View.INVISIBLE);
				stubView.setVisibility(View.INVISIBLE);
				break;
			case SmartPlayerConst.Surface.SHOW_COMPLETION:
				// Auto-hide is turned off so the controls stay on screen at the end; the loading
				// and play views turn it back on.
				myMediaController.setAutoHide(false);
				videoContent.setVisibility(View.VISIBLE);
				loading.setVisibility(View.INVISIBLE);
				setImageLayoutVisibility(View.VISIBLE);
				errorView.setVisibility(View.INVISIBLE);
				stubView.setVisibility(View.VISIBLE);
				break;
			case SmartPlayerConst.Surface.SHOW_ERROR:
				videoContent.setVisibility(View.VISIBLE);
				loading.setVisibility(View.INVISIBLE);
				setImageLayoutVisibility(View.INVISIBLE);
				errorView.setVisibility(View.VISIBLE);
				stubView.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void addListener()
	{
		addTouchListener();
		if (myMediaController != null)
		{
			// The controller gets its own listeners; the movie player is given a
			// ChannelPlayerListenerStub for channel events.
			myMediaController.setSurfaceViewListeners(myCaldalinPlayer, playerListener, new ChannelPlayerListenerStub());
			myMediaController.setEnabled(myCaldalinPlayer.isPrepared());
			myMediaController.setClickable(true);
		}
		myCaldalinPlayer.setListeners(
			new SmartPlayerListener()
			{
				private static final int MOVIE_IGNORE_ERROR_OFFSET_FROM_END_IN_MILISECONDS = 30 * 1000; //30 seconds in milliseconds

				@Override
				public void onVideoSizeChanged(SmartPlayer mp, int width, int height)
				{
					applyAspectRatio();
					// The play view is applied only when the player is actually playing, so a size
					// change during pause or loading leaves those views in place.
					if (myCaldalinPlayer.isPrepared() && myCaldalinPlayer.isPlaying()) {
						switchView(SmartPlayerConst.Surface.SHOW_PLAY, state);
					}
				}

				@Override
				public void onTimedText(SmartPlayer mPlayer, TimedText timedText) {

				}

				@Override
				public void onAudioCapabilitiesChanged() {

				}

				@Override
				public void onSeekComplete(SmartPlayer mp)
				{
					onPlayerSeekCompletion();
				}

				@Override
				public void onStartSeekFromOnline() {

				}

				@Override
				public void onPrepared(SmartPlayer mp, boolean startWhenPrepared)
				{
					onPlayerPrepared();
					myMediaController.update();
					// When preparation does not autostart, only a PAUSE position is recorded and
					// no spy event is sent, so the keep-alive is not scheduled.
					if (startWhenPrepared)
					{
						addMediaPosition(PlayerAction.PLAY, true);
						addOttSpy("VODS");
					}
					else
						addMediaPosition(PlayerAction.PAUSE, true);
				}

				@Override
				public boolean onInfo(SmartPlayer mp, int what, int extra)
				{
					return onPlayerInfo(what, extra);
				}

				@Override
				public boolean onError(SmartPlayer mp, int framework_err, int impl_err)
				{
					// Example: with a duration of 5,400,000 ms and a position of 5,380,000 ms the
					// gap is 20,000 ms, which is under 30,000, so the error is shown as completion
					// without VODE. At a position of 5,000,000 ms the gap is 400,000 ms, and
					// onPlayerError supplies the return value. Movies of 30 s or less never take
					// the completion path.
					boolean handled = true;
					// Errors close to the end of the movie are treated as completion
					if (myCaldalinPlayer.getDuration() > MOVIE_IGNORE_ERROR_OFFSET_FROM_END_IN_MILISECONDS
							&& Math.abs(myCaldalinPlayer.getDuration() - myCaldalinPlayer.getCurrentPosition()) < MOVIE_IGNORE_ERROR_OFFSET_FROM_END_IN_MILISECONDS)
					{
						// Unlike onCompletion, this path sends neither a STOP position nor VODP.
						onPlayerCompletion();
						setSeek(0);
						switchView(SmartPlayerConst.Surface.SHOW_COMPLETION, SmartPlayerConst.Surface.SHOW_COMPLETION);
					}
					else {
						addOttSpy("VODE");
						handled = onPlayerError(framework_err, impl_err);
					}
					return handled;
				}

				@Override
				public void onCompletion(SmartPlayer mp)
				{
					onPlayerCompletion();
					// Seek is reset so that the next play, which re-enters through SHOW_LOADING,
					// starts from the beginning.
					setSeek(0);
					switchView(SmartPlayerConst.Surface.SHOW_COMPLETION, SmartPlayerConst.Surface.SHOW_COMPLETION);
					addMediaPosition(PlayerAction.STOP, true);
					addOttSpy("VODP");
				}

				@Override
				public void onBufferingUpdate(SmartPlayer mp, boolean enoughData)
				{
					onPlayerBufferingUpdate(enoughData);
				}
			},
			playerListener, new ChannelPlayerListenerStub()
		);
	}

	public void showPlayer()
	{
		showPlayer(0);
	}

	public void startFirstUrl(FragmentActivity activity, String videoUrl, long videoId, String logo, int seek, boolean purchased, long filmDuration, PlayerListener playerListener)
	{
		this.activity = activity;
		this.videoUrl = videoUrl;
		this.videoId = videoId;
		this.purchased = purchased;
		this.filmDuration = filmDuration;
		this.playerListener = playerListener;
		toPreviewSize();
		showPlayer();

		setTitle("");
		setLogo(logo);
		addListener();

		isMediaPositionNotChanged();
		if (myMediaController != null)
		{
			myMediaController.resetBitrate();
			myMediaController.resetOnlineProgress();
			myMediaController.resetTime();
			myMediaController.resetProgress();
		}

		// For a purchased movie with an existing media position, nothing is started here.
		if (purchased)
		{
			if (!isMediaPositionExist(true))
				startFirstUrl(seek);
		}
		else
		{
			startFirstUrl(seek);
		}
	}

	/**
	 * Performs the same setup as startFirstUrl but leaves purchased and filmDuration unchanged and
	 * starts no playback.
	 */
	public void startFirstUrlWithError(FragmentActivity activity, String videoUrl, long videoId, String logo, int seek, PlayerListener playerListener)
	{
		this.activity = activity;
		this.videoUrl = videoUrl;
		this.videoId = videoId;
		this.playerListener = playerListener;
		toPreviewSize();
		showPlayer();

		setTitle("");
		setLogo(logo);
		addListener();

		isMediaPositionNotChanged();
		if (myMediaController != null)
		{
			myMediaController.resetBitrate();
			myMediaController.resetOnlineProgress();
			myMediaController.resetTime();
			myMediaController.resetProgress();
		}

	}



	/**
	 * Switches to another movie on an existing player and always returns true. Unlike
	 * startFirstUrl, it neither resizes to the preview nor resets time and progress, and it can
	 * keep the player hidden.
	 */
	public boolean startNewUrl(String videoUrl, long videoId, String logo, String movieName, boolean hidePlayer, boolean purchased, long filmDuration, PlayerListener playerListener, int seek)
	{
		isMediaPositionNotChanged();
		this.videoId = videoId;
		this.videoUrl = videoUrl;
		this.purchased = purchased;
		this.filmDuration = filmDuration;
		this.playerListener = playerListener;

		setLogo(logo);
		setTitle(movieName);

		if (!hidePlayer)
			showPlayer();

		addListener();
		if (myMediaController != null)
		{
			myMediaController.resetBitrate();
			myMediaController.resetOnlineProgress();
			myMediaController.updatePausePlay();
			myMediaController.messageRestartAll();
		}
		if (purchased)
		{
			// A purchased movie whose media position already exists is stopped instead of started.
			if (!isMediaPositionExist(false))
				startNewUrl(seek);
			else
				stop();
		}
		else
		{
			startNewUrl(seek);
		}

		return true;
	}

	@Override
	public void startFirstUrl(long seek)
	{
		// The narrowing cast wraps any value outside the int range.
		this.seek = (int)seek;
		mediaPlayerNeverStarted = false;
		switchToState(SmartPlayerConst.Surface.SHOW_PLAY);
	}

	@Override
	public void startNewUrl(long seek)
	{
		this.seek = (int)seek;
		// The completion view is drawn first, then SHOW_LOADING shows the spinner and starts
		// playback from seek.
		switchView(SmartPlayerConst.Surface.SHOW_COMPLETION, SmartPlayerConst.Surface.SHOW_COMPLETION);
		switchToState(SmartPlayerConst.Surface.SHOW_LOADING);
	}

	@Override
	public int getState()
	{
		// While the state says play, the player decides what is reported: prepared but not playing
		// reports pause, and not yet prepared still reports play.
		if (state == SmartPlayerConst.Surface.SHOW_PLAY && myCaldalinPlayer != null)
		{
			if (myCaldalinPlayer.isPrepared())
				return myCaldalinPlayer.isPlaying() ? state : SmartPlayerConst.Surface.SHOW_PAUSE;
			else
				return SmartPlayerConst.Surface.SHOW_PLAY;
		}
		return state;
	}

	@Override
	public boolean canOpenFullScreen()
	{
		return !(myCaldalinPlayer == null);
	}

	@Override
	public int getTextureWidth()
	{
		return myCaldalinPlayer.getTextureWidth();
	}

	@Override
	public int getTextureHeight()
	{
		return myCaldalinPlayer.getTextureHeight();
	}

	@Override
	public int getVideoWidth()
	{
		return myCaldalinPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight()
	{
		return myCaldalinPlayer.getVideoHeight();
	}

	@Override
	public boolean isPlaying()
	{
		return myCaldalinPlayer.isPlaying();
	}

	@Override
	public Bitmap getBitmap() {
		return null;
	}

	public void onStartSeekToProcess()
	{
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public int getMediaPlayerFor() {
		return 1;
	}

	public void addMediaPosition(PlayerAction playerAction, boolean sync)
	{
		// A PLAY with sync false is dropped, while other actions go through whatever sync is.
		// Example: (PLAY, false) sends nothing, while (PAUSE, false) is sent unsynced, provided
		// the sender is unlocked and the movie is purchased.
		if (!isMediaPositionsLocked && (playerAction != PlayerAction.PLAY || sync) && purchased)
			sendMediaPosition(playerAction, sync);
	}

	public void addOttSpy(String event)
	{
		// Each event also adjusts the keep-alive: VODS restarts its delay, VODP cancels it, and
		// VODKA cancels it only when the player is not playing. These scheduling changes happen
		// even for movies that are not purchased, which send nothing.
		if(event.equals("VODKA")){
			if (!myCaldalinPlayer.isPlaying()) {
				ottSpyHandler.removeCallbacks(ottSpyRunnable);
			}
		}
		else if(event.equals("VODS")) {
			ottSpyHandler.removeCallbacks(ottSpyRunnable);
			ottSpyHandler.postDelayed(ottSpyRunnable, OTT_SPY_RUNNABLE_DELAY_IN_MILLS); // Add 'I am alive' event every 5 min
		}
		else if(event.equals("VODP")) {
			//Remove I AM ALIVE  event
			ottSpyHandler.removeCallbacks(ottSpyRunnable);
		}
		if (purchased)
			sendOttSpy(event);
	}

	/**
	 * Blocks all addMediaPosition sends until unlockMediaPositionsSender is called; addOttSpy is
	 * not affected.
	 */
	public void lockMediaPositionsSender()
	{
		isMediaPositionsLocked = true;
	}

	public void unlockMediaPositionsSender()
	{
		isMediaPositionsLocked = false;
	}

	public boolean isMediaPositionLocked()
	{
		return isMediaPositionsLocked;
	}
}
