/*
 * Loads the saved meter, checks Bluetooth readiness, then pulls glucose readings over one of two
 * paths chosen by meter type and reports the outcome to the attached view. requestMeter must
 * succeed first, because it sets the meter that requestMeterScan, cancelMeterScanRequest and both
 * conversion paths read. Solvobex meters connect through a SolvoBexClient whose wait is bounded by
 * a Timer, and the client calls back into this class for device time and measurements. Other
 * meters are scanned through the Belnovel manager once a Belnovel session user is set. Rx work
 * runs on the injected scheduler, is observed on the Android main thread, and is held in one
 * CompositeDisposable.
 */
package com.galtavo.gdmhealth.readings;

import androidx.annotation.VisibleForTesting;

import com.solvobex.ambtsdk.lib.SolvoBexClient;
import com.solvobex.ambtsdk.lib.interfaces.SolvoBexTimeListener;
import com.solvobex.ambtsdk.lib.interfaces.GlucoseMeasurementsListener;
import com.solvobex.ambtsdk.lib.model.SolvoBexTime;
import com.solvobex.ambtsdk.lib.model.GlucoseMeasurement;
import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.bluetooth.ISolvobexBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.IGdmBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager;
import com.galtavo.gdmhealth.common.data.api.IBelnovelService;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.SolvoBexUtils;
import com.galtavo.gdmhealth.common.util.TimestampConverter;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.SyncStatus;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.Dose;
import com.galtavo.gdmhealth.readings.model.Metadata;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;
import com.galtavo.gdmhealth.readings.model.BelnovelUID;
import com.galtavo.gdmhealth.readings.model.BelnovelUser;
import com.belnovel.mobile.User;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Unit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Drives a meter scan: Solvobex meters go through SolvoBexClient with this class as its time and
 * measurement listener, and every other meter type goes through the Belnovel manager. Both paths
 * convert readings to mmol/L, drop ones already stored, and save the rest as LOCAL.
 */
public class ScanPresenter implements ScanContracts.Presenter, SolvoBexTimeListener, GlucoseMeasurementsListener {
    private static final String TAG = "ScanPresenter";

    /**
     * Divisor from mg/dL to mmol/L; for example a meter value of 108 mg/dL becomes 108 / 18 = 6.0
     * mmol/L before rounding.
     */
    private static final float MGDL_PER_MMOL = 18.0f;

    // Solvobex measurement type for a control solution reading
    private static final int CONTROL_SOLUTION = 10;
    /**
     * Solvobex readings take their manufacturer and model from these constants, while Belnovel
     * readings take them from the peripheral that sent each reading.
     */
    private static final String SOLVOBEX_MANUFACTURER = "Solvobex";
    private static final String SOLVOBEX_MODEL = "WaveSense Jazz Wireless";

    /**
     * Holds every Rx subscription this presenter starts (meter load, Belnovel user, Belnovel scan,
     * save) so detachView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Scheduler that repository and Belnovel scan work is subscribed on; every result is then
     * observed on the Android main thread before it reaches the view.
     */
    private final Scheduler subscribeScheduler;

    private final TimestampConverter timestampConverter;
    private final IGdmPreferences preferences;
    private final IDataRepository dataRepository;
    private final ILocalDataSource localDataSource;
    private final IBelnovelService belnovelService;
    private final IBelnovelBluetoothManager belnovelBluetoothManager;
    private final ISolvobexBluetoothManager solvobexBluetoothManager;
    private final IGdmBluetoothManager gdmBluetoothManager;

    /**
     * Set by attachView; every result and error from both scan paths is reported through it.
     */
    private ScanContracts.View view;
    /**
     * Set only by onMeterFound; requestMeterScan, cancelMeterScanRequest and the conversion code
     * read it, so requestMeter must have delivered a meter before a scan is requested.
     */
    private Meter meter;

    // Solvobex-specific members
    private Timer timer;
    /**
     * Created anew by each requestBluetoothScan for the paired device; the timeout task,
     * onDeviceResponse and cancelMeterScanRequest shut it down.
     */
    private SolvoBexClient solvoBexClient;

