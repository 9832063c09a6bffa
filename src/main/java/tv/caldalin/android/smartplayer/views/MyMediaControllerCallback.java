/*
 * Connects the controller's buttons, seek bars and touch area to the player listeners and keeps
 * the volume bar in step with the music stream. initCallback attaches every handler and
 * deinitCallback detaches the same set. setSurfaceViewListeners must run first, because clicks,
 * key presses and seeks call the listeners it stores. Taps are routed by view id in onClick. The
 * nested duration listener turns a drag into a target position and seeks only when the drag ends.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import tv.caldalin.android.smartplayer.R;
import tv.caldalin.android.smartplayer.listener.ChannelEpgFragmentListener;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.listener.ControlSmartPlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;

public abstract class MyMediaControllerCallback extends MyMediaControllerLifeCycle implements View.OnTouchListener {

	/**
	 * Kept in a field so the current drag position and duration can be read and set from outside.
	 */
	protected OnSeekBarDurationChangeListener onSeekBarDurationChangeListener = null;

	public MyMediaControllerCallback(Context context) {
		super(context);
	}

	public MyMediaControllerCallback(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMediaControllerCallback(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The three aspect-ratio views are wired only when all of them exist.
	 */
	@Override
	public void initCallback() {
		if (playPause != null) {
			playPause.setSelected(true);
		}
		if (stop != null) {
			stop.setImageResource(R.drawable.ic_player_stop);
		}
		if (prev != null) {
			prev.setOnClickListener(this);
		}
		if (next != null) {
			next.setOnClickListener(this);
		}
		if (playPause != null) {
			playPause.setOnClickListener(this);
		}
		if (fullScreen != null) {
			fullScreen.setOnClickListener(this);
		}
		if (volume != null) {
			volume.setOnClickListener(this);
		}
		if (favorite != null) {
			favorite.setOnClickListener(this);
		}
		addBitrateListener();
		if (aspectRatioLetterBox != null && aspectRatioPanAndScanWidth != null && aspectRatioPanAndScanHeight != null) {
			aspectRatioLetterBox.setOnClickListener(this);
			aspectRatioPanAndScanWidth.setOnClickListener(this);
			aspectRatioPanAndScanHeight.setOnClickListener(this);
		}

		if (seekBarVolume != null) {
			// The bar starts at the stream's share of its maximum: 5 of 15 on a bar of max 100
			// gives progress 33.
			float volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			seekBarVolume.setProgress((int) (seekBarVolume.getMax() * volume));
			seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
					if (fromuser) {
						// A user drag while volume is off makes the same switchButton(3) call the
						// volume button makes in that state.
						if (!volumeEnable) {
							switchButton(3);
						}
					}
					float res = (float) progress / seekBarVolume.getMax();
					// When setVolume moved the bar, breakVolume skips writing the stream volume
					// once, and the line after clears the flag.
					if(!breakVolume){
						audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * res), 0);
					}
					breakVolume = false;
				}

				public void onStartTrackingTouch(SeekBar bar) {
					// A long timeout in place of CONTROLLER_FADE_OUT_TIMEOUT keeps the controller
					// up while dragging; onStopTrackingTouch restores the normal one.
					show(3600000, false);
				}

				public void onStopTrackingTouch(SeekBar bar) {
					show(CONTROLLER_FADE_OUT_TIMEOUT, false);
				}

			});
		}
		onSeekBarDurationChangeListener = new OnSeekBarDurationChangeListener();
		if (seekBarDuration != null) {
			seekBarDuration.setOnSeekBarChangeListener(onSeekBarDurationChangeListener);
		}
		if(bottomController != null){
			bottomController.setOnTouchListener(this);
		}
	}

	/**
	 * Detaches exactly what initCallback attached, under the same null checks.
	 */
	@Override
	public void deinitCallback() {
		if (prev != null) {
			prev.setOnClickListener(null);
		}
		if (next != null) {
			next.setOnClickListener(null);
		}
		if (playPause != null) {
			playPause.setOnClickListener(null);
		}
		if (fullScreen != null) {
			fullScreen.setOnClickListener(null);
		}
		if (volume != null) {
			volume.setOnClickListener(null);
		}
		if (favorite != null) {
			favorite.setOnClickListener(null);
		}
		removeBitrateListener();
		if (aspectRatioLetterBox != null && aspectRatioPanAndScanWidth != null && aspectRatioPanAndScanHeight != null) {
			aspectRatioLetterBox.setOnClickListener(null);
			aspectRatioPanAndScanWidth.setOnClickListener(null);
			aspectRatioPanAndScanHeight.setOnClickListener(null);
		}

		if (seekBarVolume != null) {
			seekBarVolume.setOnSeekBarChangeListener(null);
		}

		if (seekBarDuration != null) {
			seekBarDuration.setOnSeekBarChangeListener(null);
		}
		if(bottomController != null){
			bottomController.setOnTouchListener(null);
		}
	}

	/**
	 * A touch either restarts the fade timer or brings the hidden controller back. Returning true
	 * consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getVisibility() == VISIBLE) {
			show(CONTROLLER_FADE_OUT_TIMEOUT, false);
		} else {
			showAndUpdate();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until setSurfaceViewListeners has supplied the listeners.
		if (playerListener != null) {
			final int id = v.getId();
			if (id == R.id.next) {
				// Type 0 is the only type with next and prev handling. A false return disables
				// next and refreshes both buttons.
				if (playerListener.getType() == 0) {
					if (!channelPlayerListener.clickToNextBtn()) {
						nextEpgAvailable = false;
						updateNextPrev();
					}
				}
			} else if (id == R.id.prev) {
				if (playerListener.getType() == 0) {
					// A non-zero EPG type always goes to the previous item and skips the position
					// check below.
					if (channelPlayerListener.getEpgType() != 0) {
						channelPlayerListener.clickToPrevBtn(true);
						updateNextPrev();
					} else {
						// Near the start of the programme jump to the previous one, otherwise restart it
						if (getCurrentPositionRelative() < MILLS_IN_10_SECONDS) {
							if (!channelPlayerListener.clickToPrevBtn(false)) {
								prevEpgAvailable = false;
								updateNextPrev();
							}
						} else {
							seekTo(0);
						}
					}
				}
			} else if (id == R.id.playPause) {
				// Progress updates start at once and the fade-out timer restarts on every
				// play/pause tap.
				messageRestart(MESSAGE_SHOW_PROGRESS, 0);
				messageRestart(MESSAGE_FADE_OUT, CONTROLLER_FADE_OUT_TIMEOUT);
				if (controlSmartPlayerListener.isPlaying()) {
					// Pausing needs the player's consent; otherwise the button stays as it is.
					if (playerListener.canPause()) {
						playerListener.onControllerPause();
						switchButton(1);
					}
				} else {
					// The non-playing branch calls pause() on the control listener, reports play,
					// switches the button and refreshes recorded and next/prev state.
					controlSmartPlayerListener.pause();
					playerListener.onControllerPlay();
					switchButton(2);
					updateRecorded();
					updateNextPrev();
				}
			} else if (id == R.id.full_screen) {
				playerListener.onFullScreen();
			} else if (id == R.id.volume) {
				// Button codes come in pairs: 3 or 4 for volume depending on volumeEnable, 5 or 6
				// for favorite depending on its selected state.
				switchButton(volumeEnable ? 4 : 3);
			} else if (id == R.id.favorite) {
				switchButton(favorite.isSelected() ? 6 : 5);
			}else if (id == R.id.aspect_ratio_letter_box) {
				setAspectRatio(0);
			}else if (id == R.id.aspect_ratio_pan_and_scan_width) {
				setAspectRatio(1);
			}else if (id == R.id.aspect_ratio_pan_and_scan_height) {
				setAspectRatio(2);
			}
		}
	}

	/**
	 * Every path returns false. Only key-down of the two volume keys moves the bar, and a key
	 * press while volume is off first resets volumeValue and switches volume.
	 */
	public boolean onKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!volumeEnable) {
					volumeValue = 0;
					switchButton(3);
				}
				// The bar is moved one step ahead of the stream: at 7 of 15 it is set to 8/15 of
				// its max, so 53 on a bar of 100.
				setVolume((float) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!volumeEnable) {
					volumeValue = 0;
					switchButton(3);
				}
				setVolume((float) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) - 1) / (float) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
			}
			return false;
		default:
			return false;
		}
		return false;
	}

	public void setSurfaceViewListeners(ControlSmartPlayerListener controlSmartPlayerListener, PlayerListener playerListener, ChannelPlayerListener channelPlayerListener) {
		this.controlSmartPlayerListener = controlSmartPlayerListener;
		this.playerListener = playerListener;
		this.channelPlayerListener = channelPlayerListener;
	}

	public void setChannelEpgFragmentListener(ChannelEpgFragmentListener channelEpgFragmentListener) {
		this.channelEpgFragmentListener = channelEpgFragmentListener;
	}

	/**
	 * Sets breakVolume so the progress change it triggers only redraws the bar and leaves the
	 * stream volume unchanged.
	 */
	private void setVolume(float volume) {
		if (seekBarVolume != null) {
			breakVolume = true;
			seekBarVolume.setProgress((int) (seekBarVolume.getMax() * volume));
		}
	}

	/**
	 * Holds the dragged target between progress callbacks and the end of the drag, where the seek
	 * is made.
	 */
	public class OnSeekBarDurationChangeListener implements SeekBar.OnSeekBarChangeListener {
		int position;
		int duration;
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			if (fromUser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				float res = (float) progress / seekBarDuration.getMax();
				// With max 1000, progress 250 and duration 3,600,000 the target becomes 900,000.
				duration = getDuration();
				position = (int) (duration * res);
				updateTime(position, duration);
				updateTextOverSeekBarThumbPosition(progress);
			}
		}

		/**
		 * Stopping the progress messages keeps periodic updates from moving the thumb under the
		 * finger.
		 */
		public void onStartTrackingTouch(SeekBar bar) {
			show(3600000, false);
			dragging = true;
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		}

		public void onStopTrackingTouch(SeekBar bar) {
			// For type 0 the follow-up work runs only when seekTo reports success.
			if (playerListener.getType() == 0) {
				if (seekTo(position)) {
					playerListener.onStartSeekToProcess();
					updateRecorded();
				}
			} else {
				// After playback has completed, a drag to any point short of the end restarts play
				// from there; dropping at the very end does nothing.
				if (controlSmartPlayerListener.isCompletion()) {
					if (duration != position) {
						playerListener.onControllerPlay(position);
					}
				} else {
					playerListener.onStartSeekToProcess();
					seekTo(position);
				}
			}
			// Refreshes progress, restores the fade timeout and restarts periodic updates before
			// clearing dragging.
			updateProgress();
			show(CONTROLLER_FADE_OUT_TIMEOUT, false);
			// Restart the periodic progress updates
			mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			dragging = false;
		}
	}
}
