package com.selvatec.festivalsandroid;

import android.content.Intent;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void showsAnAdThenTheMainScreen() throws InterruptedException {
        // A screen left at once opens nothing when its five seconds pass.
        ActivityController<AdActivity> left = Robolectric.buildActivity(AdActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class,
                new Intent().putExtra("selection", R.id.menu_news_item)).setup().get();
        int shown = shadowOf(((ImageView) ad.findViewById(R.id.random_ad_image_view)).getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.iab_1, R.drawable.iab_2, R.drawable.iab_3, R.drawable.iab_4, R.drawable.iab_5)
                .contains(shown));
        assertNull(shadowOf(ad).peekNextStartedActivity());

        // A java.util.Timer on its own thread keeps the delay, on the real clock (Robolectric's
        // clock and idleFor do not move it): wait for the screen to finish, 10 s at most.
        for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ad.isFinishing());
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertEquals(NavigationDrawActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(R.id.menu_news_item, main.getIntExtra("selection", -1));
        Thread.sleep(200);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
