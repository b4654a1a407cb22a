// Robolectric wiring of the SolvoBex meter stand-in (stubs/standin/meters/SolvoBexMeter): puts the meter on the
// shadow Bluetooth adapter, where the app's LE scan hears it advertise every second, createBond bonds it, the
// bonded devices list it once bonded, and connectGatt reaches it and gets its answers.
package standin.meters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.File;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public final class SolvoBexMeterStandIn {

    private SolvoBexMeterStandIn() {
    }

    /** @param bonded whether the phone was paired with the meter before */
    public static SolvoBexMeter install(Context context, File dataFile, boolean bonded) throws Exception {
        // load reads the meter from dataFile. Its address, name and services are used below.
        SolvoBexMeter meter = SolvoBexMeter.load(dataFile);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(meter.address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(meter.name);
        // createBond on this device then reports success.
        shadowDevice.setCreatedBond(true);
        if (bonded) {
            shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        }
        // The set is computed from the device's bond state on every read, so a device that bonds
        // later shows up in getBondedDevices without another call here.
        shadowOf(adapter).setBondedDevices(new AbstractSet<BluetoothDevice>() {
            @Override
            public Iterator<BluetoothDevice> iterator() {
                return paired().iterator();
            }

            @Override
            public int size() {
                return paired().size();
            }

            private Set<BluetoothDevice> paired() {
                return device.getBondState() == BluetoothDevice.BOND_BONDED ? Collections.singleton(device) : Collections.emptySet();
            }
        });
        // Runs on each connectGatt. The app's callback is wrapped by meter.answer, and every
        // service and characteristic is made discoverable and notifiable before the connection is
        // reported.
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            shadowGatt.setGattCallback(meter.answer(shadowGatt.getGattCallback()));
            for (BluetoothGattService service : meter.services) {
                shadowGatt.addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
            // The connection is reported through a post on BleMeter.here() rather than by a direct
            // call, so the callback is not delivered from inside connectGatt.
            BleMeter.here().post(() -> shadowGatt.notifyConnection(meter.address));
        });
        Handler main = new Handler(Looper.getMainLooper());
        // The runnable reposts itself every 1000 ms on the main looper, so advertisements are
        // heard only while that looper is advanced, and a meter switched on later is heard on the
        // next round.
        main.post(new Runnable() {
            @Override
            public void run() {
                // A copy of the callbacks is iterated, so a callback that stops its scan inside
                // onLeScan does not change the list being walked. The value -60 is passed as the
                // RSSI.
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    if (meter.isOn()) {
                        scan.onLeScan(device, -60, meter.advertisement());
                    }
                }
                main.postDelayed(this, 1000);
            }
        });
        return meter;
    }
}
