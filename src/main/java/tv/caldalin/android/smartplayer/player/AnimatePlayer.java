/*
 * Adds drag animation to Player's video layer. Once a drag moves more than 20 px, the layer
 * shrinks to 0.95 and follows the finger. On release it returns to center at full scale, unless
 * the listener accepts the drop. In that case it moves toward a point the listener supplies,
 * shrinks to zero, and then asks the listener to open the video on the STB. A Runnable reposted
 * every 10 ms on a shared Handler drives the motion. Each tick moves position and scale a fraction
 * toward their targets; when both settle, the layer is reset.
 */
package tv.caldalin.android.smartplayer.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import tv.caldalin.android.smartplayer.R;
import tv.caldalin.android.smartplayer.listener.AnimatePlayerListener;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.utils.IntSizeUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;
import tv.caldalin.android.smartplayer.utils.Quaternion;

/**
 * Плеер с эфектами анимации для жестов и перехода на ТВ
 */
public abstract class AnimatePlayer extends Player {
    /**
     * Divisor for the clamped finger offset; the layer moves one ninth of it.
     */
    public static final float POSITION_SCALE = 9f;
    /**
     * Per-tick fraction of remaining distance. Drag uses a fixed 10 ms step (0.04*10=0.4); STB
     * mode uses the measured elapsed time (0.0018*dt).
     */
    public static final float ANIMATION_DIVIDER_DRAG = 0.04f;
    public static final float ANIMATION_DIVIDER_STB = 0.0018f;
    /**
     * Scale fraction per tick: 0.005*10=0.05 while dragging, 0.001*dt in STB mode.
     */
    public static final float SCALE_DIVIDER_DRAG = 0.005f;
    public static final float SCALE_DIVIDER_STB = 0.001f;

    public static final int MILLS_IN_ONE_SECOND = 1000;
    /**
     * Repost interval of the animation loop; also the fallback elapsed time after a long gap.
     */
    public static final int THREAD_SLEEP_MILLISECONDS = 10;

    public static final String TAG = AnimatePlayer.class.getSimpleName();

    private FrameLayout videoAnimate;
    private FrameLayout videoBorder;
    /**
     * Pixels the finger must move on either axis from its first drag point before the animation
     * starts.
     */
    private final int START_POSITION_OFFSET_MAX = 20;
    /**
     * Only X and Y are used, as pixel offsets applied to the layer's margins.
     */
    private Quaternion startPosition = new Quaternion(1f, 0f, 0f, 0f);
    private Quaternion currentPosition = new Quaternion(1f, 0f, 0f, 0f);
    private Quaternion endPosition = new Quaternion(1f, 0f, 0f, 0f);
    private Quaternion stbPosition = new Quaternion(1f, 0f, 0f, 0f);
    public boolean dragAnimationEnable = false;
    public boolean stbAnimationEnable = false;
    private boolean onDragPlayerStart = false;
    public boolean positionUpdate = false;
    public boolean scaleUpdate = false;
    /**
     * Size of the dragged view, recorded while dragging; update makes no change while either value
     * is zero.
     */
    private int width = 0;
    private int height = 0;

    private AnimatePlayerListener playOnOnTouchListener;

    public final float SCALE_MAX = 1f;
    public final float SCALE_DRAG = 0.95f;
    public final float SCALE_STB = 0;

    /**
     * X holds the scale factor applied to both axes.
     */
    private Quaternion currentScale = new Quaternion(1f, 1f, 0f, 0f);
    private Quaternion endScale = new Quaternion(1f, 1f, 0f, 0f);
    /**
     * Static, so every instance posts to the same Handler, bound to the Looper of the thread that
     * initializes this class.
     */
    private static Handler handler = new Handler();
    private long lastUpdateTime;
    private long deltaTime;

    public AnimatePlayer(FragmentActivity context_, View containerView_, PlayerScreenUtils playerScreenUtils,
                         final String clientId, final DrmConfig drmConfig) {
        super(context_, containerView_, playerScreenUtils, clientId, drmConfig);
        videoAnimate = (FrameLayout) container.findViewById(R.id.video_animate);
        videoBorder = (FrameLayout) container.findViewById(R.id.video_border);
        // The border is shown only while the drag animation runs.
        videoBorder.setVisibility(View.GONE);
    }

    /**
     * Установка обработчика событий переключения в ТВ режим
     */
    public void setPlayOnOnTouchListener(AnimatePlayerListener onTouchListener) {
        this.playOnOnTouchListener = onTouchListener;
    }

