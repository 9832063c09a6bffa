/*
 * Hashes a UID by upper-casing it in the root locale, putting the static salt in front and taking
 * the MD5 hex string of the result.
 */
package tv.caldalin.android.sdk.internal.utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HashUtils {

    private static String salt = "HASH_SALT_PLACEHOLDER";

    public static String generateHash(String uid) throws NoSuchAlgorithmException {

        return MD5.calculateMD5(salt + uid.toUpperCase(Locale.ROOT));
    }
}
