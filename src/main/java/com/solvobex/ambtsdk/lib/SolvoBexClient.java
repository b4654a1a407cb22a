/*
 * Keeps one client per Bluetooth device address and turns each public request into GATT read,
 * write, notify or connect requests submitted to a GattConnection, whose callbacks parse the
 * replies and pass them to the caller's listener. Each kind of request owns an AtomicReference
 * slot: a request method claims it with compareAndSet(null, l), returning -1 if it is taken and -2
 * once shutdown has begun, and the matching callback empties it with getAndSet(null), so a claimed
 * listener is called at most once. Multi-part reads (device information, meter settings) gather
 * their results in shared fields and bit flags and report once every expected characteristic has
 * answered or failed. Glucose records arrive as measurement notifications collected into a list,
 * which is delivered when the record access control point notifies a response. Static helpers
 * start and stop LE scans through wrapper callbacks that are looked up by the caller's original
 * callback.
 */
package com.solvobex.ambtsdk.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.solvobex.ambtsdk.lib.interfaces.SolvoBexTimeListener;
import com.solvobex.ambtsdk.lib.interfaces.AuthorizationRequestListener;
import com.solvobex.ambtsdk.lib.interfaces.BatteryStatusListener;
import com.solvobex.ambtsdk.lib.interfaces.BondingListener;
import com.solvobex.ambtsdk.lib.interfaces.ConnectionEstablishedListener;
import com.solvobex.ambtsdk.lib.interfaces.ConnectionStateListener;
import com.solvobex.ambtsdk.lib.interfaces.CurrentTimeListener;
import com.solvobex.ambtsdk.lib.interfaces.DeviceInformationListener;
import com.solvobex.ambtsdk.lib.interfaces.GenericAccessListener;
import com.solvobex.ambtsdk.lib.interfaces.GlucoseFeaturesListener;
import com.solvobex.ambtsdk.lib.interfaces.GlucoseMeasurementsListener;
import com.solvobex.ambtsdk.lib.interfaces.MeterSettingsListener;
import com.solvobex.ambtsdk.lib.model.SolvoBexTime;
import com.solvobex.ambtsdk.lib.model.CurrentTime;
import com.solvobex.ambtsdk.lib.model.DeviceInformation;
import com.solvobex.ambtsdk.lib.model.GlucoseFeatures;
import com.solvobex.ambtsdk.lib.model.GlucoseMeasurement;
import com.solvobex.ambtsdk.lib.model.MeterSettings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Instances come from getInstance, which caches them by device address, and each one owns the
 * GattConnection that carries all of its requests until shutdown.
 */
public class SolvoBexClient
{
    /**
     * Bits recording which device information characteristics have answered in the current round.
     * 0x08 is not used, so the full mask below is 0x01 | 0x02 | 0x04 | 0x10 = 0x17.
     */
    private static final byte MANUFACTURER_NAME_FLAG = 0x01;
    private static final byte MODEL_NUMBER_FLAG = 0x02;
    private static final byte SERIAL_NUMBER_FLAG = 0x04;
    private static final byte FIRMWARE_REVISION_FLAG = 0x10;
    /**
     * Compared against deviceInfoReadFlags after every reply. For example, after the manufacturer
     * and model reads the flags are 0x03, and the serial number and firmware results raise them to
     * 0x17, which ends the round.
     */
    private static final byte DEVICE_INFO_ALL_FLAGS = MANUFACTURER_NAME_FLAG | MODEL_NUMBER_FLAG | SERIAL_NUMBER_FLAG | FIRMWARE_REVISION_FLAG;

    /**
     * Bits for the three meter settings reads. METER_SETTINGS_ALL_FLAGS below is 0x01 | 0x02 |
     * 0x04 = 0x07.
     */
    private static final byte DATE_FORMAT_FLAG = 0x01;
    private static final byte TIME_FORMAT_FLAG = 0x02;
    private static final byte UNITS_FLAG = 0x04;
    private static final byte METER_SETTINGS_ALL_FLAGS = DATE_FORMAT_FLAG | TIME_FORMAT_FLAG | UNITS_FLAG;

    /**
     * Version number for this release of the SDK.
     */
    public static final String VERSION = "1.0.1";

    /**
     * Progress of the current getDeviceInformation round. It is reset to 0 there and ORed by
     * deviceInfoCallback on both success and failure, so each read counts exactly once toward the
     * full mask.
     */
    private byte deviceInfoReadFlags = 0;

    /**
     * Progress of the current getMeterSettings round. It is reset to 0 there and ORed by
     * meterSettingsReadCallback on both success and failure.
     */
    private byte meterSettingsReadFlags = 0;

    /**
     * Static cache of clients keyed by Bluetooth address. getInstance fills it and shutdown
     * removes its own address, so there is at most one cached client per address at a time.
     */
    private static final HashMap<String, SolvoBexClient> CLIENTS_BY_ADDRESS = new HashMap<String, SolvoBexClient>();
    /**
     * Maps each caller's scan callback to the wrapper that was actually handed to the adapter, so
     * stopLeScan can give the adapter back the same wrapper object.
     */
    private static final HashMap<BluetoothAdapter.LeScanCallback, ScanCallbackWrapper> SCAN_CALLBACKS = new HashMap<BluetoothAdapter.LeScanCallback, ScanCallbackWrapper>();

    private static final String LOG_TAG = SolvoBexClient.class.getSimpleName();

    protected BluetoothDevice mDevice;
    /**
     * Queue for all GATT work done by this client. shutdown sets it to null.
     */
    protected GattConnection mCommService;

    /**
     * Collects the four device information strings. getDeviceInformation replaces it with a fresh
     * object on every accepted call.
     */
    private DeviceInformation deviceInformation = new DeviceInformation();
    /**
     * Last read failure code of the current device information round. Any nonzero value turns the
     * final report into an error, even when the remaining reads succeed.
     */
    private int deviceInfoErrorCode = 0;

    /**
     * Holds the values of a full settings round. Null marks a single-setting read
     * (getMeterSetting) or a write (setMeterSetting), and this changes how
     * meterSettingsReadCallback reports.
     */
    private MeterSettings meterSettings = new MeterSettings();
    /**
     * Last read failure code of the current settings round. Any nonzero value makes the round end
     * with onSettingsError.
     */
    private int meterSettingsErrorCode = 0;

    /**
     * Records collected from glucose measurement notifications. A new list is assigned when a
     * fetch task starts, so a list already passed to a listener is not changed by later fetches.
     */
    private ArrayList<GlucoseMeasurement> glucoseMeasurements;

    /**
     * Set by shutdown. It is volatile so request methods on other threads see the change without
     * taking the lock, and each of them then returns -2.
     */
    private volatile boolean shuttingDown = false;

    /**
     * One-shot listener slots, one for each kind of request. A request claims its slot with
     * compareAndSet(null, l). The callback releases the slot with getAndSet(null) before calling
     * the listener, so the listener may start a new request of the same kind from inside its
     * callback. Passing a null listener still succeeds, and the result is then dropped.
     */
    private AtomicReference<DeviceInformationListener> deviceInfoListener;
    private AtomicReference<GlucoseMeasurementsListener> glucoseMeasurementsListener;
    private AtomicReference<GlucoseFeaturesListener> glucoseFeaturesListener;
    private AtomicReference<BatteryStatusListener> batteryListener;
    private AtomicReference<MeterSettingsListener> meterSettingsListener;
    private AtomicReference<CurrentTimeListener> currentTimeListener;
    /**
     * Reads and writes of the SolvoBex time have separate slots, so one of each may be pending
     * together.
     */
    private AtomicReference<SolvoBexTimeListener> agaTimeReadListener;
    private AtomicReference<SolvoBexTimeListener> agaTimeWriteListener;
    /**
     * Shared by authenticateWithDevice, getAuthorizationFeature and getAuthorizationStatus, so
     * only one of the three can be pending at a time.
     */
    private AtomicReference<AuthorizationRequestListener> authorizationListener;
    /**
     * Shared by getDeviceName and getDeviceAppearance. genericAccessCallback tells their replies
     * apart by characteristic UUID.
     */
    private AtomicReference<GenericAccessListener> genericAccessListener;
    /**
     * Claimed by requestConnection, but overrideConnectionEstablishedListener can also replace it
     * directly.
     */
    private AtomicReference<ConnectionEstablishedListener> connectionEstablishedListener;
    /**
     * Persistent listeners, unlike the one-shot slots. Every access synchronizes on the list
     * itself.
     */
    private ArrayList<ConnectionStateListener> connectionStateListeners;

