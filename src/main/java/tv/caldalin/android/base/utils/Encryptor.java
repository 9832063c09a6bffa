package tv.caldalin.android.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the database's text columns: AES/CBC/PKCS5Padding with a fixed key and IV, written as
 * Base64 without line breaks. The same text always gives the same cipher text, so a query can
 * match a column against an encrypted argument. null stays null both ways.
 */
public class Encryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static final String KEY = "tv.caldalin.android.base.db";
    private static final byte[] IV = "caldalin-db-iv-0".getBytes(CHARSET);

    private final Cipher writer;
    private final Cipher reader;

    public Encryptor() {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(CHARSET));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            writer = Cipher.getInstance(TRANSFORMATION);
            writer.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
            reader = Cipher.getInstance(TRANSFORMATION);
            reader.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Base64.encodeToString(writer.doFinal(value.getBytes(CHARSET)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws IllegalArgumentException for text that this class did not encrypt.
     */
    public synchronized String decrypt(String securedEncodedValue) {
        if (securedEncodedValue == null) {
            return null;
        }
        try {
            return new String(reader.doFinal(Base64.decode(securedEncodedValue, Base64.NO_WRAP)), CHARSET);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
