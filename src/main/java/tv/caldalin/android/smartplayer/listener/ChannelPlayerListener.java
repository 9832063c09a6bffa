package tv.caldalin.android.smartplayer.listener;

/**
 * Contract between the channel player and the owner of channel and EPG state.
 * ChannelPlayerListenerStub gives inert defaults for every method.
 */
public interface ChannelPlayerListener {

    /**
     * Values used by getEpgType, setEpgType and the epgType argument of setNewDataAndGetUrl.
     */
    static final int EPG_TYPE_PREVIOUS = 0;
    static final int EPG_TYPE_LIVE = 1;
    static final int EPG_TYPE_RECORD = 2;

    /**
     * Возвращает id сейчас проигрываемого канала
     * @return id сейчас проигрываемого канала
     */
    public long getPlayedChannelId();

    /**
     * Возвращает каким способом можно получить данные об эпг
     * @return Тип epg
     */
    public int getEpgType();

    /**
     * Создание и сохранение новых данных об эпг,
     * а так же получение ссылки на этот эпг
     * @return ссылка для проигрывания
     */
    public String setNewDataAndGetUrl(int epgType, long epgId);

    /**
     * Обновить данные о эпг
     */
    public void updateEpgPlayer();

    /**
     * Служебная функция, устанавливающая тип epg
     */
    public void setEpgType(int type);

    /**
     * Установка следующего канала назад
     */
    public boolean clickToPrevBtn(boolean playSecondLink);

    /**
     * Установка следующего канала вперед
     */
    public boolean clickToNextBtn();

    /**
     * Возвращает будет ли осуществлен переход на следующий канал
     * если переключиться вверх или вниз можно из текущего канала
     * @return true если канал доступен, иначе false
     */
    boolean isChannelAvailable();

    /**
     * Установить следует ли отображать контрол "Добавить в избранное/Убрать из избранного"
     * @return true если показывать контрол, иначе false
     */
    boolean isFavoriteAvailable();

    /**
     * Функция возвращаящяя добавлен ли данный канал в избранное
     */
    boolean isFavorite();

    /**
     * isAdd true adds the channel to favourites, and false removes it.
     */
    public void setFavorite(boolean isAdd);

    /**
     * Функция вызывающяаяся при завершении проигрывания видео
     */
    void onCompletion();

    /**
     * Функция возвращает время до которого доступно переключение назад в эпг
     */
    long getStartPosition();

    /**
     * Функция возвращает время до которого доступно переключение вперед в эпг
     */
    long getEndPosition();

    /**
     * Переключиться назад на проигрываемое название в текущем канале
     */
    void switchPlayedEpg();

    /**
     * Переключиться назад на следующее по времени (после проигрываемый в данный момент)
     * название в текущем канале
     */
    void switchPlayedOnlineEpg();

    /**
     * Возвращает время начала проигрываемой в данный момент передачи.
     */
    public long getPlayedOnlineStartPosition();

    /**
     * Возвращает время окончания проигрываемой в данный момент передачи.
     */
    public long getPlayedOnlineEndPosition();

    /**
     * These flags decide which controls the player allows. The stub returns false for all of them.
     */
    boolean getOttDvr();

    public boolean getAccessPause();

    public boolean getAccessPrevious();

    public boolean getAccessNextPrevButton();

    public long getNowDeviceTime();

    public long getAuthorizeServerTime();

    public long getAuthorizeDeviceTime();

    public int getPlayedChannelEpgOffset();

    public void switchToLive();

    public void switchEpgTypeToPrevious();
}
