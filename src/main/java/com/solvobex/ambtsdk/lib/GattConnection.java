/*
 * Keeps one GATT connection to a single Bluetooth LE device and runs its reads, writes,
 * notification changes and connect requests one at a time. Callers hand requests to submitRequest,
 * which puts them on a deque and wakes a private looper thread. In handleMessage that thread
 * connects when needed, takes one request as currentRequest, and waits for the matching
 * BluetoothGattCallback result before taking the next. Most callbacks are re-posted to the handler
 * as messages, and every finished request schedules the next queue pass 300 ms later. Dropped
 * links reconnect while work or notifications remain, an optional authorization key is written
 * after discovery, and shutdown disconnects, closes the gatt and stops the thread.
 */
package com.solvobex.ambtsdk.lib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.solvobex.ambtsdk.lib.interfaces.BondingListener;
import com.solvobex.ambtsdk.lib.interfaces.ConnectionStateListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * This class represents a connection to a single BT-enabled device.
 * It handles connecting for the initial time and reconnecting if a connection is
 * dropped.
 *
 * IMPORTANT:  Be very aware of which thread you are notified from.  When you submit
 * reads or writes, it executes on a separate background thread.  Any callbacks are
 * invoked on that background thread, so be careful if using the callback data to
 * update the UI that you switch to the UI thread first (runOnUiThread(...)).
 */
class GattConnection extends BluetoothGattCallback implements Runnable, Handler.Callback {

    /**
     * Message codes for handleMessage; together with MSG_CONNECTED and MSG_CONNECTION_STATE near
     * the end of the class they must stay distinct, because one switch tells them apart.
     */
    private static final int MSG_PROCESS_QUEUE = 3;

    private static final int MSG_READ_RESULT = 4;
    private static final int MSG_WRITE_RESULT = 5;
    private static final int MSG_SHUTDOWN = 6;
    private static final int MSG_NOTIFICATION = 7;
    private static final int MSG_CLOSE_GATT = 8;
    private static final int MSG_AUTHENTICATE = 9;
    private static final int MSG_CONNECTION_ESTABLISHED = 10;
    /**
     * Bundle key that carries the status from onConnectionStateChange to the MSG_CONNECTION_STATE
     * branch, which uses it to pick an immediate or a delayed reconnect.
     */
    private static final String CONNECTION_STATUS_KEY = "com.solvobex.ambtsdk.lib.CONNECTION_STATUS";



    /*
     * Tells us whether we are connected to the device or not.
     */
    private volatile boolean connected = false;
    /**
     * True from connect2 until a connected or disconnected state arrives; connect2 does nothing
     * while it is set, so repeated queue passes cannot start a second connection.
     */
    private volatile boolean connecting = false;
    /**
     * Set only by a successful onServicesDiscovered and reset by connect2; while false,
     * getCharacteristic returns null, so every read, write or notify request fails at once.
     */
    private volatile boolean discoveryComplete = false;
    /**
     * Set by MSG_SHUTDOWN; afterwards queue passes are skipped, bond broadcasts are ignored and a
     * disconnect closes the gatt instead of reconnecting.
     */
    private volatile boolean shutDown = false;
    /**
     * Read by connect2 only, so a change through setAutoConnect applies on the next connect
     * attempt: true reuses the existing gatt through connect(), false closes it and opens a new
     * one.
     */
    private AtomicBoolean autoConnect = new AtomicBoolean(true);

    /**
     * When true, processQueue disconnects once the queue is empty and no notifications are
     * registered; it is false by default.
     */
    private boolean autoDisconnect = false;
    /*
     * Keep track of dynamic notifications we have requested, in case we lose the
     * connection and need to restart them.
     */
    private HashMap<Pair<UUID, UUID>, ArrayList<NotifyRequest>> notificationRequests;
    /**
     * Null until the first connect2 and again after a close; volatile because GATT callbacks and
     * the looper thread both read it.
     */
    private volatile BluetoothGatt gatt;

    /**
     * The one device this connection talks to; bond broadcasts for other devices are matched
     * against it and skipped.
     */
    private BluetoothDevice device;
    /**
     * The application context from the constructor, so the registered receiver and gatt do not
     * hold on to a shorter-lived caller context.
     */
    private Context context;

    /**
     * Runs run(), which owns the looper; every message in handleMessage is handled on this thread,
     * one at a time.
     */
    private Thread thread;
    /**
     * Both are set inside run() on the new thread and are volatile so that callers on other
     * threads see them once set; handler stays null until then, which awaitHandler waits out.
     */
    private volatile Looper looper;
    private volatile Handler handler;
    /*
     * Requests wait in this queue.  When one is processed it is put in the class
     * variable "currentRequest", and when the read/write/notify completes it is
     * cleared so the next request can be processed.
     */
    private LinkedBlockingDeque<BaseRequest> requestQueue;
    /**
     * Told of bonding errors from read and write results; it may be null, and every call site
     * checks first.
     */
    private BondingListener bondingListener;
    /**
     * Finds a characteristic by service and characteristic UUID, returning null before discovery
     * completes, for a null UUID, or when the device lacks either; callers treat null as a failed
     * request.
     */
    private BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = null;

