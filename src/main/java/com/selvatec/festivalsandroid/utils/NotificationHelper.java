/*
 * Schedules or cancels a reminder for a festival schedule entry. It builds the notification up
 * front, wraps it in a broadcast to NotificationPublisher, and registers that broadcast with
 * AlarmManager. A single shared instance holds the context given by the first call to with. The
 * same notificationId serves as the request code for both pending intents, so a later call with
 * that id and on set to false rebuilds matching intents and cancels what the earlier call set.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import java.util.Date;

public class NotificationHelper {

    private static NotificationHelper sNotificationHelper;

    private Context mContext;

    private NotificationHelper(Context context) {
        mContext = context;
    }

    /**
     * Later calls reuse the first instance and ignore the context they pass.
     */
    public static NotificationHelper with(Context context) {
        if( sNotificationHelper == null ) {
            sNotificationHelper = new NotificationHelper(context);
        }
        return sNotificationHelper;
    }

    public Notification buildScheduleNotification(Schedule schedule, PendingIntent intent) {
        return new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setContentTitle(schedule.artist.name)
                .setContentText(schedule.getShortOneLineDate() + " " + schedule.stage)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }

    public void scheduleNotificationAlarm(Intent intent, Schedule schedule, int notificationId, boolean on, boolean addParentStack, int hourBeforeEvent) {

        // this is the intent which will be called
        // when the notification is clicked
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

        if( addParentStack ) {
            // add the back stack to the activity
            // so when the notification is clicked
            // we can navigate all the way back up
            // so we don't get stuck in a weird activity cycle
            stackBuilder.addParentStack(NavigationDrawActivity.class);
        }

        stackBuilder.addNextIntent(intent);

        // FLAG_UPDATE_CURRENT makes a repeat call with the same id replace the extras of the
        // existing pending intent, so the newest notification is what gets published.
        PendingIntent schedulePendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification scheduleNotification = NotificationHelper.with(mContext).buildScheduleNotification(schedule, schedulePendingIntent);
        Intent publisherIntent = new Intent(mContext, NotificationPublisher.class);
        publisherIntent.putExtra("notificationId", notificationId);
        publisherIntent.putExtra("notification", scheduleNotification);

        PendingIntent publisherPendingIntent = PendingIntent.getBroadcast(mContext, notificationId, publisherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if( on ) {

            Date date = new Date(schedule.date.getTime() - hourBeforeEvent * 60 * 60 * 1000);

            // move the event time hourBeforeEvent hours earlier, then fire the alarm 15 minutes earlier
            if( date != null ) {
                // Worked example: an event at 20:00 with hourBeforeEvent 1 gives 19:00, and minus
                // 15 minutes the alarm fires at 18:45. RTC_WAKEUP wakes the device for it.
                alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime() - 15 * 60 * 1000L, publisherPendingIntent);
            }
        } else {
            // Cancelling matches the alarm set earlier because these pending intents are rebuilt
            // with the same request code and target; extras are not compared when pending intents
            // are matched.
            alarmManager.cancel(publisherPendingIntent);
            publisherPendingIntent.cancel();
            schedulePendingIntent.cancel();
        }
    }
}
