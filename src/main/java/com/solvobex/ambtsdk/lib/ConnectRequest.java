package com.solvobex.ambtsdk.lib;

/**
 * Connects to the BLE device
 */
class ConnectRequest extends BaseRequest {
	
	/**
	 * The listener for this request. Implemented by the owner of the request.
	 */
	private ConnectionListener listener;

	/**
	 * Initializes the request, sets the BLE task and the listener.
	 * @param listener The listener for the connect request
	 */
	ConnectRequest( ConnectionListener listener ) {
		this.listener = listener;

		// connect request type
		this.requestType = 4;
		// A connect request targets the device as a whole, so it carries no service or
		// characteristic UUID. Type 4 sets it apart from notify requests (2 and 3).
		this.serviceId = null;
		this.characteristicId = null;
	}

	/**
	 * Returns the listener.
	 * @return The listener for the connect request
	 */
    ConnectionListener getListener() {
		// This may be null if the constructor was given null.
		return listener;
	}

	/**
	 * The listener process replies to the connect request.
	 */
	interface ConnectionListener {

		/**
		 * A simple callback to indicate the connection has been established
		 * @param request The request
		 */
        void onConnectionEstablished( ConnectRequest request );

		/**
		 * Returns an error to the connect request.
		 * @param request The connection request
		 */
        void onConnectionFailedConnectRequest( ConnectRequest request );
	}
}
