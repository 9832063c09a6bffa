/*
 * Gives the channel cell count as rows times columns, both fixed at 1, so the count is 1 and the
 * Context is not read.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;

public class ChannelContentCountUtils {

    static public int getChannelContentCount(Context context) {
        return getChannelRows(context)*getChannelColumns(context);
    }

    static public int getChannelRows(Context context) {
        return 1;
    }

    static public int getChannelColumns(Context context) {
        return 1;
    }

}
