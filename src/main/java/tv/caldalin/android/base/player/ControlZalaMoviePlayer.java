package tv.caldalin.android.base.player;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.managers.BitrateManager;
import tv.caldalin.android.base.ui.base.ABaseOperationActivity;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.smartplayer.listener.PlayerListener;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.player.MoviePlayer;

/**
 * Adapts the shared MoviePlayer to this activity and acts as its PlayerListener. Every call asks
 * ZalaMoviePlayer.getInstance(activity) again instead of caching the player.
 */
public class ControlZalaMoviePlayer implements PlayerListener {

    public FragmentActivity activity;

    private final Handler handler = new Handler();
    private boolean purchased = false;
    private boolean isCanSeek = true;
    /**
     * Stays true until a start call gets a non-empty URL for the chosen content. It goes back to
     * true whenever that URL is empty.
     */
    private boolean playerBlocked = true;
    private Runnable setMovieRunnable;
    private BitrateManager bitrateManager = new BitrateManager();
    /**
     * Key for saving and reading the bitrate. It keeps the last successfully started id, because
     * an empty-URL start returns before updating it.
     */
    private long playedVideoId;

    public ControlZalaMoviePlayer(final FragmentActivity activity) {
        this.activity = activity;
    }

    public MoviePlayer getMoviePlayerInstance(final FragmentActivity activity) {
        return ZalaMoviePlayer.getInstance(activity);
    }

    /**
     * Зовем из onResume activity
     */
    public void onResume() {
        getMoviePlayerInstance(activity).onResume();
    }

    /**
     * зовем из onPause activity
     */
    public void onPause() {
        getMoviePlayerInstance(activity).onPause();
    }

    /**
     * зовем из onStop activity
     */
    public void onStop() {
        getMoviePlayerInstance(activity).onStop();
    }

    /**
     * зовем из onDestroy activity
     */
    public void onDestroy() {
        getMoviePlayerInstance(activity).onDestroy();
    }

    /**
     * зовем когда необходимо установить фильм в плеер.
     * <br>Если нужная ссылка (фильм или трейлер) пустая, то останавливаем и скрываем плеер
     *
     * @param movieUrl   ссылка на фильм (если статус покупки true то будет использоваться она)
     * @param trailerUrl ссылка на трейлер (если статус покупки false то будет использоваться она)
     * @param videoId    id фильма
     * @param logoUrl    ссылка на логотип фильма
     * @param startPos   позиция, на которую будет перемещен фильм при запуске
     * @param purchased  статус покупки фильма
     */
    public void startFirstUrl(String movieUrl, String trailerUrl, long videoId, String logoUrl, int startPos,
            boolean purchased, long filmDuration) {
        // Only the URL that matches the purchase status is checked. The other one may be empty or
        // null.
        if ((purchased && TextUtils.isEmpty(movieUrl))
                || (!purchased && TextUtils.isEmpty(trailerUrl))) {
            getMoviePlayerInstance(activity).stop();
            getMoviePlayerInstance(activity).hidePlayer();
            playerBlocked = true;
            return;
        }
        playedVideoId = videoId;
        playerBlocked = false;
        // Seeking is re-enabled on every successful start, so an earlier setCanSeek(false) never
        // carries over to the next title.
        isCanSeek = true;
        this.purchased = purchased;
        getMoviePlayerInstance(activity).startFirstUrl(activity,
                getUrlByVideoType(purchased, movieUrl, trailerUrl), videoId,
                logoUrl, startPos, purchased, filmDuration, this);
    }

    /**
     * зовем когда необходимо установить фильм в плеер.
     * <br>Если нужная ссылка (фильм или трейлер) пустая, то останавливаем и скрываем плеер
     *
     * @param movieUrl   ссылка на фильм (если статус покупки true то будет использоваться она)
     * @param trailerUrl ссылка на трейлер (если статус покупки false то будет использоваться она)
     * @param videoId    id фильма
     * @param logoUrl    ссылка на логотип фильма
     * @param movieName  название фильма
     * @param startPos   позиция, на которую будет перемещен фильм при запуске
     * @param purchased  статус покупки фильма
     * @param hidePlayer скрывать ли плеер
     */
    public void startNewUrl(String movieUrl, String trailerUrl, long videoId, String logoUrl,
            String movieName, int startPos,
            boolean purchased, long filmDuration, Boolean hidePlayer) {
        final MoviePlayer player = getMoviePlayerInstance(activity);
        // This must run before this.purchased is overwritten below. At this point the field still
        // holds the previous title's status, so STOP is reported only when a purchased movie was
        // playing. startFirstUrl sends no such report.
        if (this.purchased) {
            player.addMediaPosition(PlayerAction.STOP, true);
            player.addOttSpy("VODP");
        }
        // On an empty URL, purchased and playedVideoId keep the previous title's values.
        if ((purchased && TextUtils.isEmpty(movieUrl))
                || (!purchased && TextUtils.isEmpty(trailerUrl))) {
            player.stop();
            player.hidePlayer();
            playerBlocked = true;
            return;
        }
        playedVideoId = videoId;
        playerBlocked = false;
        this.purchased = purchased;
        isCanSeek = true;
        player.startNewUrl(getUrlByVideoType(purchased, movieUrl, trailerUrl), videoId, logoUrl,
                movieName, hidePlayer, purchased, filmDuration, this, startPos);
    }