        if ((discoveryComplete) && (serviceUUID != null)) {
            BluetoothGattService service = gatt.getService(serviceUUID);

            if ((service != null) && (characteristicUUID != null)) {
                characteristic = service.getCharacteristic(characteristicUUID);
            }
        }
        return (characteristic);
    }
    /**
     * Called only from the MSG_PROCESS_QUEUE branch of handleMessage when connected and idle. It
     * polls the next request into currentRequest and starts its GATT operation; on success
     * currentRequest stays set until the matching callback clears it, while an immediate failure
     * clears it and schedules the next pass 300 ms later.
     */
    private void processQueue() {
        /*
         * Get the next request.  If the request queue is empty, we are connected and
         * there are no outstanding notification requests, disconnect from the device
         * when auto-disconnect is enabled.
         */
        this.currentRequest = requestQueue.poll();
        // Registered notifications need the link to stay up, so an empty queue only disconnects
        // when none are registered and autoDisconnect is on.
        if ((this.currentRequest == null) && (connected) && (this.notificationRequests.isEmpty())) {
            if (this.autoDisconnect) {
                SyncLogger.debug(TAG, "No requests, disconnecting");
                disconnectFromDevice();
            } else {
                SyncLogger.debug(TAG, "No requests...");
            }
        } else {
            if (this.currentRequest != null) {
                switch (this.currentRequest.getRequestType()) {
                    // A connect request has no GATT operation of its own, since the link is
                    // already up when the queue runs; it stays current, blocking the queue, until
                    // MSG_CONNECTION_ESTABLISHED fires 300 ms later and reports it.
                    case 4: // connect
                        handler.removeMessages(MSG_CONNECTION_ESTABLISHED);
                        handler.sendEmptyMessageDelayed(MSG_CONNECTION_ESTABLISHED, 300);
                        break;
                    case 3: { // notifications off
                        NotifyRequest notifyRequest = ((NotifyRequest) this.currentRequest);
                        boolean success = false;
                        // Code reported to the listener if disabling cannot be started; it becomes
                        // 0 when no notification was registered for this key, so that case reads
                        // as done.
                        int errorCode = 0x101;

                        SyncLogger.debug(TAG, "Stop notifications for: " + notifyRequest.getCharacteristicUuid());

                        BluetoothGattCharacteristic characteristic = getCharacteristic(notifyRequest.getServiceUuid(),
                                notifyRequest.getCharacteristicUuid());

                        if (characteristic != null) {

                            // Logs each descriptor's locally cached value for debugging; it does
                            // not read from the device.
                            for (BluetoothGattDescriptor desc : characteristic.getDescriptors()) {
                                SyncLogger.debug(TAG, "Desc: " + desc.getUuid() + " Value: " + Util.hexStringFromData((desc.getValue())));
                            }

                            /*
                             * Only disable notifications that were enabled for this characteristic.
                             */
                            if (this.notificationRequests.containsKey(notifyRequest.getKey())) {
                                // setCharacteristicNotification only changes local delivery;
                                // writing the client configuration descriptor tells the device,
                                // and onDescriptorWrite finishes the request and removes its
                                // registration.
                                if (gatt.setCharacteristicNotification(characteristic, false)) {
                                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);

                                    if (descriptor != null) {
                                        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                                        success = gatt.writeDescriptor(descriptor);
                                    }
                                }
                            } else if (notifyRequest.getRequestType() == 3) {
                                /*
                                 * It's already disabled, report it as a success so application can move on.
                                 */
                                errorCode = 0;
                            }
                        }

                        // Any path without a started descriptor write lands here: the listener
                        // hears the code now and the queue moves on, because no onDescriptorWrite
                        // will come for this request.
                        if (!success) {
                            if (notifyRequest.getListener() != null) {
                                notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, errorCode);
                            }

                            this.currentRequest = null;
                            handler.removeMessages(MSG_PROCESS_QUEUE);
                            handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                        }

                        break;
                    }
                    // Enabling works like disabling: local delivery is switched on first, then the
                    // descriptor write tells the device, and onDescriptorWrite registers the
                    // request so notifications reach its listener.
                    case 2: { // notifications on
                        boolean success = false;
                        NotifyRequest notifyRequest = ((NotifyRequest) this.currentRequest);
                        BluetoothGattCharacteristic characteristic = getCharacteristic(notifyRequest.getServiceUuid(),
                                notifyRequest.getCharacteristicUuid());

                        if (characteristic != null) {
                            if (gatt.setCharacteristicNotification(characteristic, true)) {
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);

                                if (descriptor != null) {
                                    byte[] value;

                                    // The request decides between indications, which the device
                                    // expects to be acknowledged, and plain notifications; both
                                    // are written to the same descriptor.
                                    if (notifyRequest.getIndication()) {
                                        value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                                    } else {
                                        value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                                    }

                                    descriptor.setValue(value);
                                    success = gatt.writeDescriptor(descriptor);

                                    if (!success) {
                                        SyncLogger.debug(TAG, "Descriptor write failed.");
                                    }
                                } else {
                                    SyncLogger.debug(TAG, "Descriptor null for notify request on: " + notifyRequest.getCharacteristicUuid());
                                }
                            }
                        }

                        if (!success) {
                            /*
                             * Report the failure.
                             */
                            if (notifyRequest.getListener() != null) {
                                // Every failure to start enabling, whether a missing
                                // characteristic, a refused local enable or a missing or failed
                                // descriptor write, reports the same 0x101 code.
                                notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, 0x101);
                            }

                            this.currentRequest = null;
                            handler.removeMessages(MSG_PROCESS_QUEUE);
                            handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                        }

                        break;
                    }

                    // A started read finishes in onCharacteristicRead, which posts
                    // MSG_READ_RESULT; only a refused start is handled here, with the listener
                    // getting -5.
                    case 0: { // read
                        boolean error = true;
                        ReadRequest readRequest = ((ReadRequest) this.currentRequest);
                        BluetoothGattCharacteristic characteristic = getCharacteristic(readRequest.getServiceUuid(),
                                readRequest.getCharacteristicUuid());

                        if (characteristic != null) {
                            SyncLogger.debug(TAG, "Sending read request for: " + readRequest.getCharacteristicUuid());

                            SyncLogger.debug(TAG, "Properties: " + characteristic.getProperties()
                                    + " Permissions: " + characteristic.getPermissions() + " Default write type: "
                                    + characteristic.getWriteType());

                            if (gatt.readCharacteristic(characteristic)) {
                                error = false;
                            } else {
                                Log.e(TAG, "Error sending request for characteristic: "
                                        + readRequest.getCharacteristicUuid());
                            }

                            if (error) {
                                if (readRequest.getListener() != null) {
                                    readRequest.getListener().onReadRequestFailure(readRequest, -5);
                                }

                                this.currentRequest = null;
                                handler.removeMessages(MSG_PROCESS_QUEUE);
                                handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                            }
                        } else {
                            this.currentRequest = null;
                            handler.removeMessages(MSG_PROCESS_QUEUE);
                            handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                        }
                        break;
                    }
                    // A started write finishes in onCharacteristicWrite, which posts
                    // MSG_WRITE_RESULT; a refused start reports -5 to the listener when one is
                    // set.
                    case 1: { // write
                        WriteRequest writeRequest = ((WriteRequest) this.currentRequest);
                        BluetoothGattCharacteristic characteristic = getCharacteristic(writeRequest.getServiceUuid(),
                                writeRequest.getCharacteristicUuid());

                        if (characteristic != null) {
                            SyncLogger.debug(TAG, "Sending write request for: "
                                    + writeRequest.getCharacteristicUuid());

                            // The value of the AUTHORIZATION_KEY characteristic, where
                            // forceAuthenticateWithDevice writes the authorization key, is kept
                            // out of the log.
                            if (!writeRequest.getCharacteristicUuid().equals(GattUuids.AUTHORIZATION_KEY_UUID)) {
                                Util.logBinaryData(TAG, "Writing: ", writeRequest.getValue());
                            }

                            // The value goes onto the shared characteristic object just before
                            // writeCharacteristic, which sends it with the characteristic's
                            // default write type logged above.
                            characteristic.setValue(writeRequest.getValue());

                            SyncLogger.debug(TAG, "Properties: " + characteristic.getProperties()
                                    + " Permissions: " + characteristic.getPermissions() + " Default write type: "
                                    + characteristic.getWriteType());

                            SyncLogger.debug(TAG, "Service: " + characteristic.getService());

                            if (!gatt.writeCharacteristic(characteristic)) {
                                Log.e(TAG, "Error sending request for characteristic: "
                                        + writeRequest.getCharacteristicUuid());

                                if (writeRequest.getListener() != null) {
                                    writeRequest.getListener().onWriteRequestFailure(writeRequest, -5);
                                } else {
                                    SyncLogger.debug(TAG, "Error writing characteristic: " + characteristic.getUuid().toString()
                                            + ", No write callback given");
                                }

                                this.currentRequest = null;
                                handler.removeMessages(MSG_PROCESS_QUEUE);
                                handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                            } else {
                                /*
                                 * A write without response is reported complete here, once
                                 * it is sent. Its write callback then only moves the queue on.
                                 */
                                if (((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
                                        > 0) && (writeRequest.getListener() != null)) {
                                    writeRequest.getListener().onWriteRequestComplete(writeRequest, null);
                                }
                            }
                        } else {
                            this.currentRequest = null;
                            handler.removeMessages(MSG_PROCESS_QUEUE);
                            handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                        }
                        break;
                    }

                    // Request types other than 0 to 4 are logged and skipped so one bad request
                    // cannot stall the queue.
                    default:
                        Log.e(TAG, "Unknown request type: " + this.currentRequest.getRequestType());
                        this.currentRequest = null;
                        handler.removeMessages(MSG_PROCESS_QUEUE);
                        handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                        break;
                }
            } else {
                // Reached when the queue is empty but notifications are still registered; the link
                // is kept open and the registrations are only logged.
                SyncLogger.debug(TAG, "No current request but there are still outstanding notifications.");

                for (Pair<UUID, UUID> key : this.notificationRequests.keySet()) {
                    ArrayList<NotifyRequest> requests = this.notificationRequests.get(key);

                    SyncLogger.debug(TAG, "Still " + requests.size() + " request(s) for: " + key.first + ", " + key.second);

                    for (NotifyRequest notification : requests) {
                        SyncLogger.debug(TAG, "Notification: " + notification.getServiceUuid() + ", " + notification.getCharacteristicUuid());
                    }
                }
            }
        }
    }

    /**
     * Polls every 100 ms until run() has created the handler, so requests submitted right after
     * construction do not race the thread start; an interrupt ends the wait early.
     */
    private void awaitHandler() {
        while (this.handler == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
    }


    /**
     * Starts a connection unless one is already in progress; the result comes back through
     * onConnectionStateChange, and queue processing resumes from MSG_CONNECTED after discovery and
     * any authorization.
     */
    private void connect2() {
        SyncLogger.debug(TAG, "Trying to connect to device: " + this.device.getAddress()
                + " autoConnect = " + this.autoConnect.get());

        if (!this.connecting) {

            this.connecting = true;
            this.connected = false;
            this.discoveryComplete = false;

            if (this.gatt == null) {
                // First connection: connectGatt registers this object as the callback and returns
                // the gatt kept for all later operations.
                this.gatt = this.device.connectGatt(this.context, this.autoConnect.get(), this);
                SyncLogger.debug(TAG, "Called Connect GATT: " + this.device.getName());
            } else {
                // With autoConnect the existing gatt reconnects in place; without it the old gatt
                // is closed and a new direct connection is opened, so callbacks then belong to the
                // new object.
                if (this.autoConnect.get()) {
                    this.gatt.connect();
                } else {
                    this.gatt.close();
                    SyncLogger.debug(TAG, "Closed GATT: " + this.device.getAddress());
                    this.gatt = this.device.connectGatt(this.context, false, this);
                }
            }

            SyncLogger.debug(TAG, "Started connection to GATT: " + this.device.getAddress());
        } else {
            SyncLogger.debug(TAG, "Already connecting: " + this.device.getAddress());
        }
    }

    /********************************************************************************
     * Public interface.
     * ****************************************************************************** */

    public GattConnection(Context context, BluetoothDevice device) {
        // Creating the object starts the looper thread and the bond-state receiver at once;
        // shutdown() is what unregisters the receiver and ends the thread.
        SyncLogger.debug(TAG, "In Constructor");

        this.device = device;
        this.context = context.getApplicationContext();

        this.requestQueue = new LinkedBlockingDeque<BaseRequest>();
        this.notificationRequests = new HashMap<Pair<UUID, UUID>, ArrayList<NotifyRequest>>();

        /*
         * Start up our own thread to manage the processing of messages
         * and request queue.
         */
        this.thread = new Thread(this);
        // The handler is not ready when start() returns; methods that use it call awaitHandler
        // first.
        this.thread.start();

        // Bond changes for every device are delivered here; the receiver filters on this
        // connection's device.
        this.context.registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    public void disableAutoDisconnect() {
        this.autoDisconnect = false;
    }

    public void disconnectFromDevice() {
        if (this.gatt != null) {
            this.gatt.disconnect();
        }
    }

    public void enableAutoDisconnect() {
        this.autoDisconnect = true;
    }

    public boolean isAutoDisconnectEnabled() {
        return (this.autoDisconnect);
    }

    public boolean isConnected() {
        return (this.connected);
    }

    public boolean isConnecting() {
        return (this.connecting);
    }

    public boolean isDiscoveryComplete() {
        return (this.discoveryComplete);
    }

    public boolean isShutDown() {
        return (this.shutDown);
    }

    /**
     * Only read by connect2, so the new value applies from the next connection attempt.
     */
    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect.set(autoConnect);
    }

    public void setConnectionStateListener(ConnectionStateListener listener) {
        this.connectionStateListener = listener;
    }

    /**
     * Can be called from any thread: the receiver is unregistered here, and the catch covers a
     * receiver that is no longer registered, for example on a second call; the gatt teardown
     * happens on the looper thread through MSG_SHUTDOWN.
     */
    public void shutdown() {
        try {
            context.unregisterReceiver(this.bondStateReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Exception while unregistering receiver: " + e.getMessage());
        }

        /*
         * Tell the request queue to do the work to disconnect from the gatt.
         */
        awaitHandler();
        this.handler.sendEmptyMessage(MSG_SHUTDOWN);
    }

    /**
     * Can be called from any thread; the deque is thread-safe and the handler serializes
     * processing. A queue pass is sent only if none is pending, so a request added while a 300 ms
     * delayed pass waits is picked up by that pass rather than a second one.
     */
    public void submitRequest(BaseRequest request) {
        SyncLogger.debug(TAG, "Submitting request: " + request.getRequestType());

        awaitHandler();

        SyncLogger.debug(TAG, "Done waiting for handler.");

        this.requestQueue.add(request);

        // If a request is in flight, this pass does nothing and the request waits until the
        // current one completes and schedules the next pass.
        if (!this.handler.hasMessages(MSG_PROCESS_QUEUE)) {
            this.handler.sendEmptyMessage(MSG_PROCESS_QUEUE);
        }
    }

    /********************************************************************************
     * Callback for bonding state change.  We use this to hook back up to the device.
     * ****************************************************************************** */

    private BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        // Runs on the thread the receiver is registered for, not the looper thread. It restarts
        // the queue once this device is bonded, which pairs with the insufficient-authentication
        // path in onDescriptorWrite that requeues a request without scheduling a pass.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast covers any device, so the extra is compared with this connection's
            // device before acting.
            BluetoothDevice bonded = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            SyncLogger.debug(TAG, "Bond state updated for: " + bonded.getAddress() + " State: " +
                    device.getBondState()
            );

            /*
             * Once the device is bonded, resume processing the request queue.
             */
            if ((!shutDown) && (device != null)) {
                if ((device.equals(bonded)) && (device.getBondState() == BluetoothDevice.BOND_BONDED)) {
                    awaitHandler();
                    handler.removeMessages(MSG_PROCESS_QUEUE);
                    handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                }

            }
        }
    };

    /********************************************************************************
     * Interface to Handler.Callback
     * ****************************************************************************** */
    @Override
    public boolean handleMessage(Message message) {
        // Every message runs here on the looper thread, so queue state changes from these branches
        // never overlap one another.
        SyncLogger.debug(TAG, "Handle message: " + message.what);

        switch (message.what) {
            case MSG_PROCESS_QUEUE:
                if (!shutDown) {
                    // While bonding is in progress the pass is skipped; the bond receiver sends a
                    // new pass when bonding completes.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                        SyncLogger.debug(TAG, "Device bonding.");
                    } else {
                        /*
                         * Check the state of things.  If we have connected to the
                         * device and the current request is null, then process upcoming
                         * requests.
                         */
                        if (connected && (currentRequest == null)) {
                            // Three outcomes: connected and idle processes the next request,
                            // disconnected starts connect2 and waits for MSG_CONNECTED, and
                            // connected but busy waits for the current request's callback to
                            // schedule the next pass.
                            processQueue();
                        } else {
                            if (!connected) {
                                connect2();
                            } else {
                                SyncLogger.debug(TAG, "Connected: " + connected + " Current request: "
                                        + currentRequest + "");
                            }
                        }
                    }
                }
                break;

            // A notification is fanned out to every NotifyRequest registered under its service and
            // characteristic UUID pair; Pair compares both parts, so the same characteristic under
            // another service is a separate key.
            case MSG_NOTIFICATION: {
                @SuppressWarnings("unchecked")
                Pair<Pair<UUID, UUID>, byte[]> notification = (Pair<Pair<UUID, UUID>, byte[]>) message.obj;
                byte[] valueBytes = notification.second;
                Pair<UUID, UUID> pair = notification.first;
                SyncLogger.debug(TAG, "Received notification for: " + pair.second + " Value: "
                        + Util.hexStringFromData(valueBytes));

                /*
                 * Loop through all the listeners that were registered for this characteristic
                 * and invoke the callbacks.
                 */
                ArrayList<NotifyRequest> requests = notificationRequests.get(pair);

                if (requests != null) {
                    SyncLogger.debug(TAG, "Array size: " + requests.size());

                    for (NotifyRequest request : requests) {
                        if (request.getListener() != null) {
                            SyncLogger.debug(TAG, "Callback for notification.");
                            request.getListener().onNotification(request, valueBytes);
                        } else {
                            SyncLogger.debug(TAG, "No callback for request!");
                        }
                    }
                } else {
                    SyncLogger.debug(TAG, "Null array for requests? " + notificationRequests.size());
                }

                break;
            }

            // Completes a write request; when no write is current, the result is checked against
            // the authorization write from forceAuthenticateWithDevice.
            case MSG_WRITE_RESULT: {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) message.obj;

                if ((this.currentRequest != null) && (this.currentRequest.getRequestType() == 1)) {
                    WriteRequest writeRequest = ((WriteRequest) this.currentRequest);

                    if ((message.arg1 == BluetoothGatt.GATT_SUCCESS) && (message.obj != null)) {
                        if (!writeRequest.getCharacteristicUuid().equals(GattUuids.AUTHORIZATION_KEY_UUID)) {
                            SyncLogger.debug(TAG, "Received value for write: "
                                    + characteristic.getUuid() + " Value: "
                                    + Util.hexStringFromData(characteristic.getValue()));
                        }

                        // Writes without response were already reported in processQueue when sent,
                        // so they are skipped here and each listener hears of completion once.
                        if ((writeRequest.getListener() != null) && ((characteristic.getProperties()
                                & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0)) {
                            writeRequest.getListener().onWriteRequestComplete(writeRequest, characteristic.getValue());
                        }
                    } else {
                        Log.e(TAG, "Error response for write characteristic: "
                                + writeRequest.getCharacteristicUuid() + " Status: "
                                + message.arg1);

                        // Status 133 retries instead of failing: the request goes back to the
                        // front and is sent again on the next pass 300 ms later, and the listener
                        // hears nothing yet.
                        if (message.arg1 == 133) {
                            /*
                             * Put the request back in front of the queue so it is
                             * processed again.
                             */
                            requestQueue.addFirst(this.currentRequest);
                        } else {
                            if (writeRequest.getListener() != null) {
                                writeRequest.getListener().onWriteRequestFailure(writeRequest, message.arg1);
                            }
                        }
                    }

                    // Every outcome clears the request and schedules the next pass, including the
                    // retry, which then runs first.
                    this.currentRequest = null;
                    handler.removeMessages(MSG_PROCESS_QUEUE);
                    handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                } else {
                    // With no write request in flight, a write result for the AUTHORIZATION_KEY
                    // characteristic is the answer to forceAuthenticateWithDevice. The connection
                    // counts as usable from this point, so connected is set here and MSG_CONNECTED
                    // restarts notifications and the queue. The write status is not checked on this path.
                    if (characteristic.getUuid().equals(GattUuids.AUTHORIZATION_KEY_UUID)) {

                        this.connected = true;
                        this.connecting = false;

                        /*
                         * The authorization key was written.  Send up a connected message
                         * so queued requests and notifications are processed.
                         */
                        handler.sendEmptyMessageDelayed(MSG_CONNECTED, 300);
                    }

                    // Logged on both paths of this branch, including after a successful
                    // authorization write.
                    Log.e(TAG, "Write complete with no request");

                    /*
                     * Hand a bonding error back to the application so
                     * the user can restart/cancel the operation.
                     */
                    if ((message.arg1 == 133) && (bondingListener != null)) {
                        bondingListener.onBondingError(-9);
                    }
                }
                break;
            }

            // Completes a read request: success passes the characteristic to the listener,
            // statuses 133 and 137 report a bonding error and retry, and any other status is a
            // read failure.
            case MSG_READ_RESULT:
                if ((this.currentRequest != null)
                        && (this.currentRequest.getRequestType() == 0)) {
                    ReadRequest readRequest = ((ReadRequest) this.currentRequest);

                    if ((message.arg1 == BluetoothGatt.GATT_SUCCESS) && (message.obj != null)) {
                        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) message.obj;
                        SyncLogger.debug(TAG, "Received value for: "
                                + characteristic.getUuid() + " Value: "
                                + Util.hexStringFromData(characteristic.getValue()));

                        if (readRequest.getListener() != null) {
                            readRequest.getListener().onReadRequestComplete(readRequest, (BluetoothGattCharacteristic) message.obj);
                        }
                    } else {
                        Log.e(TAG, "Error response for read characteristic: "
                                + readRequest.getCharacteristicUuid() + " Status: "
                                + message.arg1);

                        switch (message.arg1) {
                            case 133:
                                if (bondingListener != null) {
                                    bondingListener.onBondingError(-9);
                                }

                                // Putting the request first means the next pass repeats the same
                                // read before anything else in the queue.
                                requestQueue.addFirst(this.currentRequest);

                                break;

                            case 137:
                                if (bondingListener != null) {
                                    bondingListener.onBondingError(-9);
                                }

                                requestQueue.addFirst(this.currentRequest);

                                break;

                            default:
                                if (readRequest.getListener() != null) {
                                    readRequest.getListener().onReadRequestFailure(readRequest, message.arg1);
                                }
                                break;
                        }
                    }

                    // Cleared on every outcome so the next pass, 300 ms later, can take the front
                    // of the queue.
                    this.currentRequest = null;
                    handler.removeMessages(MSG_PROCESS_QUEUE);
                    handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                } else {
                    // A read result with no read in flight only reaches the bonding listener, and
                    // only for status 133.
                    Log.e(TAG, "Read complete with no request for");

                    /*
                     * Hand a bonding error back to the application so
                     * the user can restart/cancel the operation.
                     */
                    if ((message.arg1 == 133) && (bondingListener != null)) {
                        bondingListener.onBondingError(-9);
                    }
                }
                break;

            // Closing the gatt and quitting the looper lets run() return, so the thread ends; no
            // later message sent to the handler is handled.
            case MSG_CLOSE_GATT:
                /*
                 * Sent once the disconnect has completed while shutting down:
                 * close the gatt connection.
                 */
                if (this.gatt != null) {
                    this.gatt.close();
                    this.gatt = null;
                }

                /*
                 * Done with our thread.
                 */
                if (this.looper != null) {
                    this.looper.quit();
                }

                break;

            // Sent after discovery and any authorization. Registered notifications are lost on the
            // device side across a reconnect, so each is moved back to the front of the queue
            // marked as a restart and the map is emptied; onDescriptorWrite registers them again
            // when each enable succeeds.
            case MSG_CONNECTED: {
                SyncLogger.debug(TAG, this.device.getAddress() + " Connected.  Notification Requests: "
                        + notificationRequests.size() + " Current Request: " + this.currentRequest);

                /*
                 * Move the notification requests back to the front of the queue,
                 * marked as restarts, so they are submitted again on this connection.
                 */
                Iterator<ArrayList<NotifyRequest>> arrayListIterator = this.notificationRequests.values().iterator();

                while (arrayListIterator.hasNext()) {
                    ArrayList<NotifyRequest> requests = arrayListIterator.next();
                    Iterator<NotifyRequest> requestIterator = requests.iterator();

                    while (requestIterator.hasNext()) {
                        NotifyRequest request = requestIterator.next();
                        request.setRestartPending(true);
                        // Each addFirst puts the request ahead of everything, so restarts run
                        // before ordinary requests and in reverse of the order they are taken
                        // here: taking A then B queues B, A, then the rest.
                        requestQueue.addFirst(request);
                        requestIterator.remove();
                    }

                    arrayListIterator.remove();
                }

                /*
                 * We are connected, so start processing again.
                 */
                handler.removeMessages(MSG_PROCESS_QUEUE);
                handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
                break;
            }

            // Ends a connect request that is still current 300 ms after processQueue took it, by
            // telling its listener the link is established.
            case MSG_CONNECTION_ESTABLISHED:
                if ((currentRequest != null) && (currentRequest.getRequestType() == 4)) {
                    ConnectRequest connectRequest = (ConnectRequest) currentRequest;

                    connectRequest.getListener().onConnectionEstablished(connectRequest);
                    currentRequest = null;
                }
                break;

            case MSG_AUTHENTICATE:
                forceAuthenticateWithDevice();
                break;

            // Handles a dropped link from onConnectionStateChange. It reconnects only when work
            // remains: an in-flight request, queued requests or registered notifications.
            case MSG_CONNECTION_STATE: {
                boolean reconnect = false;
                Integer status;

                status = message.getData().getInt(CONNECTION_STATUS_KEY);

                if (this.currentRequest != null) {
                    SyncLogger.debug(TAG, "Current request not null.  Putting it back on the queue: " + this.device.getAddress());

                    /*
                     * Return the request to the queue so it is processed again
                     * after reconnecting.
                     */
                    this.requestQueue.addFirst(this.currentRequest);
                    this.currentRequest = null;

                    reconnect = true;
                } else if (!requestQueue.isEmpty()) {
                    SyncLogger.debug(TAG, "There are queued requests, reconnecting: " + this.device.getAddress());
                    reconnect = true;
                } else if (!this.notificationRequests.isEmpty()) {
                    SyncLogger.debug(TAG, "There are outstanding notification requests, " +
                            "reconnecting: " + this.device.getAddress());
                    reconnect = true;
                }

                // With nothing pending the connection stays down; a later submitRequest triggers
                // connect2 through the next queue pass.
                if (reconnect) {
                    /*
                     * On status 133, wait a while before reconnecting.
                     */
                    if (status == 133) {
                        SyncLogger.debug(TAG, "Disconnect timeout occurred, calling connect(): " + this.device.getAddress());

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connect2();
                            }
                        }, 2000);

                    } else {
                        SyncLogger.debug(TAG, "calling connectToDevice(): " + this.device.getAddress());
                        connect2();
                    }
                }
                break;
            }

            // Stops all further queue work: the current and queued requests are dropped without
            // listener calls.
            case MSG_SHUTDOWN:
                this.shutDown = true;

                /*
                 * Requested to shutdown, so forget any current request and
                 * queued requests.
                 */
                this.currentRequest = null;
                this.requestQueue.clear();

                /*
                 * If connected, send the disconnect request to the Gatt connection; once
                 * the disconnect callback occurs while shutting down, the gatt is closed.
                 * Otherwise close it now.
                 */
                if ((this.gatt != null) && (this.connected)) {
                    this.gatt.disconnect();
                } else {
                    if (this.gatt != null) {
                        this.gatt.close();
                        this.gatt = null;
                    }

                    if (this.looper != null) {
                        this.looper.quit();
                    }

                }
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Returns the key array itself, not a copy, or null when no key is set or the link has
     * dropped.
     */
    byte[] getAuthKey() {
        return (this.authKey);
    }

    /********************************************************************************
     * Interface to Runnable
     * ****************************************************************************** */
    @Override
    public void run() {
        SyncLogger.debug(TAG, "Starting thread.");

        Looper.prepare();

        this.looper = Looper.myLooper();

        this.handler = new Handler(this.looper, this);

        Looper.loop();

        SyncLogger.debug(TAG, "Exiting thread.");
    }

    /********************************************************************************
     * Interface to BluetoothGattCallback
     * ****************************************************************************** */

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        SyncLogger.debug(TAG, "onCharacteristicChanged: " + characteristic.getUuid()
                + " Value: "
                + Util.hexStringFromData(characteristic.getValue())
                + " Service: " + characteristic.getService());

        Pair<Pair<UUID, UUID>, byte[]> pair = new Pair<Pair<UUID, UUID>, byte[]>(
                new Pair<UUID, UUID>(characteristic.getService().getUuid(), characteristic.getUuid()),
                characteristic.getValue()
        );

        Message message = handler.obtainMessage(MSG_NOTIFICATION, pair);
        handler.sendMessage(message);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        SyncLogger.debug(TAG, "onCharacteristicRead: " + status);

        Message message = handler.obtainMessage(MSG_READ_RESULT, status, 0, characteristic);
        handler.sendMessage(message);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        SyncLogger.debug(TAG, "onCharacteristicWrite: " + status);

        Message message = handler.obtainMessage(MSG_WRITE_RESULT, status, 0, characteristic);
        handler.sendMessage(message);
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt bluetoothGatt, int status, int newState) {
        SyncLogger.debug(TAG, "Device: " + this.device.getAddress()
                + " Connection State: " + newState + " Status: " + status);

        /*
         * Report every state change to the listener, if one was set.
         */
        ConnectionStateListener listener = this.connectionStateListener;
        if (listener != null) {
            listener.onConnectionStateChange(newState, status, this.device.getAddress());
        }

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                SyncLogger.debug(TAG, "Connected to device: " + this.device.getAddress());

                // Services are already known here, so discovery is skipped and the code goes
                // straight to authorization, or to MSG_CONNECTED when no key or authorization
                // service applies.
                if (discoveryComplete) {
                    if ((gatt.getService(GattUuids.AUTHORIZATION_SERVICE_UUID) != null) && (authKey != null)) {
                        /*
                         * The device has the authentication service and a key is set,
                         * so authenticate before processing requests.
                         */
                        handler.sendEmptyMessageDelayed(MSG_AUTHENTICATE, 300);
                    } else {
                        connected = true;
                        connecting = false;
                        handler.sendEmptyMessage(MSG_CONNECTED);
                    }
                } else {
                    /*
                     * Start service discovery in 300 ms.
                     */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothGatt.discoverServices();
                        }
                    }, 300);
                }
            } else {
                // A connected state with an error status is retried on the same gatt: disconnect
                // after 500 ms, then connect after 2000 ms.
                Log.e(TAG, "Error on connect! (" + status + ")");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothGatt.disconnect();
                    }
                }, 500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothGatt.connect();
                    }
                }, 2000);

            }
        } else {
            // Both flags drop so the next queue pass calls connect2, and the key is cleared, so it
            // must be set again to authenticate on the next connection.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                this.connected = false;
                this.connecting = false;

                /*
                 * No longer connected, clear any outstanding authorization codes.
                 */
                this.authKey = null;

                /*
                 * Tell the request queue to do the work to disconnect from the gatt.
                 */
                if (!shutDown) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(CONNECTION_STATUS_KEY, status);
                    Message message = Message.obtain();
                    message.what = MSG_CONNECTION_STATE;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    /*
                     * Shutting down, close the connection.
                     */
                    handler.sendEmptyMessage(MSG_CLOSE_GATT);
                }
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        SyncLogger.debug(TAG, "Descriptor write result for: " + descriptor.getUuid() + " Status: " + status);

        if (this.currentRequest != null) {
            NotifyRequest notifyRequest = (NotifyRequest) this.currentRequest;

            // Success updates the registrations, tells the listener whether this was a first
            // enable or a restart after reconnect, and moves the queue on.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                ArrayList<NotifyRequest> request = this.notificationRequests.get(notifyRequest.getKey());

                /*
                 * A null result means no notification is registered yet for this
                 * characteristic; remember the request if it enabled notifications.
                 */
                if (request == null) {
                    // A first enable creates the list for the characteristic. The listener is called without a
                    // null check on this path, so enable requests need one.
                    if (notifyRequest.getRequestType() == 2) {
                        request = new ArrayList<NotifyRequest>();
                        request.add(notifyRequest);
                        this.notificationRequests.put(notifyRequest.getKey(), request);
                    }

                    if (notifyRequest.getRestartPending()) {
                        notifyRequest.getListener().onNotifyRequestRestarted(notifyRequest, BluetoothGatt.GATT_SUCCESS);
                    } else {
                        notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, BluetoothGatt.GATT_SUCCESS);
                    }
                } else {
                    /*
                     * Disabling removes the registered notification; enabling it again
                     * adds the request once if it is not in the list yet.
                     */
                    if (notifyRequest.getRequestType() == 3) {
                        this.notificationRequests.remove(notifyRequest.getKey());

                        if (notifyRequest.getListener() != null) {
                            notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, BluetoothGatt.GATT_SUCCESS);
                        }
                    } else {
                        // The contains check keeps one entry per request, so a restart of a
                        // request already listed does not add it twice.
                        if (!request.contains(notifyRequest)) {
                            request.add(notifyRequest);
                        }

                        if (notifyRequest.getListener() != null) {
                            if (notifyRequest.getRestartPending()) {
                                notifyRequest.getListener().onNotifyRequestRestarted(notifyRequest, BluetoothGatt.GATT_SUCCESS);
                            } else {
                                notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, BluetoothGatt.GATT_SUCCESS);
                            }
                        }
                    }
                }

                this.currentRequest = null;
                handler.removeMessages(MSG_PROCESS_QUEUE);
                handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);
            } else {
                // The log treats status 5 as insufficient authentication: local delivery is turned
                // off and the request returns to the front without a queue pass; the bond receiver
                // schedules the pass once the device is bonded.
                if (status == 5) {
                    Log.e(TAG, "Insufficient auth, waiting for bond state to change.");

                    BluetoothGattCharacteristic characteristic = getCharacteristic(notifyRequest.getServiceUuid(),
                            notifyRequest.getCharacteristicUuid());

                    if (characteristic != null) {
                        this.gatt.setCharacteristicNotification(characteristic, false);
                    }

                    this.requestQueue.addFirst(this.currentRequest);
                    this.currentRequest = null;
                } else {
                    // Any other failure turns local delivery off, moves the queue on, and passes
                    // the raw status to the listener.
                    BluetoothGattCharacteristic characteristic = getCharacteristic(notifyRequest.getServiceUuid(),
                            notifyRequest.getCharacteristicUuid());

                    if (characteristic != null) {
                        this.gatt.setCharacteristicNotification(characteristic, false);
                    }

                    this.currentRequest = null;
                    handler.removeMessages(MSG_PROCESS_QUEUE);
                    handler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, 300);

                    if (notifyRequest.getListener() != null) {
                        notifyRequest.getListener().onNotifyRequestComplete(notifyRequest, status);
                    }
                }
            }
        } else {
            Log.e(TAG, "No current request in write descriptor!");
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            SyncLogger.debug(TAG, "Service discovery complete");
            this.discoveryComplete = true;
        } else {
            SyncLogger.debug(TAG, "Service discovery failed: " + status);
        }

        // Authorization runs only when the device has the authorization service and a key is set;
        // until its write result arrives, connected stays false and the queue does not run.
        if ((this.gatt.getService(GattUuids.AUTHORIZATION_SERVICE_UUID) != null) && (authKey != null)) {
            /*
             * The device has the authentication service and a key is set,
             * so authenticate before processing requests.
             */
            handler.sendEmptyMessageDelayed(MSG_AUTHENTICATE, 300);
        } else {
            this.connected = true;
            this.connecting = false;
            handler.sendEmptyMessage(MSG_CONNECTED);
        }
    }

    /********************************************************************************
     * Authentication and bonding.
     * ****************************************************************************** */

    public final void forceAuthenticateWithDevice() {
        /*
         * Write the authorization key to the authentication characteristic.  If the
         * write cannot be started, carry on as connected.
         */
        BluetoothGattCharacteristic characteristic = getCharacteristic(GattUuids.AUTHORIZATION_SERVICE_UUID, GattUuids.AUTHORIZATION_KEY_UUID);

        // If the write starts, its result comes back through onCharacteristicWrite as a
        // MSG_WRITE_RESULT with no current request, and the AUTHORIZATION_KEY branch marks the
        // connection usable. If the write cannot start, the connection is treated as usable at
        // once. If the characteristic is not found, no flag changes here.
        if (characteristic != null) {
            // The key from setAuthorizationKey is the value written; its result comes back through
            // MSG_WRITE_RESULT.
            characteristic.setValue(this.authKey);

            if (!this.gatt.writeCharacteristic(characteristic)) {
                this.connected = true;
                this.connecting = false;

                handler.sendEmptyMessageDelayed(MSG_CONNECTED, 300);
            }
        }
    }

    /**
     * Called from outside the class; the listener only hears bonding errors from read and write
     * results.
     */
    void setBondingListener(BondingListener listener) {
        this.bondingListener = listener;
    }

    void clearBondingListener() {
        this.bondingListener = null;
    }

    /**
     * Turns a hex string into the key bytes: after trimming, it needs at least 16 characters, an
     * even length and only hex digits. For example, "0123456789ABCDEF" gives 8 bytes, 0x01, 0x23
     * through 0xEF. A failed check logs an error and sets the key to null.
     */
    public void setAuthorizationKey(String authKey) {
        if ((authKey != null) && (!authKey.trim().isEmpty())) {
            authKey = authKey.trim();

            // The nested class in the pattern is a union, so it accepts any of 0-9, A-F and a-f; a
            // 15-character or 14-character string fails the length checks.
            if ((authKey.length() >= 16) && ((authKey.length() % 2) == 0) && (authKey.matches("^[[0-9][A-F][a-f]]+$"))) {
                ByteBuffer buffer = ByteBuffer.allocate(authKey.length() / 2);

                for (int x = 0; x < authKey.length(); x += 2) {
                    // Integer.decode reads the "#" prefix as hex, and byteValue keeps the low 8
                    // bits, so "FF" gives 255 and then -1.
                    buffer.put(Integer.decode("#" + authKey.substring(x, x + 2)).byteValue());
                }

                this.authKey = buffer.array();
            } else {
                Log.e(TAG, "Bad auth key supplied.  Setting key to null.");
                this.authKey = null;
            }
        } else {
            this.authKey = null;
        }
    }

    private static String TAG = GattConnection.class.getSimpleName();
    /**
     * These two codes sit with the others used in handleMessage and must not collide with them.
     */
    private static final int MSG_CONNECTED = 1;
    private static final int MSG_CONNECTION_STATE = 2;


    /**
     * The one request sent and awaiting its callback; null means the queue may take the next one.
     * It is written both on the looper thread and in onDescriptorWrite on the GATT callback
     * thread.
     */
    private BaseRequest currentRequest;
    /*
     * Authorization key written to the device after connecting; cleared when
     * the connection is lost.
     */
    private byte[] authKey;

    /**
     * Set through setConnectionStateListener and read once per onConnectionStateChange into a
     * local, so a null listener is skipped.
     */
    private ConnectionStateListener connectionStateListener;



}
