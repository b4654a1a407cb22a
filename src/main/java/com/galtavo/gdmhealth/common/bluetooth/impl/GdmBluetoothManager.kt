/*
 * Answers the Bluetooth and location checks from the Context: the BLE feature, the adapter,
 * runtime permissions and the system location setting. Each method queries the system on every
 * call and keeps no state. The permission checks depend on the running API level.
 */
package com.galtavo.gdmhealth.common.bluetooth.impl

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.galtavo.gdmhealth.common.bluetooth.IGdmBluetoothManager

class GdmBluetoothManager(
  private val context: Context
) : IGdmBluetoothManager {

  override fun isBleAvailable(): Boolean {
    return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
  }

  override fun isBluetoothAvailable(): Boolean {
    // On a device without Bluetooth, the adapter is null.
    val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    return bluetoothAdapter != null
  }

  override fun isBluetoothEnabled(): Boolean {
    val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    // A missing adapter counts as disabled.
    return bluetoothAdapter?.isEnabled ?: false
  }

  override fun isBluetoothPermissionRequired(): Boolean {
    // From API 31, both the scan and connect permissions must be granted. Below API 31 this
    // returns false, because those permissions do not exist there.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
  }

  override fun isLocationPermissionRequired(): Boolean {
    // Fine location is checked only on API 23 to 30. For example, on API 31 this returns false
    // even when the permission is not granted.
    return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
  }

  // NOTE, the term 'location' in this method relates to the return value of
  // LocationManager::isLocationEnabled(), and is unrelated to any other use of the term 'location' in this Class
  override fun isLocationServicesDisabled(): Boolean {
    // API 28 added LocationManager.isLocationEnabled. Older versions read LOCATION_MODE instead,
    // which is treated as off when the setting is absent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
      return !locationManager.isLocationEnabled
    } else {
      @Suppress("DEPRECATION")
      return Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) ==
          Settings.Secure.LOCATION_MODE_OFF
    }
  }

}
