/*
 * Posts a single upload-status notification and then replaces it in place with a success or
 * failure message. Both public methods fetch the system NotificationManager, build the
 * notification through buildNotification and post it under the same fixed id, so the second call
 * overwrites the first instead of adding a new entry. On Android 8.0 and later only
 * displayUploadNotification creates the notification channel, so it is meant to be called before
 * updateUploadNotification.
 */
package com.galtavo.gdmhealth.common.notifications.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.notifications.IGdmNotificationFactory;
import com.galtavo.gdmhealth.diary.DiaryActivity;

public class GdmNotificationFactory implements IGdmNotificationFactory {
    private static final String TAG = "ContentValues";
    /**
     * Serves both as the notify id, so the update replaces the upload notification, and as the
     * PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 12345;
    private final Context context;

    public GdmNotificationFactory(Context context) {
        this.context = context;
    }

    /**
     * Builds the shared notification: tapping it opens DiaryActivity and dismisses it.
     * showProgress adds an indeterminate progress bar, which is used while the upload runs and
     * left off for the final result.
     */
    private static Notification buildNotification(Context context, String contentText,
                                                  boolean showProgress) {
        Intent notificationIntent = new Intent(context, DiaryActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code before
        // making a new one; FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent,
                                                                            PendingIntent.FLAG_CANCEL_CURRENT
                                                                            | PendingIntent.FLAG_IMMUTABLE);

        // The channel id is the package name and must match the channel created in
        // displayUploadNotification.
        String notificationChannelId = context.getPackageName();
        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 3000, 3000)
                .setContentIntent(pendingNotificationIntent);

        if (showProgress) {
            // A max and progress of zero with indeterminate set to true shows a moving bar with no
            // percentage.
            builder.setProgress(0, 0, true);
        }

        return builder.build();
    }

    @Override
    public void displayUploadNotification() {
        // Notify the user that we're uploading their data
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            GdmLog.e(TAG, "Could not get NotificationManager");
            return;
        }

        String notificationChannelId = context.getPackageName();
        // Channels exist only from Android 8.0. The channel is created once, and later calls find
        // it and skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(notificationChannelId) == null) {
                NotificationChannel channel = new NotificationChannel(
                    notificationChannelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.MAGENTA);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }

        Notification uploadingNotification =
            buildNotification(context,
                              context.getString(R.string.notification_message_uploading), true);
        GdmLog.i(TAG, "Displaying upload notification");
        notificationManager.notify(NOTIFICATION_ID, uploadingNotification);
    }

    @Override
    public void updateUploadNotification(boolean success) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            GdmLog.e(TAG, "Could not get NotificationManager");
            return;
        }

        GdmLog.i(TAG, "Updating upload notification - success is %s", success);

        String content = success ? this.context.getString(R.string.notification_message_success)
                         : context.getString(R.string.notification_message_failure);

        Notification notification = buildNotification(context, content, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
