/*
 * Stores string values encrypted in a private SharedPreferences file through one shared instance.
 * init derives an AES key from a passphrase with PBKDF2 and must run before writeSimple or
 * readSimple, since encrypt and decrypt both use encryptKey. Each write encrypts with AES/CBC
 * under a fresh random 16-byte IV and stores Base64 of the IV followed by the ciphertext; each
 * read splits that layout apart again. Crypto errors are logged and become null on write and the
 * caller's default on read.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureStorage {
    public static final String TAG = "SecureStorage";

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static SecureStorage instance;

    private SecretKey encryptKey;
    private String encryptSalt = "YOUR_ENCRYPTION_SALT";

    private SecureStorage() {}

    /**
     * Expects Base64 of a 16-byte IV followed by ciphertext. Input shorter than 16 bytes, a
     * different key, or encryptKey still null because init never ran all throw inside the try and
     * yield defaultValue.
     */
    private String decrypt(String in, String defaultValue) {
        if (in == null) return defaultValue;

        try {
            byte[] raw;
            byte[] iv;

            raw = Base64.decode(in, Base64.DEFAULT);
            iv = new byte[16];
            System.arraycopy(raw, 0, iv, 0, iv.length);
            raw = getCipher(Cipher.DECRYPT_MODE, iv).doFinal(raw, 16, raw.length - 16);
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Exception e) {
            SLog.e(TAG, "Error reading from encryption: " + e.getLocalizedMessage(), e);
        }
        return defaultValue;
    }

    private String encrypt(String in) {
        if (in == null) return null;
        
        try {
            byte[] iv;
            byte[] raw;

            iv = generateIv();
            // PKCS5 padding rounds up to whole 16-byte blocks. A 5-byte string gives 16 bytes of
            // ciphertext and 32 bytes with the IV, while a 16-byte string gets a full padding
            // block and 48 bytes in total.
            raw = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(in.getBytes(StandardCharsets.UTF_8));
            
            byte[] outBytes = new byte[iv.length + raw.length];
            System.arraycopy(iv, 0, outBytes, 0, iv.length);
            System.arraycopy(raw, 0, outBytes, iv.length, raw.length);
            
            return Base64.encodeToString(outBytes, Base64.DEFAULT);
        } catch (Exception e) {
            SLog.e(TAG, "Error writing to encryption: " + e.getLocalizedMessage(), e);
        }
        return null;
    }
    
    private byte[] generateIv() {
        byte[] temp = new byte[16];
        // A new IV per call makes equal plaintexts encrypt differently. It is stored in clear
        // ahead of the ciphertext because decrypt needs it.
        new SecureRandom().nextBytes(temp);
        return temp;
    }
    
    private Cipher getCipher(int mode, byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, encryptKey, new IvParameterSpec(iv));
        return c;
    }
    
    public static SecureStorage getInstance() {
        if (instance == null) {
            instance = new SecureStorage();
        }
        return instance;
    }
    
    public void init(String cipherKey) {
        try {
            SecretKeyFactory factory;
            PBEKeySpec keySpec;
            // A null cipherKey throws here and is only logged, leaving any earlier key in place.
            char[] key = cipherKey.toCharArray();
            
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            // 65536 PBKDF2 iterations yield 256 bits, a 32-byte AES-256 key. The same passphrase
            // and salt always give the same key, which is what lets earlier writes be read back.
            keySpec = new PBEKeySpec(key, encryptSalt.getBytes(), 65536, 256);
            encryptKey = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");
        } catch (Exception e) {
            SLog.e(TAG, "Error initializing encryption: " + e.getLocalizedMessage(), e);
        }
    }
    
    public String readSimple(Context context, String key, String defaultValue) {
        SharedPreferences sharedPrefs;
        String name;
        String value;
        
        name = "com.ralnoro.mkt.mobile.sdk.SASCollector";
        sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key returns defaultValue without decrypting, and so does a stored value that
        // fails to decrypt.
        value = sharedPrefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        } else {
            return decrypt(value, defaultValue);
        }
    }

    public void removeSimple(Context context, String key) {
        SharedPreferences sharedPrefs;
        String name;

        name = "com.ralnoro.mkt.mobile.sdk.SASCollector";
        sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPrefs.contains(key)) sharedPrefs.edit().remove(key).apply();
    }

    public void writeSimple(Context context, String key, String value) {
        SharedPreferences sharedPrefs;
        String name;
        
        name = "com.ralnoro.mkt.mobile.sdk.SASCollector";
        sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        
        value = encrypt(value);
        
        // A null value or a failed encryption writes nothing, leaving any earlier entry under key
        // unchanged.
        if (value == null) {
            SLog.e(TAG, "Unable to encrypt content.");
            return;
        }
        
        sharedPrefs.edit().putString(key, value).apply();
    }
}
