/*
 * Sits between the meter screen and the saved-meter repository, the Bluetooth managers and the
 * SolvoBex client. requestMeter loads the meter on the IO scheduler and stores it.
 * requestMeterStatus then runs the Bluetooth checks, confirms the meter is paired, creates a
 * client, arms a timeout Timer and asks to connect. The connection result cancels the timer and,
 * if allowed, issues a time update and four reads; their listener callbacks, implemented here,
 * forward results or error markers to the view. The timer and client fields are shared between
 * these steps and cancelMeterStatusRequest.
 */
package com.galtavo.gdmhealth.meters;

import com.solvobex.ambtsdk.lib.SolvoBexClient;
import com.solvobex.ambtsdk.lib.interfaces.SolvoBexTimeListener;
import com.solvobex.ambtsdk.lib.interfaces.BatteryStatusListener;
import com.solvobex.ambtsdk.lib.interfaces.DeviceInformationListener;
import com.solvobex.ambtsdk.lib.interfaces.GlucoseMeasurementsListener;
import com.solvobex.ambtsdk.lib.model.SolvoBexTime;
import com.solvobex.ambtsdk.lib.model.DeviceInformation;
import com.solvobex.ambtsdk.lib.model.GlucoseMeasurement;
import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.bluetooth.ISolvobexBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.IGdmBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.SolvoBexUtils;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.Dose;
import com.galtavo.gdmhealth.readings.model.Metadata;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Loads the saved meter. For SolvoBex meters it connects and reads time, device information,
 * battery and readings, passing each to the view as it arrives.
 */
