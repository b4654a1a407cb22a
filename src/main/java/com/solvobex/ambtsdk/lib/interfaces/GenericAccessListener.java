/*
 * The name and the appearance arrive through separate callbacks, with one shared error callback.
 */
package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Results of the device name and appearance reads.
 */
public interface GenericAccessListener {

    void onDeviceName(String name);

    void onDeviceAppearance(short appearance);

    void onGenericAccessError(int error);
}
