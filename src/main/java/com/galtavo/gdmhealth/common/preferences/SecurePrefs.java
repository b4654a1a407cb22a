/*
 * Wraps an existing SharedPreferences so that every key and value it writes is AES-encrypted and
 * Base64-encoded before storage, and decrypted on read. Typed values are turned into strings,
 * encrypted and stored with putString. The typed getters read the string back, decrypt it and
 * parse it, falling back to the default when the entry is missing or unreadable. Because the
 * cipher key and IV stay the same for a given secret, encrypting a key name always gives the same
 * text, and this is what lets contains, the getters and remove find entries written earlier.
 * Writes go through the inner SecureEditor, which encrypts and forwards to the wrapped editor.
 */
package com.galtavo.gdmhealth.common.preferences;

import static com.galtavo.gdmhealth.common.preferences.impl.GdmPreferences.SECURE_PREFS_IV;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.galtavo.gdmhealth.common.logging.GdmLog;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePrefs implements SharedPreferences {
    private static final String TAG = SecurePrefs.class.getSimpleName();
    private final SharedPreferences prefs;
    /**
     * Holds the Base64 text of the secret, not the raw secret; only its first 16 bytes become the
     * AES key.
     */
    private final String secretKey;

    public SecurePrefs(SharedPreferences prefs, String secret) {
        this.prefs = prefs;
        // Only the leading 16 characters are used, so the line break that Base64.DEFAULT appends
        // does not matter. A secret of 10 bytes or more gives at least 16 Base64 characters (4 ×
        // ceil(10/3) = 16). A shorter secret makes the key spec throw, and the catch blocks in
        // encrypt and decrypt turn that into null.
        this.secretKey = Base64.encodeToString(secret.getBytes(), Base64.DEFAULT);
    }

    /**
     * Reverses encrypt: it Base64-decodes without line breaks, decrypts with AES-CBC and the
     * shared IV, and builds a String with the platform charset. Any failure, such as bad padding
     * or bad Base64, is logged and gives null, which each getter handles in its own way.
     */
    @Nullable
    private String decrypt(String input) {
        byte[] encryptedBytes;
        Cipher cipher;

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), 0, 16, "AES");

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                        new IvParameterSpec(SECURE_PREFS_IV.getBytes()));

            encryptedBytes = Base64.decode(input, Base64.NO_WRAP);
            return new String(cipher.doFinal(encryptedBytes));
        } catch (Exception e) {
            GdmLog.e(e, TAG, "Couldn't decrypt string in sharedprefs");

            return null;
        }
    }

    /**
     * Returns Base64 text without line breaks so the result can serve as a stored key name. Null
     * input throws inside the try and also comes back as null.
     */
    @Nullable
    private String encrypt(String stringToEncrypt) {
        byte[] encryptedBytes;
        Cipher cipher;

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), 0, 16, "AES");

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                        new IvParameterSpec(SECURE_PREFS_IV.getBytes()));

            byte[] stringBytes = stringToEncrypt.getBytes(StandardCharsets.UTF_8);
            encryptedBytes = cipher.doFinal(stringBytes);

            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            GdmLog.e(e, TAG, "Couldn't encrypt string for sharedprefs");

            return null;
        }
    }

    @Override
    public boolean contains(String key) {
        String hashedKey = encrypt(key);
        return prefs.contains(hashedKey);
    }

    @Override
    public Editor edit() {
        return new SecureEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        // Keys and values stay encrypted here, so the raw data is returned as stored.
        return prefs.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String hashedKey = encrypt(key);
        String encryptedValue = prefs.getString(hashedKey, null);
        if (encryptedValue == null) {
            return defValue;
        }

        // If decryption fails, parseBoolean receives null and returns false, not defValue.
        return Boolean.parseBoolean(decrypt(encryptedValue));
    }

    @Override
    public float getFloat(String key, float defValue) {
        String hashedKey = encrypt(key);
        String encryptedValue = prefs.getString(hashedKey, null);

        if (encryptedValue == null) {
            return defValue;
        }

        try {
            return Float.parseFloat(decrypt(encryptedValue));
        } catch (NumberFormatException | NullPointerException e) {
            GdmLog.e(e, TAG, "Couldn't parse float in sharedprefs");
            return defValue;
        }

    }

    @Override
    public int getInt(String key, int defValue) {
        String hashedKey = encrypt(key);
        String encryptedValue = prefs.getString(hashedKey, null);

        if (encryptedValue == null) {
            return defValue;
        }

        try {
            // A failed decryption passes null here, which Integer.parseInt rejects with
            // NumberFormatException, so it also ends at defValue.
            return Integer.parseInt(decrypt(encryptedValue));
        } catch (NumberFormatException ex) {
            GdmLog.e(ex, TAG, "Couldn't parse int in sharedprefs");

            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        String hashedKey = encrypt(key);
        String encryptedValue = prefs.getString(hashedKey, null);

        if (encryptedValue == null) {
            return defValue;
        }

        try {
            return Long.parseLong(decrypt(encryptedValue));
        } catch (NumberFormatException ex) {
            GdmLog.e(ex, TAG, "Couldn't parse long in sharedprefs");

            return defValue;
        }
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String hashedKey = encrypt(key);
        String encryptedValue = prefs.getString(hashedKey, null);

        if (encryptedValue == null) {
            return defValue;
        }

        String decryptValue = this.decrypt(encryptedValue);
        return decryptValue != null ? decryptValue : defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
        String hashedKey = encrypt(key);
        Set<String> encryptedSet = prefs.getStringSet(hashedKey, null);

        if (encryptedSet == null) {
            return defValue;
        }

        Set<String> outSet = new HashSet<>(encryptedSet.size());
        for (String x : encryptedSet) {
            // Each element is decrypted separately. An element that fails becomes null, and
            // several failures collapse into one null entry in the HashSet.
            outSet.add(decrypt(x));
        }

        return outSet;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners are registered on the wrapped store, so the key they receive is the encrypted
        // key name.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Batches changes on one wrapped editor created in the constructor; nothing is stored until
     * apply or commit is called.
     */
    private class SecureEditor implements Editor {
        private SharedPreferences.Editor editor;

        @SuppressLint("CommitPrefEdits")
        SecureEditor() {
            this.editor = prefs.edit();
        }

        @Override
        public void apply() {
            this.editor.apply();
        }

        @Override
        public SecureEditor clear() {
            this.editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return this.editor.commit();
        }

        @Override
        public SecureEditor putBoolean(String key, boolean value) {
            // The value type is lost in storage because every put stores a string, so entries must
            // be read back through this class's typed getters and not through the wrapped
            // preferences' own.
            editor.putString(encrypt(key), encrypt(Boolean.toString(value)));
            return this;
        }

        @Override
        public SecureEditor putFloat(String key, float value) {
            editor.putString(encrypt(key), encrypt(Float.toString(value)));
            return this;
        }

        @Override
        public SecureEditor putInt(String key, int value) {
            editor.putString(encrypt(key), encrypt(Integer.toString(value)));
            return this;
        }

        @Override
        public SecureEditor putLong(String key, long value) {
            editor.putString(encrypt(key), encrypt(Long.toString(value)));
            return this;
        }

        @Override
        public SecureEditor putString(String key, @Nullable String value) {
            // A null value makes encrypt return null, and putString with a null value acts like
            // remove on the wrapped editor.
            editor.putString(encrypt(key), encrypt(value));
            return this;
        }

        @Override
        public SecureEditor putStringSet(String key, @Nullable Set<String> values) {
            Set<String> encryptedValues = new HashSet<>(values.size());

            for (String x : values) {
                encryptedValues.add(encrypt(x));
            }

            editor.putStringSet(encrypt(key), encryptedValues);

            return this;
        }

        @Override
        public SecureEditor remove(String key) {
            // The key is encrypted the same way as on put, so it matches the stored name.
            editor.remove(encrypt(key));

            return this;
        }
    }
}
