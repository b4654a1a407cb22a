/*
 * Checked exception that names the feature that was refused.
 */
package com.belnovel.mobile.auth;

/**
 * Thrown when the user of the library has no access to a feature.
 */
public class PackageAccessException extends Exception {

    /**
     * Package-private, so only the auth package creates it; the message names the enum constant,
     * for example "the BLE feature".
     */
    PackageAccessException(PackageAccess.Feature feature) {
        super("The user of the library does not have access to the " + feature + " feature");
    }
}