    @Override
    public void onDragPlayerStart(View v, final MotionEvent event) {

    }

    /**
     * The first drag event records the start point. Later ones wait for the 20 px threshold, then
     * start the loop and forward the event to the listener as a DOWN. After that, each event is
     * forwarded and sets the target: the offset from the view center, clamped, divided by 9.
     * Example: width 1000 and x 900 give 400/9≈44.4; x 1200 is clamped to 500, giving 55.6.
     */
    @Override
    public void onDragPlayer(View v, final MotionEvent event) {

        if (!playerListener.isAnimateAvailable() || stbAnimationEnable) {
            return;
        }

        if (!dragAnimationEnable) {
            if (!onDragPlayerStart) {
                startPosition.X = event.getX();
                startPosition.Y = event.getY();
                onDragPlayerStart = true;
            } else {
                if (Math.abs(startPosition.X - event.getX()) > START_POSITION_OFFSET_MAX ||
                        Math.abs(startPosition.Y - event.getY()) > START_POSITION_OFFSET_MAX) {

                    //Запускаем метод анимации
                    dragAnimationEnable = true;

                    endScale.X = SCALE_DRAG;
                    videoBorder.setVisibility(View.VISIBLE);

                    handler.post(runnable);

                    if (playOnOnTouchListener != null) {
                        // The event object itself is changed, so anything reading it afterwards
                        // sees ACTION_DOWN.
                        event.setAction(MotionEvent.ACTION_DOWN); //Передаем событие как начало касания
                        playOnOnTouchListener.onTouch(v, event);
                    }
                }
            }
        } else {
            if(playOnOnTouchListener != null) {
                playOnOnTouchListener.onTouch(v, event);
            }

            width = v.getWidth();
            height = v.getHeight();
            endPosition.X = scalePosition(event.getX() - width / 2, width / 2);
            endPosition.Y = scalePosition(event.getY() - height / 2, height / 2);
        }
    }

