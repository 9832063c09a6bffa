package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player's controller as the player layout declares it and Player looks it up: the whole
 * MyMediaController* chain, from the bound controls up to remote-control seeking.
 */
public class MyMediaController extends MyMediaControllerRemote {

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
