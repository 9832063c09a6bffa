/*
 * Wraps one SmartPlayer backend, either an HlsSmartPlayer or an ExoSmartPlayer, behind one
 * controller. It implements SmartPlayerListener to receive player events and
 * ControlSmartPlayerListener to accept commands. A request flows from setVideoPath or setVideoURI
 * into openVideo, which creates the Display on first use. Once the display surface exists,
 * openVideo picks the Exo or HLS path from the player listener's type and the content type
 * resolved from the URI, then prepares asynchronously. Player callbacks update the shared
 * MediaPlayerValues and forward to the outer SmartPlayerListener, while mStartWhenPrepared and
 * mSeekWhenPreparedRelative carry a pending start or seek across the asynchronous steps until a
 * prepare, seek or surface callback uses and resets it.
 */
package tv.caldalin.android.smartplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import tv.caldalin.android.smartplayer.display.Display;
import tv.caldalin.android.smartplayer.display.SurfaceDisplay;
import tv.caldalin.android.smartplayer.display.TextureDisplay;
import tv.caldalin.android.smartplayer.exo.ExoSmartPlayer;
import tv.caldalin.android.smartplayer.exo.utils.ExoRenderUtils;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListenerStub;
import tv.caldalin.android.smartplayer.listener.ControlSmartPlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListenerStub;
import tv.caldalin.android.smartplayer.listener.SmartPlayerListener;
import tv.caldalin.android.smartplayer.listener.SmartPlayerListenerStub;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.model.MediaPlayerValues;
import tv.caldalin.android.smartplayer.preference.AspectRatioPreference;
import tv.caldalin.android.smartplayer.preference.DisplayPreference;
import tv.caldalin.android.smartplayer.utils.LogUtils;
import tv.caldalin.android.smartplayer.views.MyMediaControllerOffset;

