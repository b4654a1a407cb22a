/*
 * Contract for Solvobex Bluetooth access: the adapter, a client for a GdmBluetoothDevice, a paired
 * device found by address, and starting or stopping a BLE scan with a callback.
 */
package com.galtavo.gdmhealth.common.bluetooth

import android.bluetooth.BluetoothAdapter
import com.solvobex.ambtsdk.lib.SolvoBexClient
import com.galtavo.gdmhealth.common.bluetooth.impl.SolvobexBluetoothManager

interface ISolvobexBluetoothManager {
  fun getAdapter(): BluetoothAdapter?
  fun getSolvobexClient(device: GdmBluetoothDevice): SolvoBexClient
  fun getPairedDeviceWithAddress(address: String): GdmBluetoothDevice?
  fun startSolvobexBleScan(callback: SolvobexBluetoothManager.BleScanCallback): Boolean
  fun stopSolvobexBleScan()
}
