/*
 * Implements the settings interface on top of the app's default SharedPreferences, wrapped in
 * SecurePrefs so that stored keys and values are encrypted. The wrapper is created lazily on first
 * use with the device's Android ID as its secret, and every stored setting is read and written
 * through getSecurePrefs. Each stored setting has its own fixed key constant and a default that
 * applies when nothing is stored. Setters create a fresh editor, write one value and call apply. A
 * few members answer from the device or return a constant instead of reading storage.
 */
package com.galtavo.gdmhealth.common.preferences.impl;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.jaredrummler.android.device.DeviceName;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.preferences.SecurePrefs;

public class GdmPreferences implements IGdmPreferences {
    /**
     * Public so that SecurePrefs can read it. Its bytes are the CBC initialisation vector for
     * every encryption and decryption there, so changing it makes existing entries unreadable.
     */
    public static final String SECURE_PREFS_IV = "ExampleCompanyIv";
    private static final String TAG = "GdmPreferences";
    /**
     * Widened to long when passed as the getLong default, so an unset timeout reads as 15000 ms.
     */
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final String DEFAULT_BASE_URL = "https://www.company.example/";
    /**
     * These key strings are encrypted by SecurePrefs before storage, so the stored name depends on
     * both the string and the device secret. Changing a string here orphans the value saved under
     * it.
     */
    private static final String KEY_REALM_KEY = "4f6fee2c-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_RECORD_OPEN = "7a39742a-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_ONBOARDED = "4f6fe71a-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_ACTIVATED = "4f6fe5e4-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_BASE_URL = "4f6fec06-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_BASE_URL_OVERRIDE = "9e0cf894-7946-11e8-adc0-fa7ae01bbebc";
    private static final String KEY_SHORTENER_URL_OVERRIDE = "9e0cfb3c-7946-11e8-adc0-fa7ae01bbebc";
    private static final String KEY_TAUGHT_READING = "4f6ff160-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_SOLVOBEX_TIMEOUT_MS = "7a3972a4-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_APP_FIRST_RUN_TS = "c30c0365-8adf-411e-a478-13bc1ed37fbc";
    private static final String KEY_LAST_MESSAGES_VIEWED_TS_MS =
        "4f6fea94-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_LAST_SYNC_ATTEMPT = "4f6fef58-44b1-11e8-842f-0ed5f89f718b";
    private static final String KEY_REQUESTED_PERMISSION_FINE_LOC =
        "ec88e5ad-b2c4-4147-bcc4-afd7859be28e";
    private static final String KEY_IGNORE_DEVICE_SECURITY = "02707bf6-7dda-4e09-942b-833c6e259dff";
    private static final String KEY_ANALYTICS_CONSENT_GIVEN = "fb90db31-05f6-4e76-8b00-59bf31f1bcf6";
    private static final String KEY_METER_JUST_PAIRED = "5e447458-a44e-4c78-9724-463a5c529b78";
    private static final String KEY_SPARE = "7bfe5997-8de6-400d-be33-bd372b9be774";
    private static final String KEY_ANALYTICS_CONSENT_SEEN = "7671337a-731a-47d4-b9f8-712d80afc3a9";
    private static final String KEY_CONTROL_READINGS_ENABLED =
        "ccc766e5-9a68-4d00-8402-e0ee7f347254";
    private static final String KEY_BLOOD_GLUCOSE_UNIT_OVERRIDE =
        "87c9d5f5-d2a3-4608-9319-588712a759bb";
    private static final String KEY_RESERVED = "7a396f48-44b1-11e8-842f-0ed5f89f718b";

    private static final String KEY_BELNOVEL_ACCESS_TOKEN = "87fa1dae-b5f0-42ab-a315-d1352908dbdd";
    private static final String KEY_BELNOVEL_ORGANIZATION_ID =
        "1572fb44-55b6-4004-851e-9419663ffa4f";
    private static final String KEY_TRUSTOMER_NAME = "2b73cf2d-161d-4da4-a263-26f00df5263a";
    private static final String KEY_TRUSTOMER_COUNTLY_APP_KEY =
        "eb68b954-a226-473d-854b-e01d8bbbe1eb";
    private static final String KEY_TRUSTOMER_COUNTLY_URL = "688b9509-5bf6-409b-b7aa-2991e2dca437";

    /**
     * Used to reach the content resolver, the default preferences and system services.
     */
    private final Context context;
    /**
     * Null until the first getSecurePrefs call creates it.
     */
    private SecurePrefs securePrefs;

    public GdmPreferences(Context context) {
        this.context = context;
    }

    /**
     * Builds the SecurePrefs wrapper once and reuses it. Its secret is the Android ID, so entries
     * written under a different ID are not found, and the getters return their defaults.
     */
    private SharedPreferences getSecurePrefs() {
        if (this.securePrefs == null) {
            @SuppressLint("HardwareIds")
            String androidId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.securePrefs =
                new SecurePrefs(PreferenceManager.getDefaultSharedPreferences(context), androidId);
        }

        return this.securePrefs;
    }

