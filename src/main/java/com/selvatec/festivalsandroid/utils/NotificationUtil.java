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
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final AtomicInteger idCounter = new AtomicInteger(0);

    private static int getID() {
        return idCounter.incrementAndGet();
    }

    public void scheduleNotification(Schedule schedule, String festival, LayoutColor mLayout, Context context) {
        if (schedule == null) {
            return;
        }

        int extraId = getID();

        Notification notification = scheduleNotificationIntent(schedule, festival, mLayout, context);

        //Send notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(extraId, notification);
    }

    private Notification scheduleNotificationIntent(Schedule schedule, String festival, LayoutColor mLayout, Context context) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setContentTitle(schedule.title)
                        .setContentText(schedule.stage)
                        .setSound(sound)
                        .setAutoCancel(true);

        Intent intent = artistIntent(schedule, festival, mLayout, context);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(ArtistDetailActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intent);

        // A request code of its own, so a later notification does not overwrite this one's extras
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(getID(), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        return mBuilder.build();
    }

    private Intent artistIntent(Schedule schedule, String festival, LayoutColor mLayout, Context context) {
        Intent artistWindow = new Intent(context, ArtistDetailActivity.class);
        artistWindow.putExtra("item", schedule.artist);
        artistWindow.putExtra("extra-mLayout", mLayout);
        artistWindow.putExtra("event_id", festival);

        return artistWindow;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Schedule schedule = (Schedule) deserialize(intent.getByteArrayExtra("artist"));
        LayoutColor mLayout = (LayoutColor) deserialize(intent.getByteArrayExtra("layout"));
        String festival = intent.getStringExtra("event_id");

        scheduleNotification(schedule, festival, mLayout, context);
    }

    private Object deserialize(byte[] data) {
        ObjectInput in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object o = in.readObject();
            return o;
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
