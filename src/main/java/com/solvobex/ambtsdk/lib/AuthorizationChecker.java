/*
 * Runs a stored action only after the device reports that this client is authorized.
 * requestAuthorizationStatus asks the client to read the status through AuthorizationReadCallback,
 * which turns a one-byte value into onAuthorizationStatus and any read problem into
 * onAuthorizationRequestError. An unauthorized reply first forces authentication and reads again.
 * A second refusal, or any error, goes to the subclass's onRequestAuthenticationFailed.
 */
package com.solvobex.ambtsdk.lib;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.solvobex.ambtsdk.lib.interfaces.AuthorizationRequestListener;

abstract class AuthorizationChecker implements AuthorizationRequestListener {

    private String TAG = AuthorizationChecker.class.getSimpleName();

    protected abstract void onRequestAuthenticationFailed( int error );

    private Runnable authorizedAction;

    private SolvoBexClient client;

    /**
     * Nothing here resets this flag, so once it is true an unauthorized reply reports -10 instead
     * of retrying.
     */
    private volatile boolean retried = false;

    AuthorizationChecker( SolvoBexClient solvoBexClient, Runnable authorizedAction ) {
        this.client = solvoBexClient;
        this.authorizedAction = authorizedAction;
    }

    int requestAuthorizationStatus() {

        AuthorizationReadCallback callback = new AuthorizationReadCallback( this );
        // Returns the client's own result for starting the read, unchanged; the status itself
        // arrives later through the callback, which calls back into this checker.
        return this.client.getAuthorizationStatusForRequest( callback );

    }

    @Override
    public void onAuthorizationRequestError( int error ) {
        // Errors are logged and reported to onRequestAuthenticationFailed; authorizedAction is not run.
        Log.d( TAG, "Authorization Request Error: " + error );
        onRequestAuthenticationFailed( error );
    }

    @Override
    public void onAuthorizationRequired( boolean isRequired ) {
    }

    @Override
    public void onAuthorizationStatus( boolean isAuthorized ) {

        if ( isAuthorized ) {
            authorizedAction.run();
        }
        else if ( !retried ) {
            // retry once after forcing authentication
            this.client.forceAuthentication();
            requestAuthorizationStatus();
            retried = true;
        }
        else {
            onRequestAuthenticationFailed( -10 );
        }
    }

    @Override
    public void onAuthorizationWriteComplete() {
    }

    private class AuthorizationReadCallback implements ReadRequest.ReadRequestListener {
        AuthorizationRequestListener listener;

        public AuthorizationReadCallback( AuthorizationRequestListener arl ) {
            this.listener = arl;
        }

        @Override
        public void onReadRequestComplete( ReadRequest request, BluetoothGattCharacteristic result ) {
            if ( listener != null ) {

                // The status must be exactly one byte and only its lowest bit counts, so 0x03
                // means authorized and 0x02 does not.
                if ( result.getUuid() != null && result.getValue().length == 1 ) {
                    listener.onAuthorizationStatus( ( result.getIntValue( BluetoothGattCharacteristic.FORMAT_UINT8, 0 ) & 1 ) == 1 );
                }
                else {
                    // A null UUID or a value of any other length is reported as error -4 instead
                    // of a status.
                    listener.onAuthorizationRequestError( -4 );
                }
            }
        }

        @Override
        public void onReadRequestFailure( ReadRequest request, int error ) {
            if ( listener != null ) {
                listener.onAuthorizationRequestError( error );
            }
        }

    }

}
