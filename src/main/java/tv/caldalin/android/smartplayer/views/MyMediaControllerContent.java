/*
 * Builds the controller UI that the rest of the class chain works on: each constructor inflates
 * the media_player_controller layout into this LinearLayout, fetches the audio service, then binds
 * every control widget by id and runs the initCallback and initUpdate hooks. Any widget the layout
 * lacks stays null, so code using these fields must null-check them. setControllerView rebinds to
 * another view tree and tears callbacks down before the references are replaced. The flags,
 * timeouts, message codes and listeners declared here are the state that the handler, lifecycle,
 * offset and progress code share.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import tv.caldalin.android.smartplayer.R;
import tv.caldalin.android.smartplayer.listener.ChannelEpgFragmentListener;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.listener.ControlSmartPlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;

public abstract class MyMediaControllerContent extends LinearLayout implements View.OnClickListener {

    protected final String TIME_FORMAT = "HH:mm";
    protected SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);

    public static final String TAG = MyMediaControllerContent.class.getSimpleName();

    protected final Context context;

    /**
     * Widget references filled by initControllerView; each is null when the current view tree has
     * no view with the matching id, and all are cleared by deinitControllerView.
     */
    protected RelativeLayout topController;
    protected LinearLayout bottomController;
    protected RelativeLayout topAndBottomController;
    protected ImageView prev;
    protected ImageView next;
    protected ImageView playPause;
    protected ImageView stop;
    protected ImageView fullScreen;
    protected ImageView volume;
    protected ImageView favorite;
    protected SeekBar seekBarDuration;
    protected SeekBar seekBarVolume;
    protected TextView startTime;
    protected TextView currentTime;
    protected TextView endTime;
    protected View bitrate;
    protected TextView title;
    protected TextView titleTest;
    protected ImageView recorded;
    protected ImageView aspectRatioLetterBox;
    protected ImageView aspectRatioPanAndScanWidth;
    protected ImageView aspectRatioPanAndScanHeight;

    /**
     * Delays in milliseconds: a scheduled fade hides the controller after 7000 ms, the EPG
     * progress loop repeats every 1000 ms, and the playback progress loop re-posts every 990 ms
     * while resumed.
     */
    protected final int CONTROLLER_FADE_OUT_TIMEOUT = 7000;
    protected final int SHOW_PROGRESS_IN_EPG_TIMEOUT = 1000;
    protected final int SHOW_PROGRESS_TIMEOUT = 990;

    protected final int AUDIO_VOLUME_STEP = 1;
    protected final int MILLS_IN_10_SECONDS = 10000;

    /**
     * Values of Message.what handled by the handler's switch; they must stay distinct or removing
     * one code would also cancel another loop.
     */
    protected static final int MESSAGE_FADE_OUT = 1;
    protected static final int MESSAGE_SHOW_PROGRESS = 2;
    protected static final int MESSAGE_SHOW_PROGRESS_IN_EPG = 3;

    protected static final int PAUSE_DELAY = 5000;

    protected long pauseTime;

    protected boolean volumeEnable = true;
    protected int volumeValue = 0;

    protected boolean nextEpgAvailable = true;
    protected boolean prevEpgAvailable = true;

    /**
     * While true, the show-progress message skips updateProgress but still re-posts itself.
     */
    protected boolean dragging = false;

    /**
     * Set by onResume and cleared by onPause; the show-progress message re-posts itself only while
     * this is true, so clearing it ends that loop.
     */
    protected boolean resume = false;

    public static final int BUTTON_PLAY = 1;
    public static final int BUTTON_PAUSE = 2;
    public static final int BUTTON_VOLUME_ON = 3;
    public static final int BUTTON_VOLUME_OFF = 4;
    public static final int BUTTON_FAVORITE_ON = 5;
    public static final int BUTTON_FAVORITE_OFF = 6;

    protected AudioManager audio;

    /**
     * Not assigned in this class; the offset and progress methods call channelPlayerListener and
     * playerListener without null checks, so these must be set before those methods run.
     */
    protected PlayerListener playerListener;
    protected ControlSmartPlayerListener controlSmartPlayerListener;
    protected ChannelPlayerListener channelPlayerListener;
    protected ChannelEpgFragmentListener channelEpgFragmentListener;

    /**
     * Each constructor inflates, then binds; binding calls the abstract hooks, so subclass
     * overrides run before any subclass field initializer or constructor body.
     */
    public MyMediaControllerContent(final Context context) {
        super(context);
        this.context = context;
        makeControllerView();
        initControllerView(this);
    }
    public MyMediaControllerContent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        makeControllerView();
        initControllerView(this);
    }

    public MyMediaControllerContent(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        makeControllerView();
        initControllerView(this);
    }

    private View findView(final View view, final int id) {
        return view.findViewById(id);
    }

    /**
     * Inflates with this view as root, so the layout's widgets become children of this
     * LinearLayout; with no inflater nothing is attached and every later lookup yields null.
     */
    private void makeControllerView() {

        LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflate != null) {
            inflate.inflate(R.layout.media_player_controller, this);
        }

        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Teardown goes first so deinitCallback still reaches the old widgets; the old children are
     * then removed, and the passed view is only searched, not added here.
     */
    public void setControllerView(final View view) {
        deinitControllerView();
        initControllerView(view);
    }

    private void initControllerView(final View view) {

        // Each lookup calls findViewById twice and casts the hit, so a view of another class under
        // one of these ids throws ClassCastException; a miss leaves the field null.
        topController = (findView(view, R.id.media_player_controller_top) != null) ? (RelativeLayout)findView(view, R.id.media_player_controller_top) : null;
        bottomController = (findView(view, R.id.media_player_controller_bottom) != null) ? (LinearLayout)findView(view, R.id.media_player_controller_bottom) : null;
        topAndBottomController = (findView(view, R.id.media_player_controller_top_and_bottom) != null) ? (RelativeLayout)findView(view, R.id.media_player_controller_top_and_bottom) : null;
        prev = (findView(view, R.id.prev) != null) ? (ImageView) findView(view, R.id.prev) : null;
        next = (findView(view, R.id.next) != null) ? (ImageView) findView(view, R.id.next) : null;
        playPause = (findView(view, R.id.playPause) != null) ? (ImageView) findView(view, R.id.playPause) : null;
        stop = (findView(view, R.id.stop) != null) ? (ImageView) findView(view, R.id.stop) : null;
        fullScreen = (findView(view, R.id.full_screen) != null) ? (ImageView) findView(view, R.id.full_screen) : null;
        volume = (findView(view, R.id.volume) != null) ? (ImageView)findView(view, R.id.volume) : null;
        favorite = (findView(view, R.id.favorite) != null) ? (ImageView) findView(view, R.id.favorite) : null;
        seekBarDuration = (findView(view, R.id.seek_bar_duration) != null) ? (SeekBar)findView(view, R.id.seek_bar_duration) : null;
        seekBarVolume = (findView(view, R.id.seek_bar_volume) != null) ? (SeekBar)findView(view, R.id.seek_bar_volume) : null;
        startTime = (findView(view, R.id.start_time) != null) ? (TextView)findView(view, R.id.start_time) : null;
        currentTime = (findView(view, R.id.current_time) != null) ? (TextView)findView(view, R.id.current_time) : null;
        // Fallback for layouts that put the label over the seek bar thumb instead; if neither id
        // exists the field stays null.
        if (currentTime == null) {
            currentTime = (findView(view, R.id.current_time_over_seek_bar_thumb) != null) ? (TextView)findView(view, R.id.current_time_over_seek_bar_thumb) : null;
        }
        endTime = (findView(view, R.id.end_time) != null) ? (TextView)findView(view, R.id.end_time) : null;
        bitrate = (findView(view, R.id.bitrate) != null) ? findView(view, R.id.bitrate) : null;
        title = (findView(view, R.id.title) != null) ? (TextView)findView(view, R.id.title) : null;
        titleTest = (findView(view, R.id.titleTest) != null) ? (TextView)findView(view, R.id.titleTest) : null;
        recorded = (findView(view, R.id.recorded) != null) ? (ImageView)findView(view, R.id.recorded) : null;
        aspectRatioLetterBox = (findView(view, R.id.aspect_ratio_letter_box) != null) ? (ImageView)findView(view, R.id.aspect_ratio_letter_box) : null;
        aspectRatioPanAndScanWidth = (findView(view, R.id.aspect_ratio_pan_and_scan_width) != null) ? (ImageView)findView(view, R.id.aspect_ratio_pan_and_scan_width) : null;
        aspectRatioPanAndScanHeight = (findView(view, R.id.aspect_ratio_pan_and_scan_height) != null) ? (ImageView)findView(view, R.id.aspect_ratio_pan_and_scan_height) : null;

        // Hooks run only after every field is assigned, so they can reach the widgets just found.
        initCallback();
        initUpdate();

    }

    private void deinitControllerView() {

        // Callbacks are detached before the references are nulled, while the old widgets are still
        // reachable.
        deinitCallback();

        topController = null;
        bottomController = null;
        topAndBottomController = null;
        prev = null;
        next = null;
        playPause = null;
        stop = null;
        fullScreen = null;
        volume = null;
        favorite = null;
        seekBarDuration = null;
        seekBarVolume = null;
        startTime = null;
        currentTime = null;
        endTime = null;
        bitrate = null;
        title = null;
        titleTest = null;
        recorded = null;
        aspectRatioLetterBox = null;
        aspectRatioPanAndScanWidth = null;
        aspectRatioPanAndScanHeight = null;

        removeAllViews();

    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * initCallback and initUpdate run after each bind, deinitCallback before each unbind; they
     * fire from the constructors and again on every setControllerView, so overrides must tolerate
     * repeated calls and null widget fields.
     */
    protected abstract void initCallback();
    protected abstract void deinitCallback();
    protected abstract void initUpdate();

}