public class ControlSmartPlayer implements SmartPlayerListener,
        ControlSmartPlayerListener {
    private final String TAG = ControlSmartPlayer.class.getSimpleName();
    private Context context = null;

    private Uri mUri;
    /**
     * The value is relative to channelPlayerListener.getStartPosition(), and zero means no seek is
     * pending, so a request to seek to exactly 0 cannot be queued here.
     */
    private int mSeekWhenPreparedRelative; // recording the seek position while
    // preparing
    private boolean mStartWhenPrepared;

    private String clientId = null;
    /**
     * Created on demand by runHlsLogic or runExoLogic and replaced when the other backend is
     * needed; instanceof checks across the class pick the steps specific to each backend.
     */
    private SmartPlayer mSmartPlayer = null;
    private FrameLayout surfaceLayout;
    /**
     * Built by createSurfaceView and cleared by destroySurfaceView; getTextureWidth,
     * getVideoWidth, isSurfaceCreated and similar accessors read it directly, so they need a
     * Display to exist.
     */
    private Display display;

    /**
     * Shared playback state (prepared, stopped, seeking, buffering, completion, positions,
     * duration) that the commands and callbacks read and update; it is public so outer code can
     * read it too.
     */
    public final MediaPlayerValues values = new MediaPlayerValues();

    private SmartPlayerListener smartPlayerListener;
    private PlayerListener playerListener;
    private ChannelPlayerListener channelPlayerListener;
    /**
     * Single shared instance filled by getInstance; later getInstance calls re-run init on this
     * same object rather than creating a new one.
     */
    public static ControlSmartPlayer myCaldalinPlayer;


    private DrmConfig drmConfig;

    /**
     * Only reachable through getInstance, which keeps the single shared instance.
     */
    private ControlSmartPlayer(Context context, FrameLayout surfaceLayout,
                               String clientId, DrmConfig drmConfig) {
        init(context, surfaceLayout, clientId, drmConfig);
    }

    /**
     * Rebinds the context, layout, client id and DRM config, and replaces all three listeners with
     * stubs, so listeners given earlier to setListeners are dropped and must be set again after
     * each init. The current player and display are kept.
     */
    public void init(Context context, FrameLayout surfaceLayout, String clientId,
                     DrmConfig drmConfig) {
        this.context = context;
        this.surfaceLayout = surfaceLayout;
        this.clientId = clientId;
        this.drmConfig = drmConfig;
        this.smartPlayerListener = new SmartPlayerListenerStub();
        this.playerListener = new PlayerListenerStub();
        this.channelPlayerListener = new ChannelPlayerListenerStub();
    }

    /**
     * Does nothing when no player was ever created; otherwise it releases the player through
     * deinitSp and marks the state stopped with a zero pause position, while mSmartPlayer stays
     * referenced.
     */
    public void deinit() {
        if (mSmartPlayer != null) {
            mSmartPlayer.deinitSp();
            values.setPausePosition(0);
            values.setStopped(true);
        }
    }

    /**
     * Builds the display at most once. Content type 0 from ExoRenderUtils.resolveContentType, or
     * the alternative display preference, selects SurfaceDisplay, and any other type selects
     * TextureDisplay. The displayCallback passed in calls openVideo again once the surface becomes
     * available.
     */
    private void createSurfaceView(int type) {
        if (display == null) {
            LogUtils.e(TAG, "createSurfaceView");
            if (DisplayPreference.isAlternative(context) || type == 0) {
                display = new SurfaceDisplay(context, mSmartPlayer, surfaceLayout, displayCallback);
            } else {

                display = new TextureDisplay(context,mSmartPlayer, surfaceLayout, displayCallback);
            }
        }
    }

    /**
     * A second call skips destroy because display is already null, but it still notifies values.
     */
    public void destroySurfaceView() {
        LogUtils.e(TAG, "destroySurfaceView");
        if (display != null) {
            display.destroy();
            display = null;
        }
        values.onDestroySurfaceView();
    }

    public boolean isSurfaceViewCreated() {
        return display != null;
    }

    /**
     * Stores the last known position as the seek target so a restart can resume there. When the
     * player reports position 0, or values is not prepared, the data source recorded in values is
     * also cleared; a prepared player at a nonzero position keeps it.
     */
    public void stopPlayback() {
        LogUtils.e(TAG,
                "stopPlayback");
        if (mSmartPlayer != null) {

            // Only the HLS backend also gets the extra values.shutdownPlayer bookkeeping before
            // shutdown.
            if (mSmartPlayer instanceof HlsSmartPlayer) {
                values.shutdownPlayer();
            }
            values.setSeekTo(values.getLastCurrentPosition());

            if (mSmartPlayer != null) {
                if (mSmartPlayer.getCurrentPositionSP() == 0) {
                    mSmartPlayer.shutdownPlayerSP();
                    values.setDataSource("");
                    values.setStopped(true);
                } else {

                    if (values.isPrepered()) {
                        mSmartPlayer.shutdownPlayerSP();
                    } else {
                        mSmartPlayer.shutdownPlayerSP();
                        values.setDataSource("");
                    }
                    values.setStopped(true);
                }
            }
        }
    }

    public void setVideoPath(String path, int startPositionRelative) {
        setVideoURI(Uri.parse(path + "?uid=" + clientId),
                startPositionRelative);
    }

    /**
     * Clears any pending start and seek, then decides how the start position is applied. With an
     * existing HLS player it goes through seekToRelative, which seeks now if prepared or stores it
     * as pending otherwise; for any other player it stays pending for setDataSource or runExoLogic
     * to use.
     */
    public void setVideoURI(Uri uri, int startPositionRelative) {
        values.onSetVideoURI();
        LogUtils.e(TAG, "setVideoURI  " + uri);
        mUri = uri;
        mStartWhenPrepared = false;
        mSeekWhenPreparedRelative = 0;
        if (mSmartPlayer instanceof HlsSmartPlayer) {
            seekToRelative(startPositionRelative);
        } else {
            mSeekWhenPreparedRelative = startPositionRelative;

            // A zero start also zeroes the last and target positions, so position queries made
            // before the first prepare report a fresh start.
            if (mSeekWhenPreparedRelative == 0) {
                values.setLastCurrentPosition(0);
                values.setSeekTo(0);
            }
        }
        openVideo();
    }

    /**
     * Nothing is opened until display.isDisplayCreated() is true; when the surface appears later,
     * displayCallback.onAvailable calls this method again, so it can run more than once per
     * request.
     */
    private void openVideo() {
        LogUtils.e(TAG, "openVideo");

        // For player type 0, playback starts after prepare unless the channel is both OTT DVR and
        // allows pause, in which case the caller must call start itself.
        if (playerListener.getType() == 0
                && !(channelPlayerListener.getOttDvr() && channelPlayerListener
                .getAccessPause())) {
            mStartWhenPrepared = true;
        }

        int type = ExoRenderUtils.resolveContentType(mUri);

        createSurfaceView(type);

        values.onOpenVideo();

        // Before this point createSurfaceView has guaranteed a display object exists, but its
        // surface may not yet be ready.
        if (display.isDisplayCreated()) {
            // ask other music players to pause
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            context.sendBroadcast(i);
            try {
                // Buffering is reported before preparing begins, and the catch below reports its
                // end if opening fails.
                onBuffering(true);
                // Only player type 1 with content type 0 uses the Exo path; every other
                // combination of player type and content type goes to the HLS path.
                if(playerListener.getType() == 1) {
                    if (type == 0) {
                        runExoLogic();
                    } else {
                        runHlsLogic();
                    }
                } else {
                    runHlsLogic();
                }
                values.onPrepareAsync();
            } catch (IllegalArgumentException ex) {
                LogUtils.w(TAG,
                        "Unable to open content: " + mUri, ex);
                onBuffering(false);
                if (mSmartPlayer != null) {
                    onError(mSmartPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }

        }
    }

    // substitutes test DASH streams for known titles
    private void initFakeDashUri() {
        boolean cryptoTest = true;
        if (cryptoTest) {
            if (mUri.toString().contains("apocalypse_now"))

            {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/sparta/spart.mpd");
            } else if (mUri.toString()
                    .contains("beauty_and_the_beast")) {
                mUri = Uri.parse("http://203.0.113.10/testuser_a/batman-30/dash.mpd");
            } else if (mUri.toString().contains("divergent")) {
                mUri = Uri.parse("http://203.0.113.10/testuser_a/edp/dash.mpd");
            } else if (mUri.toString().contains("draft_day")) {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/high_3_0/batman_ts_25_3/batman.mpd");
            }
            else {
                mUri = Uri.parse("http://203.0.113.10/testuser_b/legend_enc/legend.mpd");
            }
        } else {
            if (mUri.toString().contains("apocalypse_now")) {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/batman_vs_superman/batman_vs_superman.mpd");
            } else if (mUri.toString().contains("beauty_and_the_beast")) {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/batman_vs_superman_adaptive/batman_vs_superman.mpd");
            } else if (mUri.toString().contains("divergent")) {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/batman_vs_superman_seg/batman_vs_superman.mpd");
            } else if (mUri.toString().contains("draft_day")) {
                mUri = Uri.parse("http://203.0.113.10/DASH_test/batman_vs_superman_adaptive_seg/batman_vs_superman.mpd");
            }
            else {
                mUri = Uri.parse("http://203.0.113.10/testuser_b/legend_clear/legend.mpd");
            }
        }

    }

    /**
     * An existing HLS player is simply given the new source and prepared again. Otherwise, with no
     * player or an Exo player, a new HlsSmartPlayer is created and registered with this controller
     * as its listener, and the display surface is bound before the data source is set.
     */
    private void runHlsLogic() {
        if (mSmartPlayer != null && mSmartPlayer instanceof  HlsSmartPlayer) {
            applyGlobalTimeOffset();
            setDataSource();
            mSmartPlayer.setDecodingTypeSP(DisplayPreference.getDecodingType(context));
            mSmartPlayer.prepareAsyncSP(0);
        } else {
            mSmartPlayer = new HlsSmartPlayer(this.context, clientId, drmConfig);
            applyGlobalTimeOffset();
            mSmartPlayer.setCaldalinPlayerListener(this);
            display.setSurface(mSmartPlayer);
            mSmartPlayer.setAudioStreamTypeSP(AudioManager.STREAM_MUSIC);
            setDataSource();
            mSmartPlayer.setDecodingTypeSP(DisplayPreference.getDecodingType(this.context));
            mSmartPlayer.prepareAsyncSP(0);
        }
    }

    /**
     * Reuses an ExoSmartPlayer after releasePlayer, or creates one. A pending relative seek
     * becomes the prepare start position and is reset to zero, so onPrepared will not seek a
     * second time. The listener and surface are attached after prepareAsyncSP is called.
     */
    private void runExoLogic() {
        ExoSmartPlayer exo;
        if (mSmartPlayer != null && mSmartPlayer instanceof ExoSmartPlayer) {
            exo = (ExoSmartPlayer) mSmartPlayer;
            exo.releasePlayer();
        } else {
            mSmartPlayer = new ExoSmartPlayer(context);
            exo = (ExoSmartPlayer) mSmartPlayer;
        }
        exo.setContentType(0);
        exo.setDrmKeyUrl("http://203.0.113.20/drmalpha/widevine/license");
        long seek = 0;
        if (mSeekWhenPreparedRelative != 0) {
            seek = mSeekWhenPreparedRelative;
            mSeekWhenPreparedRelative = 0;
        }
        mSmartPlayer.setDataSourceSP(this.mUri.toString());
        exo.setFirstPreparing();
        mSmartPlayer.prepareAsyncSP(seek);
        mSmartPlayer.setCaldalinPlayerListener(this);
        display.setSurface(mSmartPlayer);
    }

    /**
     * Computes the offset from the channel data through MyMediaControllerOffset and hands it to
     * the current player, so mSmartPlayer must already be set.
     */
    private void applyGlobalTimeOffset() {
        int offset = MyMediaControllerOffset.getGlobalTimeOffset(channelPlayerListener);
        mSmartPlayer.setGlobalTimeOffsetSP(offset);
    }

    /**
     * Picks the data-source call from the player type and the EPG type and uses up a pending seek.
     * For type 0 with EPG type 2 the plain URI is used; for other EPG types a pending seek becomes
     * an offset from the current time, and no pending seek passes -1.
     */
    private void setDataSource() {
        if (this.playerListener.getType() == 0) {
            if (channelPlayerListener.getEpgType() == 2) {
                mSmartPlayer.setDataSourceSP(this.mUri.toString());
            } else {
                if (mSeekWhenPreparedRelative != 0) {

                    // Worked example: start 1,000,000 ms, relative 60,000, now 1,200,000 and
                    // offset 0 give 1,060,000 − 1,200,000 = −140,000, i.e. 140 seconds behind now;
                    // the global offset is multiplied by 1000 before being subtracted.
                    long currentPositionRelative = channelPlayerListener.getStartPosition() + mSeekWhenPreparedRelative;


                    currentPositionRelative = currentPositionRelative - System.currentTimeMillis();
                    currentPositionRelative = currentPositionRelative
                            - MyMediaControllerOffset.getGlobalTimeOffset(channelPlayerListener) * 1000;
                    mSmartPlayer.setDataSourceOffsetSP(this.mUri.toString(), currentPositionRelative);
                    mSeekWhenPreparedRelative = 0;
                } else {
                    mSmartPlayer.setDataSourceOffsetSP(this.mUri.toString(), -1);
                }
            }
        } else {
                // For players other than type 0, a pending seek is passed as the offset only for
                // an HLS player; any other backend gets 0.
                if (mSeekWhenPreparedRelative != 0) {
                    long seek = 0;
                    if (mSmartPlayer instanceof HlsSmartPlayer) {
                        seek = mSeekWhenPreparedRelative;
                    }
                mSmartPlayer.setDataSourceOffsetSP(this.mUri.toString(), seek);
                mSeekWhenPreparedRelative = 0;
            } else {
                mSmartPlayer.setDataSourceSP(this.mUri.toString());
            }
        }
        // Records the chosen URI in values whichever branch ran; stopPlayback and deinit rely on
        // this state.
        values.setDataSource(this.mUri.toString());
    }

    /**
     * Must be called after init or getInstance, because init resets all three listeners to stubs.
     * The callbacks tolerate a null smartPlayerListener, but playerListener and
     * channelPlayerListener are called directly and must be non-null.
     */
    public void setListeners(SmartPlayerListener smartPlayerListener,
                             PlayerListener playerListener, ChannelPlayerListener channelPlayerListener) {
        this.smartPlayerListener = smartPlayerListener;
        this.playerListener = playerListener;
        this.channelPlayerListener = channelPlayerListener;
    }

    /**
     * restart captures mStartWhenPrepared before the branches clear it, so the outer listener
     * learns whether playback was meant to start. If the controller was stopped meanwhile, only
     * the start flag is cleared and nothing is reported. A pending seek takes priority over
     * starting; the flag stays set, and onSeekComplete then performs the start.
     */
    @Override
    public void onPrepared(SmartPlayer mp, boolean play) {
        boolean restart = mStartWhenPrepared;
        LogUtils.e(TAG, "onPrepared");
        if (values.isStopped()) {
            mStartWhenPrepared = false;
        } else {
            values.onPrepared();
            if (mSmartPlayer instanceof HlsSmartPlayer) {
                onBuffering(false);
            }
            // When the display already knows the video size the frame is fitted first; the choice
            // between seek and start is the same in both branches.
            if (display.getVideoWidth() != 0 && display.getVideoHeight() != 0) {
                fitVideo(display.getVideoWidth(), display.getVideoHeight());
                if (mSeekWhenPreparedRelative != 0) {
                    seekToRelative(mSeekWhenPreparedRelative);
                    mSeekWhenPreparedRelative = 0;
                } else if (mStartWhenPrepared && mSmartPlayer != null) {
                    mStartWhenPrepared = false;
                    mSmartPlayer.startSP();
                    values.onStart();
                }
            } else if (mSeekWhenPreparedRelative != 0) {
                seekToRelative(mSeekWhenPreparedRelative);
                mSeekWhenPreparedRelative = 0;
            } else if (mStartWhenPrepared && mSmartPlayer != null) {
                mSmartPlayer.startSP();
                values.onStart();
                mStartWhenPrepared = false;
            }

            if (smartPlayerListener != null) {
                smartPlayerListener.onPrepared(mSmartPlayer, restart);
            }
        }
    }

    /**
     * Saves the size through AspectRatioPreference before fitting. The size stored on the display
     * is what onPrepared and displayCallback.onChanged compare against. The outer listener is told
     * only while a display exists.
     */
    @Override
    public void onVideoSizeChanged(SmartPlayer mp, int width, int height) {
        LogUtils.e(TAG, "onVideoSizeChanged");

        AspectRatioPreference.saveVideoSize(context, width, height);

        fitVideo(width, height);
        if (display != null) {
            display.setVideoWidth(width);
            display.setVideoHeight(height);

            if (smartPlayerListener != null) {
                smartPlayerListener.onVideoSizeChanged(mp, width, height);
            }
        }

    }

    /**
     * Marks completion, so getCurrentPositionByState then reports start position plus duration,
     * and tears down the display before notifying.
     */
    @Override
    public void onCompletion(SmartPlayer mp) {
        LogUtils.e(TAG, "onCompletion");
        values.onCompletion();
        destroySurfaceView();

        if (smartPlayerListener != null) {
            smartPlayerListener.onCompletion(mSmartPlayer);
        }
    }

    /**
     * An Exo player is only flagged as failed while any other player is shut down, and the display
     * is destroyed either way. Returns true when no outer listener is set or it handles the error,
     * and false when it declines.
     */
    @Override
    public boolean onError(SmartPlayer mp, int framework_err,
                           int impl_err) {
        LogUtils.d(TAG, "Error: " + framework_err + "," + impl_err);
        values.onError();

        if (mp instanceof ExoSmartPlayer) {
            ((ExoSmartPlayer) (mp)).setErrorState();
        } else {
            mp.shutdownPlayerSP();
        }
        destroySurfaceView();

        if (smartPlayerListener != null) {
            if (smartPlayerListener.onError(mp, framework_err, impl_err)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * A start left pending by onPrepared runs first. The play and pause requests made around the
     * seek are read before values.onSeekComplete is called, and then the outer listener is told.
     */
    @Override
    public void onSeekComplete(SmartPlayer mp) {

        LogUtils.e(TAG,
                "onSeekComplete" + mp.getCurrentPositionSP());

        if (mStartWhenPrepared && mSmartPlayer != null) {
            mSmartPlayer.startSP();
            values.onStart();
            mStartWhenPrepared = false;
        }
        if (values.isPlayAfterSeeking()) {
            start();
        }

        if (values.isPauseAfterSeeking()) {
            pause();
        }

        values.onSeekComplete();

        if (smartPlayerListener != null) {
            smartPlayerListener.onSeekComplete(mp);
        }
    }

    @Override
    public void onStartSeekFromOnline() {

    }

    @Override
    public void onTimedText(SmartPlayer mPlayer, TimedText subtitle) {
        LogUtils.e(TAG, "onTimedText");
        if (smartPlayerListener != null) {
            smartPlayerListener.onTimedText(mPlayer, subtitle);
        }
    }

    /**
     * Info events are only logged; returning false leaves them unhandled and they are not
     * forwarded.
     */
    @Override
    public boolean onInfo(SmartPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "onInfo what " + what
                + " extra " + extra);
        return false;
    }

    /**
     * A false flag is handled as buffering starting and true as buffering ending. At the end, an
     * HLS player applies any play or pause that was requested during buffering.
     */
    @Override
    public void onBufferingUpdate(SmartPlayer mp, boolean flag) {

        if (flag == false) {
            values.setBuffering(true);
            onBuffering(true);
        } else {
            if (mSmartPlayer instanceof HlsSmartPlayer) {
                if (values.isPlayAfterBuffering()) {
                    start();
                }
                if (values.isPauseAfterBuffering()) {
                    pause();
                }
            }
            values.setBuffering(false);
            onBuffering(false);

        }
        // Checked on every update, so a stop made while buffering also stops the player; this
        // assumes a player exists whenever values reports stopped.
        if (values.isStopped()) {
            mSmartPlayer.stopSP();
        }

    }


    /**
     * Forwards the buffering state to the outer listener together with the current player.
     */
    public void onBuffering(boolean buffering) {
        if (smartPlayerListener != null) {
            smartPlayerListener.onBufferingUpdate(mSmartPlayer, buffering);
        }
    }

    private void fitVideo(int videoWidth, int videoHeight) {



    }

    /**
     * For type 0 channels without OTT DVR pause access, resuming reopens the stream from relative
     * position 0 rather than unpausing. mStartWhenPrepared is then set to true so the next
     * onPrepared starts playback.
     */
    public void resume() {
        if (playerListener.getType() == 0
                && !(channelPlayerListener.getOttDvr() && channelPlayerListener
                .getAccessPause()) && mUri != null) {
            setVideoURI(mUri, 0);
            start();
            mStartWhenPrepared = true;
        } else {
            start();
        }
    }

    /**
     * Clears the stopped state first. It starts at once only when prepared; otherwise it records
     * the request for onPrepared or onSeekComplete to honour.
     */
    @Override
    public void start() {
        LogUtils.e(TAG,
                "start");
        values.setStopped(false);
        if (mSmartPlayer != null && values.isPrepered()) {
            mSmartPlayer.startSP();
            values.onStart();
            mStartWhenPrepared = false;
        } else {
            mStartWhenPrepared = true;
        }
    }

    /**
     * Pauses the backend rather than stopping it, saving the pause position, and marks the state
     * stopped; onPrepared and onBufferingUpdate then honour that state.
     */
    @Override
    public void stop() {
        LogUtils.e(TAG,
                "stop");
        if (mSmartPlayer != null) {
            if (isPlaying()) {
                values.setPausePosition(mSmartPlayer.getCurrentPositionSP());
                mSmartPlayer.pauseSP();
                values.onPause();
            }
            values.setStopped(true);
        }
    }

    /**
     * Clears the pending start even when nothing is prepared, which cancels a start queued by
     * start or openVideo.
     */
    @Override
    public void pause() {
        LogUtils.e(TAG,
                "pause");
        if (mSmartPlayer != null && values.isPrepered()) {
            values.setPausePosition(mSmartPlayer.getCurrentPositionSP());
            mSmartPlayer.pauseSP();

            values.onPause();
        }
        mStartWhenPrepared = false;
    }

    /**
     * Converts the relative time to absolute by adding the channel start position; e.g. start
     * 1,000,000 and relative 30,000 give 1,030,000. An Exo player that needs preparing is prepared
     * at the relative time and nothing else is recorded. If prepared, the seek source, target and
     * playing state are stored, then the seek runs. If not prepared, the seek is kept as pending
     * along with its absolute target.
     */
    @Override
    public void seekToRelative(int millisecRelative) {
        final long millisecAbsolute = channelPlayerListener
                .getStartPosition() + millisecRelative;

        LogUtils.e(TAG, "seekTo: " + millisecRelative);

        if (mSmartPlayer instanceof  ExoSmartPlayer) {
            ExoSmartPlayer exo = (ExoSmartPlayer) mSmartPlayer;

            if (exo.isPlayerNeedsPrepare()) {
                exo.prepareAsyncSP(millisecRelative);
                return;
            } else {
                exo.setStartSeeking();
            }
        }
        if (mSmartPlayer != null && values.isPrepered()) {
            long seekFrom = getCurrentPosition();
            values.setSeekFrom(seekFrom);
            values.setSeekTo(millisecAbsolute);

            values.setPlayedBeforeSeek(isPlaying());
            values.onSeekTo();
            mSmartPlayer.seekToSP(millisecAbsolute);
            // For EPG type 1, a backward seek also notifies the player's mCaldalinPlayerListener
            // through onStartSeekFromOnline.
            if (channelPlayerListener.getEpgType() == 1) {
                if (millisecAbsolute < seekFrom) {
                    mSmartPlayer.mCaldalinPlayerListener.onStartSeekFromOnline();
                }
            }
        } else {
            LogUtils.e(TAG,
                    "mSeekWhenPrepared = msec;" + millisecRelative);

            mSeekWhenPreparedRelative = millisecRelative;

            values.setSeekTo(millisecAbsolute);
            values.setLastCurrentPosition(millisecAbsolute);

        }
    }

    @Override
    public int getDuration() {
        final int value = getDuration(true);
        LogUtils.e(TAG,
                "duration: " + value);
        return value;
    }

    /**
     * A negative duration from the player leaves the cached value unchanged; otherwise the cache
     * is refreshed. When nothing is prepared the cached value is returned.
     */
    public int getDuration(boolean useTimeshift) {
        if (mSmartPlayer != null && values.isPrepered()) {
            if (mSmartPlayer.getDurationSP() < 0) {
                return values.getDuration();
            }
            values.setDuration(mSmartPlayer.getDurationSP());

            return values.getDuration();
        } else {
            return values.getDuration();
        }
    }

    /**
     * Absolute position minus the channel start position, truncated to int; e.g. 1,030,000 −
     * 1,000,000 = 30,000 ms. This also updates the last known position as a side effect.
     */
    @Override
    public int getCurrentPositionRelative() {
        final int value = (int) (getCurrentPosition() - channelPlayerListener.getStartPosition());

        //returns milliseconds
        return value;
    }

    /**
     * Each call caches the result as the last current position, which stopPlayback and
     * onAudioCapabilitiesChanged later use.
     */
    @Override
    public long getCurrentPosition() {
        long value = getCurrentPositionByState();
        values.setLastCurrentPosition(value);
        return value;
    }

    /**
     * Chooses the position source by state. When prepared: a seek, buffering, or a zero reading
     * from the player falls back to the seek target, and completion gives start plus duration.
     * Otherwise the live reading from the player is used. When not prepared: completion again
     * gives start plus duration; an unavailable type 0 channel gives the server-corrected now;
     * other cases give the last known position.
     */
    private long getCurrentPositionByState() {
        long currentVideoPosition = 0;
        if (mSmartPlayer != null && values.isPrepered()) {

            if (values.isSeeking()) {
                currentVideoPosition = getCurrentPositionByType(
                        values.getSeekTo(), false);
            } else {
                if (values.isCompletion()) {
                    currentVideoPosition = channelPlayerListener
                            .getStartPosition() + values.getDuration();
                } else if (values.isBuffering()) {
                    currentVideoPosition = getCurrentPositionByType(
                            values.getSeekTo(), false);
                } else {
                    long position = mSmartPlayer.getCurrentPositionSP();
                    if (position == 0) {
                        currentVideoPosition = getCurrentPositionByType(
                                values.getSeekTo(), false);
                    } else {
                        int offset;
                        if (playerListener.getType() == 0) {
                            // A three-minute margin (180,000 ms) around the programme. With start
                            // 1,000,000 and end 4,600,000, only readings strictly between 820,000
                            // and 4,780,000 are trusted; a reading of 5,000,000 falls back to the
                            // seek target.
                            offset = 3 * 60 * 1000;

                            LogUtils.e(TAG,
                                    " -----> getCurrentPositionSP: "
                                            + mSmartPlayer.getCurrentPositionSP()
                                            + "\n -----> getStartPositionSP: "
                                            + channelPlayerListener
                                            .getStartPosition()
                                            + "\n -----> getEndPositionSP: "
                                            + channelPlayerListener
                                            .getEndPosition());
                            boolean positionInInterval = mSmartPlayer.getCurrentPositionSP() > channelPlayerListener
                                    .getStartPosition() - offset
                                    && mSmartPlayer.getCurrentPositionSP() < channelPlayerListener
                                    .getEndPosition() + offset;
                            
                            if (positionInInterval) {
                                currentVideoPosition = getCurrentPositionByType(
                                        position, true);
                            } else {
                                currentVideoPosition = getCurrentPositionByType(
                                        values.getSeekTo(), false);
                            }
                            
                        } else {
                            currentVideoPosition = getCurrentPositionByType(
                                    position, true);
                        }
                    }
                }
            }
        } else {
            if (values.isCompletion()) {
                currentVideoPosition = channelPlayerListener
                        .getStartPosition() + values.getDuration();
            } else {
                if (playerListener.getType() == 0) {
                    if (!channelPlayerListener.isChannelAvailable()) {

                        currentVideoPosition = getNowTime();
                    } else {
                        // For EPG type 1 this resolves to getNowTime, because
                        // getCurrentPositionByType returns the current time for a cached value in
                        // that case.
                        if (channelPlayerListener.getEpgType() == 1) {

                            currentVideoPosition = getCurrentPositionByType(
                                    values.getLastCurrentPosition(), false);
                        }
                        else {
                            
                            currentVideoPosition = values.getLastCurrentPosition();
                        }
                    }
                } else {
                    currentVideoPosition = values.getLastCurrentPosition();
                }
            }
        }
        return currentVideoPosition;
    }

    /**
     * Readings from the player go through values.getCurrentPosition, and cached values pass
     * through unchanged, except that EPG type 1 replaces a cached value with the current time. For
     * type 0 with an EPG type other than 0, 1 or 2, no case matches and 0 is returned.
     */
    private long getCurrentPositionByType(long position, boolean fromPlayer) {
        long currentPosition = 0;
        if (playerListener.getType() == 0) {
            switch (channelPlayerListener.getEpgType()) {
                case 2:

                    if (fromPlayer) {
                        currentPosition = values.getCurrentPosition(position);
                    } else {

                        currentPosition = position;
                    }
                    break;
                case 1:
                    if (fromPlayer) {

                        currentPosition = values.getCurrentPosition(position);
                    } else {

                        currentPosition = getNowTime();
                    }
                    break;
                case 0:

                    if (fromPlayer) {

                        currentPosition = values.getCurrentPosition(position);
                    } else {

                        currentPosition = position;
                    }

                    break;
            }
        } else {

            if (fromPlayer) {

                currentPosition = values.getCurrentPosition(position);
            } else {

                currentPosition = position;
            }
        }
        return currentPosition;
    }

    
    /**
     * Derives the current time from the server and device times saved at authorization and the
     * device clock now, using MyMediaControllerOffset.
     */
    private long getNowTime() {
        return MyMediaControllerOffset.getNowTime(
                channelPlayerListener.getAuthorizeServerTime(),
                channelPlayerListener.getAuthorizeDeviceTime(),
                channelPlayerListener.getNowDeviceTime());
    }

    @Override
    public long getPausePosition() {
        return values.getPausePosition();
    }

    /**
     * An IllegalStateException from the backend is reported as not playing rather than thrown.
     */
    @Override
    public boolean isPlaying() {
        if (mSmartPlayer != null && values.isPrepered()) {
            try {
                return mSmartPlayer.isPlayingSP();
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reports live (true) when nothing is prepared, but not live (false) when the backend throws
     * IllegalStateException.
     */
    @Override
    public boolean isLive() {
        if (mSmartPlayer != null && values.isPrepered()) {
            try {
                return mSmartPlayer.isLiveSP();
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isPrepared() {
        return values.isPrepered();
    }

    @Override
    public boolean isStopped() {
        return values.isStopped();
    }

    @Override
    public boolean isSeeking() {
        return values.isSeeking();
    }

    /**
     * Returns an empty array, not null, when no player exists.
     */
    @Override
    public int[] getAvailableBitrates() {
        return mSmartPlayer != null ? mSmartPlayer
                .getAvailableBitratesSP() : new int[0];
    }

    @Override
    public void selectBitrate(int kbitps) {
        if (mSmartPlayer != null) {
            mSmartPlayer.selectBitrateSP(kbitps);
        }
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean isCompletion() {
        return values.isCompletion();
    }

    @Override
    public boolean isBuffering() {
        return values.isBuffering();
    }

    public void setStartWhenPrepared(boolean startWhenPrepared) {
        this.mStartWhenPrepared = startWhenPrepared;
    }

    /**
     * Handles the surface lifecycle from the Display and closes the loop with openVideo, which
     * waits until the surface exists.
     */
    Display.Callback displayCallback = new Display.Callback() {
        @Override
        public void onUpdated(Object surface) {}
        @Override
        public void onChanged(Object surface, int width, int height) {
            LogUtils.e(TAG, "onSurfaceTextureSizeChanged");
            try {
                display.mDisplayWidth = width;
                display.mDisplayHeight = height;

                if (values.isPrepered() && display.getVideoWidth() == width && display.getVideoHeight() == height) {
                    if (mSeekWhenPreparedRelative != 0) {
                        seekToRelative(mSeekWhenPreparedRelative);
                        mSeekWhenPreparedRelative = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Saves the current relative position as a pending seek so the next open resumes there,
        // then detaches the surface; an HLS player is also stopped.
        @Override
        public boolean onDestroyed(Object surface) {
            LogUtils.e(TAG, "surfaceDestroyed");
            mSeekWhenPreparedRelative = getCurrentPositionRelative();
            display.setDisplay(null);

            if (mSmartPlayer instanceof HlsSmartPlayer) {
                stopPlayback();
            }

            return false;
        }

        // Attaches the new surface and binds it to an existing player before calling openVideo,
        // which now finds the display created and proceeds to prepare.
        @Override
        public void onAvailable(Object surface) {
            LogUtils.e(TAG, "surfaceCreated");
            display.setDisplay(surface);
            if (mSmartPlayer != null) {
                display.setSurface(mSmartPlayer);
            }
            openVideo();
        }
    };

    /**
     * Requires a display to exist; the width is set by displayCallback.onChanged.
     */
    public int getTextureWidth() {
        return display.mDisplayWidth;
    }

    public int getTextureHeight() {
        return display.mDisplayHeight;
    }

    public boolean isMediaPlayerExist() {
        return mSmartPlayer != null;
    }

    public boolean isSurfaceCreated() {
        return display.isDisplayCreated();
    }

    public int getVideoWidth() {
        return display.getVideoWidth();
    }

    public int getVideoHeight() {
        return display.getVideoHeight();
    }

    /**
     * Keeps one shared controller. A repeat call keeps the existing player and display but rebinds
     * context, layout, client id and DRM, and resets the listeners through init.
     */
    public static ControlSmartPlayer getInstance(
            FragmentActivity context,
            FrameLayout surfaceLayout, String clientId, DrmConfig drmConfig) {
        if (myCaldalinPlayer == null) {
            myCaldalinPlayer = new ControlSmartPlayer(
                    context, surfaceLayout, clientId, drmConfig);
        } else {
            myCaldalinPlayer.init(context, surfaceLayout, clientId, drmConfig);
        }
        return myCaldalinPlayer;
    }

    /**
     * Re-prepares from the last known position converted back to relative; e.g. last 1,030,000
     * with start 1,000,000 prepares at 30,000. An Exo player is released first.
     */
    @Override
    public void onAudioCapabilitiesChanged() {
        if (mSmartPlayer != null) {
            if (mSmartPlayer instanceof ExoSmartPlayer) {
                ((ExoSmartPlayer) mSmartPlayer).releasePlayer();
            }
            mSmartPlayer.prepareAsyncSP(values.getLastCurrentPosition()
                    - channelPlayerListener.getStartPosition());
            values.onPrepareAsync();
        }
    }

    /**
     * Null until openVideo has created a backend.
     */
    public SmartPlayer getSmartPlayer() {
        return mSmartPlayer;
    }
}
