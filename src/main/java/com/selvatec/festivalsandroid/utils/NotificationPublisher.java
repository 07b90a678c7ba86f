package com.selvatec.festivalsandroid.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the alarm set by NotificationHelper and posts the notification it carries.
 */
public class NotificationPublisher extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notificationId";
    public static final String NOTIFICATION = "notification";

    private static final String CHANNEL_ID = "festival-reminders";
    private static final String CHANNEL_NAME = "Recordatorios";

    /**
     * Posts the "notification" extra with the id from "notificationId"; with no notification
     * does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        if (notification == null) return;

        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // Since Android 8 a notification without a channel is not shown: it is given the
        // reminders channel, keeping its content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.getChannelId() == null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setChannelId(CHANNEL_ID)
                    .build();
        }

        notificationManager.notify(id, notification);
    }
}
