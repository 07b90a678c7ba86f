/*
 * Exercises NotificationUtil as a broadcast receiver: each test sends it an explicit intent
 * holding a serialized session, the event layout and the event id, then checks the posted
 * notifications and the activity each one opens. Data come from WebService's cached API for one
 * event, so fixed indexes into its schedule list pick known sessions. broadcast() and serialize()
 * build the intent the receiver reads.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    /**
     * Event id for which the cached API returns both the schedule list and the event.
     */
    private static final String EVENT = "5d8bab482c014d25f0226f3b";

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void broadcastPostsANotificationThatOpensTheArtist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // execute() runs the call synchronously; index 4 is the "Los Satélites" session.
        WebService.ApiInterface api = WebService.with(app).cached;
        app.sendBroadcast(broadcast(app, api.scheduleList(EVENT).execute().body().get(4)));
        // Gives the main looper time to deliver the broadcast and let the receiver post.
        TestHost.settle(100);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Los Satélites", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The title is the artist's name and the text is the stage.
        assertEquals("Escenario Corona", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent starts the activity as a tap would.
        posted.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class, opened).setup().get();
        // The extras were enough for the artist screen to stay open and show its artist.
        assertFalse(artist.isFinishing());
        assertEquals("Los Satélites", ((TextView) artist.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void eachOfTwoNotificationsOpensItsOwnArtist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Schedule> schedules = WebService.with(app).cached.scheduleList(EVENT).execute().body();
        app.sendBroadcast(broadcast(app, schedules.get(4)));
        // Two notifications for different artists; the loop below matches each one's content
        // intent to its own title, so the two must not resolve to the same extras.
        app.sendBroadcast(broadcast(app, schedules.get(0)));
        TestHost.settle(100);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            notification.contentIntent.send();
            assertEquals(notification.extras.getString(Notification.EXTRA_TITLE),
                    ((Artist) shadowOf(app).getNextStartedActivity().getSerializableExtra("item")).name);
        }
    }

    /**
     * Explicit intent to the receiver: the session goes under "artist" and the event layout under
     * "layout", both as serialized bytes, plus the event id.
     */
    private static Intent broadcast(Application app, Schedule schedule) throws IOException {
        return new Intent(app, NotificationUtil.class)
                .putExtra("artist", serialize(schedule))
                .putExtra("layout", serialize(WebService.with(app).cached.getEvent(EVENT).execute().body().layout))
                .putExtra("event_id", EVENT);
    }

    /**
     * Standard Java serialization; the try-with-resources closes and flushes the stream before
     * toByteArray reads the bytes.
     */
    private static byte[] serialize(Serializable value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }
}
