/*
 * One callback per outcome: an error code, whether authorization is required, the current
 * authorization status, and the end of an authorization write.
 */
package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Results of the authorization requests: authenticate, feature and status reads.
 */
public interface AuthorizationRequestListener {

    void onAuthorizationRequestError(int error);

    void onAuthorizationRequired(boolean isRequired);

    void onAuthorizationStatus(boolean isAuthorized);

    void onAuthorizationWriteComplete();
}