    public ScanPresenter(Scheduler subscribeScheduler,
                         TimestampConverter timestampConverter,
                         IGdmPreferences preferences,
                         IDataRepository dataRepository,
                         ILocalDataSource localDataSource,
                         IBelnovelService belnovelService,
                         IBelnovelBluetoothManager belnovelBluetoothManager,
                         ISolvobexBluetoothManager solvobexBluetoothManager,
                         IGdmBluetoothManager gdmBluetoothManager) {
        this.subscribeScheduler = subscribeScheduler;
        this.timestampConverter = timestampConverter;
        this.preferences = preferences;
        this.dataRepository = dataRepository;
        this.localDataSource = localDataSource;
        this.belnovelService = belnovelService;
        this.belnovelBluetoothManager = belnovelBluetoothManager;
        this.solvobexBluetoothManager = solvobexBluetoothManager;
        this.gdmBluetoothManager = gdmBluetoothManager;
    }

    @Override
    public void attachView(ScanContracts.View view) {
        this.view = view;
    }

    /**
     * Stops whichever scan is in progress: the Solvobex timeout timer first, so it cannot fire
     * later, then the client for the meter's type. With no meter loaded only the timer is
     * cancelled.
     */
    @Override
    public void cancelMeterScanRequest() {
        // Ensure any timers have been cancelled
        if (timer != null) {
            GdmLog.i(TAG, "Ensuring any pending timer is cancelled");
            timer.cancel();
            timer.purge();
        }

        if (meter == null) {
            return;
        }

        // Solvobex scans are stopped by shutting down the client; every other type goes through
        // the Belnovel manager, matching the branch taken in requestMeterScan.
        switch (meter.getType()) {
            case SOLVOBEX:
                if (solvoBexClient != null) {
                    // Ensure the solvobex client has been shut down
                    GdmLog.i(TAG, "Ensuring Solvobex client has been shut down");
                    solvoBexClient.shutdown();
                }
                break;
            default:
                // Ensure the belnovel client has been shut down
                GdmLog.i(TAG, "Ensuring Belnovel client has been shut down");
                belnovelBluetoothManager.cancel();
                break;
        }
    }

    @Override
    public void detachView() {
        // clear disposes every held subscription but, unlike dispose, leaves the container usable,
        // so later requests can add new ones. For a running Belnovel scan this also triggers its
        // doOnDispose cancel.
        disposables.clear();
    }

    /**
     * Walks readings in list order and returns those to store, each marked LOCAL. Control readings
     * are skipped when the preference disables them, before any lookup. The walk stops at the
     * first reading already stored, so anything after it is never checked or returned; for
     * example, with [new A, stored B, new C] only A comes back. An empty input returns an empty
     * list.
     */
    @VisibleForTesting
    protected List<Reading> filterNewReadings(List<Reading> readings) {
        List<Reading> newReadings = new ArrayList<>();
        for (Reading reading : readings) {
            // Check whether reading is control reading and if so, are control readings enabled
            if (isControlReading(reading) && !preferences.isControlReadingsEnabled()) {
                GdmLog.w(TAG, "CONTROL READING - skipping reading (value %.1f, time %s)", reading.getValue(), reading.getTimestamp());
                continue;
            }

            // Convert meter timestamp from local offset to universal server time
            GdmLog.i(TAG, "timestamp in meter reading is %s", reading.getTimestamp());
            // A reading counts as stored if the local source holds it under either the
            // server-converted timestamp or the timestamp exactly as the meter sent it.
            String convertedReadingTimestamp = timestampConverter.localToServerTimestamp(reading.getTimestamp());
            if (localDataSource.readingExists(convertedReadingTimestamp) || localDataSource.readingExists(reading.getTimestamp())) {
                GdmLog.i(TAG, "MATCH FOUND! Not reading other readings.");
                break;
            }

            GdmLog.i(TAG, "no matching reading found");
            reading.setStatus(SyncStatus.LOCAL);
            newReadings.add(reading);
        }
        return newReadings;
    }

    @Override
    public IGdmPreferences getPreferences() {
        return preferences;
    }

    @Override
    public int getBelnovelDeviceDrawable(Meter.Type type) {
        return belnovelBluetoothManager.getDeviceDrawable(type);
    }