    /**
     * определяет адрес воспроизведения по типу видео (@true фильм, @false трейлер);
     * для ссылок .mpd используется DASH сервер
     */
    private String getUrlByVideoType(boolean isMovie, String movieUrl, String trailerUrl) {
        String url;
        // In the UC catalog the URL is returned unchanged.
        if (CheckCatalogUtil.isUCCatalog()) {
            if (isMovie) {
                if (movieUrl.contains(".mpd")) {
                    url = movieUrl;
                } else {
                    url = movieUrl;
                }
            } else {
                if (trailerUrl.contains(".mpd")) {
                    String server = BaseBuildConfigConstants.MOVIE_SERVER.replace("hls", "DASH");
                    url = trailerUrl;
                } else {
                    url = trailerUrl;
                }
            }
        } else {
            // Elsewhere it is made relative to MOVIE_SERVER. For .mpd, every "hls" in the server
            // string is replaced by "DASH" (case-sensitive). With MOVIE_SERVER "x/hls", "a.mpd"
            // gives "x/DASH/a.mpd" and "a.m3u8" gives "x/hls/a.m3u8".
            if (isMovie) {
                if (movieUrl.contains(".mpd")) {
                    String server = BaseBuildConfigConstants.MOVIE_SERVER.replace("hls", "DASH");
                    url = server + "/" + movieUrl;
                } else {
                    url = BaseBuildConfigConstants.MOVIE_SERVER + "/" + movieUrl;
                }
            } else {
                if (trailerUrl.contains(".mpd")) {
                    String server = BaseBuildConfigConstants.MOVIE_SERVER.replace("hls", "DASH");
                    url = server + "/" + trailerUrl;
                } else {
                    url = BaseBuildConfigConstants.MOVIE_SERVER + "/" + trailerUrl;
                }
            }
        }
        return url;
    }

    /**
     * зовем когда нужно запустить воспроизведение
     */
    @Override
    public void onControllerPlay() {
        getMoviePlayerInstance(activity).onControllerPlay();
    }

    /**
     * зовем когда нужно запустить воспроизведение с указанной позиции
     */
    @Override
    public void onControllerPlay(int startPos) {
        getMoviePlayerInstance(activity).onControllerPlay(startPos);
    }

    /**
     * зовем когда нужно поставить плеер на паузу
     */
    @Override
    public void onControllerPause() {
        getMoviePlayerInstance(activity).onControllerPause();
    }

    /**
     * @return пока всегда отдаем false
     */
    @Override
    public boolean isBitrateAvailable() {
        return false;
    }

    /**
     * @return пока всегда отдаем false
     */
    @Override
    public boolean isAnimateAvailable() {
        return false;
    }

    /**
     * возвращает сейчас открыт плеер в полный экран или нет
     *
     * @return true/false
     */
    @Override
    public boolean isFullScreen() {
        return getMoviePlayerInstance(activity).fullScreen;
    }

    /**
     * открывает полноэкранный режим, если плеер это позволяет
     *
     * @return true/false
     */
    public boolean onConfigurationChangedFullScreen() {
        boolean result = false;
        //проверяем открыли мы уже плеер или нет
        if (getMoviePlayerInstance(activity).canOpenFullScreen()) {
            //открываем полный экран плеера
            getMoviePlayerInstance(activity).onFullScreen();
            result = true;
        }
        return result;
    }

    /**
     * зовем по нажатии на кнопку полноэкранный режим на контроллере
     *
     * @return true/false
     */
    @Override
    public boolean onFullScreen() {
        boolean result = false;
        switch (BaseApp.getInstance().getAppMode()) {
            case PHONE_MODE:
                // на телефоне полноэкранный режим переключается сменой ориентации
                final int currentOrientation = activity.getResources().getConfiguration().orientation;
                // The result is true even though the orientation change applies later. The cast
                // requires the activity to be an ABaseOperationActivity.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((ABaseOperationActivity) activity).setOrientationPortrait(currentOrientation);
                } else {
                    ((ABaseOperationActivity) activity).setOrientationLandscape(currentOrientation);
                }
                result = true;
                break;
            // Other modes behave exactly like onConfigurationChangedFullScreen.
            default:
                //проверяем открыли мы уже плеер или нет
                if (getMoviePlayerInstance(activity).canOpenFullScreen()) {
                    //открываем полный экран плеера
                    getMoviePlayerInstance(activity).onFullScreen();
                    result = true;
                }
                break;
        }

