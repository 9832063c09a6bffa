/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns exactly 32 lowercase hex digits.
 */
package tv.caldalin.android.sdk.internal.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String calculateMD5(String input) throws NoSuchAlgorithmException {

        MessageDigest mdEnc = MessageDigest.getInstance("MD5");
        mdEnc.reset();
        mdEnc.update(input.getBytes(Charset.forName("UTF-8")));
        // Signum 1 reads the digest as unsigned, but toString drops leading zeros. The %32s pad
        // with spaces turned into '0' puts them back, so a 31-digit result gains one leading 0.
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        return (String.format("%32s", md5)).replace(' ', '0');
    }
}
