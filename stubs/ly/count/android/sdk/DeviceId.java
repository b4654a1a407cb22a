// Stand-in for Countly's DeviceId (ly.count.android:sdk, not served here): how the device id is chosen.
package ly.count.android.sdk;

public class DeviceId {
    /**
     * Only OPEN_UDID is here; the SDK's enum also has DEVELOPER_SUPPLIED.
     */
    public enum Type {
        OPEN_UDID
    }
}
