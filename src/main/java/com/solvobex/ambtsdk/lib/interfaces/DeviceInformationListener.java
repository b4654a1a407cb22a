/*
 * All Device Information values arrive in one DeviceInformation model; a failure reports only an
 * error code.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.DeviceInformation;

/**
 * Result of the Device Information reads.
 */
public interface DeviceInformationListener {

    void onDeviceInformationAvailable(DeviceInformation deviceInformation);

    void onDeviceInformationError(int error);
}
