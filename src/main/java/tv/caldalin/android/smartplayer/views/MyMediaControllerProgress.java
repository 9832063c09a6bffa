/*
 * Derives seek-bar values from the listeners: getDuration uses the player's duration for player
 * type 1 and the channel's end minus start position otherwise, while getOnlinePosition measures
 * how far getNowTime has advanced into the played online window.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.util.AttributeSet;

public abstract class MyMediaControllerProgress extends MyMediaControllerSeek {

    public MyMediaControllerProgress(final Context context) {
        super(context);
    }
    public MyMediaControllerProgress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public MyMediaControllerProgress(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void resetOnlineProgress() {

        if (seekBarDuration != null) {
            // Clears only the secondary progress, and only when a seek bar was bound.
            seekBarDuration.setSecondaryProgress(0);
        }

    }

    protected int getOnlinePosition() {

        int onlinePosition = 0;

        // Only player types other than 1 with EPG types 0, 1 or 2 get a position; all other cases
        // return 0.
        if (playerListener.getType() != 1) {
            switch (channelPlayerListener.getEpgType()) {
                case 0:
                case 1:
                case 2:
                    // When the online window starts at or before the channel start, the position
                    // is now minus online start, e.g. now 160000 and online start 100000 give
                    // 60000; a later online start yields the full online duration.
                    if (channelPlayerListener.getPlayedOnlineStartPosition() == channelPlayerListener.getStartPosition()) {
                        onlinePosition = (int)(getNowTime() - channelPlayerListener.getPlayedOnlineStartPosition());
                    } else {
                        if (channelPlayerListener.getPlayedOnlineStartPosition() < channelPlayerListener.getStartPosition()) {
                            onlinePosition = (int)(getNowTime() - channelPlayerListener.getPlayedOnlineStartPosition());
                        } else {
                            onlinePosition = getOnlineDuration();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return onlinePosition;

    }

    protected int getOnlineDuration() {

        return (int)(channelPlayerListener.getPlayedOnlineEndPosition() - channelPlayerListener.getPlayedOnlineStartPosition());

    }

    protected int getCurrentPositionRelative() {

        // Falls back to 0 when no player control listener is set.
        return (controlSmartPlayerListener != null) ? controlSmartPlayerListener.getCurrentPositionRelative() : 0;

    }

    protected int getDuration() {

        return (getDurationPlace()) ? controlSmartPlayerListener.getDuration() : (int)(channelPlayerListener.getEndPosition() - channelPlayerListener.getStartPosition());

    }

    protected boolean getDurationPlace() {

        switch (playerListener.getType()) {
            case 1:
                return true;
            default:
                // the EPG type is still queried, but every other type uses the channel bounds
                channelPlayerListener.getEpgType();
                return false;
        }

    }

}
