/*
 * Broadcast receiver that turns a received intent into an immediate notification about an artist's
 * performance. onReceive deserializes a Schedule and a LayoutColor from byte-array extras.
 * scheduleNotification then builds a notification whose tap opens the artist detail screen over
 * its declared parent stack, and posts it. A process-wide counter supplies both the notification
 * ids and the pending-intent request codes.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.app.AppCompatDelegate;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationUtil extends WakefulBroadcastReceiver {

    static {
        // Runs once when the class loads, turning on compat loading of vector drawable resources
        // before any notification is built here.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Starts at 0 on each process start, and two values are taken per notification. For example,
     * the first call notifies with id 1 and uses request code 2; the next uses 3 and 4.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    private static int nextId() {
        return idCounter.incrementAndGet();
    }

    public void scheduleNotification(Schedule schedule, String eventId, LayoutColor layoutColor, Context context) {
        // A schedule that failed to deserialize arrives here as null and produces no notification.
        if (schedule == null) {
            return;
        }

        int notificationId = nextId();

        Notification notification = scheduleNotificationIntent(schedule, eventId, layoutColor, context);

        //Send notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationId, notification);
    }

    private Notification scheduleNotificationIntent(Schedule schedule, String eventId, LayoutColor layoutColor, Context context) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setContentTitle(schedule.title)
                        .setContentText(schedule.stage)
                        .setSound(sound)
                        .setAutoCancel(true);

        Intent intent = artistIntent(schedule, eventId, layoutColor, context);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the parent activities declared for ArtistDetailActivity in the manifest, so
        // navigating back from the opened screen goes up through them.
        stackBuilder.addParentStack(ArtistDetailActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intent);

        // A request code of its own, so a later notification does not overwrite this one's extras
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(nextId(), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        return mBuilder.build();
    }

    private Intent artistIntent(Schedule schedule, String eventId, LayoutColor layoutColor, Context context) {
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra("item", schedule.artist);
        intent.putExtra("extra-mLayout", layoutColor);
        intent.putExtra("event_id", eventId);

        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra named artist holds a serialized Schedule, not an artist. A failed read gives
        // null, which scheduleNotification then ignores, while a null layout is passed on as it
        // is.
        Schedule schedule = (Schedule) deserialize(intent.getByteArrayExtra("artist"));
        LayoutColor layoutColor = (LayoutColor) deserialize(intent.getByteArrayExtra("layout"));
        String eventId = intent.getStringExtra("event_id");

        scheduleNotification(schedule, eventId, layoutColor, context);
    }

    /**
     * Reads one Java-serialized object from the bytes. Class or stream errors are printed and
     * turned into null, and the finally block closes the stream whenever it was opened.
     */
    private Object deserialize(byte[] data) {
        ObjectInput in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            return in.readObject();
        } catch (ClassNotFoundException | IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