    /**
     * Time read from the meter is not used; onDeviceResponse writes the current phone time to the
     * meter instead.
     */
    @Override
    public void onSolvoBexTime(SolvoBexTime solvoBexTime) {
        // Ignore time sent back from device
    }

    @Override
    public void onSolvoBexTimeError(int i) {
        // TODO: handle error
        GdmLog.e(TAG, "Error getting device time");
    }

    @Override
    public void onSolvoBexTimeUpdated() {
        GdmLog.i(TAG, "Updated device time successfully");
    }

    @Override
    public void onSolvoBexTimeUpdatedError(int i) {
        // TODO: handle error
        GdmLog.e(TAG, "Error updating device time");
    }

    /**
     * Called by the Solvobex client after getAllGlucoseMeasurements. Each measurement without a
     * sensor status annunciation becomes a LOCAL reading in mmol/L, timed from its device
     * timestamp plus its offset in minutes. The whole batch then goes to saveMeterReadings; an
     * empty batch ends in onNoNewReadings.
     */
    @Override
    public void onGlucoseMeasurementsAvailable(ArrayList<GlucoseMeasurement> measurements) {
        List<Reading> readings = new ArrayList<>();
        for (GlucoseMeasurement measurement : measurements) {
            // Flags control-solution readings here; filterNewReadings later drops them when
            // control readings are disabled.
            boolean isControlReading = measurement.getMeasurementType() == CONTROL_SOLUTION;
            GdmLog.d(TAG, "Raw Solvobex reading: val %.2f (control %b), time: %s offset by %d min, seq %d",
                    measurement.getGlucoseConcentration(), isControlReading, measurement.getTimestamp().toString(),
                    measurement.getTimeOffset(), measurement.getSequenceNumber());

            // Do not save any readings that came with sensor status annunciations
            if (measurement.getSensorStatusAnnunciation() > 0) {
                GdmLog.d(TAG, "Found error reading so skipping: %s sequence no, %s status annunciation", measurement.getSequenceNumber(), measurement.getSensorStatusAnnunciation());
                continue;
            }

            // Convert value from mg/dL to mmol/L
            float valInMmolPerL = Utils.roundFloat(measurement.getGlucoseConcentration() / MGDL_PER_MMOL, 3);

            // Calculate reading time using the device time and time offset
            Date dateTime = SolvoBexUtils.calculateDateTime(measurement.getTimestamp(), measurement.getTimeOffset());

            // Generate instance of reading to save in local db
            Reading reading = new Reading(
                    Utils.generateUuidWithLocalPrefix(),
                    Utils.dateToIso8601(dateTime),
                    valInMmolPerL,
                    "",
                    Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay(),
                    new Dose[0],
                    new Tag(Tag.Type.NONE));

            // Add missing timestamps
            reading.setCreated(Utils.getIso8601Timestamp());
            reading.setModified(Utils.getIso8601Timestamp());

            // Add missing metadata
            Metadata metadata = new Metadata();
            metadata.setManual(false);
            metadata.setControl(isControlReading);
            metadata.setMeterManufacturer(SOLVOBEX_MANUFACTURER);
            metadata.setMeterModel(SOLVOBEX_MODEL);
            // The saved meter's MAC address is stored as the serial number of every reading in the
            // batch.
            metadata.setMeterSerialNumber(meter.getMacAddress());
            reading.setMetadata(metadata);

            // Mark as LOCAL readings so we can attempt to sync them
            reading.setStatus(SyncStatus.LOCAL);

            readings.add(reading);
        }

        saveMeterReadings(readings);
    }

    @Override
    public void onGlucoseMeasurementsCountAvailable(int i) {
        // Ignore count sent back from device
    }

    /**
     * Reports any measurement fetch failure as a connection error, whatever its code.
     */
    @Override
    public void onGlucoseMeasurementsError(int i) {
        GdmLog.e(TAG, "Error getting blood glucose readings");
        view.onMeterConnectionError();
    }