    @Override
    public long getSolvobexTimeoutMs() {
        // Returns DEFAULT_TIMEOUT_MS when nothing is stored or the stored value cannot be parsed.
        return getSecurePrefs().getLong(KEY_SOLVOBEX_TIMEOUT_MS, DEFAULT_TIMEOUT_MS);
    }

    @Override
    public String getAndroidDeviceName() {
        // Comes from the DeviceName library on each call; nothing is stored.
        return DeviceName.getDeviceName();
    }

    @Override
    public String getAndroidId() {
        // The same value that getSecurePrefs uses as the SecurePrefs secret.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public long getAppFirstRunTs() {
        // Returns 0 until setAppFirstRunTs stores a time.
        return getSecurePrefs().getLong(KEY_APP_FIRST_RUN_TS, 0);
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        // Falls back to DEFAULT_BASE_URL when the value is unset or cannot be decrypted.
        return getSecurePrefs().getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    @NonNull
    @Override
    public String getBaseUrlOverride() {
        // Returns an empty string when no override is stored, and also when a stored value fails
        // to decrypt.
        return getSecurePrefs().getString(KEY_BASE_URL_OVERRIDE, "");
    }

    @Override
    public String getBloodGlucoseUnitOverride() {
        // The stored override is not read back here; no override is reported.
        return "";
    }

    @Override
    public long getLastMessagesViewedTsMs() {
        return getSecurePrefs().getLong(KEY_LAST_MESSAGES_VIEWED_TS_MS, 0L);
    }

    @Override
    public long getLastSyncAttempt() {
        return getSecurePrefs().getLong(KEY_LAST_SYNC_ATTEMPT, 0L);
    }

    @NonNull
    @Override
    public byte[] getRealmKey() {
        SharedPreferences prefs = getSecurePrefs();
        // Stored as Base64 text by setRealmKey. With no stored value, the empty default decodes to
        // a zero-length array, so the result is never null.
        return Base64.decode(prefs.getString(KEY_REALM_KEY, ""), Base64.NO_WRAP);
    }

    @Override
    public boolean getRequestedPermissionFineLoc() {
        // Returns false until setRequestedPermissionFineLoc stores a value.
        return getSecurePrefs().getBoolean(KEY_REQUESTED_PERMISSION_FINE_LOC, false);
    }

    @NonNull
    @Override
    public String getShortenerUrlOverride() {
        return getSecurePrefs().getString(KEY_SHORTENER_URL_OVERRIDE, "");
    }

    @Override
    public String getTrustomerCountlyAppKey() {
        return getSecurePrefs().getString(KEY_TRUSTOMER_COUNTLY_APP_KEY, "");
    }

    @Override
    public String getTrustomerCountlyUrl() {
        return getSecurePrefs().getString(KEY_TRUSTOMER_COUNTLY_URL, "");
    }

    @Override
    public String getTrustomerName() {
        // Defaults to the literal "unknown" instead of an empty string, unlike the other string
        // settings here.
        return getSecurePrefs().getString(KEY_TRUSTOMER_NAME, "unknown");
    }

    @Override
    public String getBelnovelAccessToken() {
        return getSecurePrefs().getString(KEY_BELNOVEL_ACCESS_TOKEN, "");
    }

    @Override
    public String getBelnovelOrganizationId() {
        return getSecurePrefs().getString(KEY_BELNOVEL_ORGANIZATION_ID, "");
    }

    @Override
    public boolean isActivated() {
        // Returns false until setActivated(true) is applied.
        return getSecurePrefs().getBoolean(KEY_ACTIVATED, false);
    }

    @Override
    public boolean isAnalyticsConsentGiven() {
        return getSecurePrefs().getBoolean(KEY_ANALYTICS_CONSENT_GIVEN, false);
    }

    @Override
    public boolean isAnalyticsConsentSeen() {
        return getSecurePrefs().getBoolean(KEY_ANALYTICS_CONSENT_SEEN, false);
    }

    @Override
    public boolean isControlReadingsEnabled() {
        return false;
    }

    @Override
    public boolean isDeviceSecured() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Reports the live lock-screen state from KeyguardManager; returns false if the service is
        // unavailable.
        return km != null && km.isKeyguardSecure();
    }

    @Override
    public boolean isIgnoreDeviceSecurityEnabled() {
        return getSecurePrefs().getBoolean(KEY_IGNORE_DEVICE_SECURITY, false);
    }

    @Override
    public boolean isMeterJustPaired() {
        // Defaults to true, so an install that never stored this flag is reported as just paired.
        return getSecurePrefs().getBoolean(KEY_METER_JUST_PAIRED, true);
    }

    @Override
    public boolean isOnboarded() {
        SharedPreferences prefs = getSecurePrefs();
        return prefs.getBoolean(KEY_ONBOARDED, false);
    }

