// Robolectric wiring of a Belnovel-supported meter stand-in (stubs/standin/meters/BleMeter): its advertisement
// becomes a result of the shadow LE scanner, which RxAndroidBle's scan reports to the Belnovel SDK. Bluetooth
// must be on (the adapter has no LE scanner otherwise).
package standin.meters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class BelnovelMeterStandIn {

    private BelnovelMeterStandIn() {
    }

    /** @param service the service UUID the meter advertises, e.g. the Glucose service 1808 */
    public static BleMeter install(Context context, String name, String address, UUID service) {
        BleMeter meter = new BleMeter(name, address, service);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Naming the shadow device lets the scanned device report the meter's name.
        shadowOf(adapter.getRemoteDevice(address)).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(meter.scanResult(adapter));
        // The meter is returned so the test can drive it after installing.
        return meter;
    }
}
