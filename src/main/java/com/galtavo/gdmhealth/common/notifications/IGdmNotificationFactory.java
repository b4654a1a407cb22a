package com.galtavo.gdmhealth.common.notifications;

/**
 * Shows one upload-status notification and later replaces it with the upload result.
 */
public interface IGdmNotificationFactory {
    /**
     * Display a notification that we're uploading results
     */
    void displayUploadNotification();

    /**
     * Update the upload notification to show whether the upload was successful or not
     *
     * @param success Whether the upload was successful
     */
    void updateUploadNotification(boolean success);
}