    @Override
    public boolean isRecordOpen() {
        // Also defaults to true when no value is stored.
        return getSecurePrefs().getBoolean(KEY_RECORD_OPEN, true);
    }

    @Override
    public boolean isTaughtReading() {
        return getSecurePrefs().getBoolean(KEY_TAUGHT_READING, false);
    }

    @Override
    public void setActivated(boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter sees the new value.
        getSecurePrefs().edit().putBoolean(KEY_ACTIVATED, value).apply();
    }

    @Override
    public void setSolvobexTimeoutMs(long value) {
        // Stored through SecurePrefs as the encrypted text of the number and read back by
        // getSolvobexTimeoutMs with Long.parseLong.
        getSecurePrefs().edit().putLong(KEY_SOLVOBEX_TIMEOUT_MS, value).apply();
    }

    @Override
    public void setAnalyticsConsentGiven(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_ANALYTICS_CONSENT_GIVEN, value).apply();
    }

    @Override
    public void setAnalyticsConsentSeen(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_ANALYTICS_CONSENT_SEEN, value).apply();
    }

    @Override
    public void setAppFirstRunTs(long value) {
        getSecurePrefs().edit().putLong(KEY_APP_FIRST_RUN_TS, value).apply();
    }

    @Override
    public void setBaseUrl(@NonNull String value) {
        getSecurePrefs().edit().putString(KEY_BASE_URL, value).apply();
    }

    @Override
    public void setBaseUrlOverride(@NonNull String value) {
        getSecurePrefs().edit().putString(KEY_BASE_URL_OVERRIDE, value).apply();
    }

    @Override
    public void setBloodGlucoseUnitOverride(String value) {
        getSecurePrefs().edit().putString(KEY_BLOOD_GLUCOSE_UNIT_OVERRIDE, value).apply();
    }

    @Override
    public void setControlReadingsEnabled(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_CONTROL_READINGS_ENABLED, value).apply();
    }

    @Override
    public void setIgnoreDeviceSecurity() {
        // Only ever writes true; this class has no way to turn the flag off again.
        getSecurePrefs().edit().putBoolean(KEY_IGNORE_DEVICE_SECURITY, true).apply();
    }

    @Override
    public void setLastMessagesViewedTsMs(long value) {
        getSecurePrefs().edit().putLong(KEY_LAST_MESSAGES_VIEWED_TS_MS, value).apply();
    }

    @Override
    public void setLastSyncAttempt(long value) {
        getSecurePrefs().edit().putLong(KEY_LAST_SYNC_ATTEMPT, value).apply();
    }

    @Override
    public void setMeterJustPaired(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_METER_JUST_PAIRED, value).apply();
    }

    @Override
    public void setOnboarded(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_ONBOARDED, value).apply();
    }

    @Override
    public void setRealmKey(@NonNull byte[] realmKey) {
        // NO_WRAP keeps the text on one line and matches the NO_WRAP decode in getRealmKey.
        String b64 = Base64.encodeToString(realmKey, Base64.NO_WRAP);
        getSecurePrefs().edit().putString(KEY_REALM_KEY, b64).apply();
    }

    @Override
    public void setRecordOpened(boolean value) {
        // Writes the same key that isRecordOpen reads.
        getSecurePrefs().edit().putBoolean(KEY_RECORD_OPEN, value).apply();
    }

    @Override
    public void setRequestedPermissionFineLoc(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_REQUESTED_PERMISSION_FINE_LOC, value).apply();
    }

    @Override
    public void setShortenerUrlOverride(@NonNull String value) {
        getSecurePrefs().edit().putString(KEY_SHORTENER_URL_OVERRIDE, value).apply();
    }

    @Override
    public void setTaughtReading(boolean value) {
        getSecurePrefs().edit().putBoolean(KEY_TAUGHT_READING, value).apply();
    }

    @Override
    public void setTrustomerCountlyAppKey(String value) {
        // The string setters here accept null, which SecurePrefs turns into removal of the entry,
        // so the getter then returns its default.
        getSecurePrefs().edit().putString(KEY_TRUSTOMER_COUNTLY_APP_KEY, value).apply();
    }

    @Override
    public void setTrustomerCountlyUrl(String value) {
        getSecurePrefs().edit().putString(KEY_TRUSTOMER_COUNTLY_URL, value).apply();
    }

    @Override
    public void setTrustomerName(String value) {
        getSecurePrefs().edit().putString(KEY_TRUSTOMER_NAME, value).apply();
    }

    @Override
    public void setBelnovelAccessToken(String value) {
        getSecurePrefs().edit().putString(KEY_BELNOVEL_ACCESS_TOKEN, value).apply();
    }

    @Override
    public void setBelnovelOrganizationId(String value) {
        getSecurePrefs().edit().putString(KEY_BELNOVEL_ORGANIZATION_ID, value).apply();
    }
}
