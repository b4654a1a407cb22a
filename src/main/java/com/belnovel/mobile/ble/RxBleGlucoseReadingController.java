/*
 * Reads stored glucose readings from a device over an RxAndroidBle connection through the record
 * access control point (RACP). handleConnection pairs the device-info map with recent readings,
 * which getLast20Readings fetches by asking for the latest record and then for every record from
 * its sequence number minus 19. Each request goes through sendCommand: measurement, context and
 * RACP subscriptions are set up, the command is written, and measurements and contexts are
 * gathered by sequence number until the first RACP indication. The gathered items become sorted
 * GlucoseReading objects and then Record objects carrying device-info fields.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading;
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReadingComparator;
import com.belnovel.mobile.ble.BLEStandard.Glucose.Measurement;
import com.belnovel.mobile.ble.BLEStandard.Glucose.MeasurementContext;
import com.belnovel.mobile.ble.BLEStandard.Glucose.RecordAccessControlPoint;
import com.belnovel.mobile.ble.BLEStandard.Util;
import com.belnovel.mobile.record.Record;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * BluetoothController specifically made for devices that have the Glucose Profile
 */
class RxBleGlucoseReadingController extends RxBleReadingController {

    /**
     * String form of the 16-bit characteristic code, shared by the indication setup and command
     * writes so that both use the same characteristic.
     */
    static final String RACP_UUID = CompatBluetoothUuid.getUUIDfrom16BitCode("2A52").toString();

    /**
     * Outcome of an RACP procedure, taken from byte 3 of an indication: 0x01 to 0x09 map in
     * declaration order from Success to OperandNotSupported, and any other value maps to Unknown.
     */
    private enum RACPResponse {
        Unknown("Unknown Response code"),
        Success("Success"),
        OpCodeNotSupported("Op Code is not supported"),
        InvalidOperator("Invalid Operator"),
        OperatorNotSupported("Operator not supported"),
        InvalidOperand("Invalid Operand"),
        NoReadings("No readings"),
        AbortUnsuccessful("Abort unsuccessful"),
        ProcedureNotCompleted("Procedure did not complete"),
        OperandNotSupported("Operand is not supported");

        /**
         * Human-readable text, used in the warning logged for responses other than Success and
         * NoReadings.
         */
        private final String message;

        RACPResponse(String message) {
            this.message = message;
        }

        String getMessage() {
            return message;
        }
    }

    /**
     * Overrides the inherited connection tuning for this profile: a 300 ms pause before service
     * discovery, a 200 delay before the GATT connect, and two connect retries.
     */
    RxBleGlucoseReadingController(RxBleDevice bluetoothDevice,
                                  BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
        delayBeforeCallingDiscoverSevicesInMs = 300;
        delayBeforeCallingConnectGatt = 200;
        numberOfGattConnectRetriesAllowed = 2;
    }


    /**
     * Builds one reading per measurement, joined to the context with the same sequence number, or
     * to null when no context arrived; contexts with no matching measurement are dropped, and list
     * order follows map iteration until sendCommand sorts it.
     */
    @NonNull
    private List<GlucoseReading> generateGlucoseReadings(Map<Integer, Measurement> measurementMap, Map<Integer, MeasurementContext> measurementContextMap) {
        List<GlucoseReading> glucoseReadingsList = new ArrayList<>();
        for (Measurement measurement : measurementMap.values()) {
            glucoseReadingsList.add(new GlucoseReading(measurement, measurementContextMap.get(measurement.sequenceNumber)));
        }
        return glucoseReadingsList;
    }

    /**
     * Turns each raw notification into a fresh Measurement filled in place by the static parser,
     * so emitted objects are never shared between payloads.
     */
    private Observable<Measurement> getMeasurement(Observable<byte[]> characteristicNotificationObservable) {
        return characteristicNotificationObservable.map(new Function<byte[], Measurement>() {
            @Override
            public Measurement apply(@NonNull byte[] bytes) {
                Measurement measurement = new Measurement();
                Measurement.parse(bytes, measurement);
                return measurement;
            }
        });
    }

