/*
 * Drives the news screen under Robolectric. The first test opens the news tab of the main activity
 * and checks the list rows. It then builds the detail activity from the intent that the third row
 * started, and checks its body, its share intent and its special-action intent. The second test
 * starts the detail activity with only an event id and a news id, and checks that the title still
 * appears after a rebuild or a stop and restart during loading.
 */
package com.selvatec.festivalsandroid.news;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void newsListOpensTheDetailWithShareAndSpecialAction() {
        TestHost.start();
        // Granted at install on a phone; the Facebook SDK checks it before its share dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_news).performClick();
        // The adapter is filled asynchronously, so this waits for the view and for exactly three
        // items, since the rows below are read by position.
        TestHost.waitFor(() -> main.findViewById(R.id.newsRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.newsRecyclerView)).getAdapter().getItemCount() == 3);
        RecyclerView list = main.findViewById(R.id.newsRecyclerView);
        assertEquals("Cartel completo", text(TestHost.row(list, 0), R.id.titleText));
        assertEquals("Horarios de acceso", text(TestHost.row(list, 1), R.id.titleText));
        // assertNull on findViewById means the second row's layout holds no newsImage view at all,
        // not just an empty one.
        assertNull(TestHost.row(list, 1).findViewById(R.id.newsImage));

        TestHost.row(list, 2).performClick();
        // The detail activity is built from the intent the row click recorded on the main
        // activity's shadow, so it receives exactly the extras the list passes.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.waitFor(() -> ((ImageView) detail.findViewById(R.id.newsImage)).getDrawable() != null);
        // Only the first 24 characters are compared, so the rest of the body text can differ.
        assertEquals("La preventa está abierta", text(detail.getWindow().getDecorView(), R.id.news_detail_body).substring(0, 24));
        detail.findViewById(R.id.shareImageButton).performClick();
        // The share data is read from the "params" bundle nested inside the METHOD_ARGS bundle
        // extra.
        assertEquals("https://boletos.festival.example/corona17", shadowOf(detail).getNextStartedActivity()
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
        detail.findViewById(R.id.news_special_action).performClick();
        // getNextStartedActivity removes intents in the order they were started, so this is the
        // special action's intent, read after the share intent above.
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://boletos.festival.example/corona17", open.getDataString());
    }

    @Test
    public void detailFetchedByIdShowsAfterRotationOrALeaveWhileLoading() {
        TestHost.start();
        // The intent carries only ids, so the title can appear only after the activity has fetched
        // the event and the news itself.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("event_id", "5d8bab482c014d25f0226f3b").putExtra("news", "5d8bb3c02c014d25f0220303");
        // Rotated, then left and reopened, while the event and the news are still loading.
        ActivityController<NewsDetailActivity> rotated = Robolectric.buildActivity(NewsDetailActivity.class, byId)
                .create().start().resume();
        rotated.recreate();
        TestHost.waitFor(() -> rotated.get().findViewById(R.id.news_detail_title) != null);
        assertEquals("Preventa de boletos", text(rotated.get().getWindow().getDecorView(), R.id.news_detail_title));

        ActivityController<NewsDetailActivity> left = Robolectric.buildActivity(NewsDetailActivity.class, byId)
                .create().start().resume();
        // TestHost.settle(300) runs between stop and restart, so the pending loads can complete
        // while the activity is stopped.
        left.pause().stop();
        TestHost.settle(300);
        left.restart().resume();
        TestHost.waitFor(() -> left.get().findViewById(R.id.news_detail_title) != null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
