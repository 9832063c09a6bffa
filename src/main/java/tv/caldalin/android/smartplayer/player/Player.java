/*
 * Base class for an embedded video player screen. The constructor finds the child views inside the
 * supplied layout, gets the playback engine from ControlSmartPlayer.getInstance and builds one
 * DoubleTouch gesture handler: a single tap toggles the controller, a double tap asks the listener
 * for full screen, and drags go to subclass hooks. Subclasses supply the preview image layout,
 * preview sizing and the state and view switching that the player callbacks trigger. Opening or
 * closing full screen flips the fullScreen flag first, then resizes, then calls applyAspectRatio,
 * which reads that flag to pick the target surface. addTouchListener must be called separately to
 * attach the gestures to the views.
 */
package tv.caldalin.android.smartplayer.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.caldalin.android.smartplayer.ControlSmartPlayer;
import tv.caldalin.android.smartplayer.HlsSmartPlayer;
import tv.caldalin.android.smartplayer.R;
import tv.caldalin.android.smartplayer.exo.ExoSmartPlayer;
import tv.caldalin.android.smartplayer.listener.OnDoubleTouchListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListenerStub;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.objects.DoubleTouch;
import tv.caldalin.android.smartplayer.preference.AspectRatioPreference;
import tv.caldalin.android.smartplayer.utils.ConnectUtils;
import tv.caldalin.android.smartplayer.utils.IntSizeUtils;
import tv.caldalin.android.smartplayer.utils.LogUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;
import tv.caldalin.android.smartplayer.views.MyMediaController;

public abstract class Player {

    public static final String TAG = Player.class.getSimpleName();

    protected final int MEDIA_POSITION_RUNNABLE_DELAY_IN_MILLS = 30 * 1000;
    protected final int OTT_SPY_RUNNABLE_DELAY_IN_MILLS = 10 * 30 * 1000;

    public static final int PLAYER_TYPE_MOVIE = 0;
    public static final int PLAYER_TYPE_CHANNEL = 1;

    public static final int MEDIA_PLAYER_STATE_LOADING = 0;
    public static final int MEDIA_PLAYER_STATE_PLAY = 1;
    public static final int MEDIA_PLAYER_STATE_PAUSE = 2;
    public static final int MEDIA_PLAYER_STATE_STOP = 3;
    public static final int MEDIA_PLAYER_STATE_ERROR = 4;
    public static final int MEDIA_PLAYER_STATE_IMAGE = 5;
    public static final int MEDIA_PLAYER_STATE_BLOCK = 6;
    public static final int MEDIA_PLAYER_STATE_SHOW_MEDIA_POSITION = 7;

    protected PlayerListener playerListener = new PlayerListenerStub();

    protected boolean mediaPlayerNeverStarted = true;
    public boolean fullScreen = false;
    /**
     * Holds -1 only while the constructor runs, which sets it to MEDIA_PLAYER_STATE_STOP at the
     * end; onPlayerSeekCompletion and onPlayerInfo pass it to switchView as the current mode.
     */
    protected int state = -1;
    protected String videoUrl = "";
    protected int seek;

    protected Bitmap previewBitmap;

    protected PlayerScreenUtils playerScreenUtils;

    protected ControlSmartPlayer myCaldalinPlayer;

    protected FragmentActivity activity;
    protected FrameLayout container;
    protected FrameLayout videoContent;
    public MyMediaController myMediaController;
    protected LinearLayout loading;
    protected TextView errorView;
    protected View stubView;
    protected TextView blockView;

    /**
     * Static, so one value is shared by every Player instance; the last showPlayer call wins for
     * all of them.
     */
    private static int playerType = PLAYER_TYPE_MOVIE;

