/*
 * Joins Long lists into delimited strings and wraps a single Long in a list. A null input gives
 * null in both directions.
 */
package tv.caldalin.android.sdk.internal.utils;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static String toString(List<Long> ids) {
        return toString(ids, ",");
    }

    public static String toString(List<Long> ids, String delimiter) {
        String s;

        if (ids == null) {
            s = null;
        } else {
            StringBuilder sb = new StringBuilder();

            // The first flag keeps the delimiter off the first element, so [1, 2, 3] with ","
            // gives "1,2,3". An empty list gives an empty string, and null elements print as
            // "null".
            boolean first = true;
            for (Long movieId : ids) {
                if (!first) {
                    sb.append(delimiter);
                } else {
                    first = false;
                }
                sb.append(movieId);
            }

            s = sb.toString();
        }

        return s;
    }

    public static List<Long> toList(Long id) {
        // Arrays.asList returns a fixed-size list, so callers cannot add to it.
        return id == null ? null : Arrays.asList(id);
    }
}
