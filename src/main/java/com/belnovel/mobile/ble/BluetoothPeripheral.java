/*
 * Catalogues the supported glucose meters by a numeric ID and records, for each one, how a scan
 * recognises it, which controller pairs it and which controller reads it. The table is built once
 * in the static initialiser and only read afterwards; getPeripheralForID hands out the shared
 * instances. Each instance also keeps per-device session data, keyed by MAC address, in a
 * concurrent map.
 */
package com.belnovel.mobile.ble;

import android.os.ParcelUuid;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.belnovel.mobile.Peripheral;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Bluetooth glucose meter the SDK supports: how it is found, paired and read.
 */
public class BluetoothPeripheral extends Peripheral {

    interface ControllerFactory {
        BluetoothController create(RxBleDevice device, BluetoothPeripheral peripheral);
    }

    private static final String GLUCOSE_SERVICE = "1808";
    private static final String GLUCOSE_MEASUREMENT = "2A18";
    /**
     * Used for both the reading timeout and the connection timeout; connectRxGatt treats it as
     * seconds.
     */
    private static final Integer TIMEOUT_SECONDS = 30;
    private static final String PAIRING_INSTRUCTION = "Turn on Bluetooth pairing on the meter and keep it close to the phone. "
            + "Enter the PIN shown on the meter when the phone asks for it.";

    /**
     * Filled only by the static initialiser, so later lookups only read it; a repeated ID would
     * replace the earlier entry.
     */
    private static final Map<Integer, BluetoothPeripheral> PERIPHERALS = new HashMap<>();

    static {
        // This meter is found by its own service UUID and paired by its own controller; the other
        // entries are found by the standard Glucose service and paired by the generic scanning
        // controller.
        add(new BluetoothPeripheral(0x0F, "Trividia Health", "TRUE METRIX AIR",
                new ParcelUuid(UUID.fromString(TrueMetrixRxScanningController.TRUE_METRIX_CUSTOM_SERVICE)), TrueMetrixRxScanningController::new));
        add(new BluetoothPeripheral(0x20, "Solvobex", "WaveSense Jazz Wireless",
                CompatBluetoothUuid.getParcelUUIDfrom16BitCode(GLUCOSE_SERVICE), RxBleScanningController::new));
        add(new BluetoothPeripheral(1000, "Bluetooth", "Glucose Meter",
                CompatBluetoothUuid.getParcelUUIDfrom16BitCode(GLUCOSE_SERVICE), RxBleScanningController::new));
        add(new BluetoothPeripheral(1001, "Ascensia Diabetes Care", "CONTOUR NEXT ONE",
                CompatBluetoothUuid.getParcelUUIDfrom16BitCode(GLUCOSE_SERVICE), RxBleScanningController::new));
    }

    private final int peripheralID;
    private final ParcelUuid scanService;
    private final ControllerFactory pairingController;
    /**
     * Keyed by MAC address; ConcurrentHashMap rejects null keys and values, so a null address or
     * null map throws NullPointerException.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> sessionData = new ConcurrentHashMap<>();

    private BluetoothPeripheral(int peripheralID, String manufacturer, String model, ParcelUuid scanService, ControllerFactory pairingController) {
        super(manufacturer, model, PeripheralType.GlucoseMeter);
        this.peripheralID = peripheralID;
        this.scanService = scanService;
        this.pairingController = pairingController;
    }

    private static void add(BluetoothPeripheral peripheral) {
        PERIPHERALS.put(peripheral.peripheralID, peripheral);
    }

    /**
     * @return the supported peripheral with this ID, or null
     */
    public static BluetoothPeripheral getPeripheralForID(int peripheralID) {
        // The int is boxed to serve as the map key; an unknown ID returns null.
        return PERIPHERALS.get(peripheralID);
    }

    public int getPeripheralID() {
        return peripheralID;
    }

    public String getPairingInstruction() {
        return PAIRING_INSTRUCTION;
    }

    /**
     * The same characteristic for every entry, returned as a full UUID built from the 16-bit code.
     */
    public UUID getCharacteristic() {
        return CompatBluetoothUuid.getUUIDfrom16BitCode(GLUCOSE_MEASUREMENT);
    }

    /**
     * @return the 16-bit code of the measurement characteristic
     */
    public String getCharacteristicUUID() {
        return GLUCOSE_MEASUREMENT;
    }

    public Integer getReadingTimeoutInterval() {
        return TIMEOUT_SECONDS;
    }

    public Integer getConnectionTimeoutInterval() {
        return TIMEOUT_SECONDS;
    }

    public ConcurrentHashMap<String, Object> getSessionData(String macAddress) {
        // Null until setSessionData stores a map for that address; the stored map itself is
        // returned, not a copy.
        return sessionData.get(macAddress);
    }

    public void setSessionData(String macAddress, ConcurrentHashMap<String, Object> data) {
        sessionData.put(macAddress, data);
    }

    /**
     * The scan finds the peripheral by the service it advertises.
     */
    ScanFilter getScanFilter() {
        // Matches only devices that advertise scanService, which is one UUID per peripheral.
        return new ScanFilter.Builder().setServiceUuid(scanService).build();
    }

    /**
     * Pairing (SCAN) runs the peripheral's pairing controller; reading runs the Glucose profile.
     */
    BluetoothController createController(BluetoothController.ControllerMode mode, RxBleDevice device) {
        // Every peripheral is read through the same glucose controller; only pairing differs from
        // entry to entry.
        return mode == BluetoothController.ControllerMode.SCAN ? pairingController.create(device, this)
                : new RxBleGlucoseReadingController(device, this);
    }
}