    public Player(final FragmentActivity activity, View view, PlayerScreenUtils playerScreenUtils, String clientId, DrmConfig drmConfig) {
        this.activity = activity;
        this.playerScreenUtils = playerScreenUtils;

        // Subclass hooks are called from the base constructor, so they run before any field
        // initializers or constructor body of the subclass.
        initIconFetcher();

        container = (FrameLayout) view.findViewById(R.id.media_player);

        videoContent = (FrameLayout) container.findViewById(R.id.video_content);
        myMediaController = (MyMediaController) container.findViewById(R.id.media_controller_view);
        initImageLayout();
        loading = (LinearLayout) container.findViewById(R.id.loading);
        errorView = (TextView) container.findViewById(R.id.error_view);
        stubView = container.findViewById(R.id.stub_view);
        blockView = (TextView) container.findViewById(R.id.block_view);

        // The engine receives videoContent as its host view, so every later sizing of videoContent
        // also resizes the rendered video.
        myCaldalinPlayer = ControlSmartPlayer
                .getInstance(activity, videoContent, clientId, drmConfig);

        // The anonymous listener reads doubleTouch, playerListener and myMediaController when
        // events fire, not when it is created, so fields assigned later are still seen.
        doubleTouch = new DoubleTouch(activity, new OnDoubleTouchListener() {

            @Override
            public void onSingleTouch() {
                myMediaController.toggleVisibility();
            }

            @Override
            public void onDoubleTouch() {
                if (playerListener != null) {
                    playerListener.onFullScreen();
                }
            }

            @Override
            public void onDragStart(View v, MotionEvent event) {
                onDragPlayerStart(v, event);
            }

            @Override
            public void onDrag(View v, MotionEvent event) {
                onDragPlayer(v, event);
            }

            @Override
            public void onDragFinished(View v, MotionEvent event) {
                onDragPlayerFinished(v, event);
            }
        });
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // When the navigation bar reappears in full screen with the controller hidden,
                // emulate a tap on the video to bring the controller back

                if (
                        myMediaController != null
                        && myMediaController.isFullScreen()
                        && ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
                        && (myMediaController.getVisibility() != View.VISIBLE)) {

                    // The three synthetic events form a down, move, up sequence on videoContent,
                    // which reaches the same DoubleTouch handler as a real tap once
                    // addTouchListener has attached it.
                    doubleTouch.simulateEvent(videoContent, MotionEvent.ACTION_DOWN);
                    doubleTouch.simulateEvent(videoContent, MotionEvent.ACTION_MOVE);
                    doubleTouch.simulateEvent(videoContent, MotionEvent.ACTION_UP);
                }
            }
        });
        state = MEDIA_PLAYER_STATE_STOP;
    }

    private DoubleTouch doubleTouch;

    /**
     * Every overlay layer gets the same DoubleTouch instance, so a gesture is recognised no matter
     * which layer is on top; only videoContent is left clickable after this runs.
     */
    public void addTouchListener() {

        setImageLayoutOnTouchListener(doubleTouch);
        videoContent.setOnTouchListener(doubleTouch);
        blockView.setOnTouchListener(doubleTouch);
        stubView.setOnTouchListener(doubleTouch);
        errorView.setOnTouchListener(doubleTouch);
        loading.setOnTouchListener(doubleTouch);
        myMediaController.setOnTouchListener(doubleTouch);

        // The error view toggles the controller on click
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMediaController.toggleVisibility();
            }
        });

        videoContent.setClickable(true);
        blockView.setClickable(false);
        stubView.setClickable(false);
        errorView.setClickable(false);
        loading.setClickable(false);
        myMediaController.setClickable(false);
        errorView.setClickable(false);
    }

    abstract protected void initIconFetcher();

    abstract protected void initImageLayout();

    abstract protected void setImageLayoutOnTouchListener(View.OnTouchListener listener);

    abstract protected void setImageLayoutBitmap(Bitmap bitmap);

    abstract protected void onDragPlayerStart(View v, MotionEvent event);

    abstract protected void onDragPlayer(View v, MotionEvent event);

    abstract protected void onDragPlayerFinished(View v, MotionEvent event);

    public PlayerScreenUtils getPlayerScreenUtils() {
        return playerScreenUtils;
    }

    protected abstract boolean isOffline();

    abstract protected void toPreviewSize();

    abstract protected void setVideoAnimateSize(boolean openCloseFullscreen, boolean manual);

    abstract protected int getMediaPlayerFor();

    public abstract void startFirstUrl(long seek);

    public abstract void startNewUrl(long seek);

    public boolean isPlayerShown() {
        return container.getVisibility() == View.VISIBLE;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Records the type before making the container visible, so getPlayerType already returns the
     * new value while the player is shown.
     */
    public void showPlayer(int pPlayerType) {
        playerType = pPlayerType;
        container.setVisibility(View.VISIBLE);
    }

    public void hidePlayer() {
        container.setVisibility(View.GONE);
    }

    /**
     * The listener is checked here and again inside openFullScreen and closeFullScreen; with
     * canFullScreen false, nothing changes.
     */
    public void onFullScreen() {
        if (playerListener.canFullScreen()) {
            if (fullScreen) {
                closeFullScreen();
            } else {
                openFullScreen();
            }
        }
    }

    /**
     * The flag is set before applyAspectRatio, because that method chooses the window size only
     * when fullScreen is true. The cast requires the container's parent to be a RelativeLayout, or
     * a ClassCastException is thrown. Returns true only when the screen actually switched into
     * full screen.
     */
    protected boolean openFullScreen() {
        boolean opened = false;
        if (playerListener.canFullScreen()) {
            if (!fullScreen) {
                fullScreen = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.topMargin = 0;
                lp.leftMargin = 0;
                container.setLayoutParams(lp);
                setVideoAnimateSize(true, false);
                myMediaController.openFullScreen(playerScreenUtils);
                applyAspectRatio();
                opened = true;
            }
        }
        return opened;
    }

    /**
     * Clears the flag before toPreviewSize and applyAspectRatio so the video is resized against
     * the preview surface from getPreviewSize rather than the window.
     */
    protected boolean closeFullScreen() {
        if (playerListener != null && playerListener.canFullScreen()) {
            if (fullScreen) {
                fullScreen = false;
                toPreviewSize();
                myMediaController.closeFullScreen(playerScreenUtils);
                applyAspectRatio();
            }
        }
        return false;
    }

    /**
     * Nothing is resized when the stored video width or height is -2. For type 0 (fit) with a
     * 1920x1080 video on a 1000x1000 surface, the video ratio 1.78 exceeds the view ratio 1.0, so
     * the width becomes 1000 and the height 1080*1000/1920 = 562 after integer division. Any type
     * other than 0, 1 or 2 leaves width and height at 0.
     */
    public void applyAspectRatio() {
        IntSizeUtils videoSize = AspectRatioPreference.getVideoSize(activity);
        int topMargin = 0;
        int leftMargin = 0;
        if (videoSize.getWidth() != -2 &&
                videoSize.getHeight() != -2) {
            IntSizeUtils surfaceSize;
            if (fullScreen) {
                surfaceSize = playerScreenUtils.getWindowSize();
            } else {
                surfaceSize = playerScreenUtils.getPreviewSize(getMediaPlayerFor());
            }
            int width = 0;
            int height = 0;
            switch (AspectRatioPreference.getType(activity)) {
                case 0:
                    topMargin = 0;
                    leftMargin = 0;

                    float mVideoWidth = videoSize.getWidth();
                    float mVideoHeight = videoSize.getHeight();
                    float viewWidth = surfaceSize.getWidth();
                    float viewHeight = surfaceSize.getHeight();
                    // Integer sizes are cast to float before dividing, so the ratio keeps its
                    // fraction; the later pixel sizes use integer division and round toward zero.
                    float scaleVideo = mVideoWidth / mVideoHeight;
                    float scaleView = viewWidth / viewHeight;

                    if (scaleVideo < scaleView) {
                        width = (videoSize.getWidth() * surfaceSize.getHeight()) / videoSize.getHeight();
                        height = surfaceSize.getHeight();
                    } else {
                        width = surfaceSize.getWidth();
                        height = (videoSize.getHeight() * surfaceSize.getWidth()) / videoSize.getWidth();
                    }
                    break;
                // Fills the surface width and centres vertically. A 1920x1080 video on 800x600
                // gives a height of 1080*800/1920 = 450 and a topMargin of -(450-600)/2 = 75; a
                // taller result gives a negative margin.
                case 1:
                    width = surfaceSize.getWidth();
                    height = (videoSize.getHeight() * surfaceSize.getWidth()) / videoSize.getWidth();
                    topMargin = -(height - surfaceSize.getHeight()) / 2;
                    leftMargin = 0;
                    break;
                // Fills the surface height and centres horizontally. A 1920x1080 video on 800x600
                // gives a width of 1920*600/1080 = 1066 and a leftMargin of -(1066-800)/2 = -133.
                case 2:
                    width = (videoSize.getWidth() * surfaceSize.getHeight()) / videoSize.getHeight();
                    height = surfaceSize.getHeight();
                    topMargin = 0;
                    leftMargin = -(width - surfaceSize.getWidth()) / 2;
                    break;
            }
            setVideoContentSize(width, height, topMargin, leftMargin);
        }
    }

    /**
     * The width and height go onto videoContent's FrameLayout params with CENTER gravity, so any
     * overflow past the parent is split evenly between both sides.
     */
    public void setVideoContentSize(int width, int height, final int topMargin, final int leftMargin) {

        FrameLayout.LayoutParams videoContentLayoutParams = (FrameLayout.LayoutParams) videoContent
                .getLayoutParams();
        videoContentLayoutParams.width = width;
        videoContentLayoutParams.height = height;
        videoContentLayoutParams.gravity = Gravity.CENTER;
        videoContent.setLayoutParams(videoContentLayoutParams);
    }

    public void setAspectRatioScale(IntSizeUtils fromSize, IntSizeUtils toSize) {
        final float scaleX = (float) toSize.getWidth() / fromSize.getWidth();
        float scaleY = (float) toSize.getHeight() / fromSize.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0, 0);
    }

    public void setTitle(String titleStr) {
        myMediaController.setTitle(titleStr);
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }

    /**
     * Errors while building or showing the dialog are logged and otherwise ignored, so a failure
     * here never propagates to startPlay. Pressing OK moves the player to the STOP state through
     * the subclass.
     */
    protected void showErrorAlert() {

        String mMsgErrorTitle = "Communications Error";
        String mMsgError = "An error occurred during the retrieval of the video. Please try again later.";

        try {
            AlertDialog.Builder lBuilder = new AlertDialog.Builder(activity);
            lBuilder.setTitle(mMsgErrorTitle);
            lBuilder.setMessage(mMsgError);
            lBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface pDialog, int pWhich) {
                            switchToState(MEDIA_PLAYER_STATE_STOP);
                        }
                    });
            AlertDialog lDialog = lBuilder.create();
            lDialog.show();

        } catch (Exception e) {
            LogUtils.e(TAG, "Problem showing error dialog.", e);
        }
    }


    private static final java.lang.String EXTRA_SIGN = "_definst_";

    /**
     * Only the first occurrence is rewritten. For example, "app/_definst_/stream" becomes
     * "app/definst/stream", and a URL without the marker is returned unchanged.
     */
    protected String treatVideoUrl(String url) {
        int index = url.indexOf(EXTRA_SIGN);
        if (index != -1) {
            String begin = url.substring(0, index);
            String end = url.substring(index + EXTRA_SIGN.length());
            url = begin + "definst" + end;
        }

        return url;
    }

    public boolean onKeyController(int keyCode, KeyEvent event) {
        return myMediaController.onKey(keyCode, event);
    }

    public String getUrl() {
        return videoUrl;
    }

    /**
     * Goes straight to the subclass image layout; the previewBitmap field is not assigned here.
     */
    public void setPreviewBitmap(Bitmap previewBitmap) {
        setImageLayoutBitmap(previewBitmap);
    }

    public boolean isCompletion() {
        return myCaldalinPlayer != null && myCaldalinPlayer.isCompletion();
    }

    public boolean isPrepared() {
        return myCaldalinPlayer != null && myCaldalinPlayer.isPrepared();
    }

    public void onResume() {
        myMediaController.onResume();
    }

    /**
     * Only the ExoSmartPlayer engine is paused on pause; the HlsSmartPlayer engine is paused later
     * in onStop, and other engine types are not paused by either method.
     */
    public void onPause() {
        myMediaController.onPause();
        if (myCaldalinPlayer.getSmartPlayer() instanceof ExoSmartPlayer) {
            pause();
        }
    }

    public void onStop() {
        if (myCaldalinPlayer.getSmartPlayer() instanceof HlsSmartPlayer) {
            pause();
        }
    }

    /**
     * With ExoSmartPlayer, the engine is torn down and its saved position and pending seek are
     * reset to 0, so the next start begins at the start of the stream. Other engines go through
     * stop(). In both cases full screen is closed last, which restores the preview size if it was
     * open.
     */
    public void onDestroy() {
        hidePlayer();
        if (myCaldalinPlayer.getSmartPlayer() instanceof ExoSmartPlayer) {
            myCaldalinPlayer.deinit();
            myCaldalinPlayer.destroySurfaceView();
            switchView(MEDIA_PLAYER_STATE_STOP, MEDIA_PLAYER_STATE_STOP);
            myCaldalinPlayer.values.setLastCurrentPosition(0L);
            myCaldalinPlayer.values.setSeekTo(0L);
        } else {
            stop();
        }
        closeFullScreen();
    }

    /**
     * The controller is shown before the engine is started, so it is visible while loading. Any
     * exception from setVideoPath or start is logged and shown as an error alert instead of being
     * thrown.
     */
    protected void startPlay(int seek) {
        LogUtils.e(TAG, "videoUrl: " + videoUrl + " seek: " + seek);

        if (myMediaController != null) {
            myMediaController.switchButton(2);
            myMediaController.show();
        }
        try {
            myCaldalinPlayer.setVideoPath(videoUrl, seek);

            myCaldalinPlayer.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "Error playing video!", e);
            showErrorAlert();
        }
    }


    /**
     * Checks isPlaying first, so calling this on a paused or stopped engine does nothing.
     */
    public void pause() {
        if (myCaldalinPlayer != null && myCaldalinPlayer.isPlaying()) {
            myCaldalinPlayer.pause();
        }
    }

    public void stop() {
        myCaldalinPlayer.destroySurfaceView();
        if (myCaldalinPlayer != null) {
            LogUtils.e(TAG, "stopPlay");
            myCaldalinPlayer.stop();
        }
        switchView(MEDIA_PLAYER_STATE_STOP, MEDIA_PLAYER_STATE_STOP);
    }

    public void stopPlayback() {
        if (myCaldalinPlayer != null) {
            LogUtils.e(TAG, "stopPlayback");
            myCaldalinPlayer.stopPlayback();
        }
    }


    /**
     * Mirrors pause: the engine is resumed only when it reports that it is not already playing.
     */
    public void resume() {
        if (myCaldalinPlayer != null && !myCaldalinPlayer.isPlaying()) {
            myCaldalinPlayer.resume();
        }
    }

    public void onPlayerPrepared() {
        if (myMediaController != null) {
            myMediaController.setEnabled(true);
        }
    }

    /**
     * The controller is shown and switched to button mode 1 only when the listener reports type 1;
     * for other types completion changes nothing here.
     */
    public void onPlayerCompletion() {
        if (playerListener.getType() == 1) {
            myMediaController.showAndUpdate();
            myMediaController.switchButton(1);
        }
    }

    /**
     * A blocked player keeps its block view after a seek; any other state switches to the play
     * view.
     */
    public void onPlayerSeekCompletion() {
        if (state != MEDIA_PLAYER_STATE_BLOCK) {
            switchView(MEDIA_PLAYER_STATE_PLAY, state);
        }
    }

    /**
     * Only code 3 with extra 0 switches to the play view; every call returns false, so the event
     * is never reported as consumed.
     */
    public boolean onPlayerInfo(int what, int extra) {
        if (what == 3 &&
                extra == 0) {

            switchView(MEDIA_PLAYER_STATE_PLAY, state);
        }
        return false;
    }

    /**
     * When offline mode is not in use and the device has no network connection, the network
     * message is shown whatever the error code. Otherwise code 3 restarts playback from the
     * engine's current relative position, MEMEDIA_ERROR_OTHER_CASE shows the DRM message, and any
     * other code shows the unknown playback error. Every path sets isHandled, so this returns
     * true.
     */
    public boolean onPlayerError(int what, int extra) {
        boolean isHandled = false;
        myMediaController.show();
        myMediaController.switchButton(1);

        if (!isOffline() && !ConnectUtils.isOnline(activity.getApplicationContext())) {
            errorView.setText(activity.getString(R.string.error_no_network_connection));
            switchToState(MEDIA_PLAYER_STATE_ERROR);
            isHandled = true;

        } else {

            switch (what) {

                case 3:

                    isHandled = true;
                    startPlay(myCaldalinPlayer.getCurrentPositionRelative());

                    break;

                case MEMEDIA_ERROR_OTHER_CASE:

                    isHandled = true;
                    errorView
                            .setText(activity.getString(R.string.drm_error_not_supported));
                    switchView(MEDIA_PLAYER_STATE_ERROR,
                            MEDIA_PLAYER_STATE_STOP);

                    break;

                default:

                    isHandled = true;

                    errorView.setText(activity.getString(R.string.error_playback_unknown));
                    switchView(MEDIA_PLAYER_STATE_ERROR,
                            MEDIA_PLAYER_STATE_STOP);

                    break;

            }
        }

        return isHandled;
    }

    /**
     * Integer.MAX_VALUE is used as a code that the switch in onPlayerError handles separately from
     * the numeric engine codes.
     */
    private static final int MEMEDIA_ERROR_OTHER_CASE = Integer.MAX_VALUE;

    abstract protected void switchToState(int state);

    abstract protected void switchView(int nextViewmode, int currentViewMode);

    /**
     * The loading overlay is VISIBLE when enoughData is true and GONE when it is false.
     */
    public void onPlayerBufferingUpdate(boolean enoughData) {
        if (enoughData) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    public void setControllerView(View view) {
        if (myMediaController != null) {
            myMediaController.setControllerView(view);
        }
    }

    /**
     * Returns 0 when no engine is present, so callers get a start position instead of a
     * NullPointerException.
     */
    public long getCurrentPosition() {
        return myCaldalinPlayer != null ? myCaldalinPlayer.getCurrentPosition() : 0;
    }

    public ControlSmartPlayer getControlSmartPlayer() {
        return myCaldalinPlayer;
    }
}
