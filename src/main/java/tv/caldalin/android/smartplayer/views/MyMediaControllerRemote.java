/*
 * Turns remote-control key presses into volume steps and accelerated seeking on the duration seek
 * bar. Each durationChange call starts or continues a simulated drag. It records the duration, bar
 * max and current progress, adds an accumulated step count to that starting progress, passes the
 * new position to the listener and reschedules a stop message on the handler. The handler ends the
 * drag 750 ms after the last press and clears the shared tracking fields. Its update case repeats
 * the same stepping every 75 ms while a drag is active.
 */
package tv.caldalin.android.smartplayer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class MyMediaControllerRemote extends MyMediaControllerCallback {

	protected static final int MESSAGE_ON_STOP_TRACKING_TOUCH = 4;
	protected static final int MESSAGE_UPDATE_SEEK_BAR_DURATION = 5;

	/**
	 * Delay after the last press before the drag is ended; each new press pushes it back.
	 */
	private int TIMEOUT_ON_STOP_TRACKING_TOUCH = 750;
	private int TIMEOUT_UPDATE_SEEK_BAR_DURATION = 75;
	/**
	 * For this long after a drag starts, each step is exactly one count; after that, steps
	 * accelerate.
	 */
	private int CHANGE_SEEK_BAR_DURATION_STEP_MIN_TIME_IN_MILLS = 3000;

	/**
	 * Shared by durationChange and the handler; true from the first press until the stop message
	 * is handled.
	 */
	private boolean onStartTrackingTouch = false;
	private long onStartTrackingStartTimeInMills = 0;
	/**
	 * Recorded at drag start so that progress is always computed from the same base, not from the
	 * moving bar.
	 */
	private int onStartTrackingDuration = 0;
	private int onStartTrackingSeekBarDurationMax = 0;
	private int onStartTrackingCurrentProgress = 0;

	private int SEEK_STEP_IN_SECONDS = 10;
	/**
	 * Sum of steps in the current drag; one count moves SEEK_STEP_IN_SECONDS seconds away from the
	 * starting position.
	 */
	private float onProgressChangedCount = 0;
	private float onProgressChangedStep = 0;
	private boolean onProgressChangedStepIncrease = true;

	public MyMediaControllerRemote(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyMediaControllerRemote(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMediaControllerRemote(Context context) {
		super(context);
	}

	public void volumeChange(boolean increase) {
		// With a max of 15 the step is 1, because of integer division; setProgress keeps the
		// result inside the bar's range.
		int step = this.seekBarVolume.getMax() / 10;
		SeekBar seekBarVolume = this.seekBarVolume;
		int volume = this.seekBarVolume.getProgress();
		if (!increase) {
			step = -step;
		}
		seekBarVolume.setProgress(volume + step);
		show(CONTROLLER_FADE_OUT_TIMEOUT, false);
	}

	@SuppressLint("HandlerLeak")
	protected final Handler seekBarDurationHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				return;
			// Ends the drag and resets every tracking field, so the next press records a fresh
			// starting state.
			case MESSAGE_ON_STOP_TRACKING_TOUCH:
				if (onStartTrackingTouch) {

					onSeekBarDurationChangeListener
							.onStopTrackingTouch(seekBarDuration);

					onStartTrackingTouch = false;
					onStartTrackingStartTimeInMills = 0;
					onProgressChangedCount = 0;
					onProgressChangedStep = 0;
					onStartTrackingDuration = 0;
					onStartTrackingSeekBarDurationMax = 0;
					onStartTrackingCurrentProgress = 0;
				}
				return;
			case MESSAGE_UPDATE_SEEK_BAR_DURATION:
				if (onStartTrackingTouch) {
					// Repeats one press worth of stepping and reposts itself every 75 ms until
					// tracking stops.
					updateProgressChangedStep(onProgressChangedStepIncrease);
					onProgressChangedCount += onProgressChangedStep;

					// For a 600000 ms video and a bar max of 1000, one count is 10 * 1000/600 ≈
					// 16.7 units, which is 10 seconds; from progress 200, a count of 1 gives 216.
					int progress = onStartTrackingCurrentProgress + (int)(SEEK_STEP_IN_SECONDS * ((float)onStartTrackingSeekBarDurationMax/(onStartTrackingDuration/1000)) * onProgressChangedCount);
					// At either end the last step is taken back out of the count, so repeated
					// presses in that direction do not build up beyond the bar.
					if (progress > onStartTrackingSeekBarDurationMax) {
						progress = onStartTrackingSeekBarDurationMax;
						onProgressChangedCount -= onProgressChangedStep;
					} else if (progress < 0) {
						progress = 0;
						onProgressChangedCount += onProgressChangedStep;
					}

					onSeekBarDurationChangeListener
							.onStartTrackingTouch(seekBarDuration);

					// Maps progress back to milliseconds: progress 216 of 1000 on a 600000 ms
					// video gives 129600 ms.
					final int position = (int) (onStartTrackingDuration * ((float) progress / onStartTrackingSeekBarDurationMax));
					updateTime(position, getDuration());

					Log.d(MyMediaControllerContent.TAG, "updateProgress " + progress);
					seekBarDuration.setProgress(progress);
					updateTextOverSeekBarThumbPosition(progress);
										
					onSeekBarDurationChangeListener.setPosition(position);
					
					seekBarDurationHandler.sendMessageDelayed(
							seekBarDurationHandler
									.obtainMessage(MESSAGE_UPDATE_SEEK_BAR_DURATION),
							TIMEOUT_UPDATE_SEEK_BAR_DURATION);

				}
				return;
			}
		}
	};

	public void durationChange(boolean increase) {
		if ((playerListener != null && !playerListener.canSeek())
				|| onSeekBarDurationChangeListener == null)
			return;

		onProgressChangedStepIncrease = increase;

		// The first press records the starting state and tells the listener a drag began; later
		// presses only cancel the pending stop.
		if (!onStartTrackingTouch) {
			onStartTrackingTouch = true;
			onStartTrackingTouch = true;
			onProgressChangedCount = 0;
			onProgressChangedStep = 0;
			onStartTrackingStartTimeInMills = System.currentTimeMillis();
			onStartTrackingDuration = getDuration();
			onStartTrackingSeekBarDurationMax = seekBarDuration.getMax();
			if (onStartTrackingDuration != 0)
				onStartTrackingCurrentProgress = (int) ((float) getCurrentPositionRelative()
						/ (float) onStartTrackingDuration * onStartTrackingSeekBarDurationMax);
			else
				onStartTrackingCurrentProgress = 0;

			onSeekBarDurationChangeListener
					.onStartTrackingTouch(seekBarDuration);
			onSeekBarDurationChangeListener.setDuration(onStartTrackingDuration);
		} else {
			seekBarDurationHandler.removeMessages(MESSAGE_ON_STOP_TRACKING_TOUCH);
		}

		updateProgressChangedStep(onProgressChangedStepIncrease);
		onProgressChangedCount += onProgressChangedStep;
		// Same formula as the handler: the start progress plus the count scaled to bar units per
		// 10 seconds.
		int progress = onStartTrackingCurrentProgress + (int)(SEEK_STEP_IN_SECONDS * ((float)onStartTrackingSeekBarDurationMax/(onStartTrackingDuration/1000)) * onProgressChangedCount);

		if (progress > onStartTrackingSeekBarDurationMax) {
			progress = onStartTrackingSeekBarDurationMax;
			onProgressChangedCount -= onProgressChangedStep;
		} else if (progress < 0) {
			progress = 0;
			onProgressChangedCount += onProgressChangedStep;
		}
		
		onSeekBarDurationChangeListener.onStartTrackingTouch(seekBarDuration);

		final int position = (int) (onStartTrackingDuration * ((float) progress / onStartTrackingSeekBarDurationMax));
		updateTime(position, getDuration());

		seekBarDuration.setProgress(progress);
		updateTextOverSeekBarThumbPosition(progress);
		onSeekBarDurationChangeListener.setPosition(position);

		// The stop fires 750 ms after this press unless another press removes it first.
		seekBarDurationHandler
				.sendMessageDelayed(seekBarDurationHandler
						.obtainMessage(MESSAGE_ON_STOP_TRACKING_TOUCH),
						TIMEOUT_ON_STOP_TRACKING_TOUCH);

	}

	/**
	 * Within 3000 ms of drag start the step is ±1. After that, a reversed direction resets it to
	 * 0, and it grows by 0.5 per call (1, 1.5, 2 …) up to a magnitude of 7.
	 */
	public void updateProgressChangedStep(boolean increase) {
		if ((System.currentTimeMillis() - onStartTrackingStartTimeInMills) < CHANGE_SEEK_BAR_DURATION_STEP_MIN_TIME_IN_MILLS) {
			onProgressChangedStep = (increase?1:-1);
			return;
		} else if (increase && onProgressChangedStep < 0)
			onProgressChangedStep = 0;
		else if (!increase && onProgressChangedStep > 0)
			onProgressChangedStep = 0;

		// accelerate the seek step up to a fixed limit
		if (Math.abs(onProgressChangedStep) < 7) {
			onProgressChangedStep += increase ? 0.5f : -0.5f;
		}
	}

}
