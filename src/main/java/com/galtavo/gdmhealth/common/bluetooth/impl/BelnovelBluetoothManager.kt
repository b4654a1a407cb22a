/*
 * Wraps the Belnovel peripheral controller in RxJava, so that pairing becomes an Observable and
 * reading becomes a Single. Both pair and scan look up a BluetoothPeripheral by the id from
 * toPeripheralId. They hand it, with a listener, to the one lazily built controller. The
 * listener's callbacks are forwarded to the emitter and skipped once the subscriber has disposed.
 * A Cancelled error is never passed on, so cancel() stops an operation without the subscriber
 * seeing an error. The info getters look up the raw peripheralId, without that mapping.
 */
package com.galtavo.gdmhealth.common.bluetooth.impl

import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.meters.model.Meter
import com.galtavo.gdmhealth.meters.model.Meter.Type
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.ble.BluetoothError
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ble.BluetoothPeripheralController
import com.belnovel.mobile.ble.BluetoothPeripheralControllerListener
import com.belnovel.mobile.record.Diabetes
import com.belnovel.mobile.record.Record
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException

/**
 * Peripheral id that toPeripheralId puts in place of CONTOUR_NEXT_ONE for pairing and reading.
 */
const val GENERIC_PERIPHERAL_ID = 1000

class BelnovelBluetoothManager : IBelnovelBluetoothManager {

  private val logTag = "BelnovelBluetoothManager"
  /**
   * The controller is built on first use. Calling cancel() builds it too, if nothing has used it
   * yet.
   */
  private val controllerLazy: Lazy<BluetoothPeripheralController> = lazy { BluetoothPeripheralController() }
  private val controller: BluetoothPeripheralController by controllerLazy

  override fun cancel() {
    controller.cancel()
  }

  /**
   * Meter types without their own image fall back to the generic meter drawable.
   */
  override fun getDeviceDrawable(meterType: Type): Int {
    return when (meterType) {
      Type.CONTOUR_NEXT_ONE -> R.drawable.meter_contour_next_one
      Type.TRUE_METRIX_AIR -> R.drawable.meter_true_metrix_air
      else -> R.drawable.meter_generic
    }
  }

  override fun getDeviceManufacturer(meterType: Type): String {
    // The raw peripheralId is used here, so CONTOUR_NEXT_ONE is looked up by its own id and not by
    // GENERIC_PERIPHERAL_ID.
    val peripheral = BluetoothPeripheral.getPeripheralForID(meterType.peripheralId)
    return peripheral.manufacturer
  }

  override fun getDeviceModel(meterType: Type): String {
    val peripheral = BluetoothPeripheral.getPeripheralForID(meterType.peripheralId)
    return peripheral.model
  }

  override fun getPairingInstructions(meterType: Type): String {
    val peripheral = BluetoothPeripheral.getPeripheralForID(meterType.peripheralId)
    return peripheral.pairingInstruction
  }

  override fun pair(meterType: Type): Observable<Meter> {
    // Pairing starts only on subscribe, and each subscription starts a new pairPeripheral call on
    // the shared controller.
    return Observable.create {
      val peripheral = BluetoothPeripheral.getPeripheralForID(meterType.toPeripheralId())
      controller.pairPeripheral(
        peripheral,
        object : BluetoothPeripheralControllerListener {
          override fun onPeripheralDiscovered(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral
          ) {
            if (it.isDisposed) {
              return
            }

            GdmLog.i(logTag, "Discovered device with Belnovel model: '%s' manufacturer '%s'", peripheral.model, peripheral.manufacturer)
            // Each discovery callback emits a new Meter that carries only the requested type.
            val meter = Meter().apply { type = meterType }
            it.onNext(meter)
          }

          override fun onFail(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral,
            error: BluetoothError
          ) {
            GdmLog.e(logTag, "Error pairing Belnovel device model: '%s' manufacturer '%s' and error: '%s'", peripheral.model, peripheral.manufacturer, error.toString())
            if (it.isDisposed) {
              return
            }

            // A Cancelled error is swallowed, so a cancelled pairing neither errors nor completes.
            if (BluetoothError.Cancelled != error) {
              it.onError(IOException(error.message))
            }
          }

          override fun onSuccess(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral,
            records: MutableList<Record>
          ): Boolean {
            GdmLog.i(logTag, "Belnovel device paired with model: '%s' manufacturer '%s'", peripheral.model, peripheral.manufacturer)
            if (it.isDisposed) {
              return false
            }

            // Completion ends the pairing stream. The records passed to this callback are not used
            // here, and false is returned on every path.
            it.onComplete()
            return false
          }
        }
      )
    }
  }

  override fun scan(meterType: Type): Single<List<Diabetes>> {
    return Single.create {
      val peripheral = BluetoothPeripheral.getPeripheralForID(meterType.toPeripheralId())
      controller.readFromPeripheral(
        peripheral,
        object : BluetoothPeripheralControllerListener {
          override fun onPeripheralDiscovered(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral
          ) {
            // During a read, discovery only logs and emits nothing.
            if (it.isDisposed) {
              return
            }
            GdmLog.i(logTag, "Reading data from Belnovel device with model: '%s' manufacturer '%s'", peripheral.model, peripheral.manufacturer)
          }

          override fun onFail(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral,
            error: BluetoothError
          ) {
            GdmLog.e(logTag, "Error reading from Belnovel device model: '%s' manufacturer '%s' and error: '%s'", peripheral.model, peripheral.manufacturer, error.toString())
            if (it.isDisposed) {
              return
            }

            // A cancelled read leaves the Single pending, with neither success nor error.
            if (BluetoothError.Cancelled != error) {
              it.onError(IOException(error.message))
            }
          }

          override fun onSuccess(
            peripheralController: BluetoothPeripheralController,
            peripheral: BluetoothPeripheral,
            records: MutableList<Record>
          ): Boolean {
            GdmLog.i(logTag, "Found %d Belnovel readings", records.size)
            if (it.isDisposed) {
              return false
            }

            // Only a glucose meter peripheral yields readings, and each record is cast to
            // Diabetes. Any other peripheral type fails the Single with an IOException that
            // carries ConnectionFailure's message.
            if (peripheral.type == Peripheral.PeripheralType.GlucoseMeter) {
              it.onSuccess(records.map { record -> record as Diabetes })
            } else {
              it.onError(IOException(BluetoothError.ConnectionFailure.message))
            }

            return false
          }
        }
      )
    }
  }

  /**
   * Maps a meter type to the id used for pairing and reading. For example, CONTOUR_NEXT_ONE
   * becomes GENERIC_PERIPHERAL_ID (1000), while every other type keeps its own peripheralId.
   */
  private fun Type.toPeripheralId(): Int {
    return when (this) {
      Type.CONTOUR_NEXT_ONE -> {
        // This meter is read through the generic peripheral ID.
        GENERIC_PERIPHERAL_ID
      }
      else -> this.peripheralId
    }
  }

}
