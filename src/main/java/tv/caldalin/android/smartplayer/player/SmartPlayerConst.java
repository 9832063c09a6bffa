package tv.caldalin.android.smartplayer.player;

/**
 * Constants of the player screens.
 */
public final class SmartPlayerConst {

    private SmartPlayerConst() {
    }

    /**
     * What the player area shows. The values must equal Player's MEDIA_PLAYER_STATE_LOADING, _PLAY,
     * _PAUSE, _STOP and _ERROR, because Player passes those to switchView and switchToState.
     */
    public static final class Surface {
        public static final int SHOW_LOADING = 0;
        public static final int SHOW_PLAY = 1;
        public static final int SHOW_PAUSE = 2;
        /** The stopped view: preview image over the stub, as after the end of a movie. */
        public static final int SHOW_COMPLETION = 3;
        public static final int SHOW_ERROR = 4;

        private Surface() {
        }
    }
}
