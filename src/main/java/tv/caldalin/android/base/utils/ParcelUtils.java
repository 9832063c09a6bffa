/*
 * Writes nullable strings to a Parcel as a presence flag, 1 followed by the string or 0 alone;
 * readString must be called at the same position to consume both.
 */
package tv.caldalin.android.base.utils;

import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeString(Parcel dest, String value) {
        if (value == null) {
            dest.writeInt(0);
        }
        else {
            dest.writeInt(1);
            dest.writeString(value);
        }
    }

    public static String readString(Parcel source) {
        return source.readInt() == 1 ? source.readString() : null;
    }
}
