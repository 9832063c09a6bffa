package tv.caldalin.android.smartplayer.listener;

/**
 * Класс-связка всех фрагментов конкретно плеера
 */
public interface PlayerListener {

    /**
     * Values returned by getType.
     */
    int TYPE_CHANNEL = 0;
    int TYPE_MOVIE = 1;

    //работают ли указанные кнопки или нет в указанном проигрываемом видео
    boolean canPause();

    boolean canSeek();

    boolean canVolume();

    boolean canFullScreen();


    void onControllerPlay();

    void onControllerPlay(int status);

    void onControllerPause();

    //если доступен выбор битрэйта
    boolean isBitrateAvailable();

    //если доступна анимация переезда плеера или возврат плеера
    boolean isAnimateAvailable();

    // Открыто ли видео на весь экран
    boolean isFullScreen();

    //если изменилось соотношение сторон
    public void onChangeAspectRatio();

    /**
     * saveBitrateForItem stores the chosen bitrate, and getPreviousBitrateForItem reads it back
     * for the same item.
     */
    public int getPreviousBitrateForItem();

    public void saveBitrateForItem(int selectedBitrate);

    //установка для плеера режима фулскрин или обратно
    boolean onFullScreen();

    //тип плеера по константам
    public int getType();

    //если покупалось
    boolean isPurchased();

    void onStartSeekToProcess();

}
