/*
 * Seeks playback to a relative time. One player type seeks directly; otherwise the action depends
 * on the getEpgType value and on whether the target lies before now minus the channel start
 * position.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.util.AttributeSet;

public abstract class MyMediaControllerSeek extends MyMediaControllerOffset {

	public MyMediaControllerSeek(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyMediaControllerSeek(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMediaControllerSeek(Context context) {
		super(context);
	}
	
	/**
	 * Clears pauseTime first. Returns false when the seek is refused: a type 1 target that is not
	 * earlier, or any other getEpgType value.
	 */
	protected boolean seekTo(int msec) {
		boolean seeked = true;
		pauseTime = 0;

		if (playerListener.getType() == 1) {
			controlSmartPlayerListener
					.seekToRelative(msec);
		} else {
			long time = getNowTime();
			switch (channelPlayerListener
					.getEpgType()) {
			case 0:
			case 2:
				// Earlier targets are seeked; later ones jump to live instead.
				if (msec < time
						- channelPlayerListener
								.getStartPosition()) {
					controlSmartPlayerListener
							.seekToRelative(msec);
				} else {
					channelPlayerListener
							.switchToLive();
				}
				break;
			case 1:
				if (msec < time
						- channelPlayerListener
								.getStartPosition()) {
					controlSmartPlayerListener
							.seekToRelative(msec);
					channelPlayerListener
							.switchEpgTypeToPrevious();
					
					// Records the current time as pauseTime after switching to the previous type,
					// then starts playback at the target.
					pauseTime = time;
					playerListener.onControllerPlay(msec);
					
				} else {
					seeked = false;
				}
				break;
			default:
				seeked = false;
			}
		}
		return seeked;
	}

}
