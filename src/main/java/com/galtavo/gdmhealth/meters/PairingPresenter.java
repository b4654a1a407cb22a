/*
 * Drives meter pairing for PairingContracts.View. requestScan first checks Bluetooth and location
 * state, then either starts a SolvoBex scan, or opens a Belnovel session and lets the Belnovel
 * manager pair on its own. SolvoBex results come back through onDeviceFound until the user picks
 * one with requestPair. Both paths end in saveMeter, which stores the meter on the I/O scheduler
 * and answers the view on the main thread. attachView must come first, as every path calls the
 * view; detachView stops both scans and drops pending saves.
 */
package com.galtavo.gdmhealth.meters;

import com.belnovel.mobile.User;
import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.IGdmBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.ISolvobexBluetoothManager;
import com.galtavo.gdmhealth.common.bluetooth.impl.SolvobexBluetoothManager;
import com.galtavo.gdmhealth.common.data.api.IBelnovelService;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.BelnovelUID;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Finds and bonds a SolvoBex meter, or pairs a Belnovel one, then saves it as the user's meter.
 */
public class PairingPresenter implements PairingContracts.Presenter,
        SolvobexBluetoothManager.BleScanCallback {

    private static final String TAG = PairingPresenter.class.getSimpleName();

    /**
     * Holds every save subscription so detachView can drop them; a save still running then never
     * reaches the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final Scheduler ioScheduler;
    private final IDataRepository dataRepository;
    private final IGdmPreferences preferences;
    private final IGdmBluetoothManager gdmBluetoothManager;
    private final ISolvobexBluetoothManager solvobexBluetoothManager;
    private final IBelnovelBluetoothManager belnovelBluetoothManager;
    private final IBelnovelService belnovelService;
    private PairingContracts.View view;

    public PairingPresenter(Scheduler ioScheduler, IDataRepository dataRepository,
                            IGdmPreferences preferences, IGdmBluetoothManager gdmBluetoothManager,
                            ISolvobexBluetoothManager solvobexBluetoothManager,
                            IBelnovelBluetoothManager belnovelBluetoothManager,
                            IBelnovelService belnovelService) {
        this.ioScheduler = ioScheduler;
        this.dataRepository = dataRepository;
        this.preferences = preferences;
        this.gdmBluetoothManager = gdmBluetoothManager;
        this.solvobexBluetoothManager = solvobexBluetoothManager;
        this.belnovelBluetoothManager = belnovelBluetoothManager;
        this.belnovelService = belnovelService;
    }

    @Override
    public void attachView(PairingContracts.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        cancelScan();
        disposables.clear();
    }

    @Override
    public void requestScan(Meter.Type type) {
        // On false the view has already been told which check failed, so nothing is started.
        if (!checkBluetoothState()) {
            return;
        }

        if (type == Meter.Type.SOLVOBEX) {
            // This presenter is the scan callback, so each device found comes back through
            // onDeviceFound.
            if (solvobexBluetoothManager.startSolvobexBleScan(this)) {
                view.onScanStarted();
            } else {
                GdmLog.e(TAG, "Could not start the SolvoBex scan");
                view.onPairingFailed();
            }
            return;
        }

        // The Belnovel stream emits a Meter on every discovery and completes once pairing succeeds.
        view.onScanStarted();
        // lastOrError keeps only the final Meter once the stream completes; a stream that
        // completes without any Meter, or fails, ends in onPairingFailed. The pair stream is only
        // subscribed after the session step completes.
        saveMeter(startBelnovelSession().andThen(belnovelBluetoothManager.pair(type).lastOrError()));
    }

    @Override
    public void requestPair(GdmBluetoothDevice device) {
        // Stopping the scan first means no more devices reach the view while the chosen one is
        // bonded.
        solvobexBluetoothManager.stopSolvobexBleScan();
        device.createBond();

        // The saved meter carries only the type and the device address, and goes through the same
        // save path as the Belnovel flow.
        Meter meter = new Meter();
        meter.setType(Meter.Type.SOLVOBEX);
        meter.setMacAddress(device.getAddress());
        saveMeter(Single.just(meter));
    }

    @Override
    public void cancelScan() {
        // Both scans are stopped whatever type was requested, which is what detachView relies on.
        solvobexBluetoothManager.stopSolvobexBleScan();
        belnovelBluetoothManager.cancel();
    }

    @Override
    public String getPairingInstructions(Meter.Type type) {
        return belnovelBluetoothManager.getPairingInstructions(type);
    }

    @Override
    public int getBelnovelDeviceDrawable(Meter.Type type) {
        return belnovelBluetoothManager.getDeviceDrawable(type);
    }

    @Override
    public void onDeviceFound(GdmBluetoothDevice device) {
        view.onDeviceFound(device);
    }

    private void saveMeter(Single<Meter> meter) {
        // subscribeOn puts the meter source and the repository save on the I/O scheduler;
        // observeOn brings success and failure back to the main thread for the view.
        disposables.add(meter
                .flatMap(dataRepository::saveMeter)
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeterSaved, this::onPairingFailed));
    }

    private void onMeterSaved(Meter meter) {
        GdmLog.i(TAG, "Paired and saved meter of type %s", meter.getType().toString());
        // Read by the add-reading flow, which then asks whether the first reading matches the meter.
        preferences.setMeterJustPaired(true);
        view.onMeterPaired(meter);
    }

    private void onPairingFailed(Throwable throwable) {
        GdmLog.e(throwable, TAG, "Failed to pair meter");
        view.onPairingFailed();
    }

    /**
     * The Belnovel SDK works only for a session user: as the scan screen does, the user's Belnovel
     * user is fetched or created, and a failure leaves the fake user in the session.
     */
    private Completable startBelnovelSession() {
        // Checked when the chain is built, not when it runs; an existing session user skips
        // straight to pairing.
        if (belnovelService.isSessionUserSet()) {
            return Completable.complete();
        }
        // defer delays getUser until subscription, so it runs on the I/O scheduler set in
        // saveMeter, and the create call is only subscribed when the fetch fails.
        // onErrorReturnItem sits after map, so an error from the fetch, the create or building the
        // User all fall back, and this step never fails.
        return Single.defer(() -> {
                    String userId = dataRepository.getUser().getUuid();
                    return dataRepository.getBelnovelUser(userId)
                            .onErrorResumeNext(dataRepository.createBelnovelUser(new BelnovelUID(userId)));
                })
                .map(user -> new User(preferences.getBelnovelOrganizationId(), user.getId(), user.getMobile().getToken()))
                .onErrorReturnItem(IBelnovelService.Companion.getFAKE_USER())
                .doOnSuccess(belnovelService::setSessionUser)
                .ignoreElement();
    }

    /**
     * Reports only the first Bluetooth or location problem, as the other meter screens do.
     */
    private boolean checkBluetoothState() {
        // The order sets priority: with Bluetooth on but location permission missing and location
        // services off, only onLocationPermissionRequired is reported. onBluetoothInitialised is
        // sent only when every check passes.
        if (!gdmBluetoothManager.isBluetoothAvailable()) {
            view.onBluetoothUnavailable();
        } else if (!gdmBluetoothManager.isBleAvailable()) {
            view.onBleUnavailable();
        } else if (gdmBluetoothManager.isBluetoothPermissionRequired()) {
            view.onBluetoothPermissionRequired();
        } else if (!gdmBluetoothManager.isBluetoothEnabled()) {
            view.onBluetoothDisabled();
        } else if (gdmBluetoothManager.isLocationPermissionRequired()) {
            view.onLocationPermissionRequired();
        } else if (gdmBluetoothManager.isLocationServicesDisabled()) {
            view.onLocationServiceRequired();
        } else {
            view.onBluetoothInitialised();
            return true;
        }
        return false;
    }
}
