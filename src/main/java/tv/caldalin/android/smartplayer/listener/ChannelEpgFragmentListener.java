package tv.caldalin.android.smartplayer.listener;

import java.util.Date;

/**
 * Callbacks into the channel EPG fragment for progress and for switching the played entry.
 */
public interface ChannelEpgFragmentListener {

    /**
     * Установка прогресса на проигрываемом эпг
     * @param progress прогресс на эпг
     */
    public void setPlayedEpgProgress(int progress);
    
    /**
     * Changes the played EPG id and resets its progress in one call.
     */
    public void setPlayedEpgIdAndResetProgress(long playedEpgId);

    /**
     * Постановка заданного эпг на проигрывание
     * @param channelId id канала
     * @param epgDate желаемая дата проигрываемого эпг
     */
    public void switchToEpg(long channelId, Date epgDate);
}
