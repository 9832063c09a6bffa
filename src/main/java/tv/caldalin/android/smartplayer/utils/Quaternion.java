package tv.caldalin.android.smartplayer.utils;

/**
 * Four mutable components. AnimatePlayer keeps a position in X and Y, and a scale in X.
 */
public class Quaternion {
    public float W;
    public float X;
    public float Y;
    public float Z;

    public Quaternion(float w, float x, float y, float z) {
        this.W = w;
        this.X = x;
        this.Y = y;
        this.Z = z;
    }
}
