/*
 * One callback, true when the connection was made and false otherwise.
 */
package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Result of a connection request.
 */
public interface ConnectionEstablishedListener {

    void onConnectionEstablished(boolean established);
}