    /**
     * Answers both getDeviceName and getDeviceAppearance through the one generic access slot.
     */
    ReadRequest.ReadRequestListener genericAccessCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            GenericAccessListener l = genericAccessListener.getAndSet(null);
            if(l != null)
            {
                if(characteristic.getUuid().compareTo(GattUuids.DEVICE_NAME_UUID) == 0)
                {
                    // The name is read as a string from offset 0 and trimmed of surrounding
                    // whitespace before it is delivered.
                    l.onDeviceName(characteristic.getStringValue(0).trim());
                }
                else if(characteristic.getUuid().compareTo(GattUuids.APPEARANCE_UUID) == 0)
                {
                    // Appearance is taken from the first two bytes in little-endian order. For the
                    // bytes 0x40, 0x03, the value passed on is 0x0340 = 832.
                    ByteBuffer bb = ByteBuffer.wrap(characteristic.getValue());
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    l.onDeviceAppearance(bb.getShort());
                }
                else
                {
                    // A reply for any other characteristic is reported as -4.
                    l.onGenericAccessError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            GenericAccessListener l = genericAccessListener.getAndSet(null);
            if(l != null)
            {
                l.onGenericAccessError(errorCode);
            }
        }
    };

    /**
     * Collects the four reads queued by getDeviceInformation and reports once all four are
     * accounted for, in whatever order their replies arrive.
     */
    ReadRequest.ReadRequestListener deviceInfoCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            // Only replies from the device information service are counted. Anything else is
            // ignored here and leaves the slot claimed.
            if (completedRequest.getCharacteristicUuid() != null && characteristic.getService().getUuid().compareTo(GattUuids.DEVICE_INFO_SERVICE_UUID) == 0)
            {
                if (deviceInformation != null)
                {
                    if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.MANUFACTURER_NAME_UUID) == 0)
                    {
                        deviceInformation.setManufacturerName(characteristic.getStringValue(0).trim());
                        deviceInfoReadFlags |= MANUFACTURER_NAME_FLAG;
                    }
                    else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.MODEL_NUMBER_UUID) == 0)
                    {
                        deviceInformation.setModelNumber(characteristic.getStringValue(0).trim());
                        deviceInfoReadFlags |= MODEL_NUMBER_FLAG;
                    }
                    else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.SERIAL_NUMBER_UUID) == 0)
                    {
                        deviceInformation.setSerialNumber(characteristic.getStringValue(0).trim());
                        deviceInfoReadFlags |= SERIAL_NUMBER_FLAG;
                    }
                    else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.FIRMWARE_REVISION_UUID) == 0)
                    {
                        deviceInformation.setFirmwareRevision(characteristic.getStringValue(0).trim());
                        deviceInfoReadFlags |= FIRMWARE_REVISION_FLAG;
                    }

                    // Checked after every reply, so the report fires on whichever answer completes
                    // the mask.
                    if (deviceInfoReadFlags == DEVICE_INFO_ALL_FLAGS)
                    {
                        DeviceInformationListener l = deviceInfoListener.getAndSet(null);
                        if (l != null)
                        {
                            // An earlier failed read leaves a nonzero code, so the round ends as
                            // an error even when this last read succeeded.
                            if (deviceInfoErrorCode == 0)
                            {
                                l.onDeviceInformationAvailable(deviceInformation);
                            }
                            else
                            {
                                l.onDeviceInformationError(deviceInfoErrorCode);
                            }
                        }
                    }
                }
                else
                {
                    Log.e(LOG_TAG, "Received characteristic for: " + characteristic.getUuid().toString() + " without a DI object.");
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            // A failed read still sets its characteristic's bit, so the round can reach the full
            // mask and report instead of waiting for that read.
            UUID requestUUID = failedRequest.getCharacteristicUuid();

            // Notify that the request failed
            if (requestUUID != null && requestUUID.compareTo(GattUuids.DEVICE_INFO_SERVICE_UUID) >= 0 && requestUUID.compareTo(GattUuids.MANUFACTURER_NAME_UUID) <= 0)
            {
                if (deviceInformation != null)
                {
                    if (requestUUID.compareTo(GattUuids.MANUFACTURER_NAME_UUID) == 0)
                    {
                        deviceInfoReadFlags |= MANUFACTURER_NAME_FLAG;
                    }
                    else if (requestUUID.compareTo(GattUuids.MODEL_NUMBER_UUID) == 0)
                    {
                        deviceInfoReadFlags |= MODEL_NUMBER_FLAG;
                    }
                    else if (requestUUID.compareTo(GattUuids.SERIAL_NUMBER_UUID) == 0)
                    {
                        deviceInfoReadFlags |= SERIAL_NUMBER_FLAG;
                    }
                    else if (requestUUID.compareTo(GattUuids.FIRMWARE_REVISION_UUID) == 0)
                    {
                        deviceInfoReadFlags |= FIRMWARE_REVISION_FLAG;
                    }

                    // Only the most recent failure code is kept; an earlier one is overwritten.
                    deviceInfoErrorCode = errorCode;

                    // When a failing read is the last to finish, the error is reported here. When
                    // a success comes last, the success path reports the stored error code
                    // instead.
                    if (deviceInfoReadFlags == DEVICE_INFO_ALL_FLAGS)
                    {
                        DeviceInformationListener l = deviceInfoListener.getAndSet(null);
                        if (l != null)
                        {
                            l.onDeviceInformationError(deviceInfoErrorCode);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles both notification streams of a glucose operation. Measurement notifications add
     * records to glucoseMeasurements, and a record access control point notification ends the
     * operation.
     */
    NotifyRequest.NotificationListener glucoseNotificationCallback = new NotifyRequest.NotificationListener()
    {
        @Override
        public void onNotification(NotifyRequest completedRequest, byte[] value)
        {
            SyncLogger.debug(LOG_TAG, "Received notification for: " + completedRequest.getCharacteristicUuid() + " Value: " + Util.hexStringFromData(value));

            if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.RECORD_ACCESS_CONTROL_UUID) == 0)
            {
                // The slot is emptied before parsing, so the listener is released whichever branch
                // follows, including a parse failure.
                GlucoseMeasurementsListener l = glucoseMeasurementsListener.getAndSet(null);

                try
                {
                    RacpMessage racpMessage = new RacpMessage(value);

                    // A reply carrying a record count (op code 5) is delivered as the count.
                    if (racpMessage.getOpCode() == 5)
                    {
                        SyncLogger.debug(LOG_TAG, "Received Count response");
                        if (l != null)
                        {
                            l.onGlucoseMeasurementsCountAvailable((Integer) racpMessage.getRecordCount());
                        }
                    }
                    else if (racpMessage.getOpCode() == 6)
                    {
                        SyncLogger.debug(LOG_TAG, "Received response code: " + racpMessage.getResponseCode());
                        int responseCode = (Integer) racpMessage.getResponseCode();

                        // Response codes 1 and 6 both deliver the collected records, which may be
                        // an empty list. Any other code is passed to the listener as the error.
                        if (responseCode == 1 || responseCode == 6)
                        {
                            if (l != null)
                            {
                                // Passes the list object itself, not a copy. The next fetch
                                // assigns a new list rather than clearing this one.
                                l.onGlucoseMeasurementsAvailable(glucoseMeasurements);
                            }
                        }
                        else
                        {
                            if (l != null)
                            {
                                l.onGlucoseMeasurementsError(responseCode);
                            }
                        }
                    }
                    else
                    {
                        // Any other op code is reported as -4.
                        if (l != null)
                        {
                            l.onGlucoseMeasurementsError(-4);
                        }
                    }
                }
                catch (IllegalArgumentException e)
                {
                    // A malformed control point message is logged and reported as -4, and the
                    // notification requests below are still queued.
                    Log.e(LOG_TAG, "Error parsing RACP: " + e);
                    if(l != null)
                    {
                        l.onGlucoseMeasurementsError(-4);
                    }
                }

                // After every control point reply, the same two NotifyRequests that were submitted
                // when the operation started are queued again, with the first flag false instead
                // of true.
                UUID serviceUuid = GattUuids.GLUCOSE_SERVICE_UUID;
                NotifyRequest request = new NotifyRequest(serviceUuid, GattUuids.RECORD_ACCESS_CONTROL_UUID, false, true, glucoseNotificationCallback);
                mCommService.submitRequest(request);

                request = new NotifyRequest(serviceUuid, GattUuids.GLUCOSE_MEASUREMENT_UUID, false, false, glucoseNotificationCallback);
                mCommService.submitRequest(request);
            }
            else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.GLUCOSE_MEASUREMENT_UUID) == 0 && glucoseMeasurements != null)
            {
                try
                {
                    // A record that fails to parse is logged and skipped, so the delivered list
                    // can hold fewer entries than the meter sent.
                    GlucoseMeasurement measurement = new GlucoseMeasurement(value);
                    glucoseMeasurements.add(measurement);
                }
                catch (IllegalArgumentException e)
                {
                    Log.e(LOG_TAG, "Error parsing glucose measurement: " + e);
                }
            }
        }

        @Override
        public void onNotifyRequestComplete(NotifyRequest completedRequest, int status)
        {
            SyncLogger.debug(LOG_TAG, "Notification request result for: " + completedRequest.getCharacteristicUuid() + " Status: " + status);
        }

        @Override
        public void onNotifyRequestRestarted(NotifyRequest completedRequest, int status)
        {
            SyncLogger.debug(LOG_TAG, "Notification request restarted for: " + completedRequest.getCharacteristicUuid() + " Status: " + status);
        }
    };

    /**
     * Reports the outcome of requestConnection once: true on success and false on failure.
     */
    ConnectRequest.ConnectionListener connectionCallback = new ConnectRequest.ConnectionListener()
    {
        @Override
        public void onConnectionEstablished(ConnectRequest connectionRequest)
        {
            ConnectionEstablishedListener l = connectionEstablishedListener.getAndSet(null);
            if(l != null)
            {
                l.onConnectionEstablished(true);
            }
        }

        @Override
        public void onConnectionFailedConnectRequest(ConnectRequest connectionRequest)
        {
            ConnectionEstablishedListener l = connectionEstablishedListener.getAndSet(null);
            if(l != null)
            {
                l.onConnectionEstablished(false);
            }
        }
    };

    /**
     * Completion callback for every control point write. A successful write only logs, because the
     * operation's result arrives later as a control point notification.
     */
    WriteRequest.WriteRequestListener racpWriteCallback = new WriteRequest.WriteRequestListener()
    {
        @Override
        public void onWriteRequestComplete(WriteRequest completedRequest, byte[] value)
        {
            SyncLogger.debug(LOG_TAG, "Received write response for: " + completedRequest.getCharacteristicUuid());
        }

        @Override
        public void onWriteRequestFailure(WriteRequest failedRequest, int errorCode)
        {
            // A failed write releases the glucose slot with the write's error code. It then queues
            // the same notification requests as the notification path, so the operation ends the
            // same way as after a reply.
            GlucoseMeasurementsListener l = glucoseMeasurementsListener.getAndSet(null);
            if(l != null)
            {
                l.onGlucoseMeasurementsError(errorCode);
            }
            NotifyRequest request = new NotifyRequest(GattUuids.GLUCOSE_SERVICE_UUID, GattUuids.RECORD_ACCESS_CONTROL_UUID, false, true, glucoseNotificationCallback);
            mCommService.submitRequest(request);

            request = new NotifyRequest(GattUuids.GLUCOSE_SERVICE_UUID, GattUuids.GLUCOSE_MEASUREMENT_UUID, false, false, glucoseNotificationCallback);
            mCommService.submitRequest(request);
        }
    };

    /**
     * Reports getGlucoseFeatures. The slot is released before parsing, so a parse failure still
     * frees it.
     */
    ReadRequest.ReadRequestListener glucoseFeaturesCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            GlucoseFeaturesListener l = glucoseFeaturesListener.getAndSet(null);
            if (l != null)
            {
                try
                {
                    // Reads an unsigned 16-bit value at offset 0 and keeps its low 16 bits as a
                    // short. For 0x8001 the short is -32767 but holds the same bits. A value
                    // shorter than two bytes makes getIntValue return null, and the unboxing
                    // failure is reported as -4.
                    short featureFlags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0).shortValue();
                    GlucoseFeatures features = new GlucoseFeatures(featureFlags);
                    l.onGlucoseFeaturesAvailable(features);
                } catch (Exception e)
                {
                    Log.e(LOG_TAG, "Error parsing glucose features response: " + e);
                    l.onGlucoseFeaturesError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            GlucoseFeaturesListener l = glucoseFeaturesListener.getAndSet(null);
            if (l != null)
            {
                l.onGlucoseFeaturesError(errorCode);
            }
        }
    };

    /**
     * Reports getBatteryStatus from a single unsigned byte.
     */
    ReadRequest.ReadRequestListener batteryCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            BatteryStatusListener l = batteryListener.getAndSet(null);
            if (l != null)
            {
                try
                {
                    // The first byte is read as unsigned, so 0xFF gives 255, not -1. An empty
                    // value makes getIntValue return null, and the unboxing failure is caught
                    // below and reported as -4.
                    int status = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    l.onBatteryStatusAvailable(status);
                }
                catch (Exception e)
                {
                    Log.e(LOG_TAG, "Error parsing battery status: " + e);
                    l.onBatteryStatusError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            BatteryStatusListener l = batteryListener.getAndSet(null);
            if (l != null)
            {
                l.onBatteryStatusError(errorCode);
            }
        }
    };

    /**
     * Serves two modes. getMeterSettings reads all three settings into meterSettings.
     * getMeterSetting sets meterSettings to null and expects a single reply.
     */
    ReadRequest.ReadRequestListener meterSettingsReadCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            // Only replies from the meter's own service are handled. Others are ignored and leave
            // the slot claimed.
            if (completedRequest.getCharacteristicUuid() != null && characteristic.getService().getUuid().compareTo(GattUuids.SOLVOBEX_SERVICE_UUID) == 0)
            {
                if (meterSettings != null)
                {
                    if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.DATE_FORMAT_UUID) == 0)
                    {
                        // An empty value still marks the setting as answered, so the round can
                        // finish. The field then keeps whatever MeterSettings holds by default.
                        if (characteristic.getValue() != null && characteristic.getValue().length > 0)
                        {
                            meterSettings.setDateFormat(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                        meterSettingsReadFlags |= DATE_FORMAT_FLAG;
                    }
                    else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.TIME_FORMAT_UUID) == 0)
                    {
                        if (characteristic.getValue() != null && characteristic.getValue().length > 0)
                        {
                            meterSettings.setTimeFormat(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                        meterSettingsReadFlags |= TIME_FORMAT_FLAG;
                    }
                    else if (completedRequest.getCharacteristicUuid().compareTo(GattUuids.DISPLAY_UNITS_UUID) == 0)
                    {
                        if (characteristic.getValue() != null && characteristic.getValue().length > 0)
                        {
                            meterSettings.setUnits(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                        meterSettingsReadFlags |= UNITS_FLAG;
                    }

                    // Checked after every reply. Once all three bits (0x07) are set, the round
                    // reports the settings, or an error if any read failed.
                    if (meterSettingsReadFlags == METER_SETTINGS_ALL_FLAGS)
                    {
                        MeterSettingsListener l = meterSettingsListener.getAndSet(null);
                        if (l != null)
                        {
                            if (meterSettingsErrorCode == 0)
                            {
                                l.onSettingsReadComplete(meterSettings);
                            }
                            else
                            {
                                l.onSettingsError(meterSettingsErrorCode);
                            }
                        }
                    }
                }
                else
                {
                    // Single-setting mode. The value is reported with its setting code (0 for date
                    // format, 1 for time format, 4 for units), the same codes getMeterSetting
                    // accepts. An empty value is reported as -4.
                    MeterSettingsListener l = meterSettingsListener.getAndSet(null);
                    if (l != null)
                    {
                        if (characteristic.getValue() == null || characteristic.getValue().length == 0)
                        {
                            l.onSettingsError(-4);
                        }
                        else if (completedRequest.getCharacteristicUuid().equals(GattUuids.DATE_FORMAT_UUID))
                        {
                            l.onSettingsRead(0, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                        else if (completedRequest.getCharacteristicUuid().equals(GattUuids.TIME_FORMAT_UUID))
                        {
                            l.onSettingsRead(1, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                        else if (completedRequest.getCharacteristicUuid().equals(GattUuids.DISPLAY_UNITS_UUID))
                        {
                            l.onSettingsRead(4, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).byteValue());
                        }
                    }
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            // A null request cannot be matched to a setting, so the error is reported straight
            // away.
            if (failedRequest == null)
            {
                MeterSettingsListener l = meterSettingsListener.getAndSet(null);
                if (l != null)
                {
                    l.onSettingsError(errorCode);
                }
            }
            else
            {
                UUID requestUUID = failedRequest.getCharacteristicUuid();
                // Only failures on the meter's own service are handled here; any other failure is
                // ignored.
                if (requestUUID != null && failedRequest.getServiceUuid().compareTo(GattUuids.SOLVOBEX_SERVICE_UUID) == 0)
                {
                    if (meterSettings != null)
                    {
                        // In a full round, the failed read still sets its bit so the round can
                        // finish.
                        if (requestUUID.compareTo(GattUuids.DATE_FORMAT_UUID) == 0)
                        {
                            meterSettingsReadFlags |= DATE_FORMAT_FLAG;
                        }
                        else if (requestUUID.compareTo(GattUuids.TIME_FORMAT_UUID) == 0)
                        {
                            meterSettingsReadFlags |= TIME_FORMAT_FLAG;
                        }
                        else if (requestUUID.compareTo(GattUuids.DISPLAY_UNITS_UUID) == 0)
                        {
                            meterSettingsReadFlags |= UNITS_FLAG;
                        }

                        // Only the latest failure code is kept, and it makes the whole round end
                        // with onSettingsError.
                        meterSettingsErrorCode = errorCode;

                        if (meterSettingsReadFlags == METER_SETTINGS_ALL_FLAGS)
                        {
                            MeterSettingsListener l = meterSettingsListener.getAndSet(null);
                            if (l != null)
                            {
                                l.onSettingsError(meterSettingsErrorCode);
                            }
                        }
                    }
                    else
                    {
                        // In single-setting mode, the one failed read ends the request.
                        MeterSettingsListener l = meterSettingsListener.getAndSet(null);
                        if (l != null)
                        {
                            l.onSettingsError(errorCode);
                        }
                    }
                }
            }
        }
    };

    /**
     * Reports setMeterSetting writes. Writes share meterSettingsListener with reads, so a read and
     * a write cannot be pending together.
     */
    WriteRequest.WriteRequestListener meterSettingsWriteCallback = new WriteRequest.WriteRequestListener()
    {
        @Override
        public void onWriteRequestComplete(WriteRequest completedRequest, byte[] value)
        {
            MeterSettingsListener l = meterSettingsListener.getAndSet(null);
            if (l != null)
            {
                l.onSettingsUpdateComplete();
            }
        }

        @Override
        public void onWriteRequestFailure(WriteRequest failedRequest, int errorCode)
        {
            MeterSettingsListener l = meterSettingsListener.getAndSet(null);
            if (l != null)
            {
                l.onSettingsError(errorCode);
            }
        }
    };

    /**
     * Reports getCurrentTime.
     */
    ReadRequest.ReadRequestListener currentTimeCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            CurrentTimeListener l = currentTimeListener.getAndSet(null);
            if (l != null)
            {
                CurrentTime currentTime = null;

                try
                {
                    // A value that the CurrentTime constructor rejects with
                    // IllegalArgumentException leaves currentTime null, and the listener then
                    // receives -4.
                    currentTime = new CurrentTime(characteristic.getValue());
                }
                catch (IllegalArgumentException e)
                {
                    Log.e(LOG_TAG, "Error parsing current time response: " + e);
                }

                if (currentTime != null)
                {
                    l.onCurrentTime(currentTime);
                }
                else
                {
                    l.onCurrentTimeError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            CurrentTimeListener l = currentTimeListener.getAndSet(null);
            if (l != null)
            {
                l.onCurrentTimeError(errorCode);
            }
        }
    };

    /**
     * Reports updateSolvoBexTime results and releases only the write slot.
     */
    WriteRequest.WriteRequestListener agaTimeWriteCallback = new WriteRequest.WriteRequestListener()
    {
        @Override
        public void onWriteRequestComplete(WriteRequest completedRequest, byte[] value)
        {
            SyncLogger.debug(LOG_TAG, "Wrote SolvoBex Time Update");

            SolvoBexTimeListener l = agaTimeWriteListener.getAndSet(null);
            if (l != null)
            {
                l.onSolvoBexTimeUpdated();
            }
        }

        @Override
        public void onWriteRequestFailure(WriteRequest failedRequest, int errorCode)
        {
            SyncLogger.debug(LOG_TAG, "Error: " + errorCode);

            SolvoBexTimeListener l = agaTimeWriteListener.getAndSet(null);
            if (l != null)
            {
                l.onSolvoBexTimeUpdatedError(errorCode);
            }
        }
    };

    /**
     * Reports getSolvoBexTime.
     */
    ReadRequest.ReadRequestListener agaTimeReadCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            SolvoBexTime solvoBexTime = null;

            try
            {
                // Parsing happens before the slot is taken, so it runs even when no read is
                // pending. A value the constructor rejects is reported as -4.
                solvoBexTime = new SolvoBexTime(characteristic.getValue());
            }
            catch (IllegalArgumentException e)
            {
                Log.e(LOG_TAG, "Error parsing time update state: " + e);
            }

            SolvoBexTimeListener l = agaTimeReadListener.getAndSet(null);
            if(l != null)
            {
                if(solvoBexTime != null)
                {
                    l.onSolvoBexTime(solvoBexTime);
                }
                else
                {
                    l.onSolvoBexTimeError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            SyncLogger.debug(LOG_TAG, "Error: " + errorCode);

            SolvoBexTimeListener l = agaTimeReadListener.getAndSet(null);
            if (l != null)
            {
                l.onSolvoBexTimeError(errorCode);
            }
        }
    };

    /**
     * Reports getAuthorizationStatus through the shared authorization slot.
     */
    ReadRequest.ReadRequestListener authStatusReadCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                boolean valid = false;
                // The value must be exactly one byte, and only its lowest bit decides the result.
                // 0x03 gives true, and 0x02 gives false.
                if(characteristic.getUuid() != null && characteristic.getValue().length == 1)
                {
                    Integer resp = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    int status = resp.intValue() & 0x01;
                    valid = (status == 0x01);
                    l.onAuthorizationStatus(valid);
                }
                else
                {
                    // Any other length is reported as -4.
                    l.onAuthorizationRequestError(-4);
                }
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                l.onAuthorizationRequestError(errorCode);
            }
        }
    };

    /**
     * Reports authenticateWithDevice. A success carries no data beyond the fact that the key write
     * completed.
     */
    WriteRequest.WriteRequestListener authStatusWriteCallback = new WriteRequest.WriteRequestListener()
    {
        @Override
        public void onWriteRequestComplete(WriteRequest completedRequest, byte[] value)
        {
            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                l.onAuthorizationWriteComplete();
            }
        }

        @Override
        public void onWriteRequestFailure(WriteRequest failedRequest, int errorCode)
        {
            SyncLogger.debug(LOG_TAG, "Error: " + errorCode);

            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                l.onAuthorizationRequestError(errorCode);
            }
        }
    };

    /**
     * Reports getAuthorizationFeature from the lowest bit of the first byte. 0x01 gives
     * authRequired true, and 0x00 or 0x02 gives false.
     */
    ReadRequest.ReadRequestListener authFeatureReadCallback = new ReadRequest.ReadRequestListener()
    {
        @Override
        public void onReadRequestComplete(ReadRequest completedRequest, BluetoothGattCharacteristic characteristic)
        {
            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                Integer resp = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                int configFlag = resp.intValue() & 0x01;
                boolean authRequired = (configFlag == 0x01);
                l.onAuthorizationRequired(authRequired);
            }
        }

        @Override
        public void onReadRequestFailure(ReadRequest failedRequest, int errorCode)
        {
            AuthorizationRequestListener l = authorizationListener.getAndSet(null);
            if(l != null)
            {
                l.onAuthorizationRequestError(errorCode);
            }
        }
    };

    /**
     * Wraps the callback, records the wrapper in SCAN_CALLBACKS and starts the scan, filtered by
     * the given service UUID or unfiltered when that UUID is null. Returns false without starting
     * when the adapter is null or the callback already has a wrapper.
     */
    private static boolean startFilteredLeScan(UUID serviceUUID, BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback)
    {
        boolean result = false;

        if (adapter != null && !SCAN_CALLBACKS.containsKey(callback))
        {
            ScanCallbackWrapper scanCallbackWrapper = new ScanCallbackWrapper(callback);
            // The entry is kept even if startLeScan then returns false, so the same callback
            // cannot start another scan until stopLeScan removes it.
            SCAN_CALLBACKS.put(callback, scanCallbackWrapper);

            if (serviceUUID != null)
            {
                // The adapter takes an array of service UUIDs; here it always holds just the one
                // requested service.
                UUID[] filter = new UUID[1];
                filter[0] = serviceUUID;
                result = adapter.startLeScan(filter, scanCallbackWrapper);
            }
            else
            {
                result = adapter.startLeScan(scanCallbackWrapper);
            }
        }

        return result;
    }

    /**
     * Builds the GattConnection for the device and creates every listener slot empty. getInstance
     * calls it only when no client is cached for the address.
     */
    protected SolvoBexClient(Context ctx, BluetoothDevice device, boolean autoConnect)
    {
        mDevice = device;
        mCommService = new GattConnection(ctx, device);
        mCommService.setAutoConnect(autoConnect);

        deviceInfoListener = new AtomicReference<DeviceInformationListener>();
        glucoseMeasurementsListener = new AtomicReference<GlucoseMeasurementsListener>();
        glucoseFeaturesListener = new AtomicReference<GlucoseFeaturesListener>();
        batteryListener = new AtomicReference<BatteryStatusListener>();
        meterSettingsListener = new AtomicReference<MeterSettingsListener>();
        currentTimeListener = new AtomicReference<CurrentTimeListener>();
        agaTimeReadListener = new AtomicReference<SolvoBexTimeListener>();
        agaTimeWriteListener = new AtomicReference<SolvoBexTimeListener>();
        authorizationListener = new AtomicReference<AuthorizationRequestListener>();
        genericAccessListener = new AtomicReference<GenericAccessListener>();
        connectionEstablishedListener = new AtomicReference<ConnectionEstablishedListener>();
        connectionStateListeners = new ArrayList<ConnectionStateListener>();

        // Forwards every connection change from the GattConnection to all registered state
        // listeners, with the state translated to 0 or 1.
        mCommService.setConnectionStateListener(new ConnectionStateListener()
        {
            @Override
            public void onConnectionStateChange(int newState, int error, String errorMessage)
            {
                synchronized (connectionStateListeners)
                {
                    if (connectionStateListeners != null && connectionStateListeners.size() > 0)
                    {
                        // 0 = connected, 1 = disconnected
                        int updatedState = 1;
                        // Every state other than STATE_CONNECTED, such as connecting or
                        // disconnecting, is reported as 1.
                        if(newState == BluetoothProfile.STATE_CONNECTED)
                        {
                            updatedState = 0;
                        }

                        // Iterates over a copy, so a listener may register or unregister during
                        // the callback without a ConcurrentModificationException. The monitor is
                        // reentrant on this thread, so those calls do not block.
                        for (ConnectionStateListener l : new ArrayList<ConnectionStateListener>(connectionStateListeners))
                        {
                            l.onConnectionStateChange(updatedState, error, errorMessage);
                        }
                    }
                }
            }
        });
    }

    public static SolvoBexClient getInstance(Context context, BluetoothDevice device)
    {
        // Defaults autoConnect to true.
        return getInstance(context, device, true);
    }

    /**
     * Returns the cached client for the device address, or creates and caches one. autoConnect
     * only takes effect when the client is created. Null is returned when the device or its
     * address is null or empty.
     */
    public static SolvoBexClient getInstance(Context context, BluetoothDevice device, boolean autoConnect)
    {
        SolvoBexClient client = null;
        if(device != null && device.getAddress() != null && !device.getAddress().isEmpty())
        {
            client = CLIENTS_BY_ADDRESS.get(device.getAddress());
            if (client == null)
            {
                client = new SolvoBexClient(context, device, autoConnect);
                CLIENTS_BY_ADDRESS.put(device.getAddress(), client);
                SyncLogger.debug(LOG_TAG, "New client for: " + device.getAddress());
            }
            else
            {
                SyncLogger.debug(LOG_TAG, "Using existing client for: " + device.getAddress() + " Shutdown: " + client.shuttingDown);
            }
        }

        return client;
    }

    /**
     * Shuts down all clients.
     */
    public static void shutdownAllClients()
    {
        // The clients are copied first because shutdown removes each one from CLIENTS_BY_ADDRESS,
        // which would otherwise change the map during the loop.
        ArrayList<SolvoBexClient> clients = new ArrayList<SolvoBexClient>();
        for (SolvoBexClient client : CLIENTS_BY_ADDRESS.values())
        {
            clients.add(client);
        }
        for (SolvoBexClient client : clients)
        {
            client.shutdown();
        }
    }

    /**
     * Starts a scan for Bluetooth LE devices.
     *
     * @param adapter the Bluetooth Adapter
     * @param callback an implementation of the LeScanCallback for access to the discovered devices
     * @return true if successful, false otherwise
     */
    public static boolean startLeScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback)
    {
        return startFilteredLeScan(null, adapter, callback);
    }

    /**
     * Starts a scan for SolvoBex meters.
     *
     * @param adapter the Bluetooth Adapter
     * @param callback an implementation of the LeScanCallback for access to the discovered devices
     * @return true if successful, false otherwise
     */
    public static boolean startLeScanForAM(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback)
    {
        return startFilteredLeScan(GattUuids.SOLVOBEX_SERVICE_UUID, adapter, callback);
    }

    /**
     * Starts a scan for devices with the Bluetooth glucose service.
     *
     * @param adapter the Bluetooth Adapter
     * @param callback an implementation of the LeScanCallback for access to the discovered devices
     * @return true if successful, false otherwise
     */
    public static boolean startLeScanForAMGlucose(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback)
    {
        return startFilteredLeScan(GattUuids.GLUCOSE_SERVICE_UUID, adapter, callback);
    }

    /**
     * Stops the Bluetooth scan started with the given callback.
     *
     * @param adapter the Bluetooth Adapter
     * @param callback an implementation of the LeScanCallback for access to the discovered devices
     */
    public static void stopLeScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback)
    {
        // Passes the wrapper registered for this callback back to the adapter, then removes the
        // entry so the callback can start a new scan. An unknown callback does nothing.
        if(adapter != null && SCAN_CALLBACKS.containsKey(callback))
        {
            adapter.stopLeScan(SCAN_CALLBACKS.get(callback));
            SCAN_CALLBACKS.remove(callback);
        }
    }

    /**
     * Requests authorization of the connection to the meter.
     *
     * @param l A listener to receive the notification of success or failure.
     * @return an error code
     */
    public final int authenticateWithDevice(AuthorizationRequestListener l)
    {
        int result = 0;

        if (this.shuttingDown == true)
        {
            result = -2;
        }
        else
        {
            // Claims the shared authorization slot. Returns -1 while a feature read, a status read
            // or another authentication is pending. The written bytes come from the connection's
            // getAuthKey.
            if (authorizationListener.compareAndSet(null, l))
            {
                WriteRequest request = new WriteRequest(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_KEY_UUID, mCommService.getAuthKey(), authStatusWriteCallback);
                mCommService.submitRequest(request);
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Prevent the Client from automatically disconnecting from the meter once an operation has completed.
     */
    public void disableAutoDisconnect()
    {
        mCommService.disableAutoDisconnect();
    }

    /**
     * Disconnects from the device.
     */
    public void disconnect()
    {
        if (mCommService != null)
        {
            mCommService.disconnectFromDevice();
        }
    }

    /**
     * Enable auto-disconnect in the GattService
     */
    public void enableAutoDisconnect()
    {
        mCommService.enableAutoDisconnect();
    }

    /**
     * Requests the value of the SolvoBex Time characteristic from the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getSolvoBexTime(SolvoBexTimeListener l)
    {
        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            // The read is wrapped in a task run by ReadTimeoutRequest, which is given the same
            // callback. The result of execute() is returned as the error code.
            if (agaTimeReadListener.compareAndSet(null, l))
            {
                final ReadRequest readRequest = new ReadRequest(GattUuids.SOLVOBEX_TIME_SERVICE_UUID, GattUuids.SOLVOBEX_TIME_UUID, agaTimeReadCallback);
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCommService.submitRequest(readRequest);
                    }
                };

                ReadTimeoutRequest timeoutRequest = new ReadTimeoutRequest(this, immediateTask, agaTimeReadCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Requests the Glucose records from the device. Errors are returned to the requesting client
     * through the GlucoseMeasurementsListener.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getAllGlucoseMeasurements(GlucoseMeasurementsListener l)
    {
        SyncLogger.debug(LOG_TAG, "getAllGlucoseMeasurements: ");
        int errorCode;

        if(shuttingDown)
        {
            SyncLogger.debug(LOG_TAG, "Client is shutting down.  Request not executed.");
            errorCode = -2;
        }
        else
        {
            // The slot stays claimed until the next RACP notification arrives or the RACP write fails.
            if (glucoseMeasurementsListener.compareAndSet(null, l))
            {
                // Runs in order: reset the list, queue the control point and measurement
                // notification requests, then queue the control point write. The subscriptions
                // therefore sit ahead of the write in the connection's queue.
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Created inside the task, so the list is reset when the task runs, not
                        // when the request is accepted.
                        glucoseMeasurements = new ArrayList<GlucoseMeasurement>();

                        UUID serviceUuid = GattUuids.GLUCOSE_SERVICE_UUID;
                        UUID charUuid = GattUuids.RECORD_ACCESS_CONTROL_UUID;
                        NotifyRequest request = new NotifyRequest(serviceUuid, charUuid, true, true, glucoseNotificationCallback);
                        mCommService.submitRequest(request);

                        request = new NotifyRequest(serviceUuid, GattUuids.GLUCOSE_MEASUREMENT_UUID, true, false, glucoseNotificationCallback);
                        mCommService.submitRequest(request);

                        // Op code 1 with operator 1 and no filter.
                        // getGlucoseMeasurementsStartingAt sends op code 1 with operator 3, filter
                        // type 1 and the start index instead.
                        RacpMessage message = new RacpMessage();
                        message.setOpCode((byte) 1);
                        message.setOperator((byte) 1);

                        WriteRequest writeRequest = new WriteRequest(serviceUuid, charUuid, message.toByteArray(), racpWriteCallback);
                        mCommService.submitRequest(writeRequest);
                    }
                };

                // WriteTimeoutRequest runs the task and is given racpWriteCallback. The result of
                // execute() becomes this method's return value.
                WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, racpWriteCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                SyncLogger.debug(LOG_TAG, "Glucose operation already in progress.");
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Requests information about the authorization features required by the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getAuthorizationFeature(AuthorizationRequestListener l)
    {
        int result = 0;
        if (shuttingDown == true)
        {
            result = -2;
        }
        else
        {
            // Shares the authorization slot with authenticateWithDevice and
            // getAuthorizationStatus.
            if (authorizationListener.compareAndSet(null, l))
            {
                ReadRequest request = new ReadRequest(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_FEATURE_UUID, authFeatureReadCallback);
                mCommService.submitRequest(request);
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Requests information about the status of the authorization required.
     *
     * @param l A listener to report the result
     * @return an error code
     */
    public int getAuthorizationStatus(AuthorizationRequestListener l)
    {
        int result = 0;

        if (shuttingDown == true)
        {
            result = -2;
        }
        else
        {
            // Shares the authorization slot with authenticateWithDevice and
            // getAuthorizationFeature.
            if (authorizationListener.compareAndSet(null, l))
            {
                ReadRequest request = new ReadRequest(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_STATUS_UUID, authStatusReadCallback);
                mCommService.submitRequest(request);
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Reads the authorization status of the device and reports it to the given read listener.
     *
     * @param l A listener to report the result
     * @return an error code
     */
    public int getAuthorizationStatusForRequest(ReadRequest.ReadRequestListener l)
    {
        int result = 0;

        if (shuttingDown == true)
        {
            result = -2;
        }
        else
        {
            // Bypasses the slots: the caller's listener is attached to the read directly. Several
            // of these reads can be queued, and the result is 0 whenever the client is not
            // shutting down.
            ReadRequest request = new ReadRequest(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_STATUS_UUID, l);
            mCommService.submitRequest(request);
        }

        return result;
    }

    /**
     * Request the battery status be read from the device.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getBatteryStatus(BatteryStatusListener l)
    {
        int result;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            // The slot stays claimed until batteryCallback reports, so a second call meanwhile
            // returns -1 and logs.
            if (batteryListener.compareAndSet(null, l))
            {
                result = 0;
                ReadRequest request = new ReadRequest(GattUuids.BATTERY_SERVICE_UUID, GattUuids.BATTERY_LEVEL_UUID, batteryCallback);
                mCommService.submitRequest(request);
            }
            else
            {
                result = -1;
                SyncLogger.debug(LOG_TAG, "Battery request already in progress!");
            }
        }

        return result;
    }

    /**
     * Request the Current Time from the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getCurrentTime(CurrentTimeListener l)
    {
        int result;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            // Reads the current time characteristic of the current time service.
            // currentTimeCallback releases the slot.
            if (currentTimeListener.compareAndSet(null, l))
            {
                ReadRequest request = new ReadRequest(GattUuids.CURRENTTIMESERVICE, GattUuids.CURRENT_TIME_UUID, currentTimeCallback);
                mCommService.submitRequest(request);
                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Request the Device Appearance from the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getDeviceAppearance(GenericAccessListener l)
    {
        int result;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            // Shares the generic access slot with getDeviceName, so the name and the appearance
            // cannot be requested together.
            if (genericAccessListener.compareAndSet(null, l))
            {
                ReadRequest request = new ReadRequest(GattUuids.GENERIC_ACCESS_UUID, GattUuids.APPEARANCE_UUID, genericAccessCallback);
                mCommService.submitRequest(request);
                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Request the Device Information from the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getDeviceInformation(DeviceInformationListener l)
    {
        int result;
        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            if (deviceInfoListener.compareAndSet(null, l))
            {
                // A fresh object, cleared flags and a zero error code start a new round. They are
                // reset only after the slot is claimed, so a rejected call cannot disturb a round
                // in progress.
                deviceInformation = new DeviceInformation();
                deviceInfoReadFlags = 0;
                deviceInfoErrorCode = 0;

                UUID serviceUUID = GattUuids.DEVICE_INFO_SERVICE_UUID;

                // Four reads are queued. deviceInfoCallback reports once each one has answered or
                // failed.
                ReadRequest request = new ReadRequest(serviceUUID, GattUuids.MANUFACTURER_NAME_UUID, deviceInfoCallback);
                mCommService.submitRequest(request);

                request = new ReadRequest(serviceUUID, GattUuids.MODEL_NUMBER_UUID, deviceInfoCallback);
                mCommService.submitRequest(request);

                request = new ReadRequest(serviceUUID, GattUuids.SERIAL_NUMBER_UUID, deviceInfoCallback);
                mCommService.submitRequest(request);

                request = new ReadRequest(serviceUUID, GattUuids.FIRMWARE_REVISION_UUID, deviceInfoCallback);
                mCommService.submitRequest(request);

                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Request the device name from the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getDeviceName(GenericAccessListener l)
    {
        int result;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            // Shares the generic access slot with getDeviceAppearance.
            if (genericAccessListener.compareAndSet(null, l))
            {
                ReadRequest request = new ReadRequest(GattUuids.GENERIC_ACCESS_UUID, GattUuids.DEVICE_NAME_UUID, genericAccessCallback);
                mCommService.submitRequest(request);
                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Requests the features of the glucose meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getGlucoseFeatures(GlucoseFeaturesListener l)
    {
        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            if (glucoseFeaturesListener.compareAndSet(null, l))
            {
                // Same timeout-wrapped read pattern as getSolvoBexTime, reported through
                // glucoseFeaturesCallback.
                final ReadRequest readRequest = new ReadRequest(GattUuids.GLUCOSE_SERVICE_UUID, GattUuids.GLUCOSE_FEATURE_UUID, glucoseFeaturesCallback);
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCommService.submitRequest(readRequest);
                    }
                };

                ReadTimeoutRequest timeoutRequest = new ReadTimeoutRequest(this, immediateTask, glucoseFeaturesCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Requests the number of records stored in the meter.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getGlucoseMeasurementCount(GlucoseMeasurementsListener l)
    {
        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            if (glucoseMeasurementsListener.compareAndSet(null, l))
            {
                // Only control point notifications are requested here. The count comes back on
                // that characteristic, and glucoseMeasurements is left untouched.
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        UUID serviceUuid = GattUuids.GLUCOSE_SERVICE_UUID;
                        UUID charUuid = GattUuids.RECORD_ACCESS_CONTROL_UUID;
                        NotifyRequest request = new NotifyRequest(serviceUuid, charUuid, true, true, glucoseNotificationCallback);
                        mCommService.submitRequest(request);

                        RacpMessage message = new RacpMessage();
                        // Op code 4 with operator 1 and no filter.
                        // getGlucoseMeasurementCountStartingAt uses the same op code with operator
                        // 3 and an index.
                        message.setOpCode((byte) 4);
                        message.setOperator((byte) 1);

                        WriteRequest writeRequest = new WriteRequest(serviceUuid, charUuid, message.toByteArray(), racpWriteCallback);
                        mCommService.submitRequest(writeRequest);
                    }

                };

                WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, racpWriteCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Requests the number of records stored in the meter starting at particular index.
     *
     * @param startIndex The index to start the count at
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getGlucoseMeasurementCountStartingAt(final int startIndex, GlucoseMeasurementsListener l)
    {
        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            if (glucoseMeasurementsListener.compareAndSet(null, l))
            {
                // Same flow as getGlucoseMeasurementCount, but with a filtered control point
                // message.
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        UUID serviceUuid = GattUuids.GLUCOSE_SERVICE_UUID;
                        UUID charUuid = GattUuids.RECORD_ACCESS_CONTROL_UUID;
                        NotifyRequest request = new NotifyRequest(serviceUuid, charUuid, true, true, glucoseNotificationCallback);
                        mCommService.submitRequest(request);

                        RacpMessage message = new RacpMessage();
                        message.setOpCode((byte) 4);
                        // Operator 3 with filter type 1, and the caller's index as the operand.
                        // startIndex is final so the anonymous task can capture it.
                        message.setOperator((byte) 3);
                        message.setFilterType((byte) 1);
                        message.setOperand(startIndex);

                        WriteRequest writeRequest = new WriteRequest(serviceUuid, charUuid, message.toByteArray(), racpWriteCallback);
                        mCommService.submitRequest(writeRequest);
                    }

                };

                WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, racpWriteCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Request the Glucose records starting from a particular index.
     *
     * @param startIndex The index of the first record to retrieve
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getGlucoseMeasurementsStartingAt(final int startIndex, GlucoseMeasurementsListener l)
    {
        SyncLogger.debug(LOG_TAG, "getGlucoseMeasurementsStartingAt: " + startIndex);

        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            if (glucoseMeasurementsListener.compareAndSet(null, l))
            {
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The list is reset when the task runs, as in getAllGlucoseMeasurements.
                        glucoseMeasurements = new ArrayList<GlucoseMeasurement>();

                        UUID serviceUuid = GattUuids.GLUCOSE_SERVICE_UUID;
                        UUID charUuid = GattUuids.RECORD_ACCESS_CONTROL_UUID;
                        NotifyRequest request = new NotifyRequest(serviceUuid, charUuid, true, true, glucoseNotificationCallback);
                        mCommService.submitRequest(request);

                        request = new NotifyRequest(serviceUuid, GattUuids.GLUCOSE_MEASUREMENT_UUID, true, false, glucoseNotificationCallback);
                        SyncLogger.debug(LOG_TAG, "Sending notification request.");
                        mCommService.submitRequest(request);

                        RacpMessage message = new RacpMessage();
                        message.setOpCode((byte) 1);
                        // Op code 1 like getAllGlucoseMeasurements, but with operator 3, filter
                        // type 1 and the start index as the operand.
                        message.setOperator((byte) 3);
                        message.setFilterType((byte) 1);
                        message.setOperand(startIndex);

                        WriteRequest writeRequest = new WriteRequest(serviceUuid, charUuid, message.toByteArray(), racpWriteCallback);
                        SyncLogger.debug(LOG_TAG, "Sending RACP write request.");
                        mCommService.submitRequest(writeRequest);
                    }

                };

                WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, racpWriteCallback);
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Requests an individual setting from the device.
     *
     * @param setting The setting to request: 0 for date format, 1 for time format or 4 for units
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getMeterSetting(int setting, MeterSettingsListener l)
    {
        UUID charUuid = null;
        int result = 0;

        if(shuttingDown)
        {
            result = -2;
        }
        else
        {
            if (meterSettingsListener.compareAndSet(null, l))
            {
                // Null switches meterSettingsReadCallback to single-setting mode. It is set before
                // the setting is checked, so even a rejected call leaves the field null until the
                // next getMeterSettings.
                meterSettings = null;

                switch(setting)
                {
                    case 0:
                        charUuid = GattUuids.DATE_FORMAT_UUID;
                        break;
                    case 1:
                        charUuid = GattUuids.TIME_FORMAT_UUID;
                        break;
                    case 4:
                        charUuid = GattUuids.DISPLAY_UNITS_UUID;
                        break;
                    // An unsupported setting releases the slot at once and returns -6 without a
                    // read. For example, setting 2 gives -6.
                    default:
                        meterSettingsListener.set(null);
                        result = -6;
                }

                if(charUuid != null)
                {
                    final ReadRequest request = new ReadRequest(GattUuids.SOLVOBEX_SERVICE_UUID, charUuid, meterSettingsReadCallback);
                    mCommService.submitRequest(request);
                }
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Request the device settings for time and date format and display units.
     *
     * @param l A listener to report the result of the request
     * @return an error code
     */
    public int getMeterSettings(MeterSettingsListener l)
    {
        int result = 0;

        if(shuttingDown)
        {
            result = -2;
        }
        else
        {
            if (meterSettingsListener.compareAndSet(null, l))
            {
                // A fresh object, cleared flags and a zero error code start a new round and also
                // leave single-setting mode.
                meterSettings = new MeterSettings();
                meterSettingsReadFlags = 0;
                meterSettingsErrorCode = 0;

                UUID serviceUUID = GattUuids.SOLVOBEX_SERVICE_UUID;

                // Three reads are queued. meterSettingsReadCallback reports once each one has
                // answered or failed.
                final ReadRequest request = new ReadRequest(serviceUUID, GattUuids.DATE_FORMAT_UUID, meterSettingsReadCallback);
                mCommService.submitRequest(request);

                ReadRequest timeRequest = new ReadRequest(serviceUUID, GattUuids.TIME_FORMAT_UUID, meterSettingsReadCallback);
                mCommService.submitRequest(timeRequest);

                ReadRequest unitRequest = new ReadRequest(serviceUUID, GattUuids.DISPLAY_UNITS_UUID, meterSettingsReadCallback);
                mCommService.submitRequest(unitRequest);
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Returns true if the Client is configured to disconnect when a request has completed. False otherwise.
     *
     * @return true if auto-disconnect is enabled
     */
    public boolean isAutoDisconnectEnabled()
    {
        // Delegates to the connection.
        return mCommService.isAutoDisconnectEnabled();
    }

    /**
     * Returns true if the Client is connected to the meter. False otherwise.
     *
     * @return true if the Client is connected
     */
    public synchronized boolean isConnected()
    {
        return mCommService.isConnected();
    }

    /**
     * Returns true if the Client is currently connecting to the meter. False otherwise.
     *
     * @return true if the Client is connecting
     */
    public synchronized boolean isConnecting()
    {
        return mCommService.isConnecting();
    }

    /**
     * Replaces the listener notified when a connection is established.
     *
     * @param l A listener to notify on connection establishment
     */
    public void overrideConnectionEstablishedListener(ConnectionEstablishedListener l)
    {
        SyncLogger.debug(LOG_TAG, "Overriding connection established listener. Old one: " + connectionEstablishedListener.get());
        // Replaces any pending listener without notifying it, so only the new one hears the next
        // connection result. Passing null empties the slot so requestConnection can claim it
        // again.
        connectionEstablishedListener.set(l);
    }

    /**
     * Register a bonding listener to be notified on bonding events.
     *
     * @param l the listener
     */
    public void registerBondingListener(BondingListener l)
    {
        mCommService.setBondingListener(l);
    }

    /**
     * Register a connection state listener.
     *
     * @param l the listener
     */
    public void registerConnectionStateListener(ConnectionStateListener l)
    {
        if(l != null)
        {
            synchronized (connectionStateListeners)
            {
                // The same listener can be added twice, and it would then be called twice for each
                // change.
                connectionStateListeners.add(l);
            }
        }
    }

    /**
     * Requests a connection to the meter.
     *
     * @param l a listener will issue a callback
     * @return an error code
     */
    public int requestConnection(ConnectionEstablishedListener l)
    {
        int result;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            // The slot stays claimed until connectionCallback reports success or failure, so a
            // second call meanwhile returns -1.
            if (connectionEstablishedListener.compareAndSet(null, l))
            {
                ConnectRequest request = new ConnectRequest(connectionCallback);
                mCommService.submitRequest(request);
                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Attempt to reset the device's authorization.
     */
    public void resetAuthorization()
    {
        // The key is cleared first, whether or not the status write below is sent.
        mCommService.setAuthorizationKey(null);

        if (shuttingDown == false && mCommService.isConnected())
        {
            // A single zero byte is written to the authorization status with no listener, so the
            // write's outcome is not reported.
            WriteRequest response = new WriteRequest(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_STATUS_UUID, new byte[]{0}, null);
            mCommService.submitRequest(response);
        }
    }

    /**
     * Sets the key used for authorization with the meter.
     *
     * @param key the key to use in authorization
     */
    public void setAPIKey(String key)
    {
        mCommService.setAuthorizationKey(key);
    }

    /**
     * Requests the device change an individual setting
     *
     * @param setting The setting to be changed
     * @param newValue The new setting value
     * @param l A listener to be notified when the update is complete
     * @return an error code
     */
    public int setMeterSetting(int setting, byte newValue, MeterSettingsListener l)
    {
        UUID charUuid = null;
        byte[] value = null;
        int result = 0;

        if (shuttingDown)
        {
            result = -2;
        }
        else
        {
            if (meterSettingsListener.compareAndSet(null, l))
            {
                // As in getMeterSetting, the settings object is cleared before the setting is
                // checked.
                meterSettings = null;

                switch(setting)
                {
                    case 0:
                        // Date and time format accept only 0 or 1. Any other value leaves charUuid
                        // null and the call ends with -6, so setMeterSetting(0, (byte) 2, l)
                        // returns -6.
                        if(newValue == 1 || newValue == 0)
                        {
                            charUuid = GattUuids.DATE_FORMAT_UUID;
                            value = new byte[1];
                            value[0] = newValue;
                        }
                        break;
                    case 1:
                        if(newValue == 0 || newValue == 1)
                        {
                            charUuid = GattUuids.TIME_FORMAT_UUID;
                            value = new byte[1];
                            value[0] = newValue;
                        }
                        break;
                    case 4:
                        // Units cannot be written
                        result = -5;
                        break;
                    default:
                        result = -6;
                }

                // A write is sent only when a writable setting and an allowed value were found.
                if(charUuid != null && value != null)
                {
                    final WriteRequest request = new WriteRequest(GattUuids.SOLVOBEX_SERVICE_UUID, charUuid, value, meterSettingsWriteCallback);
                    Runnable immediateTask = new Runnable() {
                        @Override
                        public void run() {
                            mCommService.submitRequest(request);
                        }
                    };

                    // Same timeout pattern as the glucose writes, reported through
                    // meterSettingsWriteCallback.
                    WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, meterSettingsWriteCallback);
                    result = timeoutRequest.execute();
                }
                else
                {
                    // Nothing was sent, so the slot is released. A -5 from the units case is kept,
                    // and any other rejection becomes -6.
                    meterSettingsListener.set(null);
                    if (result == 0)
                    {
                        result = -6;
                    }
                }
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }

    /**
     * Shut down all resources in the client. The client becomes unusable at this point.
     */
    public synchronized void shutdown()
    {
        // Set first, so request methods start returning -2 before the connection is torn down.
        shuttingDown = true;

        if (mCommService != null)
        {
            mCommService.shutdown();
            mCommService = null;
        }

        // Removing the address lets a later getInstance build a new client for the same device.
        CLIENTS_BY_ADDRESS.remove(mDevice.getAddress());
    }

    /**
     * Removes the active bonding listener from the GattConnection.
     */
    public void unregisterBondingListener()
    {
        mCommService.clearBondingListener();
    }

    /**
     * Removes a registered connection state listener. Attempting to remove a null listener
     * will have no effect.
     *
     * @param l the listener to remove
     */
    public void unregisterConnectionStateListener(ConnectionStateListener l)
    {
        if(l != null)
        {
            synchronized (connectionStateListeners)
            {
                // Removes only the first occurrence if the listener was added more than once.
                connectionStateListeners.remove(l);
            }
        }
    }

    /**
     * Writes a new SolvoBex Time value to the meter.
     *
     * @param value the value to write as the new time and date
     * @param l A listener to be notified when the write is complete
     * @return an error code
     */
    public int updateSolvoBexTime(byte[] value, SolvoBexTimeListener l)
    {
        int errorCode;

        if(shuttingDown)
        {
            errorCode = -2;
        }
        else
        {
            // Claims the write slot, which is separate from getSolvoBexTime's read slot.
            if (agaTimeWriteListener.compareAndSet(null, l))
            {
                final WriteRequest writeRequest = new WriteRequest(GattUuids.SOLVOBEX_TIME_SERVICE_UUID, GattUuids.SOLVOBEX_TIME_UUID, value, agaTimeWriteCallback);
                Runnable immediateTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCommService.submitRequest(writeRequest);
                    }
                };

                WriteTimeoutRequest timeoutRequest = new WriteTimeoutRequest(this, immediateTask, agaTimeWriteCallback);
                // WriteTimeoutRequest runs the task and is given agaTimeWriteCallback. The result
                // of execute() becomes this method's return value.
                errorCode = timeoutRequest.execute();
            }
            else
            {
                errorCode = -1;
            }
        }

        return errorCode;
    }

    /**
     * Wraps a scan callback so the scan can be stopped through the original callback.
     */
    private static class ScanCallbackWrapper implements BluetoothAdapter.LeScanCallback
    {

        /**
         * The caller's callback. Every scan result is passed straight to it.
         */
        private BluetoothAdapter.LeScanCallback delegate;

        public ScanCallbackWrapper(BluetoothAdapter.LeScanCallback callbackDelegate)
        {
            delegate = callbackDelegate;
        }

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes)
        {
            if (delegate != null)
            {
                delegate.onLeScan(bluetoothDevice, i, bytes);
            }
        }
    }

    /**
     * Forces authentication with the device.
     */
    final void forceAuthentication()
    {
        // Package-private, so only code in this package can call it. It delegates to the
        // connection.
        mCommService.forceAuthenticateWithDevice();
    }
}
