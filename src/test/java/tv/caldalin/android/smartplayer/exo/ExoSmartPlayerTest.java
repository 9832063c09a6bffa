/*
 * Drives ExoSmartPlayer with the same call order ControlSmartPlayer uses to open a film, while
 * Robolectric's ShadowMediaPlayer simulates the platform player and RecordingPlayerListener
 * captures events. Time moves only when idle advances the main looper's clock, so each assertion
 * is tied to an exact number of elapsed milliseconds. The create listener keeps the shadow of
 * every platform player made, so the tests can read raw positions and count how many players the
 * error path created.
 */
package tv.caldalin.android.smartplayer.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.smartplayer.exo.utils.ExoRenderUtils;
import tv.caldalin.android.smartplayer.RecordingPlayerListener;

/**
 * The Exo player of movies as ControlSmartPlayer drives it, with the platform player simulated by
 * Robolectric: ExoSmartPlayerCallback turns the player's states into listener events.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoSmartPlayerTest {

    private static final String URL = "http://127.0.0.1:8089/vod/film/manifest.mpd?uid=42";

    private final RecordingPlayerListener recorder = new RecordingPlayerListener();
    private final List<String> events = recorder.events;
    /**
     * Index 0 is the first platform player created, and index 1 is the one made after an error.
     */
    private final List<ShadowMediaPlayer> platformPlayers = new ArrayList<>();
    private ExoSmartPlayer player;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each MediaPlayer created during the test is recorded through its shadow, in creation
        // order.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> platformPlayers.add(shadow));
        player = new ExoSmartPlayer(activity);
    }

    @After
    public void tearDown() {
        // The create listener is static on ShadowMediaPlayer, so it is cleared to keep it from
        // recording players in later tests.
        ShadowMediaPlayer.setCreateListener(null);
    }

    private static void idle(long millis) {
        // Clock advances add up, so a test's timings are the sum of its idle calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As ControlSmartPlayer.runExoLogic. */
    private void open(long seek) {
        player.setContentType(ExoRenderUtils.resolveContentType(android.net.Uri.parse(URL)));
        player.setDrmKeyUrl("http://127.0.0.1:8089/license");
        player.setDataSourceSP(URL);
        player.setFirstPreparing();
        player.prepareAsyncSP(seek);
        player.setCaldalinPlayerListener(recorder);
    }

    @Test
    public void movieStartsAtItsStartPointSeeksAndReachesTheEnd() {
        // The media runs 600,000 ms and takes 200 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(600_000, 200));

        open(60_000);
        idle(1);
        assertEquals(List.of("prepared"), events);
        player.startSP();
        // With the earlier 1 ms, this lands exactly on the 200 ms preparation delay, so playback
        // has not yet moved the position past the start point.
        idle(199);

        assertEquals(60_000, platformPlayers.get(0).getCurrentPositionRaw());
        assertTrue(player.isPlayingSP());
        assertEquals(600_000, player.getDurationSP());

        events.clear();
        player.setStartSeeking();
        player.seekToSP(590_000);
        // The seek's events arrive in two steps: buffering loss and seek completion within 249 ms,
        // and enough data again at 250 ms.
        idle(249);
        assertEquals(List.of("enoughData=false", "seekComplete"), events);
        idle(1);
        assertEquals(List.of("enoughData=false", "seekComplete", "enoughData=true"), events);

        // 10,000 ms covers the remaining 10,000 ms from 590,000 to the 600,000 ms end.
        idle(10_000);
        assertEquals("completion", events.get(events.size() - 1));
        assertFalse(player.isPlayingSP());
    }

    @Test
    public void failureIsReportedOnceAndTheNextSeekPreparesAgain() {
        MediaInfo film = new MediaInfo(600_000, 0);
        // A platform error is scheduled 1,000 ms into playback; the listener receives the player's
        // own codes, not this pair.
        film.scheduleErrorAtOffset(1_000, 100, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), film);

        open(0);
        player.startSP();
        idle(2_000);
        // 2,000 ms is well past the error offset, yet only one error event appears.
        assertEquals(List.of("prepared", "error 1,1"), events);
        assertFalse(player.isPlayingSP());

        // As ControlSmartPlayer.onError, then a seek of the user's.
        player.setErrorState();
        player.seekToSP(30_000);
        idle(10);

        // The seek after setErrorState built a second platform player instead of reusing the
        // failed one.
        assertEquals(2, platformPlayers.size());
        // The new player starts from the seek target, 30,000 ms.
        assertEquals(30_000, platformPlayers.get(1).getCurrentPositionRaw());
        assertFalse(player.isPlayerNeedsPrepare());
    }
}
