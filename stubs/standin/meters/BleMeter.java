// Stand-in for the radio side of a Bluetooth LE meter (no meter can be had here): its name, its address and the
// advertisement it sends, with its service UUID and its name. The Belnovel-supported
// meters need no more than this to be found by RxAndroidBle's scan; SolvoBexMeter builds on it.
package standin.meters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BleMeter {

    /** The low half of the Bluetooth base UUID, 0000xxxx-0000-1000-8000-00805f9b34fb. */
    private static final long BASE_LSB = 0x800000805f9b34fbL;

    public final String name;
    public final String address;
    private final UUID service;

    public BleMeter(String name, String address, UUID service) {
        this.name = name;
        this.address = address;
        this.service = service;
    }

    /**
     * Advertising data: flags (LE general discoverable, no BR/EDR), the complete list of service UUIDs (16-bit
     * for one on the Bluetooth base UUID, else 128-bit, little-endian) and the complete local name.
     */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        long msb = service.getMostSignificantBits();
        boolean sig = service.getLeastSignificantBits() == BASE_LSB && (msb & 0xFFFF0000FFFFFFFFL) == 0x1000L;
        // Nothing checks the 31-byte legacy advertising limit: 3 + 18 + 2 bytes leave 8 name bytes
        // with a 128-bit UUID.
        ByteBuffer data = ByteBuffer.allocate(3 + (sig ? 4 : 18) + 2 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        data.put(new byte[]{2, 1, 6}).put((byte) (sig ? 3 : 17)).put((byte) (sig ? 3 : 7));
        if (sig) {
            data.putShort((short) (msb >>> 32));
        } else {
            data.putLong(service.getLeastSignificantBits()).putLong(msb);
        }
        return data.put((byte) (nameBytes.length + 1)).put((byte) 9).put(nameBytes).array();
    }

    /** The advertisement as the LE scanner reports it. */
    public ScanResult scanResult(BluetoothAdapter adapter) {
        // The RSSI is fixed at -60 dBm; a real scan reports a measured one.
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(advertisement()), -60,
                SystemClock.elapsedRealtimeNanos());
    }

    /** A handler on the calling thread's looper, or on the main looper for a thread without one. */
    public static Handler here() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
