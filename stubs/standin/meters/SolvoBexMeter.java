// Stand-in for a SolvoBex Bluetooth glucose meter (no meter can be had here). It holds its name, address, clock,
// battery level, device information and the glucose records of a data file (solvobex-records.json), offers them as
// the GATT services the SolvoBex SDK talks to (device information 180A, battery 180F, the SolvoBex time 6822/5EC7,
// current time 1805, glucose 1808 with its Record Access Control Point), and answers the app's reads and writes
// through answer(), which wraps the app's BluetoothGattCallback. It can be switched off, and then does not answer.
package standin.meters;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;

public class SolvoBexMeter extends BleMeter {

    /** Glucose Measurement type nibbles, in the Glucose profile's order (10 is control solution). */
    private static final List<String> SAMPLES = Arrays.asList("", "capillary_whole_blood", "capillary_plasma",
            "venous_whole_blood", "venous_plasma", "arterial_whole_blood", "arterial_plasma", "undetermined_whole_blood",
            "undetermined_plasma", "interstitial_fluid", "control_solution");
    /** Sensor Status Annunciation bits, in the Glucose profile's order. */
    private static final List<String> STATUS = Arrays.asList("battery_low", "sensor_malfunction",
            "sample_size_insufficient", "strip_insertion_error", "strip_type_incorrect", "result_too_high",
            "result_too_low", "temperature_too_high", "temperature_too_low", "read_interrupted", "general_fault",
            "time_fault");
    private static final UUID TIME = UUID.fromString("5ec7ec13-0479-47fc-9d97-01e17afb4642");
    private static final UUID CURRENT_TIME = sig(0x2A2B);
    private static final UUID MEASUREMENT = sig(0x2A18);
    private static final UUID CLIENT_CONFIG = sig(0x2902);

    public final List<BluetoothGattService> services = new ArrayList<>();
    /** Glucose Measurement values, newest first; sequence numbers count up from the oldest. */
    private final List<byte[]> records = new ArrayList<>();
    /** The meter's clock, as its difference from the phone's, and its time zone offset in minutes. */
    private long clockOffsetMs;
    private int zoneMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    private volatile boolean on = true;

    public static SolvoBexMeter load(File dataFile) throws Exception {
        return new SolvoBexMeter(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
    }

    private SolvoBexMeter(JSONObject data) throws JSONException {
        super(data.getString("name"), data.getString("address"), UUID.fromString("b12e821d-b904-47bb-9225-446a98ae6aa9"));
        BluetoothGattService info = service(sig(0x180A));
        add(info, sig(0x2A29), PROPERTY_READ, data.getString("manufacturer").getBytes(StandardCharsets.UTF_8));
        add(info, sig(0x2A24), PROPERTY_READ, data.getString("model").getBytes(StandardCharsets.UTF_8));
        add(info, sig(0x2A25), PROPERTY_READ, data.getString("serial").getBytes(StandardCharsets.UTF_8));
        add(info, sig(0x2A26), PROPERTY_READ, data.getString("firmware").getBytes(StandardCharsets.UTF_8));
        // The level stays as loaded and no Battery Level notification is ever sent, though the
        // property offers them; the Battery Service notifies changes once enabled.
        add(service(sig(0x180F)), sig(0x2A19), PROPERTY_READ | PROPERTY_NOTIFY, new byte[]{(byte) data.getInt("battery")});
        add(service(UUID.fromString("682283f5-3918-4159-8533-f5899a949a47")), TIME, PROPERTY_READ | PROPERTY_WRITE, time(false));
        add(service(sig(0x1805)), CURRENT_TIME, PROPERTY_READ | PROPERTY_NOTIFY, time(true));
        BluetoothGattService glucose = service(sig(0x1808));
        add(glucose, MEASUREMENT, PROPERTY_NOTIFY, null);
        add(glucose, sig(0x2A52), PROPERTY_WRITE | PROPERTY_INDICATE, null);

        JSONArray stored = data.getJSONArray("records");
        List<JSONObject> oldestFirst = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            oldestFirst.add(stored.getJSONObject(i));
        }
        oldestFirst.sort(Comparator.comparing(record -> LocalDateTime.parse(record.optString("time"))));
        for (int i = 0; i < oldestFirst.size(); i++) {
            records.add(0, measurement(i + 1, oldestFirst.get(i)));
        }
    }

    public boolean isOn() {
        return on;
    }

    /** A meter switched off neither advertises nor accepts a connection. */
    public void setOn(boolean on) {
        this.on = on;
    }

