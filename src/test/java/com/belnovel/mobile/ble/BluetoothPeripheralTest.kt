/*
 * Checks the peripheral registry. Each listed ID maps back to itself as a glucose meter whose READ
 * controller is the glucose reading controller, SCAN mode picks a specialised scanner only for
 * 0x0F, and an unknown ID gives null.
 */
package com.belnovel.mobile.ble

import com.belnovel.mobile.Peripheral
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BluetoothPeripheralTest {

    @Test
    fun idsUsedByTheAppAreGlucoseMetersWithTheirControllers() {
        for (id in listOf(0x20, 1000, 1001, 0x0F)) {
            val peripheral = BluetoothPeripheral.getPeripheralForID(id)
            assertEquals(id, peripheral.peripheralID)
            assertEquals(Peripheral.PeripheralType.GlucoseMeter, peripheral.type)
            assertTrue(peripheral.createController(BluetoothController.ControllerMode.READ, null) is RxBleGlucoseReadingController)
        }
        val trueMetrix = BluetoothPeripheral.getPeripheralForID(0x0F)
        assertTrue(trueMetrix.createController(BluetoothController.ControllerMode.SCAN, null) is TrueMetrixRxScanningController)
        // Exact class comparison rather than is, so any subclass of RxBleScanningController would
        // fail here.
        assertEquals(RxBleScanningController::class.java,
            BluetoothPeripheral.getPeripheralForID(1000).createController(BluetoothController.ControllerMode.SCAN, null).javaClass)
        assertNull(BluetoothPeripheral.getPeripheralForID(0))
    }
}
