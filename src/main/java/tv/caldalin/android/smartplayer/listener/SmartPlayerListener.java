/*
 * Callbacks raised around a SmartPlayer's lifecycle: preparation, buffering, seeks, video size
 * changes, timed text, audio capability changes, completion, errors and info. Most of them pass
 * the player; onError and onInfo return a boolean.
 */
package tv.caldalin.android.smartplayer.listener;

import android.media.TimedText;

import tv.caldalin.android.smartplayer.SmartPlayer;

public interface SmartPlayerListener {

    public void onPrepared(SmartPlayer SmartPlayer, boolean isPreparedFully);

    public void onCompletion(SmartPlayer SmartPlayer);

    public void onVideoSizeChanged(SmartPlayer SmartPlayer, int width, int height);

    public void onBufferingUpdate(SmartPlayer SmartPlayer, boolean isFirstBuffering);

    public void onSeekComplete(SmartPlayer SmartPlayer);

    public void onStartSeekFromOnline();

    public boolean onError(SmartPlayer SmartPlayer, int framework_err, int impl_err);

    public boolean onInfo(SmartPlayer SmartPlayer, int what, int extra);

    public void onTimedText(SmartPlayer SmartPlayer, TimedText text);

    public void onAudioCapabilitiesChanged();
}