    /**
     * Clears the drag state and aims the position at center. If the listener's onTouch returns
     * true, STB mode starts with target scale 0; otherwise scale returns to 1 and the border
     * hides.
     */
    @Override
    public void onDragPlayerFinished(View v, final MotionEvent event) {

        if (!playerListener.isAnimateAvailable() || stbAnimationEnable) {
            return;
        }

        onDragPlayerStart = false;
        dragAnimationEnable = false;

        endPosition.X = 0;
        endPosition.Y = 0;

        if (playOnOnTouchListener == null) {
            return;
        }

        if (playOnOnTouchListener.onTouch(v, event)) {
            stbAnimationEnable = true;

            //Обработка центра объекта
            stbPosition.X = event.getX() - width / 2;
            stbPosition.Y = event.getY() - height / 2;

            //Обработка положения объкта на экране ТВ
            final int[] mCoordBuffer = new int[2];
            container.getLocationOnScreen(mCoordBuffer);

            final IntSizeUtils position = playOnOnTouchListener.getTouchPosition(event);

            // Converts the listener's screen point into an offset from the view center inside the
            // container. Example: point (1200,300), container at (100,50), view 800x600 gives
            // (700,-50).
            stbPosition.X = position.getWidth() - mCoordBuffer[0] - width / 2;
            stbPosition.Y = position.getHeight() - mCoordBuffer[1] - height / 2;

            endScale.X = SCALE_STB;
        } else {
            endScale.X = SCALE_MAX;
            videoBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving the player cancels STB mode and asks the listener to reset its animation; onStop and
     * onDestroy do the same.
     */
    @Override
    public void hidePlayer() {
        super.hidePlayer();
        stbAnimationEnable = false;
        if (playOnOnTouchListener != null) {
            playOnOnTouchListener.resetAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stbAnimationEnable = false;
        if (playOnOnTouchListener != null) {
            playOnOnTouchListener.resetAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stbAnimationEnable = false;
        if (playOnOnTouchListener != null) {
            playOnOnTouchListener.resetAnimation();
        }
    }

    /**
     * Полчение масштабированых значений ползунка
     */
    private float scalePosition(final float val, final float max) {
        // Clamps val to [-max, max], then divides by POSITION_SCALE.
        return ((Math.abs(val) > max) ? ((val > 0) ? max : -max) : val) / POSITION_SCALE;
    }

    /**
     * Обработчик анимации движения
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends only when update reports no change and no drag is active. It then
            // snaps the layer to scale 1 at offset 0, and opens the video on the STB if that mode
            // was active.
            if (!update() && !(dragAnimationEnable)) {
                currentScale.X = 1;

                videoAnimate.setScaleX(1);
                videoAnimate.setScaleY(1);
                videoBorder.setVisibility(View.GONE);

                currentPosition.X = 0;
                currentPosition.Y = 0;
                setPosition(currentPosition);

                if (playOnOnTouchListener != null && stbAnimationEnable) {
                    playOnOnTouchListener.openVideoInStb();
                }
                stbAnimationEnable = false;
            } else {
                handler.postDelayed(runnable, THREAD_SLEEP_MILLISECONDS);
            }
        }
    };

    /**
     * Sets dt to the milliseconds since the previous call, or 10 if more than a second passed.
     * Example: 16 ms since the last tick gives 16; after 5 s idle it gives 10.
     */
    public void calculateDeltaTme() {
        if (System.currentTimeMillis() - lastUpdateTime > MILLS_IN_ONE_SECOND) {
            deltaTime = THREAD_SLEEP_MILLISECONDS;
        } else {
            deltaTime = System.currentTimeMillis() - lastUpdateTime;
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Обновление значений анимации
     */
    public boolean update() {
        calculateDeltaTme();
        //Расчет анимации
        if (!stbAnimationEnable) {
            return update(endPosition, ANIMATION_DIVIDER_DRAG * THREAD_SLEEP_MILLISECONDS, SCALE_DIVIDER_DRAG * THREAD_SLEEP_MILLISECONDS);
        } else {
            return update(stbPosition, ANIMATION_DIVIDER_STB * deltaTime, SCALE_DIVIDER_STB * deltaTime);
        }
    }

    /**
     * Обновление значений анимации
     */
    public boolean update(final Quaternion position, float positionK, float scaleK) {

        // Position counts as changed when more than 1 px away on either axis; scale when more than
        // 0.01 from its target.
        positionUpdate = Math.abs(position.X - currentPosition.X) > 1 || Math.abs(position.Y - currentPosition.Y) > 1;
        scaleUpdate = Math.abs(endScale.X - currentScale.X) > 0.01;

        if ((positionUpdate || scaleUpdate) && (width != 0 && height != 0)) {
            //Расчет текущей позиции комбинированых кватерниона
            if (positionUpdate) {
                // slerp changes currentPosition in place and returns the same object.
                currentPosition = slerp(currentPosition, position, positionK);
                setPosition(currentPosition);
            }
            if (scaleUpdate) {
                currentScale = slerp(currentScale, endScale, scaleK);
                setScale(currentScale);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Комбинированая схема между двумя значениями кватернионов
     */
    private Quaternion slerp(Quaternion current, final Quaternion end, float k) {
        // Moves a fraction k of the remaining distance. Example: current 0, end 40, k 0.4 gives
        // 16, then 25.6.
        current.X += (end.X - current.X) * k;
        current.Y += (end.Y - current.Y) * k;
        return current;
    }

    /**
     * Установка слоя плеера на позицию
     */
    public void setPosition(Quaternion position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoAnimate
                .getLayoutParams();
        // The cast truncates toward zero.
        lp.leftMargin = (int) position.X;
        lp.topMargin = (int) position.Y;
        videoAnimate.setLayoutParams(lp);
    }

    /**
     * Изменения масштабов слоя плеера
     */
    public void setScale(Quaternion scale) {
        videoAnimate.setScaleX(scale.X);
        videoAnimate.setScaleY(scale.X);
    }

    /**
     * Sizes the layer to twice the screen size without bars, or twice the preview size (isMovie
     * passed as 1 or 0), centered in its parent.
     */
    @Override
    public void setVideoAnimateSize(boolean isFullScreen, final boolean isMovie) {
        if (videoAnimate != null) {
            FrameLayout.LayoutParams videoContentLayoutParams = (FrameLayout.LayoutParams) videoAnimate.getLayoutParams();
            if (isFullScreen) {
                videoContentLayoutParams.width = playerScreenUtils.getScreenSizeWithoutStatusBarAndNavigationBar().getWidth() * 2;
                videoContentLayoutParams.height = playerScreenUtils.getScreenSizeWithoutStatusBarAndNavigationBar().getHeight() * 2;
            } else {
                videoContentLayoutParams.width = playerScreenUtils.getPreviewWidth(isMovie ? 1 : 0) * 2;
                videoContentLayoutParams.height = playerScreenUtils.getPreviewHeight(isMovie ? 1 : 0) * 2;
            }

            videoContentLayoutParams.gravity = Gravity.CENTER;

            videoAnimate.setLayoutParams(videoContentLayoutParams);
        }
    }

}
