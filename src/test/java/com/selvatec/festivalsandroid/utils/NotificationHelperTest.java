/*
 * Follows a favourite through its reminder: favouriting a session in the schedule list stores a
 * favourite row for the signed-in user and sets an alarm, firing that alarm posts a notification,
 * and unfavouriting on the artist screen removes both alarm and row. A second test calls
 * NotificationHelper.scheduleNotificationAlarm directly to show how its arguments move the trigger
 * time and remove an alarm. Both tests read pending alarms through the shared alarms field.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The Robolectric shadow of the application's alarm manager lists the alarms set so far.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void favouriteInTheScheduleRemindsAndUnfavouriteInTheArtistCancels() throws Exception {
        TestHost.signIn("Ana", "ana@example.com");
        NavigationDrawActivity main = TestHost.openMain();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // Rows appear only after the schedule loads, so the test waits for the wanted one.
        TestHost.waitFor(() -> row(main, "Luna Roja") != null);
        View luna = row(main, "Luna Roja");
        luna.findViewById(R.id.switch_schedule_favorite).performClick();

        // The stored favourite keeps the session's stage.
        assertEquals("Escenario Verde", UserFavoritesHelper.with(app).getUserFavoritesByEventId(
                UserSession.with(app).currentUser(), "5d8bab482c014d25f0226f3b").get(0).getStage());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // SimpleDateFormat parses in the default time zone; the alarm is due 15 minutes before the
        // session, so 18:15 gives 18:00.
        long session = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse("2027-11-13T18:15:00").getTime();
        assertEquals(session - 15 * 60 * 1000L, alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent delivers it as the system would; the settle lets the
        // receiver post its notification.
        alarm.operation.send();
        TestHost.settle(100);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Luna Roja", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text joins short day name, day of month, start time and stage.
        assertEquals("sáb 13 18:15 Escenario Verde", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The row click starts the artist screen; the captured intent is built into a real
        // activity.
        luna.performClick();
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.waitFor(() -> artist.findViewById(R.id.favoriteSwitch) != null
                && artist.findViewById(R.id.favoriteSwitch).getVisibility() == View.VISIBLE);
        FavoriteImageButton favourite = artist.findViewById(R.id.favoriteSwitch);
        // The switch starts checked because the stored row marks this artist.
        assertTrue(favourite.isChecked());
        // Unchecking cancels the pending alarm and deletes the stored row.
        favourite.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(UserFavoritesHelper.with(app).getUserFavoritesByEventId(UserSession.with(app).currentUser(),
                "5d8bab482c014d25f0226f3b").isEmpty());
    }

    @Test
    public void alarmFifteenMinutesBeforeTheHoursBeforeTheSessionAndCancelById() {
        Schedule session = new Schedule("Escenario Verde", new Artist());
        session.date = new Date(1_900_000_000_000L);
        Intent open = new Intent(app, ArtistDetailActivity.class);
        // The first call sets an alarm under the int 7.
        NotificationHelper.with(app).scheduleNotificationAlarm(open, session, 7, true, true, 0);
        // The int 8 with a last argument of 2 sets the alarm two hours plus 15 minutes early:
        // 1,900,000,000,000 − 135 × 60,000 = 1,899,991,900,000 ms.
        NotificationHelper.with(app).scheduleNotificationAlarm(open, session, 8, true, false, 2);
        // Passing false with the same int 7 removes the first alarm, so only the one under 8 is
        // left.
        NotificationHelper.with(app).scheduleNotificationAlarm(open, session, 7, false, true, 0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(1_900_000_000_000L - (120 + 15) * 60 * 1000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
    }

    /**
     * Returns the first list child whose artist name matches, or null when the list is missing or
     * no row matches; rows without a name view are skipped.
     */
    private static View row(NavigationDrawActivity main, String artist) {
        RecyclerView list = main.findViewById(R.id.scheduleList);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_schedule_artist_name);
            if (name != null && artist.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
