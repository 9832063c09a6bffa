package tv.caldalin.android.sdk.sdp.objects;

/**
 * The player action a media position was saved with.
 */
public enum ActionType {
    PLAY,
    PAUSE,
    STOP
}
