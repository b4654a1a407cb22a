/*
 * Reads up to the last 20 glucose readings from a ReliOn meter. It first gets the stored record
 * count and derives a minimum sequence from it. It then asks recordsGreaterThan for the readings
 * above that sequence, retrying from sequence 1 when nothing comes back. The resulting list is
 * flattened into an Observable of single readings.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

class RxReliOnGlucoseReadingController extends RxBleGlucoseReadingController {

    RxReliOnGlucoseReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    Observable<BLEStandard.Glucose.GlucoseReading> getLast20Readings(final RxBleDevice device, final RxBleConnection rxBleConnection) {
        return getNumberOfRecords(device, rxBleConnection)
                .flatMap(new Function<Integer, SingleSource<List<GlucoseReading>>>() {
                    @Override
                    public SingleSource<List<GlucoseReading>> apply(Integer glucoseRecordCount) {

                        // With no stored records, no read is requested and the stream completes
                        // empty.
                        if (glucoseRecordCount==0) {
                            return Single.just(Collections.<GlucoseReading>emptyList());
                        }

                        Integer minimumSequence = 0;

                        // For example, a count of 35 gives a minimum of 15, so the request covers
                        // the newest 20 if sequences run 1 to 35. A count of 12 keeps the minimum
                        // at 0 and asks for everything.
                        if (glucoseRecordCount >= 20) {
                            minimumSequence = glucoseRecordCount - 20;
                        }

                        return recordsGreaterThan(device, rxBleConnection, minimumSequence)
                                .flatMap(new Function<List<GlucoseReading>, SingleSource<List<GlucoseReading>>>() {
                                    @Override
                                    public SingleSource<List<GlucoseReading>> apply(@NonNull List<GlucoseReading> glucoseReadings) throws Exception {
                                        // Fall back to the records greater than sequence 1
                                        // when none were found above the minimum sequence
                                        if (glucoseReadings.size() > 0) {
                                            return Single.just(glucoseReadings);
                                        } else {
                                            // The fallback result is passed on as is, so if it is
                                            // also empty the stream completes without readings.
                                            return recordsGreaterThan(device, rxBleConnection, 1);
                                        }
                                    }
                                });
                    }
                })
                .flatMapObservable(new Function<List<GlucoseReading>, Observable<GlucoseReading>>() {
                    @Override
                    public Observable<GlucoseReading> apply(List<GlucoseReading> glucoseReadings) throws Exception {
                        // Readings are emitted in the order the list holds them.
                        return Observable.fromIterable(glucoseReadings);
                    }
                });
    }
}