        return result;
    }

    /**
     * зовем из плеера при изменении aspectRatio
     */
    @Override
    public void onChangeAspectRatio() {
        getMoviePlayerInstance(activity).applyAspectRatio();
    }

    /**
     * @return пока всегда отдаем true
     */
    @Override
    public boolean canVolume() {
        return true;
    }

    /**
     * зовем что бы заблокировать/разблокировать возможность передвижения по фильму
     *
     * @see ControlZalaMoviePlayer#canSeek() обработчик возможности передвижения по фильму
     * @param canSeek новое значение
     */
    public void setCanSeek(boolean canSeek) {
        isCanSeek = canSeek;
        // Refreshes the controller so its seek controls show the new value at once.
        getMoviePlayerInstance(activity).myMediaController.update();
    }

    /**
     * @return пока всегда отдаем true
     */
    @Override
    public boolean canPause() {
        return true;
    }

    /**
     * зовем из обработчиков перемотки или для получения возможности перемотки
     *
     * @return возможно ли передвижение по фильму
     * @see ControlZalaMoviePlayer#setCanSeek(boolean) значение возможности передвижения по фильму
     */
    @Override
    public boolean canSeek() {
        return isCanSeek;
    }

    /**
     * @return пока всегда отдаем true
     */
    @Override
    public boolean canFullScreen() {
        return true;
    }

    /**
     * @return пока всегда отдаем 1
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * зовем когда началось перемещение по фильму
     */
    @Override
    public void onStartSeekToProcess() {
        getMoviePlayerInstance(activity).onStartSeekToProcess();
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * зовем когда нужно сохранить битрейт для данного фильма
     */
    @Override
    public void saveBitrateForItem(int bitrateValue) {
        if (bitrateManager != null) {
            // The bitrate is stored under the last started video id, with a fixed 1L as the second
            // key.
            bitrateManager.saveBitrate(playedVideoId, 1L, bitrateValue);
        }
    }

    /**
     * зовем когда нужно узнать предыдущий битрейт для данного фильма
     */
    @Override
    public int getPreviousBitrateForItem() {
        if (bitrateManager != null) {
            return bitrateManager.getBitrateForItem(playedVideoId, 1L);
        } else {
            // -1 means no stored bitrate is available.
            return -1;
        }
    }

    /**
     * отменяет отложенную установку фильма
     */
    public void reset() {
        if (setMovieRunnable != null) {
            handler.removeCallbacks(setMovieRunnable);
        }
    }

    /**
     * зовем если нужно скрыть плеер
     */
    public void hidePlayer() {
        getMoviePlayerInstance(activity).hidePlayer();
    }

    /**
     * зовем если нужно показать плеер
     */
    public void showPlayer() {
        getMoviePlayerInstance(activity).showPlayer();
    }

    /**
     * зовем если нужно остановить фильм или трейлер
     */
    public void stop() {
        getMoviePlayerInstance(activity).stop();
    }

    /**
     * зовем если нужно поставить фильм или трейлер на паузу
     */
    public void pause() {
        getMoviePlayerInstance(activity).pause();
    }

    /**
     * зовем если нужно включить фильм или трейлер после паузы
     */
    public void resume() {
        getMoviePlayerInstance(activity).resume();
    }

    /**
     * передает нажатие клавиши в плеер
     */
    public boolean onKeyController(View v, int keyCode, KeyEvent event) {
        return getMoviePlayerInstance(activity).onKeyController(keyCode, event);
    }

    /**
     * устанавливает view контроллера плеера
     */
    public void setControllerView(View view) {
        getMoviePlayerInstance(activity).setControllerView(view);
    }

    /**
     * возвращает заблокирован ли плеер или нет
     */
    public boolean isPlayerBlocked() {
        return playerBlocked;
    }

    /**
     * зовем для блокировки отправки медиа позиций
     */
    public void lockMediaPositionsSender() {
        getMoviePlayerInstance(activity).lockMediaPositionsSender();
    }

    /**
     * зовем для разблокировки отправки медиа позиций
     */
    public void unlockMediaPositionsSender() {
        getMoviePlayerInstance(activity).unlockMediaPositionsSender();
    }
}
