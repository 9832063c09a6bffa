package tv.caldalin.android.smartplayer.utils;

import java.util.List;

public class IntegerUtils {

    /**
     * Copies the list into an int array in the same order. A null element throws
     * NullPointerException.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] result = new int[integers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = integers.get(i);
        }
        return result;
    }
}
