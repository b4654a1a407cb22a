// Stand-in for Countly's CountlyConfig (ly.count.android:sdk, not served here): the settings Countly is
// initialised with, kept as given.
package ly.count.android.sdk;

import android.content.Context;

public class CountlyConfig {
    final String appKey;
    final String serverUrl;
    boolean loggingEnabled;
    DeviceId.Type idMode;
    boolean autoTrackingUseShortName;
    boolean locationDisabled;
    boolean requiresConsent;

    public CountlyConfig(Context context, String appKey, String serverUrl) {
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    /**
     * These setters return nothing, so unlike the SDK's CountlyConfig they cannot be chained.
     */
    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public void setIdMode(DeviceId.Type idMode) {
        this.idMode = idMode;
    }

    public void setAutoTrackingUseShortName(boolean enabled) {
        autoTrackingUseShortName = enabled;
    }

    public void setDisableLocation() {
        locationDisabled = true;
    }

    public void setRequiresConsent(boolean requiresConsent) {
        this.requiresConsent = requiresConsent;
    }
}
