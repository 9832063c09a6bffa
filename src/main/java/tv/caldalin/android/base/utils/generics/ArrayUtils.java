/*
 * Converts between lists or arrays of long ids and comma-separated strings. The List overload
 * unboxes through Guava and hands off to the array overload, and the parser reverses the format.
 */
package tv.caldalin.android.base.utils.generics;

import android.text.TextUtils;

import com.google.common.primitives.Longs;

import java.util.List;

public class ArrayUtils {
    public static String listToStringSeparatedByComma(List<Long> list) {
        // A null list yields an empty string instead of throwing.
        return list != null ? listToStringSeparatedByComma(Longs.toArray(list)) : "";
    }

    public static String listToStringSeparatedByComma(long[] array) {
        StringBuilder result = new StringBuilder();
        for (long item : array) {
            // A comma goes before every item but the first, so [3, 7] becomes "3,7" and an empty
            // array becomes "".
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(item);
        }
        return result.toString();
    }

    public static long[] listFromStringSeparatedByComma(String movieGenres) {
        long[] result;
        // Null or empty input gives a zero-length array; otherwise Long.valueOf parses each token
        // and throws NumberFormatException on a non-numeric piece.
        if (!TextUtils.isEmpty(movieGenres)) {
            String spArray[] = movieGenres.split(",");
            result = new long[spArray.length];
            for (int i = 0; i < spArray.length; i++) {
                result[i] = Long.valueOf(spArray[i]);
            }
        } else {
            result = new long[0];
        }
        return result;
    }

}
