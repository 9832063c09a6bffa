package tv.caldalin.android.smartplayer.objects;

/**
 * Действия с плеером
 *
 */
public enum PlayerAction {
    /**
     * Constant order fixes ordinal(), so reordering changes ordinal values.
     */
    PAUSE,
    STOP,
    PLAY
}
