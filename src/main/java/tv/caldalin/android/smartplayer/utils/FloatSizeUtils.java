/*
 * A mutable float width and height pair; PlayerAnimationUtils uses it to return per-axis scale
 * factors and pivot fractions.
 */
package tv.caldalin.android.smartplayer.utils;

public class FloatSizeUtils {
    public float width;
    public float height;

    public FloatSizeUtils(int width, int height) {
        this.width = width;
        this.height = height;
    }


    public FloatSizeUtils(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public FloatSizeUtils() {

    }
}
