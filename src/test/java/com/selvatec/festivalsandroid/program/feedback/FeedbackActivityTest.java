/*
 * Tests the screen that rates several sessions at once. It receives an array of schedules and the
 * event layout as extras and shows one rating bar per session. Bars are disabled for sessions
 * already rated in UserSession. Save stores new ratings, finishes the activity, and the rating
 * reaches the server, checked through TestHost.storedUser. tap sends real touch events so the
 * RatingBar's own touch handling sets the value.
 */
package com.selvatec.festivalsandroid.program.feedback;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String EVENT = "5d8bab482c014d25f0226f3b";

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void ratesASessionOnceAndSendsIt() throws Exception {
        TestHost.signIn("Ana", "ana@example.com");
        WebService.ApiInterface api = WebService.with(RuntimeEnvironment.getApplication()).cached;
        List<Schedule> all = api.scheduleList(EVENT).execute().body();
        Schedule[] sessions = {all.get(0), all.get(2)};
        UserSession session = UserSession.with(RuntimeEnvironment.getApplication());
        // The first was already rated.
        session.addRating(new User.Feedback(sessions[0]._id, 3f));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        intent.putExtra("extra-schedule", sessions);
        intent.putExtra("layout", api.getEvent(EVENT).execute().body().layout);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        TestHost.settle(200);
        RecyclerView list = feedback.findViewById(R.id.feedbackRecyclerView);
        RatingBar ratedBar = list.getChildAt(0).findViewById(R.id.ratingBar);
        assertEquals(3f, ratedBar.getRating(), 0f);
        assertFalse(ratedBar.isEnabled());
        // A tap on the last pixel of the disabled bar leaves the rating at 3.
        tap(ratedBar, ratedBar.getWidth() - 1);
        assertEquals(3f, ratedBar.getRating(), 0f);

        // An unrated row is rated with a tap on the fifth star.
        RatingBar bar = list.getChildAt(1).findViewById(R.id.ratingBar);
        assertTrue(bar.isEnabled());
        // x = width - 1 is the bar's right edge, inside the fifth star, so the rating becomes 5.
        tap(bar, bar.getWidth() - 1);
        feedback.findViewById(R.id.feedback_save).performClick();
        assertTrue(feedback.isFinishing());
        assertEquals(5f, session.getRating(sessions[1]), 0f);
        assertEquals(3f, session.getRating(sessions[0]), 0f);
        // The fragment the stored user must contain, for example {"modelID":"<sessions[1]
        // id>","rating":5.0}. It is polled because the upload runs asynchronously.
        String sent = "{\"modelID\":\"" + sessions[1]._id + "\",\"rating\":5.0}";
        TestHost.waitFor(() -> TestHost.storedUser(session.getAuthToken()).contains(sent));
    }

    /** A user's tap on the view, at the given x. */
    private static void tap(View view, float x) {
        // Both events share the down time now; the up event comes 50 ms later at y = 5, inside the
        // bar.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