    /**
     * Same pattern as getMeasurement, but each payload is parsed into a new MeasurementContext.
     */
    private Observable<MeasurementContext> getMeasurementContext(Observable<byte[]> characteristicNotificationObservable) {
        return characteristicNotificationObservable.map(new Function<byte[], MeasurementContext>() {
            @Override
            public MeasurementContext apply(@NonNull byte[] bytes) {
                MeasurementContext measurementContext = new MeasurementContext();
                MeasurementContext.parse(bytes, measurementContext);
                return measurementContext;
            }
        });
    }

    /**
     * Runs one RACP request and returns the readings it produces, sorted by
     * GlucoseReadingComparator.
     */
    private Single<List<GlucoseReading>> sendCommand(final RxBleDevice rxDevice, final RxBleConnection rxConnection, final byte[] command) {
        // The command is only written after setupReadings emits, which happens once all three
        // subscriptions are in place, so no reply can arrive before anything is listening.
        return setupReadings(rxDevice, rxConnection)
                .flatMapSingle(new Function<Single<List<GlucoseReading>>, SingleSource<List<GlucoseReading>>>() {
                    @Override
                    public SingleSource<List<GlucoseReading>> apply(@NonNull final Single<List<GlucoseReading>> single) {
                        // Zip subscribes to the collecting Single and the write together; the list
                        // is only kept if the write also succeeds, and an error from either side
                        // fails the result.
                        return Single.zip(single, RxBleGlucoseReadingController.this.writeCommand(rxDevice, rxConnection, command),
                                new BiFunction<List<GlucoseReading>, byte[], List<GlucoseReading>>() {
                                    @Override
                                    @NonNull
                                    public List<GlucoseReading> apply(@NonNull List<GlucoseReading> glucoseReadingList,
                                                                          @NonNull byte[] writeResult) {
                                        Collections.sort(glucoseReadingList, new GlucoseReadingComparator());
                                        return glucoseReadingList;
                                    }
                                });
                    }
                }).firstOrError();
    }

