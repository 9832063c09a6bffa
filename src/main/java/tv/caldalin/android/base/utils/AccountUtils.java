/*
 * Checks whether the device has at least one account of the Google type. It asks the platform
 * AccountManager for accounts filtered by that type.
 */
package tv.caldalin.android.base.utils;

import android.accounts.AccountManager;
import android.content.Context;

public class AccountUtils {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private AccountUtils() {
    }

    /**
     * Needs the GET_ACCOUNTS permission to see the device's accounts.
     */
    public static boolean googleAccountExists(Context context) {
        // True as soon as the filtered array holds one or more accounts.
        return AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE).length > 0;
    }
}
