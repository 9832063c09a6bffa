package tv.caldalin.android.base.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A {@link android.content.SharedPreferences} wrapper to provided data encryption. The values are encrypted using
 * AES/CBC/PKCS5Padding scheme and base64 encoding. Keys, if enabled, are encrypted using AES/ECB/PKCS5Padding.
 */
public class SecurePreferences {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * SHA-256 turns the key string into 32 bytes, used as the AES key. Changing the key or the IV
	 * makes stored values unreadable, and decrypt then throws SecurePreferencesException.
	 */
	private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";

	private static final String SECURE_KEY =
                "SECURE_KEY_PLACEHOLDER"
                ;

	private static final String CHARSET = "UTF-8";

	private final Cipher writer;
	/**
	 * A Cipher instance is not thread-safe. Reads and writes on one SecurePreferences must not run
	 * at the same time.
	 */
	private final Cipher reader;
	private final Cipher keyWriter;
	private final SharedPreferences preferences;
	private final boolean encryptKeys;

	/**
	 * This will initialize an instance of the SecurePreferences class
	 *
	 * @param preferences     The preferences we are wrapping
	 * @throws SecurePreferencesException if the ciphers can not be initialized
	 */
	public SecurePreferences(SharedPreferences preferences) throws SecurePreferencesException {

		try {
			this.writer = Cipher.getInstance(TRANSFORMATION);
			this.reader = Cipher.getInstance(TRANSFORMATION);
			this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);

			// initCiphers reads writer's block size, so the ciphers must be created before this
			// call.
			initCiphers(SECURE_KEY);

			this.preferences = preferences;
			// encryptKeys is always false, so toKey returns keys unchanged and keyWriter never
			// affects lookups.
			this.encryptKeys = false;

		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
			throw new SecurePreferencesException(e);
		}
	}

	protected void initCiphers(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            InvalidKeyException, InvalidAlgorithmParameterException {

		final IvParameterSpec ivSpec = getIv();
		final SecretKeySpec secretKey = getSecretKey(secureKey);

		// doFinal returns a cipher to this key and IV, so each stored value is encrypted on its
		// own and can be decrypted alone.
		writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
		reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
		keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
	}


    /**
     * IV used - some random letters
     */
	protected IvParameterSpec getIv()
	{
		// AES has a 16-byte block, so the first 16 bytes of this string become the IV. The string
		// must be at least that long, or arraycopy throws.
		byte[] iv = new byte[writer.getBlockSize()];
		System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
		return new IvParameterSpec(iv);
	}


	protected SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {

		byte[] keyBytes = createKeyBytes(key);
		return new SecretKeySpec(keyBytes, TRANSFORMATION);
	}


	protected byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {

		MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
		md.reset();
		byte[] keyBytes = md.digest(key.getBytes(CHARSET));
		return keyBytes;
	}

	/**
	 * Check if the preferences contain a value for a key
	 *
	 * @param key Key to find value for
	 * @return True if the key exists, otherwise false
	 */
	public boolean containsKey(String key) {
		return preferences.contains(toKey(key));
	}

	/**
	 * Removes a value for a specific key
	 *
	 * @param key Key to remove the value
	 */
	public void removeValue(String key) {
		preferences.edit().remove(toKey(key)).apply();
	}

	/**
	 * Fetches the string value associated with a key
	 *
	 * @param key Key to find value for
	 * @return the string value associated to the key
	 */
	public String getString(String key, String defValue) throws SecurePreferencesException
	{
        // A missing key returns defValue as given. A present value that cannot be decrypted throws
        // instead of falling back to defValue.
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), defValue);
            defValue = decrypt(securedEncodedValue);
        }
        return defValue;
	}

	/**
	 * Insert a specific value into preferences
	 *
	 * @param key   Key to insert value to
	 * @param value Value to insert
	 */
	public void putString(String key, String value) {
		final String secureValueEncoded = encrypt(value, writer);
		preferences.edit().putString(toKey(key), secureValueEncoded).apply();
	}

	/**
	 * Fetches the Boolean associated with a key
	 *
	 * @param key Key to find value for
	 * @return the boolean value associated to the key
	 */
	public boolean getBoolean(String key, boolean defValue) {
		boolean value = defValue;
		if (preferences.contains(toKey(key))) {
			final String securedEncodedValue = preferences.getString(toKey(key), String.valueOf(defValue));
			final String decryptStr = decrypt(securedEncodedValue);
			// Any text other than "true", ignoring case, gives false.
			value = Boolean.valueOf(decryptStr);
		}
		return value;
	}

	/**
	 * Insert a specific Boolean into preferences
	 *
	 * @param key   Key to insert value to
	 * @param value Value to insert
	 */
	public void putBoolean(String key, boolean value) {
		final String secureValueEncoded = encrypt(String.valueOf(value), writer);
		preferences.edit().putString(toKey(key), secureValueEncoded).apply();
	}

	/**
	 * Fetches the int value associated with a key
	 *
	 * @param key Key to find value for
	 * @return the int value associated to the key
	 */
	public int getInt(String key, int defValue, boolean isEncryptField) {
		int value = defValue;
		if (preferences.contains(toKey(key))) {
			final String securedEncodedValue = preferences.getString(toKey(key), String.valueOf(defValue));
			final String decryptStr = decrypt(securedEncodedValue);
			// Throws NumberFormatException if the decrypted text is not an int.
			value = Integer.valueOf(decryptStr);
		}
		return value;
	}

	/**
	 * Insert a specific Int into preferences
	 *
	 * @param key   Key to insert value to
	 * @param value Value to insert
	 */
	public void putInt(String key, int value) {
		final String secureValueEncoded = encrypt(String.valueOf(value),writer);
		preferences.edit().putString(toKey(key), secureValueEncoded).apply();
	}

	/**
	 * Fetches the Long value associated with a key
	 *
	 * @param key Key to find value for
	 * @return the long value associated to the key
	 */
	public long getLong(String key, long defValue, boolean isEncryptField) {
		long value = defValue;
		if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), String.valueOf(defValue));
			final String decryptStr = decrypt(securedEncodedValue);
            // Throws NumberFormatException if the decrypted text is not a long.
            value = Long.valueOf(decryptStr);
        }
		return value;
	}

	/**
	 * Insert a specific Long into preferences
	 *
	 * @param key   Key to insert value to
	 * @param value Value to insert
	 */
	public void putLong(String key, long value) {
		final String secureValueEncoded = encrypt(String.valueOf(value),writer);
		preferences.edit().putString(toKey(key), secureValueEncoded).apply();
	}

	/**
	 * Fetches the List value associated with a key
	 *
	 * @param key Key to find value for
	 * @return the List value associated to the key
	 */
	public List<Long> getLongList(String key) {

		List<Long> ids = new ArrayList<>();
		if (preferences.contains(toKey(key))) {
			final String securedEncodedValue = preferences.getString(toKey(key), "");
			String str = decrypt(securedEncodedValue);
			if (!TextUtils.isEmpty(str)) {
				// strip the surrounding brackets written by Arrays.toString
				str = str.substring(1, str.length() - 1);
				if (!TextUtils.isEmpty(str)) {
					final String[] strArray = str.split(",");
					for (String cur : strArray) {
						ids.add(Long.parseLong(cur.trim()));
					}
				}
			}
		}

		return ids;
	}

	/**
	 * Insert a specific list of Longs into preferences
	 *
	 * @param key   Key to insert value to
	 * @param value Value to insert
	 */
	public void putLongList(String key, long[] value) {
		// For example, {1, 2} is stored encrypted as "[1, 2]".
		putString(toKey(key), Arrays.toString(value));
	}


	/**
	 * Wipe all the secure preferences from the mobile
	 */
	public void clear()
	{
		// Clears the whole wrapped SharedPreferences, including entries not written through this
		// class.
		preferences.edit().clear().apply();
	}


	/**
	 * Turns the provided key string into an encrypted value if the encryptKeys variable
	 * is set to true.
	 *
	 * @param key The Unsecured Key String
	 * @return The key to be used to get data
	 */
	private String toKey(String key) {
		return encryptKeys ? encrypt(key, keyWriter) : key;
	}


	protected String encrypt(String value, Cipher writer) throws SecurePreferencesException
	{
		final byte[] secureValue;
		try {
			secureValue = convert(writer, value.getBytes(CHARSET));
	   	} catch (UnsupportedEncodingException e) {
			throw new SecurePreferencesException(e);
		}
		// Uses NO_WRAP so the text has no line breaks. decrypt must use the same flag.
		final String secureValueEncoded = Base64.encodeToString(secureValue, Base64.NO_WRAP);
		return secureValueEncoded;

	}

	protected String decrypt(String securedEncodedValue)
	{
		// Malformed Base64 throws IllegalArgumentException here, not SecurePreferencesException.
		final byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
		final byte[] value = convert(reader, securedValue);
		try {
			return new String(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new SecurePreferencesException(e);
		}
	}

	/**
	 * Encode/Decodes a value using the given cipher.
	 *
	 * @param cipher The instance cipher used to encrypt the value
	 * @param bytes  The value in bytes
	 * @return The encoded/decoded value in bytes
	 */
	private static byte[] convert(Cipher cipher, byte[] bytes) throws SecurePreferencesException
	{
		try {
			// Any cipher failure, such as bad padding from a wrong key, becomes the unchecked
			// SecurePreferencesException.
			return cipher.doFinal(bytes);
		} catch (Exception e) {
			throw new SecurePreferencesException(e);
		}
	}


    /**
     * Unchecked, so getters and setters declare nothing. Callers must catch it explicitly.
     */
    public static class SecurePreferencesException extends RuntimeException {

		public SecurePreferencesException(Throwable e) {
			super(e);
		}
	}
}
