/*
 * Contract for Belnovel meters: lookups of a meter type's drawable, maker, model and pairing text,
 * plus pairing as a stream of Meter and a one-shot read of glucose readings.
 */
package com.galtavo.gdmhealth.common.bluetooth

import com.galtavo.gdmhealth.meters.model.Meter
import com.belnovel.mobile.record.Diabetes
import io.reactivex.Observable
import io.reactivex.Single

interface IBelnovelBluetoothManager {
  fun cancel()
  fun getDeviceDrawable(meterType: Meter.Type): Int
  fun getDeviceManufacturer(meterType: Meter.Type): String
  fun getDeviceModel(meterType: Meter.Type): String
  fun getPairingInstructions(meterType: Meter.Type): String
  fun pair(meterType: Meter.Type): Observable<Meter>
  fun scan(meterType: Meter.Type): Single<List<Diabetes>>
}
