/*
 * Declares the app's persisted settings and device facts as typed getters and setters, so callers
 * read and write values without knowing the storage. Most getters pair with a setter for the same
 * value. getAndroidDeviceName, getAndroidId and isDeviceSecured have no setter, and
 * setIgnoreDeviceSecurity takes no argument and only switches its flag on.
 */
package com.galtavo.gdmhealth.common.preferences;

import androidx.annotation.NonNull;

public interface IGdmPreferences {
    long getSolvobexTimeoutMs();

    // Android device name from com.jaredrummler.android.device.DeviceName.getDeviceName()
    String getAndroidDeviceName();

    String getAndroidId();

    long getAppFirstRunTs();

    @NonNull String getBaseUrl();

    /**
     * Kept apart from getBaseUrl. The implementation returns an empty string when no override is
     * stored.
     */
    @NonNull String getBaseUrlOverride();

    String getBloodGlucoseUnitOverride();

    long getLastMessagesViewedTsMs();

    long getLastSyncAttempt();

    /**
     * Returned and accepted as raw bytes; the implementation converts them to Base64 text for
     * storage.
     */
    @NonNull byte[] getRealmKey();

    boolean getRequestedPermissionFineLoc();

    @NonNull String getShortenerUrlOverride();

    String getTrustomerCountlyAppKey();

    String getTrustomerCountlyUrl();

    String getTrustomerName();

    String getBelnovelAccessToken();

    String getBelnovelOrganizationId();

    boolean isActivated();

    boolean isAnalyticsConsentGiven();

    boolean isAnalyticsConsentSeen();

    boolean isControlReadingsEnabled();

    /**
     * Read from the device state on each call, not from stored settings.
     */
    boolean isDeviceSecured();

    boolean isIgnoreDeviceSecurityEnabled();

    boolean isMeterJustPaired();

    boolean isOnboarded();

    boolean isRecordOpen();

    boolean isTaughtReading();

    void setActivated(boolean value);

    void setSolvobexTimeoutMs(long value);

    void setAnalyticsConsentGiven(boolean value);

    void setAnalyticsConsentSeen(boolean value);

    void setAppFirstRunTs(long value);

    void setBaseUrl(@NonNull String value);

    void setBaseUrlOverride(@NonNull String value);

    void setBloodGlucoseUnitOverride(String value);

    void setControlReadingsEnabled(boolean value);

    /**
     * Has no parameter and no matching clear method, so once set, the flag stays on through this
     * interface.
     */
    void setIgnoreDeviceSecurity();

    void setLastMessagesViewedTsMs(long value);

    void setLastSyncAttempt(long value);

    void setMeterJustPaired(boolean value);

    void setOnboarded(boolean value);

    void setRealmKey(@NonNull byte[] realmKey);

    void setRecordOpened(boolean value);

    void setRequestedPermissionFineLoc(boolean value);

    void setShortenerUrlOverride(@NonNull String value);

    void setTaughtReading(boolean value);

    void setTrustomerCountlyAppKey(String trustomerCountlyAppKey);

    void setTrustomerCountlyUrl(String trustomerCountlyUrl);

    void setTrustomerName(String trustomerName);

    void setBelnovelAccessToken(String belnovelAccessToken);

    void setBelnovelOrganizationId(String belnovelOrganization);
}
