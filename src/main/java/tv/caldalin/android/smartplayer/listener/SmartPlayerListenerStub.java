package tv.caldalin.android.smartplayer.listener;

import android.media.TimedText;

import tv.caldalin.android.smartplayer.SmartPlayer;

/**
 * A SmartPlayerListener that ignores every event. Each void callback is empty, and onError and
 * onInfo return false whatever codes arrive. A class can extend it and override only the events it
 * cares about.
 */
public class SmartPlayerListenerStub implements SmartPlayerListener {

    @Override
    public void onPrepared(SmartPlayer SmartPlayer, boolean isPreparedFully) {
        //empty method
    }

    @Override
    public void onCompletion(SmartPlayer SmartPlayer) {
        //empty method
    }

    @Override
    public void onVideoSizeChanged(SmartPlayer SmartPlayer, int width, int height) {
        //empty method
    }

    @Override
    public void onBufferingUpdate(SmartPlayer SmartPlayer, boolean isFirstBuffering) {
        //empty method
    }

    @Override
    public void onSeekComplete(SmartPlayer SmartPlayer) {
        //empty method
    }

    @Override
    public void onStartSeekFromOnline() {
        //empty method
    }

    @Override
    public boolean onError(SmartPlayer SmartPlayer, int framework_err, int impl_err) {
        // Returns false for any framework and implementation error pair without inspecting them;
        // onInfo below does the same for any what and extra.
        return false;
    }

    @Override
    public boolean onInfo(SmartPlayer SmartPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onTimedText(SmartPlayer SmartPlayer, TimedText text) {
        //empty method
    }

    @Override
    public void onAudioCapabilitiesChanged() {
        //empty method
    }
}