public class MeterPresenter implements
        MeterContracts.Presenter,
        SolvoBexTimeListener,
        DeviceInformationListener,
        BatteryStatusListener,
        GlucoseMeasurementsListener {

    private static final String TAG = MeterPresenter.class.getSimpleName();

    // Measurement type reported for control solution readings
    private static final int CONTROL_SOLUTION_MEASUREMENT_TYPE = 10;

    /**
     * Holds the repository subscription; detachView clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final Scheduler ioScheduler;
    private final IDataRepository dataRepository;
    private final IGdmBluetoothManager gdmBluetoothManager;
    private final ISolvobexBluetoothManager solvobexBluetoothManager;
    private final IBelnovelBluetoothManager belnovelBluetoothManager;
    private final IGdmPreferences preferences;
    /**
     * Set by attachView; every view callback goes through this field.
     */
    private MeterContracts.View view;

    /**
     * Replaced on each connection attempt, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private Timer timer;
    /**
     * Set by onMeterFound; requestMeterStatus and connectSolvobexDevice read it.
     */
    private Meter meter;
    /**
     * Client for the current attempt. It is shut down on timeout, refusal, bad status or cancel.
     */
    private SolvoBexClient solvoBexClient;

    public MeterPresenter(Scheduler ioScheduler, IDataRepository dataRepository,
                          ISolvobexBluetoothManager solvobexBluetoothManager,
                          IBelnovelBluetoothManager belnovelBluetoothManager,
                          IGdmBluetoothManager gdmBluetoothManager, IGdmPreferences preferences) {
        this.ioScheduler = ioScheduler;
        this.dataRepository = dataRepository;
        this.solvobexBluetoothManager = solvobexBluetoothManager;
        this.belnovelBluetoothManager = belnovelBluetoothManager;
        this.gdmBluetoothManager = gdmBluetoothManager;
        this.preferences = preferences;
    }

    @Override
    public void requestMeter() {
        // The three handlers cover success, error and completion without a meter; both failure
        // paths send the user to setup. Results are observed on the main thread before any view
        // call.
        disposables.add(dataRepository.fetchSavedMeter()
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onMeterFound,
                        this::onMeterLoadError,
                        this::onMeterNotFound
                ));
    }

    @Override
    public void requestMeterStatus() {
        // meter stays null until onMeterFound has run. Only SOLVOBEX can be queried, and other
        // types are logged and ignored.
        switch (meter.getType()) {
            case SOLVOBEX:
                connectSolvobexDevice();
                break;

            default:
                GdmLog.e(TAG, "Unsupported meter type %s", meter.getType().toString());
                break;
        }
    }

    @Override
    public void cancelMeterStatusRequest() {
        // Both fields are checked because this runs from onStop even when no request was ever
        // made.
        if (timer != null) {
            GdmLog.i(TAG, "Ensuring any pending timer is cancelled");
            timer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            timer.purge();
        }

        if (solvoBexClient != null) {
            GdmLog.i(TAG, "Ensuring Solvobex client has been shut down");
            solvoBexClient.shutdown();
        }
    }

    @Override
    public void attachView(MeterContracts.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
    }

    @Override
    public int getBelnovelDeviceDrawable(Meter.Type type) {
        return belnovelBluetoothManager.getDeviceDrawable(type);
    }

    @Override
    public String getBelnovelDeviceManufacturer(Meter.Type type) {
        return belnovelBluetoothManager.getDeviceManufacturer(type);
    }

    @Override
    public String getBelnovelDeviceModel(Meter.Type type) {
        return belnovelBluetoothManager.getDeviceModel(type);
    }

    @Override
    public void onSolvoBexTime(SolvoBexTime time) {
        GdmLog.d(TAG, "Raw SolvoBex time: %s offset by %d min", time.getDate().toString(),
                time.getOffset());

        // SolvoBexUtils combines the raw date with the offset in minutes before formatting.
        Date solvoBexDate = SolvoBexUtils.calculateDateTime(time.getDate(), time.getOffset());

        // Formatted as hours:minutes followed by day, short month and year in the default locale.
        String formattedTime = new SimpleDateFormat("HH:mm d MMM yyyy",
                Locale.getDefault()).format(solvoBexDate);

        view.onMeterTime(formattedTime);
    }

    @Override
    public void onSolvoBexTimeError(int code) {
        GdmLog.e(TAG, "Error getting device time");

        // An empty string is the error marker that the view turns into the error text.
        view.onMeterTime("");
    }

    @Override
    public void onSolvoBexTimeUpdated() {
        // Success of the time write issued in onConnectionResult is only logged; nothing is sent
        // to the view.
        GdmLog.i(TAG, "Updated device time successfully");
    }

    @Override
    public void onSolvoBexTimeUpdatedError(int code) {
        GdmLog.e(TAG, "Error updating device time");
    }

    @Override
    public void onDeviceInformationAvailable(DeviceInformation device) {
        String revision = device.getFirmwareRevision();
        String serialNumber = device.getSerialNumber();

        // Serial and firmware are joined into one string; e.g. serial ABC with revision 1.2 gives
        // "ABC (FW 1.2)".
        view.onMeterSerial(String.format("%s (FW %s)", serialNumber, revision));
    }

    @Override
    public void onDeviceInformationError(int code) {
        GdmLog.e(TAG, "Error getting device info");

        view.onMeterSerial("");
    }

    @Override
    public void onBatteryStatusAvailable(int level) {
        view.onMeterBattery(level);
    }

    @Override
    public void onBatteryStatusError(int code) {
        GdmLog.e(TAG, "Error getting battery status");

        // -1 marks failure; the view shows the error text for any negative level.
        view.onMeterBattery(-1);
    }

    /**
     * The count is not used; the full list arrives in onGlucoseMeasurementsAvailable.
     */
    @Override
    public void onGlucoseMeasurementsCountAvailable(int count) {

    }

    @Override
    public void onGlucoseMeasurementsAvailable(ArrayList<GlucoseMeasurement> solvoBexReadings) {

        /*
         * Convert the set of SolvoBex readings to the standard reading format.
         */

        List<Reading> readings = new ArrayList<>();

        for (GlucoseMeasurement solvoBexReading : solvoBexReadings) {
            boolean isControl = (solvoBexReading.getMeasurementType() ==
                    CONTROL_SOLUTION_MEASUREMENT_TYPE);

            GdmLog.d(TAG, "Raw Solvobex reading: val %.2f (control %b), time: %s offset by %d " +
                            "min, seq %d", solvoBexReading.getGlucoseConcentration(), isControl,
                    solvoBexReading.getTimestamp().toString(), solvoBexReading.getTimeOffset(),
                    solvoBexReading.getSequenceNumber());

            // Converted with Reading.convertMgdlToMmoll, and the reading below is labelled with
            // MMOL_L display units to match.
            float value = Reading.convertMgdlToMmoll(solvoBexReading.getGlucoseConcentration());

            /*
             * Calculate the reading's time using the device time and time offset.
             */
            Date solvoBexDate = SolvoBexUtils.calculateDateTime(solvoBexReading.getTimestamp(),
                    solvoBexReading.getTimeOffset());

            Tag tag = new Tag(Tag.Type.NONE);

            // Only the time, value and units come from the meter; the null first argument, empty
            // string, empty doses and NONE tag are fixed.
            Reading reading = new Reading(null, Utils.dateToIso8601(solvoBexDate),
                    value, "", Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay(),
                    new Dose[]{}, tag);

            // Created and modified both record the time of conversion, not the reading time.
            reading.setCreated(Utils.getIso8601Timestamp());
            reading.setModified(Utils.getIso8601Timestamp());

            Metadata readingMetadata = new Metadata();
            // Meter readings are marked as not manual and carry the control-solution flag worked
            // out above.
            readingMetadata.setManual(false);
            readingMetadata.setControl(isControl);
            reading.setMetadata(readingMetadata);

            readings.add(reading);
        }

        // The whole list is sent once, after every item is converted; empty input gives an empty
        // list.
        view.onMeterReadings(readings);
    }

    @Override
    public void onGlucoseMeasurementsError(int code) {
        GdmLog.e(TAG, "Error getting blood glucose readings");

        // On error, the view gets the same empty list it would get from a meter with no readings.
        view.onMeterReadings(new ArrayList<>());
    }

    /**
     * Check that the device has BLE available and enabled, and that we have the required permissions
     * to use it.
     * <p>
     * If so, report it to the UI when the device is initialised. Otherwise report the error to the
     * UI.
     *
     * @return true if the Bluetooth state is OK, false otherwise.
     */
    private boolean checkBluetoothState() {
        /*
         * Check states in order and report only the first problem.
         */
        if (!gdmBluetoothManager.isBluetoothAvailable()) {
            GdmLog.w(TAG, "Bluetooth is not available");

            view.onBluetoothUnavailable();
        } else if (!gdmBluetoothManager.isBleAvailable()) {
            GdmLog.w(TAG, "BLE is not available");

            view.onBleUnavailable();
        } else if (gdmBluetoothManager.isBluetoothPermissionRequired()) {
            GdmLog.w(TAG, "Bluetooth permission is required");

            view.onBluetoothPermissionRequired();
        } else if (!gdmBluetoothManager.isBluetoothEnabled()) {
            GdmLog.w(TAG, "BLE is not enabled");

            view.onBluetoothDisabled();
        } else if (gdmBluetoothManager.isLocationPermissionRequired()) {
            GdmLog.w(TAG, "Location permission is required");

            view.onLocationPermissionRequired();
        } else {
            // Success is reported to the view as well, which opens the status dialog before any
            // connection is made.
            view.onBluetoothInitialised();

            return true;
        }

        // Reached only after one failed check has been reported.
        return false;
    }

    /**
     * Connect to an SolvoBex device.
     */
    private void connectSolvobexDevice() {
        /*
         * Check that the required Bluetooth permissions have been granted etc. before proceeding.
         */
        if (!checkBluetoothState()) {
            return;
        }

        // Dialog labels are set before the pairing check, so they show even when the meter is not
        // paired.
        view.onMeterType(meter.getType());

        String meterAddress = meter.getMacAddress();

        // A null result means no paired device matches the saved address.
        GdmBluetoothDevice device =
                solvobexBluetoothManager.getPairedDeviceWithAddress(meterAddress);

        if (device == null) {
            view.onMeterNotPaired();
            view.onMeterAddress("");

            return;
        } else {
            view.onMeterAddress(meterAddress);
        }

        // Stops any earlier timer and client before they are replaced, so a leftover timeout
        // cannot fire during the new attempt.
        cancelMeterStatusRequest();
        solvoBexClient = solvobexBluetoothManager.getSolvobexClient(device);

        timer = new Timer();
        GdmLog.i(TAG, "About to make Solvobex connection request, scheduling timeout");
        // Timeout in milliseconds from preferences. For example, 10000 runs the task ten seconds
        // after scheduling unless onConnectionResult or a cancel stops the timer first.
        long timeout = preferences.getSolvobexTimeoutMs();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GdmLog.i(TAG, "Solvobex connection request timed out");
                // The task runs on the Timer's own thread. The shutdown happens directly, while
                // the view call is posted to the main thread.
                solvoBexClient.shutdown();
                AndroidSchedulers.mainThread().scheduleDirect(() -> view.onMeterTimeout());
            }
        }, timeout);

        // A non-zero status means the request failed at once, so the timer and client are torn
        // down here without waiting for a result.
        int status = solvoBexClient.requestConnection(this::onConnectionResult);
        if (status != 0) {
            timer.cancel();
            timer.purge();
            solvoBexClient.shutdown();
            GdmLog.e(TAG, "Bad device status (%d) after requesting connection", status);
            view.onMeterConnectionError();
        }
    }

    /**
     * Process a connection result:
     * <p>
     * - request the time, device information, battery status and readings from the meter.
     * <p>
     * Or:
     * <p>
     * - handle an error.
     */
    private void onConnectionResult(boolean allowed) {
        // Cancelled first in both cases so the timeout cannot fire once a result has arrived.
        timer.cancel();
        timer.purge();

        if (!allowed) {
            /*
             * Destroy the Solvobex client we've created.
             */
            solvoBexClient.shutdown();

            GdmLog.e(TAG, "Bad device response when requesting data");
            view.onMeterConnectionError();

            return;
        }

        /*
         * Fetch all the information we need from the device.
         */
        solvoBexClient.updateSolvoBexTime(SolvoBexUtils.getCurrentBluetoothTimeBytes(),
                this);
        // These reads are issued right after the time write without waiting for it; each result
        // returns through this class's listener methods.
        solvoBexClient.getDeviceInformation(this);
        solvoBexClient.getBatteryStatus(this);
        solvoBexClient.getSolvoBexTime(this);
        solvoBexClient.getAllGlucoseMeasurements(this);
    }

    /**
     * Set up the meter if it is found in the local repository.
     */
    private void onMeterFound(Meter meter) throws Exception {
        GdmLog.i(TAG, "Found meter of type %s in local data source", meter.getType().toString());

        // Stored before the view is notified, because the tap listener that onMeterSetup installs
        // leads to requestMeterStatus, which reads this field.
        this.meter = meter;

        view.onMeterSetup(meter);
    }

    /**
     * Take the user through meter setup if there was an error retrieving the meter from the local
     * repository.
     */
    private void onMeterLoadError(Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Error getting meter from local data source");

        // A load error is handled the same way as a missing meter.
        view.onMeterNotSetup();
    }

    /**
     * Take the user through meter setup if no meter was found in the local repository.
     */
    private void onMeterNotFound() throws Exception {
        GdmLog.i(TAG, "Couldn't find meter in local data source");

        view.onMeterNotSetup();
    }
}