    /**
     * Subscribes to the context characteristic; if that setup fails, the error is swallowed and an
     * empty stream is used instead, so readings still arrive, just with null contexts.
     */
    private Observable<Observable<MeasurementContext>> setupContext(final RxBleDevice rxDevice,
                                                                    final RxBleConnection rxConnection) {
        return setupRxNotification(rxDevice, rxConnection, CompatBluetoothUuid.getUUIDfrom16BitCode("2A34").toString())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Observable<byte[]>>>() {
                    @Override
                    public ObservableSource<? extends Observable<byte[]>> apply(@NonNull final Throwable throwable) throws Exception {
                        // An empty inner stream makes the later takeUntil/toMap finish at once
                        // with an empty map.
                        return Observable.just(Observable.<byte[]>empty());
                    }
                })
                .map(new Function<Observable<byte[]>, Observable<MeasurementContext>>() {
                    @Override
                    public Observable<MeasurementContext> apply(@NonNull Observable<byte[]> notificationObservable) throws Exception {
                        return getMeasurementContext(notificationObservable);
                    }
                });
    }

    /**
     * Subscribes to the measurement characteristic; unlike setupContext there is no fallback, so a
     * setup failure fails the whole request.
     */
    private Observable<Observable<Measurement>> setupMeasurement(final RxBleDevice rxDevice,
                                                                 final RxBleConnection rxConnection) {
        return setupRxNotification(rxDevice, rxConnection, CompatBluetoothUuid.getUUIDfrom16BitCode("2A18").toString())
                .map(new Function<Observable<byte[]>, Observable<Measurement>>() {
                    @Override
                    public Observable<Measurement> apply(@NonNull Observable<byte[]> notificationObservable) throws Exception {
                        return getMeasurement(notificationObservable);
                    }
                });
    }

    /**
     * Enables indications on the RACP characteristic and maps each one to an RACPResponse, which
     * setupReadings uses as the end-of-transfer signal.
     */
    private Observable<Observable<RACPResponse>> setupRacpIndication(RxBleDevice rxDevice, final RxBleConnection rxConnection) {
        return setupRxIndication(rxDevice, rxConnection, RACP_UUID)
                .map(new Function<Observable<byte[]>, Observable<RACPResponse>>() {
                    @Override
                    public Observable<RACPResponse> apply(@NonNull Observable<byte[]> notificationObservable) {
                        return notificationObservable
                                .map(new Function<byte[], RACPResponse>() {
                                    @Override
                                    public RACPResponse apply(@NonNull byte[] value) {
                                        // Reads the fourth byte, so an indication shorter than
                                        // four bytes throws ArrayIndexOutOfBoundsException and
                                        // errors the stream.
                                        switch (value[3]) {
                                            case 0x01:
                                                return RACPResponse.Success;
                                            case 0x02:
                                                return RACPResponse.OpCodeNotSupported;
                                            case 0x03:
                                                return RACPResponse.InvalidOperator;
                                            case 0x04:
                                                return RACPResponse.OperatorNotSupported;
                                            case 0x05:
                                                return RACPResponse.InvalidOperand;
                                            case 0x06:
                                                return RACPResponse.NoReadings;
                                            case 0x07:
                                                return RACPResponse.AbortUnsuccessful;
                                            case 0x08:
                                                return RACPResponse.ProcedureNotCompleted;
                                            case 0x09:
                                                return RACPResponse.OperandNotSupported;
                                            default:
                                                return RACPResponse.Unknown;
                                        }
                                    }
                                }).doOnNext(new Consumer<RACPResponse>() {
                                    @Override
                                    public void accept(@NonNull RACPResponse racpResponse) {
                                        // NoReadings is treated as normal alongside Success, since
                                        // asking for records that do not exist is an expected
                                        // outcome.
                                        if (racpResponse != RACPResponse.Success && racpResponse != RACPResponse.NoReadings) {
                                            BelnovelLog.w("Non Success RACP response received: %s", racpResponse.getMessage());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Emits once all three setups have emitted, giving a Single that collects one transfer.
     */
    private Observable<Single<List<GlucoseReading>>> setupReadings(final RxBleDevice rxDevice,
                                                                   final RxBleConnection rxConnection) {
        return Observable.combineLatest(
                setupMeasurement(rxDevice, rxConnection),
                setupContext(rxDevice, rxConnection),
                setupRacpIndication(rxDevice, rxConnection),
                new Function3<Observable<Measurement>, Observable<MeasurementContext>, Observable<RACPResponse>, Single<List<GlucoseReading>>>() {
                    @Override
                    @NonNull
                    public Single<List<GlucoseReading>> apply(@NonNull Observable<Measurement> measurementObservable,
                                                               @NonNull Observable<MeasurementContext> measurementContextObservable,
                                                               @NonNull Observable<RACPResponse> indicationObservable) {

                        // Both streams stop at the first RACP indication, so the response ends the
                        // transfer whatever its code; toMap keys by sequence number, and a
                        // repeated number keeps only the last item received.
                        return Single.zip(
                                measurementObservable.takeUntil(indicationObservable.take(1))
                                        .toMap(new Function<Measurement, Integer>() {
                                            @Override
                                            public Integer apply(@NonNull Measurement measurement) {
                                                return measurement.sequenceNumber;
                                            }
                                        }),
                                measurementContextObservable.takeUntil(indicationObservable.take(1))
                                        .toMap(new Function<MeasurementContext, Integer>() {
                                            @Override
                                            public Integer apply(@NonNull MeasurementContext measurementContext) {
                                                return measurementContext.sequenceNumber;
                                            }
                                        }),
                                new BiFunction<Map<Integer, Measurement>, Map<Integer, MeasurementContext>, List<GlucoseReading>>() {
                                    @Override
                                    @NonNull
                                    public List<GlucoseReading> apply(@NonNull Map<Integer, Measurement> measurementMap,
                                                               @NonNull Map<Integer, MeasurementContext> measurementContextMap) {
                                        return generateGlucoseReadings(measurementMap, measurementContextMap);
                                    }
                                });
                    }
                });
    }

    /**
     * Writes the command to the RACP characteristic and takes the first result as a Single; no
     * items means a NoSuchElementException.
     */
    private Single<byte[]> writeCommand(RxBleDevice rxDevice, RxBleConnection rxConnection, byte[] command) {
        return writeRxCharacteristic(rxDevice, rxConnection, RACP_UUID, command)
                .firstOrError();
    }

    /**
     * Example: a latest sequence number of 57 asks for records from 38, covering 38 to 57; a
     * latest number of 5 gives max(-14, 0) = 0, so every record is asked for.
     */
    Observable<GlucoseReading> getLast20Readings(final RxBleDevice rxDevice, final RxBleConnection rxConnection) {
        return latestRecord(rxDevice, rxConnection)
                .flatMap(new Function<GlucoseReading, Maybe<List<GlucoseReading>>>() {
                    @Override
                    public Maybe<List<GlucoseReading>> apply(@NonNull GlucoseReading reading) {
                        return recordsGreaterThan(rxDevice, rxConnection,
                                        Math.max(reading.sequenceNumber - 19, 0))
                                .flatMap(new Function<List<GlucoseReading>, SingleSource<? extends List<GlucoseReading>>>() {
                                    @Override
                                    public SingleSource<? extends List<GlucoseReading>> apply(@NonNull List<GlucoseReading> glucoseReadings) {
                                        // When the windowed request returns nothing, the request
                                        // is repeated from index 1.
                                        if (glucoseReadings.size() > 0) {
                                            return Single.just(glucoseReadings);
                                        }
                                        return recordsGreaterThan(rxDevice, rxConnection, 1);
                                    }
                                })
                                .toMaybe();
                    }
                })
                .switchIfEmpty(Single.just(Collections.<GlucoseReading>emptyList()))
                .flatMapObservable(new Function<List<GlucoseReading>, Observable<GlucoseReading>>() {
                    @Override
                    public Observable<GlucoseReading> apply(@NonNull List<GlucoseReading> glucoseReadings) {
                        return Observable.fromIterable(glucoseReadings);
                    }
                });
    }

    /**
     * Asks the device how many records it holds and emits the count from the first matching
     * response.
     */
    Single<Integer> getNumberOfRecords(final RxBleDevice rxBleDevice, final RxBleConnection rxBleConnection) {
        return setupRxIndication(rxBleDevice, rxBleConnection, RACP_UUID)
                .flatMap(new Function<Observable<byte[]>, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(@NonNull Observable<byte[]> indicationObservable) {
                        // Merging the write (as completion only) with the indication stream keeps
                        // the subscription to indications live while the command is sent, so the
                        // reply is not missed.
                        return indicationObservable
                                .mergeWith(
                                        RxBleGlucoseReadingController.this.writeCommand(rxBleDevice, rxBleConnection,
                                                RecordAccessControlPoint.getNumberOfStoredRecords()).ignoreElement()
                                )
                                .filter(new Predicate<byte[]>() {
                                    @Override
                                    public boolean test(@NonNull byte[] value) {
                                        // number of stored records response op code
                                        return value[0] == 5;
                                    }
                                });
                    }
                })
                .map(new Function<byte[], Integer>() {
                    @Override
                    public Integer apply(@NonNull byte[] value) {
                        // Decodes a two-argument field (18, 2) of the response through the shared
                        // helper and narrows it to an int.
                        return Util.readBigDecimalFromCharacteristic(value, 18, 2).intValue();
                    }
                }).take(1).firstOrError();
    }

    @Override
    protected Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {
        // combineLatest waits for the device-info map, then pairs it with readings that pass
        // isValid; the map is emitted once, so each later reading is paired with that same map.
        return Observable.combineLatest(
                readDeviceInfo(super.bluetoothDevice, rxBleConnection).toObservable(),
                getLast20Readings(super.bluetoothDevice, rxBleConnection).filter(new Predicate<GlucoseReading>() {
                    @Override
                    public boolean test(@NonNull GlucoseReading glucoseReading) {
                        return glucoseReading.isValid();
                    }
                }),
                new BiFunction<Map<String, String>, GlucoseReading, Record>() {
                    @Override
                    public Record apply(@NonNull Map<String, String> stringMap, @NonNull GlucoseReading glucoseReading) {
                        Record record = glucoseReading.toRecord(bluetoothPeripheral);
                        // The value under key "2A25" is used both as the id in the hashed activity
                        // id and, for some peripherals, as the serial number; if it is absent,
                        // String.format writes "null".
                        String deviceId = stringMap.get("2A25");
                        try {
                            // Example: device id "AB12" and sequence number 42 give "AB12-42"; the
                            // legacy id uses the MAC address in place of the device id, hashed by
                            // Record.getHashedString.
                            record.setHashedActivityId(String.format("%s-%s", deviceId, glucoseReading.sequenceNumber));
                            record.getExtras().put("deprecated_activity_ids", new String[]{Record.getHashedString(String.format("%s-%s", bluetoothDevice.getMacAddress(), glucoseReading.sequenceNumber))});

                            // Peripheral ids of 1000 or more also get source, manufacturer and
                            // firmware fields; Objects.toString turns missing values into empty
                            // strings.
                            if (bluetoothPeripheral.getPeripheralID() >= 1000) {
                                record.setSourcePeripheral(stringMap.get("2A24"));
                                record.setOriginalSource(stringMap.get("2A29"));
                                record.getExtras().put("advertised_name", Objects.toString(bluetoothDevice.getName(), ""));
                                record.getExtras().put("serial_number", Objects.toString(deviceId, ""));
                                record.getExtras().put("firmware_version", Objects.toString(stringMap.get("2A26"), ""));
                            }
                        } catch (NoSuchAlgorithmException e) {
                            // A missing hash algorithm is only logged; the record is still
                            // returned, missing whatever the failing call would have set.
                            BelnovelLog.w(e.getMessage());
                        }
                        return record;
                    }
                });
    }

    /**
     * Sends the latest-record command and emits the first reading of the sorted result, or
     * completes empty when the device returns none.
     */
    Maybe<GlucoseReading> latestRecord(final RxBleDevice rxDevice, final RxBleConnection rxConnection) {
        return sendCommand(rxDevice, rxConnection, RecordAccessControlPoint.getLatestRecordCommand())
                .flatMapMaybe(new Function<List<GlucoseReading>, MaybeSource<? extends GlucoseReading>>() {
                    @Override
                    public MaybeSource<? extends GlucoseReading> apply(@NonNull List<GlucoseReading> glucoseReadingList) {
                        return Observable.fromIterable(glucoseReadingList).firstElement();
                    }
                });
    }

    /**
     * Records for this profile are built from GlucoseReading objects in handleConnection rather
     * than from single raw payloads here.
     */
    @Override
    Record parseRecord(byte[] bytes) {
        return null;
    }

    /**
     * Uses the greater-than-or-equal command, so the record at index itself is included in the
     * result.
     */
    protected Single<List<GlucoseReading>> recordsGreaterThan(final RxBleDevice rxDevice,
                                                                 final RxBleConnection rxConnection,
                                                                 int index) {
        return sendCommand(rxDevice, rxConnection, RecordAccessControlPoint.getRecordsGreaterThanOrEqualCommand(index));
    }
}
