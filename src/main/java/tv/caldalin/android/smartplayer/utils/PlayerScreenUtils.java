package tv.caldalin.android.smartplayer.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes for the player: the whole window, the preview per mediaPlayerFor (0 channel, 1
 * movie), and the system bars. Subclasses give the preview geometry.
 */
public abstract class PlayerScreenUtils extends PlayerAnimationUtils {

    public PlayerScreenUtils(Context context) {
        super(context);
    }

    /**
     * The whole screen, system bars included: the area a full-screen player covers once the bars
     * are hidden.
     */
    public IntSizeUtils getWindowSize() {
        Point size = new Point();
        getDisplay(context).getRealSize(size);
        return new IntSizeUtils(size.x, size.y);
    }

    public IntSizeUtils getPreviewSize(int mediaPlayerFor) {
        return new IntSizeUtils(getPreviewWidth(mediaPlayerFor), getPreviewHeight(mediaPlayerFor));
    }

    public int getStatusBarHeight() {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * True when the system bars take part of the screen away from the application, that is when
     * the screen is larger than the area given to it.
     */
    public boolean hasNavigationBar(Context context) {
        Display display = getDisplay(context);
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.x > usable.x || real.y > usable.y;
    }

    /**
     * The thickness of the navigation bar, 0 if the system doesn't say.
     */
    public int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
