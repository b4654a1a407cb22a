/*
 * Decides whether the SDK may use a licensed feature, and raises the checked exception when it may
 * not.
 */
package com.belnovel.mobile.auth;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The SDK's licence check. A feature is available only when the licence the SDK holds grants it.
 * This build holds no licence, so no feature is granted.
 */
public final class PackageAccess {

    public enum Feature {
        BLE
    }

    /**
     * An empty, unmodifiable set, so hasAccess returns false for every feature, BLE included.
     */
    private static final Set<Feature> LICENSED_FEATURES = Collections.unmodifiableSet(EnumSet.noneOf(Feature.class));

    private PackageAccess() {
    }

    public static boolean hasAccess(Feature feature) {
        return LICENSED_FEATURES.contains(feature);
    }

    public static void throwAccessException(Feature feature) throws PackageAccessException {
        // Always throws and never returns normally.
        throw new PackageAccessException(feature);
    }
}
