package com.solvobex.ambtsdk.lib;

import java.util.UUID;

/**
 * A request handling notification/Indications of a characteristic
 */
class NotifyRequest extends BaseRequest {

	/**
	 * The listener for this request. Implemented by the owner of the request.
	 */
	private NotificationListener listener;

	/**
	 * Type of handling, Notifications or Indications
	 */
	private boolean indication;

	/**
	 * Indicates a restart of the notification is pending
	 */
	private boolean restartPending;

	/**
	 * Initialize the request with the type, the listener and the characteristic
	 * UUIDs for the request
	 * 
	 * @param serviceId
	 *            The UUID of the service
	 * @param characteristicId
	 *            The UUID of the characteristic
	 * @param enable
	 *            True means enable notifications, False means disable
	 *            Notifications
	 * @param indication
	 *            True means Indications, False means Notifications
	 * @param listener
	 *            The listener to referred to with replies
	 */
    NotifyRequest(UUID serviceId, UUID characteristicId, boolean enable, boolean indication,
                  NotificationListener listener ) {

		// request type: 2 enables, 3 disables notifications
		if (enable) {
			// The request type is fixed at construction, so switching between enable and disable
			// needs a new request. Connect requests use type 4.
			this.requestType = 2;
		} else {
			this.requestType = 3;
		}
		this.listener = listener;
		// This is independent of enable, so a disable request also records whether indications or
		// notifications are targeted.
		this.indication = indication;
		this.serviceId = serviceId;
		this.characteristicId = characteristicId;
		// A new request never starts with a restart pending. Only setRestartPending changes this
		// flag.
		this.restartPending = false;
	}

	/**
	 * Used to keep track of pending restarted notifications
	 * @return True means a notification is pending
	 */
    boolean getRestartPending() {
		return this.restartPending;
	}

	/**
	 * Sets the state for the notification
	 * @param status True means a notification is restarted
	 */
    void setRestartPending(boolean status) {
		this.restartPending = status;
	}

	/**
	 * Returns the listener associated with this request
	 * @return The listener
	 */
    NotificationListener getListener() {
		return this.listener;
	}

	/**
	 * True means this handles an Indication of a Characteristic, False means handles notifications
	 * @return True means an indication
	 */
    boolean getIndication() {
		// Indications are acknowledged by the client and notifications are not.
		return this.indication;
	}

	/**
	 * The listener should implement these callbacks.
	 */
	interface NotificationListener {

		/**
		 * Called when a notification value arrives
		 * @param request The request
		 * @param value The value returned on a notification
		 */
        void onNotification( NotifyRequest request, byte[] value );

		/**
		 * Returns a completion status for the notify request
		 * @param request The request
		 * @param status The completion code
		 */
        void onNotifyRequestComplete( NotifyRequest request, int status );

		/**
		 * Reports a restart of the notify request
		 * @param request The request
		 * @param status The completion code
		 */
        void onNotifyRequestRestarted( NotifyRequest request, int status );
	}
}
