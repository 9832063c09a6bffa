/*
 * Converts money amounts stored in hundredths into decimal values and text, and formats a purchase
 * price string.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;

public class MoneyUtils {
    /**
     * Divides by 100.0 so the result is floating point: 1999 gives 19.99.
     */
    public static double toDouble(long money) {
        return money / 100.0;
    }

    public static double toDouble(double money) {
        return money / 100.0;
    }

    public static String toString(double money) {
        return String.valueOf(toDouble(money));
    }

    public static String toString(long money) {
        return String.valueOf(toDouble(money));
    }

    public static String getString(Context context, int amount) {
        switch (BaseBuildConfigConstants.APP_VARIANT) {
            case ZALA:
            case MOYO:
            case TRANCOM:
            case ZEBRA:
            case RNET:
            case LIME:
            default:
                // Every app variant shares this branch; integer division drops the fractional
                // part, so 1999 is shown as 19.
                return String.format(context.getString(R.string.movie_buy_for_rub), amount / 100);
        }
    }
}
