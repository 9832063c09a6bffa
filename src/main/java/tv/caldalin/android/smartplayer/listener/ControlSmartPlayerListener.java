package tv.caldalin.android.smartplayer.listener;

/**
 * Playback control and state. The is* methods report state, and the rest act on playback or read
 * positions, bitrates and buffering. getCurrentPosition returns long, while getDuration returns
 * int.
 */
public interface ControlSmartPlayerListener {
    //созданы ли уже все необходимые для проигрывания данные
    public boolean isPrepared();

    //возвращает идет ли буферизация
    public boolean isBuffering();

    //возвращает осуществляется ли перемотка
    public boolean isSeeking();

    //возвращает идет ли проигрывание
    public boolean isPlaying();

    //возвращает остановлено ли проигрывание
    public boolean isStopped();

    //возвращает закончилось проигрывание
    boolean isCompletion();

    //Запуск на проигрывание
    public void start();

    //постановка на паузу
    public void pause();

    //остановка
    public void stop();

    //Возвращает процент прогресса буфферизации
    public int getBufferPercentage();

    //возвращение отношения текущей позиции к продолжительности
    public int getCurrentPositionRelative();

    //возвращенение текущей позиции
    public long getCurrentPosition();

    //возвращение продолжительности
    public int getDuration();

    //перемотка на относительную позицию
    public void seekToRelative(int rate);

    //возвращение доступных битрэйтов
    public int[] getAvailableBitrates();

    //установить битрэйт
    public void selectBitrate(int bitrate);

    //возвращение времени на паузе
    public long getPausePosition();

    public boolean isLive();
}
