/*
 * Drives a channel screen end to end. TestChannelPlayer, a ChannelPlayer over hand-built views,
 * opens a live channel whose EPG and rights come from ChannelInfo. ControlSmartPlayer plays it on
 * a Robolectric ShadowMediaPlayer, and the tests advance the main looper so that preparation,
 * seeks and scheduled errors happen. The screen's outgoing reports are captured in sent and its
 * view switches in shown, so each test can check view state, player flags and what was reported.
 * The static player field and the shadow's create listener are reset around each test because both
 * outlive a single test.
 */
package tv.caldalin.android.smartplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import tv.caldalin.android.smartplayer.listener.ChannelPlayerListenerStub;
import tv.caldalin.android.smartplayer.listener.PlayerListenerStub;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;
import tv.caldalin.android.smartplayer.player.SmartPlayerConst.Surface;
import tv.caldalin.android.smartplayer.utils.IntSizeUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;
import tv.caldalin.android.smartplayer.views.MyMediaController;

/**
 * A channel screen (ChannelPlayer) drives ControlSmartPlayer over the HLS player; the platform
 * player is simulated by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlSmartPlayerTest {

    private static final String CHANNEL_URL = "http://127.0.0.1:8089/live/first.m3u8";
    /**
     * The stream info is registered under this URL, with uid=42 appended, and not under
     * CHANNEL_URL; 42 is the id TestChannelPlayer passes to ChannelPlayer.
     */
    private static final String PLAYED_URL = CHANNEL_URL + "?uid=42";

    /**
     * Entries such as "position STOP" and "spy LS", in the order the screen reports them.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * Every viewState passed to switchView, in order.
     */
    private final List<Integer> shown = new ArrayList<>();
    /**
     * Shadows of the platform MediaPlayers created during a test, added by the create listener.
     */
    private final List<ShadowMediaPlayer> platformPlayers = new ArrayList<>();
    private FragmentActivity activity;
    private TestChannelPlayer screen;
    private ChannelInfo channel;

    @Before
    public void setUp() {
        // The field is static, so clearing it keeps a player from an earlier test out of this one.
        ControlSmartPlayer.myCaldalinPlayer = null;
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> platformPlayers.add(shadow));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new TestChannelPlayer(activity, playerViews());
        channel = new ChannelInfo();
    }

    @After
    public void tearDown() {
        // The create listener is static on ShadowMediaPlayer, so it is cleared before it can add
        // to a later test's list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /**
     * Builds the view tree ChannelPlayer finds by id: media_player holds video_animate, which
     * holds video_content, where the player puts its TextureView. Beside them are the border,
     * stub, loading, error, block and controller views, each 100 by 100.
     */
    private View playerViews() {
        RelativeLayout window = new RelativeLayout(activity);
        FrameLayout player = new FrameLayout(activity);
        player.setId(R.id.media_player);
        window.addView(player, new RelativeLayout.LayoutParams(100, 100));
        FrameLayout animate = new FrameLayout(activity);
        animate.setId(R.id.video_animate);
        player.addView(animate, new FrameLayout.LayoutParams(100, 100));
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.video_content);
        animate.addView(content, new FrameLayout.LayoutParams(100, 100));
        addView(player, new FrameLayout(activity), R.id.video_border);
        addView(player, new View(activity), R.id.stub_view);
        addView(player, new LinearLayout(activity), R.id.loading);
        addView(player, new TextView(activity), R.id.error_view);
        addView(player, new TextView(activity), R.id.block_view);
        addView(player, new MyMediaController(activity, null), R.id.media_controller_view);
        // Attaching the tree to the activity lets view(id) find these views through
        // activity.findViewById.
        activity.setContentView(window);
        return window;
    }

    private static void addView(FrameLayout parent, View view, int id) {
        view.setId(id);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
    }

    /** A live stream (no known length) that plays on for hours. */
    private static MediaInfo liveStream(int preparationDelay) {
        // A length of -1 means no known duration; preparationDelay is the time in ms the shadow
        // takes to prepare.
        MediaInfo stream = new MediaInfo(-1, preparationDelay);
        // 36,000,000 ms is ten hours, beyond any time these tests idle.
        stream.scheduleInfoAtOffset(36_000_000, 1, 0);
        return stream;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due; the shadow
        // player prepares, seeks and fires its scheduled events there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texture view the player plays into gets its surface. */
    private void surfaceAppears() {
        FrameLayout videoContent = activity.findViewById(R.id.video_content);
        // The player adds its TextureView as the first child of video_content when the channel is
        // opened, so this must run after startFirstUrl.
        TextureView view = (TextureView) videoContent.getChildAt(0);
        // Calling the listener by hand gives the player a surface to play into.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
    }

    private void openChannel() {
        screen.startFirstUrl(activity, 7, 70, CHANNEL_URL, 3, ChannelPlayerListenerStub.EPG_TYPE_LIVE,
                new ChannelScreen(), channel, 0, "First");
        surfaceAppears();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void channelIsOpenedPlayedPausedSeekedAndStopped() {
        // The 200 ms preparation delay lets the loading view be checked while the stream is still
        // preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAYED_URL), liveStream(200));

        openChannel();
        ControlSmartPlayer control = screen.getControlSmartPlayer();
        assertEquals(View.VISIBLE, view(R.id.loading).getVisibility());
        assertFalse(control.isPrepared());
        // Once the preparation delay has passed, the stream is prepared and, without any start
        // call from the test, playing.
        idle(200);

        assertTrue(control.isPrepared());
        assertTrue(control.isPlaying());
        assertTrue(control.isLive());
        assertEquals(Surface.SHOW_PLAY, screen.getState());
        assertEquals(View.GONE, view(R.id.loading).getVisibility());
        // Opening reports a STOP position and then the LS spy event, and nothing else.
        assertEquals(List.of("position STOP", "spy LS"), sent);
        long now = System.currentTimeMillis();
        // On a live channel the absolute position is wall-clock time in ms, so it is checked
        // against now within one second.
        assertTrue(Math.abs(now - control.getCurrentPosition()) < 1_000);
        // The relative position counts from the programme start, which ChannelInfo sets ten
        // minutes back, so it is about 600,000 ms.
        assertTrue(Math.abs(now - channel.start - control.getCurrentPositionRelative()) < 1_000);

        screen.onControllerPause();
        assertFalse(control.isPlaying());
        assertEquals(Surface.SHOW_PAUSE, screen.getState());

        screen.onControllerPlay();
        assertTrue(control.isPlaying());
        assertEquals(Surface.SHOW_PLAY, screen.getState());

        screen.seekToRelative(60_000);
        // isSeeking stays true until the shadow completes the seek, which the 10 ms idle lets
        // happen.
        assertTrue(control.isSeeking());
        idle(10);
        assertFalse(control.isSeeking());
        assertTrue(control.isPlaying());
        assertEquals(Surface.SHOW_PLAY, screen.getState());

        // Stopping releases the surface and shows the stub view, and the state ends at
        // SHOW_COMPLETION.
        screen.stop();
        assertFalse(control.isPlaying());
        assertTrue(control.isStopped());
        assertFalse(control.isSurfaceViewCreated());
        assertEquals(Surface.SHOW_COMPLETION, screen.getState());
        assertEquals(View.VISIBLE, view(R.id.stub_view).getVisibility());
    }

    @Test
    public void liveChannelWithoutPausableRecordingReopensItsStreamOnPlay() {
        // Turns off both the DVR right and the pause right that ChannelInfo reports.
        channel.pausable = false;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAYED_URL), liveStream(0));
        openChannel();
        idle(10);

        screen.onControllerPause();
        screen.onControllerPlay();
        idle(10);

        // After pause and play, the first platform player created still holds the played URL, and
        // the channel is playing again.
        assertEquals(DataSource.toDataSource(PLAYED_URL), platformPlayers.get(0).getDataSource());
        assertTrue(screen.getControlSmartPlayer().isPlaying());
        assertEquals(Surface.SHOW_PLAY, screen.getState());
    }

    @Test
    public void streamThatFailsShowsTheErrorView() {
        MediaInfo stream = liveStream(0);
        // An error with what 1 and extra -1004 is scheduled one second into playback; idling two
        // seconds lets it fire.
        stream.scheduleErrorAtOffset(1_000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAYED_URL), stream);
        openChannel();
        idle(2_000);

        ControlSmartPlayer control = screen.getControlSmartPlayer();
        assertFalse(control.isPrepared());
        assertFalse(control.isSurfaceViewCreated());
        // The last view switch is to the error view, while the screen's own state is
        // SHOW_COMPLETION.
        assertEquals(Surface.SHOW_ERROR, (int) shown.get(shown.size() - 1));
        assertEquals(View.VISIBLE, view(R.id.error_view).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.video_content).getVisibility());
        assertEquals(Surface.SHOW_COMPLETION, screen.getState());
        // The failure is reported last, as the LE spy event.
        assertEquals("spy LE", sent.get(sent.size() - 1));
    }

    @Test
    public void positionReportsStopWhenThePlayingStreamFails() {
        MediaInfo stream = liveStream(0);
        stream.scheduleErrorAtOffset(1_000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAYED_URL), stream);
        openChannel();
        idle(10);
        screen.onControllerPause();
        screen.onControllerPlay();
        // The scheduled error fires during this idle, one second into playback.
        idle(2_000);
        assertFalse(screen.getControlSmartPlayer().isPlaying());

        // The tick already due reports once, then the loop ends.
        sent.clear();
        // Two minutes of idling give any further periodic report time to run, yet exactly one
        // report is expected.
        idle(120_000);
        assertEquals(List.of("position PLAY"), sent);
    }

    /** The channel's EPG and rights as the channel screen's owner gives them. */
    private static class ChannelInfo extends ChannelPlayerListenerStub {
        /**
         * The programme started ten minutes before this object was made; with getEndPosition it
         * runs 30 minutes, ending twenty minutes after that moment.
         */
        final long start = System.currentTimeMillis() - 600_000;
        /**
         * One flag drives both getOttDvr and getAccessPause.
         */
        boolean pausable = true;

        @Override
        public int getEpgType() {
            return EPG_TYPE_LIVE;
        }

        @Override
        public long getStartPosition() {
            return start;
        }

        @Override
        public long getEndPosition() {
            return start + 1_800_000;
        }

        @Override
        public boolean isChannelAvailable() {
            return true;
        }

        @Override
        public boolean getOttDvr() {
            return pausable;
        }

        @Override
        public boolean getAccessPause() {
            return pausable;
        }

        @Override
        public long getNowDeviceTime() {
            return System.currentTimeMillis();
        }
    }

    /**
     * Presents the screen as a channel that allows pausing and seeking.
     */
    private static class ChannelScreen extends PlayerListenerStub {
        @Override
        public int getType() {
            return TYPE_CHANNEL;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return true;
        }
    }

    /**
     * Returns fixed sizes instead of measuring the activity: a 480 by 800 screen, a 50 px action
     * bar and a 480 by 270 preview placed 50 px from the top.
     */
    private static class ScreenSizes extends PlayerScreenUtils {
        ScreenSizes(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getEmptyWindowHeight(int mediaPlayerType) {
            return 400;
        }

        @Override
        public int getActionBarHeight() {
            return 50;
        }

        @Override
        public int getPreviewLeftMargin(int mediaPlayerType) {
            return 0;
        }

        @Override
        public int getPreviewTopMargin(int mediaPlayerType) {
            return 50;
        }

        @Override
        public int getPreviewWidth(int mediaPlayerType) {
            return 480;
        }

        @Override
        public int getPreviewHeight(int mediaPlayerType) {
            return 270;
        }

        @Override
        public IntSizeUtils getScreenSizeWithoutStatusBarAndNavigationBar() {
            return new IntSizeUtils(480, 800);
        }
    }

    /** The channel screen, reporting positions and events into sent. */
    private class TestChannelPlayer extends ChannelPlayer {
        TestChannelPlayer(FragmentActivity activity, View view) {
            // "42" is the uid that appears in PLAYED_URL; the DrmConfig holds four empty values.
            super(activity, view, new ScreenSizes(activity), "42", new DrmConfig("", "", "", ""));
        }

        @Override
        public void switchView(int viewState, int state) {
            // Records the requested view state before the real switch runs, so shown keeps the
            // whole sequence.
            shown.add(viewState);
            super.switchView(viewState, state);
        }

        @Override
        public void sendMediaPosition(PlayerAction action, boolean extended) {
            // Only the action is recorded and nothing is sent; extended is ignored.
            sent.add("position " + action);
        }

        @Override
        public void sendOttSpy(String event) {
            sent.add("spy " + event);
        }

        /**
         * These media position overrides report no stored position for any programme or channel,
         * and report the position as unchanged.
         */
        @Override
        public boolean isMediaPositionExist(boolean addUrl) {
            return false;
        }

        @Override
        public boolean isMediaPositionProgramExist(boolean existed, long newId) {
            return false;
        }

        @Override
        public boolean isMediaPositionProgramExistFromOtherChannel(boolean existed, long newId,
                String url, long channelId, long epgId, int epgType, String channelTitle,
                boolean hidePlayerCheck) {
            return false;
        }

        @Override
        public boolean isMediaPositionNotChanged() {
            return true;
        }

        /**
         * The logo, image layout and icon methods do nothing here, since nothing in these tests
         * checks them.
         */
        @Override
        public void updateAllViews(FragmentActivity activity) {
        }

        @Override
        public void setLogo(String url) {
        }

        @Override
        public void setImageLayoutVisibility(int visibility) {
        }

        @Override
        public void resetImageLayout() {
        }

        @Override
        public void loadNewDataIfMediaPositionExist(long position) {
        }

        @Override
        protected void initIconFetcher() {
        }

        @Override
        protected void initImageLayout() {
        }

        @Override
        protected void setImageLayoutOnTouchListener(View.OnTouchListener listener) {
        }

        @Override
        protected void setImageLayoutBitmap(Bitmap bitmap) {
        }

        @Override
        protected boolean isOffline() {
            return false;
        }
    }
}