    /**
     * Wraps the app's callback for one GATT connection: reads of the clocks answer from the meter's clock, a
     * write of the SolvoBex time sets it, and a Record Access Control Point write is answered later with the
     * chosen records as Glucose Measurement notifications, then the RACP indication. While the meter is off,
     * a connection is never reported.
     */
    public BluetoothGattCallback answer(BluetoothGattCallback app) {
        Handler later = here();
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
                if (state != BluetoothProfile.STATE_CONNECTED || isOn()) {
                    app.onConnectionStateChange(gatt, status, state);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
                if (characteristic.getUuid().equals(TIME) || characteristic.getUuid().equals(CURRENT_TIME)) {
                    characteristic.setValue(time(characteristic.getUuid().equals(CURRENT_TIME)));
                }
                app.onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, characteristic.getUuid().equals(TIME)
                        ? setClock(characteristic.getValue()) : racp(gatt, characteristic, app, later));
            }
        };
    }

    /** Sets the clock from the SolvoBex time layout: GMT year, month, day, hour, minute, second, offset minutes. */
    private int setClock(byte[] value) {
        if (value.length != 9) {
            return 13; // invalid attribute value length
        }
        ByteBuffer in = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        LocalDateTime gmt = LocalDateTime.of(in.getShort(), in.get(), in.get(), in.get(), in.get(), in.get());
        // A changed clock sends no Current Time notification even when they are enabled; the
        // Current Time Service notifies a manual time update.
        clockOffsetMs = gmt.toEpochSecond(ZoneOffset.UTC) * 1000 - System.currentTimeMillis();
        zoneMinutes = in.getShort();
        return 0;
    }

    /**
     * Takes a Record Access Control Point request: op code 1 (report stored records) or 4 (report their number),
     * operator 1 (all) or 3 (sequence number at least the uint16 operand of filter type 1).
     */
    private int racp(BluetoothGatt gatt, BluetoothGattCharacteristic racp, BluetoothGattCallback app, Handler later) {
        if (!configured(racp, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            return 0xFD; // client characteristic configuration descriptor improperly configured
        }
        byte[] request = racp.getValue();
        int opCode = request[0];
        int operator = request.length > 1 ? request[1] : 0;
        int from = operator == 3 && request.length == 5 && request[2] == 1 ? (request[3] & 0xFF) | (request[4] & 0xFF) << 8 : -1;
        List<byte[]> chosen = new ArrayList<>();
        for (byte[] record : records) {
            if (operator == 1 || from >= 0 && ((record[1] & 0xFF) | (record[2] & 0xFF) << 8) >= from) {
                chosen.add(record);
            }
        }
        boolean known = operator == 1 || from >= 0;
        byte[] reply = opCode == 4 && known ? new byte[]{5, 0, (byte) chosen.size(), (byte) (chosen.size() >> 8)}
                : new byte[]{6, 0, (byte) opCode, (byte) (opCode != 1 && opCode != 4 ? 2 : !known ? 4 : chosen.isEmpty() ? 6 : 1)};
        BluetoothGattCharacteristic measurement = racp.getService().getCharacteristic(MEASUREMENT);
        boolean send = opCode == 1 && configured(measurement, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        later.post(() -> {
            for (byte[] record : send ? chosen : new ArrayList<byte[]>()) {
                measurement.setValue(record);
                app.onCharacteristicChanged(gatt, measurement, record);
            }
            racp.setValue(reply);
            app.onCharacteristicChanged(gatt, racp, reply);
        });
        return 0;
    }

    private static boolean configured(BluetoothGattCharacteristic characteristic, byte[] value) {
        return Arrays.equals(characteristic.getDescriptor(CLIENT_CONFIG).getValue(), value);
    }

    /**
     * A Glucose Measurement value: flags (time offset and concentration in kg/L present, status when set),
     * sequence number, base time, time offset, SFLOAT concentration, type and sample location, status.
     */
    private byte[] measurement(int sequence, JSONObject record) throws JSONException {
        int status = 0;
        JSONArray names = record.optJSONArray("status");
        for (int i = 0; names != null && i < names.length(); i++) {
            status |= 1 << STATUS.indexOf(names.getString(i));
        }
        int type = SAMPLES.indexOf(record.getString("sample"));
        ByteBuffer out = ByteBuffer.allocate(status == 0 ? 15 : 17).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) (status == 0 ? 0x03 : 0x0B)).putShort((short) sequence);
        put(out, LocalDateTime.parse(record.getString("time")));
        out.putShort((short) zoneMinutes).putShort(sfloat(record.getDouble("mgdl"))).put((byte) ((type == 10 ? 4 : 1) << 4 | type));
        if (status != 0) {
            out.putShort((short) status);
        }
        return out.array();
    }

    /** The value in mg/dL as an SFLOAT in kg/L (1 mg/dL = 10^-5 kg/L), with as many decimals as fit. */
    private static short sfloat(double mgdl) {
        int exponent = -5;
        double mantissa = mgdl;
        while (mantissa != Math.rint(mantissa) && Math.abs(mantissa * 10) < 2048) {
            mantissa *= 10;
            exponent--;
        }
        return (short) ((exponent & 0xF) << 12 | ((int) Math.round(mantissa) & 0xFFF));
    }

    /**
     * The clock now: as the SolvoBex time (GMT fields, then the offset in minutes) or as the Current Time
     * (local fields, day of week, fractions256 and adjust reason).
     */
    private byte[] time(boolean local) {
        long now = Math.floorDiv(System.currentTimeMillis() + clockOffsetMs, 1000);
        LocalDateTime clock = LocalDateTime.ofEpochSecond(now, 0, ZoneOffset.ofTotalSeconds(local ? zoneMinutes * 60 : 0));
        ByteBuffer out = ByteBuffer.allocate(local ? 10 : 9).order(ByteOrder.LITTLE_ENDIAN);
        put(out, clock);
        return (local ? out.put((byte) clock.getDayOfWeek().getValue()) : out.putShort((short) zoneMinutes)).array();
    }

    private static void put(ByteBuffer out, LocalDateTime time) {
        out.putShort((short) time.getYear()).put((byte) time.getMonthValue()).put((byte) time.getDayOfMonth())
                .put((byte) time.getHour()).put((byte) time.getMinute()).put((byte) time.getSecond());
    }

    private BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    private static void add(BluetoothGattService service, UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, 0);
        if ((properties & (PROPERTY_NOTIFY | PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
    }

    private static UUID sig(int assignedNumber) {
        return new UUID((long) assignedNumber << 32 | 0x1000L, 0x800000805f9b34fbL);
    }
}
