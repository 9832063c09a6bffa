/*
 * Exercises HlsSmartPlayer directly, calling it in the same order as ControlSmartPlayer. Each test
 * registers shadow stream info for a URL. openOnTextureDisplay attaches a TextureDisplay surface,
 * then sets the audio type, data source and decoding type and starts preparing. idle advances the
 * main looper so the shadow's preparation, buffering, seeks and errors happen.
 * RecordingPlayerListener turns each callback into a string in events, which the tests compare in
 * order along with the player's state, its positions and the platform player's raw position.
 */
package tv.caldalin.android.smartplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.smartplayer.display.Display;
import tv.caldalin.android.smartplayer.display.TextureDisplay;
import tv.caldalin.android.smartplayer.model.DrmConfig;

/**
 * The HLS player as ControlSmartPlayer drives it for movies and channels, with the platform player
 * simulated by Robolectric; events reach the listener through HlsSmartPlayerCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsSmartPlayerTest {

    private static final String LIVE_URL = "http://127.0.0.1:8089/live/first.m3u8?uid=42";
    private static final String WINDOW_URL = "http://127.0.0.1:8089/dvr/first.m3u8?uid=42";
    private static final String MOVIE_URL = "http://127.0.0.1:8089/vod/film.m3u8?uid=42";

    private final RecordingPlayerListener recorder = new RecordingPlayerListener();
    /**
     * The same list as recorder.events, aliased for shorter asserts.
     */
    private final List<String> events = recorder.events;
    private final List<ShadowMediaPlayer> platformPlayers = new ArrayList<>();
    private Activity activity;
    private HlsSmartPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> platformPlayers.add(shadow));
        player = new HlsSmartPlayer(activity, "42", new DrmConfig("", "", "", ""));
        player.setCaldalinPlayerListener(recorder);
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A live stream: no known length, and it plays on for hours. */
    private static MediaInfo liveStream() {
        MediaInfo stream = new MediaInfo(-1, 0);
        stream.scheduleInfoAtOffset(36_000_000, 1, 0);
        return stream;
    }

    /** Opens url the way ControlSmartPlayer.runHlsLogic does, on a texture display's surface. */
    private void openOnTextureDisplay(String url, long offset) {
        FrameLayout surfaceLayout = new FrameLayout(activity);
        // A one-element array lets the callback reach the display, which is not yet assigned when
        // the anonymous class is built.
        final TextureDisplay[] display = new TextureDisplay[1];
        display[0] = new TextureDisplay(activity, player, surfaceLayout, new Display.Callback() {
            @Override
            public void onAvailable(Object surface) {
                // When the surface is available, the display takes it and then binds it to the
                // player.
                display[0].setDisplay(surface);
                display[0].setSurface(player);
            }

            @Override
            public void onUpdated(Object surface) {
            }

            @Override
            public void onChanged(Object surface, int width, int height) {
            }

            @Override
            public boolean onDestroyed(Object surface) {
                return false;
            }
        });
        TextureView view = (TextureView) surfaceLayout.getChildAt(0);
        // Calling the TextureView's listener by hand gives it a 640 by 360 surface, which triggers
        // onAvailable above.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertTrue(display[0].isDisplayCreated());

        player.setAudioStreamTypeSP(AudioManager.STREAM_MUSIC);
        // An offset of 0 opens the URL plainly; any other value, including -1, goes through
        // setDataSourceOffsetSP.
        if (offset == 0) {
            player.setDataSourceSP(url);
        } else {
            player.setDataSourceOffsetSP(url, offset);
        }
        player.setDecodingTypeSP(HlsSmartPlayerCallback.DECODING_TYPE_SYSTEM);
        // Preparation completes asynchronously, so callers idle the looper before expecting
        // "prepared".
        player.prepareAsyncSP(0);
    }

    @Test
    public void movieIsPreparedPlayedPausedSeekedAndReachesTheEnd() {
        // A ten-minute film that takes 300 ms to prepare; playback stalls for 500 ms one second
        // in.
        MediaInfo film = new MediaInfo(600_000, 300);
        film.scheduleBufferUnderrunAtOffset(1_000, 500);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MOVIE_URL), film);

        openOnTextureDisplay(MOVIE_URL, 0);
        ShadowMediaPlayer platform = platformPlayers.get(0);
        assertEquals(DataSource.toDataSource(MOVIE_URL), platform.getDataSource());
        assertEquals(AudioManager.STREAM_MUSIC, platform.getTheAudioStreamType());

        idle(299);
        assertTrue(events.isEmpty());
        // Before preparation the duration reads -1 and the position 0.
        assertEquals(-1, player.getDurationSP());
        assertEquals(0, player.getCurrentPositionSP());
        // The last millisecond of the 300 ms delay completes preparation, and playback does not
        // start by itself.
        idle(1);
        assertEquals(List.of("prepared"), events);
        assertFalse(player.isPlayingSP());
        assertFalse(player.isLiveSP());
        assertEquals(600_000, player.getDurationSP());

        player.startSP();
        assertTrue(player.isPlayingSP());
        idle(2_000);
        // The underrun is reported as enoughData=false, then enoughData=true when it ends.
        assertEquals(List.of("prepared", "enoughData=false", "enoughData=true"), events);
        // Of the 2,000 ms idled, 500 ms were stalled, so the position is 1,500.
        assertEquals(1_500, player.getCurrentPositionSP());

        player.pauseSP();
        assertFalse(player.isPlayingSP());
        assertEquals(ShadowMediaPlayer.State.PAUSED, platform.getState());

        // Seeking to one second before the end leaves 1,000 ms, so the next second of play reaches
        // completion.
        player.seekToSP(599_000);
        idle(10);
        assertEquals("seekComplete", events.get(events.size() - 1));
        assertEquals(599_000, player.getCurrentPositionSP());

        player.startSP();
        idle(1_000);
        assertEquals("completion", events.get(events.size() - 1));
        assertFalse(player.isPlayingSP());
    }

    @Test
    public void channelPositionsRunOnTheServerClock() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE_URL), liveStream());
        // The window stream has a known length of one hour.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WINDOW_URL), new MediaInfo(3_600_000, 0));
        // With this offset, the positions below run 30,000 ms ahead of the device clock, so the
        // value is in seconds.
        player.setGlobalTimeOffsetSP(30);

        // Live: played from now, whatever start point is asked for.
        openOnTextureDisplay(LIVE_URL, -600_000);
        idle(10);
        assertEquals(List.of("prepared"), events);
        assertTrue(player.isLiveSP());
        assertTrue(Math.abs(System.currentTimeMillis() + 30_000 - player.getCurrentPositionSP()) < 1_000);

        // A stream of known length ends now: 10 minutes back is 10 minutes before its end, and
        // getting there is not reported as a seek.
        openOnTextureDisplay(WINDOW_URL, -600_000);
        idle(10);
        assertEquals(List.of("prepared", "prepared"), events);
        // Reopening reuses the first platform player; no second one is created.
        assertEquals(1, platformPlayers.size());
        // In a 3,600,000 ms stream, going 600,000 back puts the raw position at 3,000,000.
        assertEquals(3_000_000, platformPlayers.get(0).getCurrentPositionRaw());
        long position = player.getCurrentPositionSP();
        // The reported position maps that raw point to now, plus the 30 s offset, minus 600,000
        // ms.
        assertTrue(Math.abs(System.currentTimeMillis() + 30_000 - 600_000 - position) < 1_000);

        player.seekToSP(position + 120_000);
        idle(10);
        // A seek 120,000 ms past the reported position moves the raw position by the same amount,
        // to 3,120,000.
        assertEquals(3_120_000, platformPlayers.get(0).getCurrentPositionRaw());
    }

    @Test
    public void sourceThatCannotBeOpenedIsReportedAsAnError() {
        // setDataSource on this URL throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(LIVE_URL), new IOException("refused"));

        openOnTextureDisplay(LIVE_URL, -1);
        idle(10);

        // The failed open is the only event, reported as error 1,1, with no prepared before it.
        assertEquals(List.of("error 1,1"), events);
        assertFalse(player.isPlayingSP());
    }

    @Test
    public void failureDuringPlaybackIsReportedAndStopsPlaying() {
        MediaInfo stream = liveStream();
        // An error with what 100 is scheduled one second into playback; the expected event is
        // error 100,100.
        stream.scheduleErrorAtOffset(1_000, 100, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE_URL), stream);

        openOnTextureDisplay(LIVE_URL, -1);
        idle(10);
        player.startSP();
        idle(2_000);

        assertEquals(List.of("prepared", "error 100,100"), events);
        assertFalse(player.isPlayingSP());
        // After the failure the position reads 0.
        assertEquals(0, player.getCurrentPositionSP());
    }
}
