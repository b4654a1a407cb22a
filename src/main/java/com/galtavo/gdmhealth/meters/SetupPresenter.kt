/*
 * Drives the meter setup screen: it passes meter types to the Bluetooth manager for display
 * details, saves a meter of type OTHER, and builds the list of meter types the locally stored
 * trustomer supports. Both repository requests run on the injected background scheduler and report
 * back on the Android main thread to the last attached view. Results that arrive while no view is
 * attached are skipped by the null-safe calls. Subscriptions share one CompositeDisposable, which
 * detachView clears.
 */
package com.galtavo.gdmhealth.meters

import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.meters.model.Meter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SetupPresenter(
        private val backgroundScheduler: Scheduler,
        private val repository: IDataRepository,
        private val belnovelBluetoothManager: IBelnovelBluetoothManager) : SetupContracts.Presenter {

  private var view: SetupContracts.View? = null
  private val disposables = CompositeDisposable()

  /**
   * Display details come straight from the Bluetooth manager, with no repository lookup or thread
   * switch.
   */
  override fun getBelnovelDeviceDrawable(meterType: Meter.Type): Int
      = belnovelBluetoothManager.getDeviceDrawable(meterType)

  override fun getBelnovelDeviceManufacturer(meterType: Meter.Type): String
      = belnovelBluetoothManager.getDeviceManufacturer(meterType)

  override fun getBelnovelDeviceModel(meterType: Meter.Type): String
      = belnovelBluetoothManager.getDeviceModel(meterType)

  override fun requestSaveMeter() {
    // Each call saves a new meter. The meter is kept in scope so the failure path, which receives
    // only the Throwable, can still log its type.
    val meter = Meter().apply {
      type = Meter.Type.OTHER
    }

    // Repository work runs on backgroundScheduler, and the outcome is delivered on the main
    // thread, where the view is called.
    disposables.add(repository.saveMeter(meter)
        .subscribeOn(backgroundScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onMeterSaved(it) },
            { onMeterSaveFailed(meter, it) }))
  }

  /**
   * Names are filtered before parsing because Meter.Type.valueOf throws on an unknown name.
   * SOLVOBEX is used only when no recognised name is found, and OTHER is always added last. For
   * example, ["SOLVOBEX", "X"] gives [SOLVOBEX, OTHER], and a null list gives [SOLVOBEX,
   * OTHER].
   */
  override fun requestSupportedMeters() {
    // Device names pass through the chain one at a time, and toList gathers them so the view gets
    // a single callback with the whole list rather than one per type.
    disposables.add(
        repository.getTrustomerLocally()
            .flatMapObservable { supportedDevicesObservable(it) }
            .filter { isSupportedDevice(it) }
            .map { parseMeterType(it) }
            .defaultIfEmpty(Meter.Type.SOLVOBEX)
            .concatWith(Observable.just(Meter.Type.OTHER))
            .toList()
            .subscribeOn(backgroundScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSupportedMetersFound(it) },
                { onSupportedMetersFailed(it) })
    )
  }

  override fun attachView(view: SetupContracts.View) {
    this.view = view
  }

  override fun detachView() {
    // clear disposes pending saves and lookups so their callbacks stop, but leaves the composite
    // usable for later requests, whereas dispose would dispose anything added afterwards.
    disposables.clear()
  }

  private fun onMeterSaved(meter: Meter) {
    GdmLog.i(logTag, "Successfully saved meter of type %s in local data source", meter.type.toString())
    view?.onMeterSave(true)
  }

  private fun onMeterSaveFailed(meter: Meter, throwable: Throwable) {
    GdmLog.e(throwable, logTag, "Failed to save meter of type %s in local data source", meter.type.toString())
    view?.onMeterSave(false)
  }

  private fun onSupportedMetersFound(supportedMeterTypes: List<Meter.Type>) {
    GdmLog.i(logTag, "Supporting %d devices", supportedMeterTypes.size)
    view?.onSupportedMetersFound(supportedMeterTypes)
  }

  private fun onSupportedMetersFailed(throwable: Throwable) {
    // The view is still called on failure, with an empty list, so it hears back from every
    // request.
    GdmLog.e(throwable, logTag, "Failed to fetch trustomer supported devices from local data source")
    view?.onSupportedMetersFound(listOf())
  }

  companion object {

    private const val logTag = "SetupPresenter"

    private fun supportedDevicesObservable(trustomer: Trustomer): ObservableSource<String> {
      // A null device list becomes an empty stream rather than an error, so it reaches the
      // SOLVOBEX default instead of onSupportedMetersFailed.
      return trustomer.supportedDevices?.let { Observable.fromIterable<String>(it) }
          ?: Observable.empty<String>()
    }

    /**
     * Matching is exact and case-sensitive against enum constant names, so "solvobex" is dropped.
     * The name list is rebuilt for each device checked.
     */
    private fun isSupportedDevice(deviceName: String): Boolean
        = Meter.Type.values()
            .map { it.name }
            .contains(deviceName)

    private fun parseMeterType(deviceName: String): Meter.Type
        = Meter.Type.valueOf(deviceName)
  }
}
