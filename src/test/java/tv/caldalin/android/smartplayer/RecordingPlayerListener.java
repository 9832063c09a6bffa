/*
 * Turns each overridden player callback into a short string and appends it to the public events
 * list in arrival order, so a test can check a whole sequence with one assertEquals. Callbacks it
 * does not override keep SmartPlayerListenerStub's behaviour.
 */
package tv.caldalin.android.smartplayer;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.smartplayer.listener.SmartPlayerListenerStub;

/** A player listener that writes down, in order, the events a smart player reports to it. */
public class RecordingPlayerListener extends SmartPlayerListenerStub {

    /**
     * Tests read this list directly and clear it between phases, so later assertions only see the
     * newer events.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onPrepared(SmartPlayer p, boolean play) {
        events.add("prepared");
    }

    @Override
    public void onBufferingUpdate(SmartPlayer p, boolean enoughData) {
        // Keeps the flag's value so that loss of data (false) can be told apart from recovery
        // (true).
        events.add("enoughData=" + enoughData);
    }

    @Override
    public void onSeekComplete(SmartPlayer p) {
        events.add("seekComplete");
    }

    @Override
    public void onCompletion(SmartPlayer p) {
        events.add("completion");
    }

    @Override
    public boolean onError(SmartPlayer p, int frameworkErr, int implErr) {
        events.add("error " + frameworkErr + "," + implErr);
        return true;
    }
}