    /**
     * Starts a Solvobex connection to the paired device whose address matches the saved meter. A
     * Timer armed with preferences.getSolvobexTimeoutMs bounds the wait, and onDeviceResponse
     * cancels it when the device answers. A missing paired device or a non-zero connection status
     * ends the attempt with a connection error, the latter after cancelling the timer and shutting
     * down the client.
     */
    @VisibleForTesting
    protected void requestBluetoothScan() {
        GdmBluetoothDevice device = solvobexBluetoothManager.getPairedDeviceWithAddress(meter.getMacAddress());

        if (device == null) {
            view.onMeterConnectionError();
            return;
        }

        solvoBexClient = solvobexBluetoothManager.getSolvobexClient(device);

        timer = new Timer();
        GdmLog.i(TAG, "About to make Solvobex connection request, scheduling timeout");
        long timeout = preferences.getSolvobexTimeoutMs();
        // The TimerTask runs on the Timer's own thread, so the view callback is posted to the
        // Android main thread instead of being called directly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GdmLog.i(TAG, "Solvobex connection request timed out");
                solvoBexClient.shutdown();
                AndroidSchedulers.mainThread().scheduleDirect(() -> view.onMeterTimeout());
            }
        }, timeout);
        // The timer is already scheduled before this call, so the timeout also covers a connection
        // that never answers.
        int status =  solvoBexClient.requestConnection(this::onDeviceResponse);

        if (status != 0) {
            timer.cancel();
            timer.purge();
            solvoBexClient.shutdown();
            GdmLog.e(TAG, "Bad device status (%d) after requesting connection", status);
            view.onMeterConnectionError();
        }
    }

    /**
     * Checks readiness in a fixed order: Bluetooth present, BLE present, Bluetooth permission,
     * Bluetooth enabled, location permission. The first failing check sends its own view callback
     * and returns false, so the view hears of one problem at a time; only when all pass is
     * onBluetoothInitialised sent.
     */
    private boolean checkBluetoothAvailable() {
        if (!gdmBluetoothManager.isBluetoothAvailable()) {
            GdmLog.w(TAG, "Bluetooth is not available");
            view.onBluetoothUnavailable();
            return false;
        }

        if (!gdmBluetoothManager.isBleAvailable()) {
            GdmLog.w(TAG, "BLE is not available");
            view.onBleUnavailable();
            return false;
        }

        if (gdmBluetoothManager.isBluetoothPermissionRequired()) {
            GdmLog.w(TAG, "Bluetooth permission is required");
            view.onBluetoothPermissionRequired();
            return false;
        }

        if (!gdmBluetoothManager.isBluetoothEnabled()) {
            GdmLog.w(TAG, "BLE is not enabled");
            view.onBluetoothDisabled();
            return false;
        }

        if (gdmBluetoothManager.isLocationPermissionRequired()) {
            GdmLog.w(TAG, "Location permission is required");
            view.onLocationPermissionRequired();
            return false;
        }

        view.onBluetoothInitialised();
        return true;
    }

    /**
     * Readings without metadata count as non-control.
     */
    private boolean isControlReading(Reading reading) {
        return reading.getMetadata() != null && reading.getMetadata().isControl();
    }

    /**
     * Connection callback from requestConnection. The timer is cancelled first, on success or
     * failure, so the timeout task cannot shut the client down or report a timeout after the
     * device has answered. On success the meter clock is set to the current phone time, then all
     * stored measurements are requested; they arrive in onGlucoseMeasurementsAvailable or
     * onGlucoseMeasurementsError.
     */
    private void onDeviceResponse(boolean success) {
        timer.cancel();
        timer.purge();

        if (!success) {
            solvoBexClient.shutdown();
            GdmLog.e(TAG, "Bad device response when requesting data");
            view.onMeterConnectionError();
            return;
        }

        // Get the device time in bluetooth byte format then update the aga device with the retrieved time
        byte[] time = SolvoBexUtils.getCurrentBluetoothTimeBytes();
        solvoBexClient.updateSolvoBexTime(time, this);

        // Now get measurements
        solvoBexClient.getAllGlucoseMeasurements(this);
    }

    /**
     * Found-meter handler of requestMeter: stores the meter for later scans before telling the
     * view.
     */
    private void onMeterFound(Meter meter) throws Exception {
        GdmLog.i(TAG, "Found meter of type %s in local data source", meter.getType().toString());
        this.meter = meter;
        view.onMeter(meter);
    }

    /**
     * A load error and the completion handler both tell the view there is no meter.
     */
    private void onMeterLoadError(Throwable t) throws Exception {
        GdmLog.e(t, TAG, "Error getting meter from local data source");
        view.onNoMeter();
    }

    private void onNoMeterFound() throws Exception {
        GdmLog.i(TAG, "Couldn't find meter in local data source");
        view.onNoMeter();
    }

    /**
     * savedReadings is never empty here because saveMeterReadings returns early on an empty list.
     * The flag passed to the view is true when more than one reading was saved; for example 3
     * saved readings give true and 1 gives false.
     */
    private void onReadingsSaved(List<Reading> savedReadings, List<Reading> readingUuids) throws Exception {
        // The first saved reading is the one shown in the UI
        String readingToDisplay = savedReadings.get(0).getUuid();
        GdmLog.i(TAG, "Using reading with uuid: %s for UI", readingToDisplay);
        view.onReadingsSave(readingToDisplay, savedReadings.size() > 1);
    }

    private void onReadingsSaveError(Throwable t) throws Exception {
        GdmLog.e(t, TAG, "Couldn't save readings to local data source");
        view.onReadingsSaveFailed();
    }

    /**
     * Builds the session user from the configured organisation id, the Belnovel user id and its
     * mobile token, then starts the scan.
     */
    private void onBelnovelUserCreated(BelnovelUser belnovelUser) throws Exception{
        // Use the Belnovel user as the session user
        User belnovelUserSession = new User(preferences.getBelnovelOrganizationId(), belnovelUser.getId(), belnovelUser.getMobile().getToken());
        belnovelService.setSessionUser(belnovelUserSession);
        scanBelnovel();
    }

    /**
     * Even when no Belnovel user can be fetched or created, a fake session user from
     * IBelnovelService is set and the scan still runs.
     */
    private void onBelnovelUserError(Throwable t) throws Exception {
        GdmLog.e(t, TAG, "Couldn't create Belnovel user, setting fake one");
        User fakeUserSession = IBelnovelService.Companion.getFAKE_USER();
        belnovelService.setSessionUser(fakeUserSession);

        scanBelnovel();
    }

    private void scanBelnovel() {
        // The Solvobex timeout preference also bounds the Belnovel scan. When it runs out, the
        // timeout operator raises TimeoutException, which onBelnovelReadingsError reports as a
        // timeout.
        long timeout = preferences.getSolvobexTimeoutMs();
        GdmLog.i(TAG, "About to make Belnovel reading request");
        // cancel runs after the scan ends with readings or an error and also when the subscription
        // is disposed, so the manager is stopped on every exit from this subscription.
        disposables.add(belnovelBluetoothManager.scan(meter.getType())
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(belnovelBluetoothManager::cancel)
                .doOnDispose(belnovelBluetoothManager::cancel)
                .subscribe(this::onBelnovelReadings, this::onBelnovelReadingsError));
    }

    /**
     * Belnovel readings are always marked non-control, and their manufacturer and model come from
     * the peripheral that sent them.
     */
    private void onBelnovelReadings(List<Diabetes> belnovelReadings) throws Exception {
        // Same conversion as the Solvobex path, but the value is read from the record explicitly
        // in mg/dL before dividing, and the time is the record timestamp with no offset.
        List<Reading> readings = new ArrayList<>();
        for (Diabetes diabetes : belnovelReadings) {
            GdmLog.d(TAG, "Raw Belnovel reading: val %.2f, time: %s, source %s", diabetes.getBloodGlucose(), diabetes.getTimestamp().toString(), diabetes.getOriginalSource());

            // Convert value from mg/dL to mmol/L
            float valInMmolPerL = Utils.roundFloat(diabetes.getBloodGlucoseWithUnit(Unit.Glucose.MGDL).floatValue() / MGDL_PER_MMOL, 3);

            // Generate instance of reading to save in local db
            Reading reading = new Reading(
                    Utils.generateUuidWithLocalPrefix(),
                    Utils.dateToIso8601(diabetes.getTimestamp()),
                    valInMmolPerL,
                    "",
                    Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay(),
                    new Dose[0],
                    new Tag(Tag.Type.NONE));

            // Add missing timestamps
            reading.setCreated(Utils.getIso8601Timestamp());
            reading.setModified(Utils.getIso8601Timestamp());

            // Add missing metadata
            Metadata metadata = new Metadata();
            metadata.setManual(false);
            metadata.setControl(false);
            metadata.setMeterManufacturer(diabetes.getPeripheral().getManufacturer());
            metadata.setMeterModel(diabetes.getPeripheral().getModel());
            metadata.setMeterSerialNumber(meter.getMacAddress());
            reading.setMetadata(metadata);

            // Mark as LOCAL reading so we can attempt to sync it
            reading.setStatus(SyncStatus.LOCAL);

            readings.add(reading);
        }

        saveMeterReadings(readings);
    }

    /**
     * Errors other than the scan timeout, including failures raised by the manager's scan, are
     * reported as connection errors.
     */
    private void onBelnovelReadingsError(Throwable t) throws Exception {
        GdmLog.e(t, TAG, "Error getting Belnovel blood glucose readings");
        if (t instanceof TimeoutException) {
            view.onMeterTimeout();
        } else {
            view.onMeterConnectionError();
        }
    }

    /**
     * Common end of both scan paths. An empty list after filtering, including an empty batch from
     * the meter, is reported as no new readings without touching the repository. Otherwise the
     * filtered readings are saved on the background scheduler, and the result reaches
     * onReadingsSaved or onReadingsSaveError on the main thread.
     */
    private void saveMeterReadings(List<Reading> readings) {
        GdmLog.i(TAG, "Got %d readings from meter", readings.size());
        List<Reading> newReadings = filterNewReadings(readings);
        GdmLog.i(TAG, "Of %d readings from meter, %d are new", readings.size(), newReadings.size());
        if (newReadings.isEmpty()) {
            view.onNoNewReadings();
            return;
        }

        // The filtered list, not the repository result, is what onReadingsSaved uses to pick the
        // reading to display.
        disposables.add(dataRepository.saveReadingsLocallyFromMeter(newReadings)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readingUuids -> onReadingsSaved(newReadings, readingUuids), this::onReadingsSaveError));
    }

    /**
     * Loads the saved meter that every scan needs. Results reach three handlers on the main
     * thread: a found meter, an error, or completion.
     */
    @Override
    public void requestMeter() {
        disposables.add(dataRepository.fetchSavedMeter()
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeterFound, this::onMeterLoadError, this::onNoMeterFound));
    }

    /**
     * Readiness checks run first and may return before the meter is read; after that the meter
     * loaded by requestMeter picks the path, Solvobex for SOLVOBEX and Belnovel for every other
     * type.
     */
    @Override
    public void requestMeterScan() {
        if (!checkBluetoothAvailable()) {
            return;
        }

        switch (meter.getType()) {
            case SOLVOBEX:
                requestBluetoothScan();
                break;
            default:
                requestBelnovelScan();
                break;
        }
    }

    @VisibleForTesting
    protected void requestBelnovelScan() {
        // Check whether we already have a Belnovel user session; if we don't, get one
        if (!belnovelService.isSessionUserSet()) {
            setBelnovelUserSession();
        } else {
            scanBelnovel();
        }
    }

    /**
     * Looks up the Belnovel user for the current app user's uuid; any error from the lookup
     * switches to creating one with that uuid. A user from either goes to onBelnovelUserCreated,
     * and if creation also fails onBelnovelUserError installs a fake user, so the scan follows in
     * every case.
     */
    @VisibleForTesting
    protected void setBelnovelUserSession() {
        // The app user is read on the calling thread, before any scheduler switch.
        String userId = dataRepository.getUser().getUuid();
        disposables.add(dataRepository.getBelnovelUser(userId)
                .onErrorResumeNext(dataRepository.createBelnovelUser(new BelnovelUID(userId)))
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBelnovelUserCreated, this::onBelnovelUserError));
    }
}
