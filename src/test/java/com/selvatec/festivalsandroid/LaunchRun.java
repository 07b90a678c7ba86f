/*
 * Starts the app under Robolectric, walks from the splash screen to the main screen, waits for the
 * line-up to load, then prints the toolbar title, the bottom bar items and the visible artist
 * names.
 */
package com.selvatec.festivalsandroid;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run by the Launcher (named so that surefire does not take it for a test): starts SplashActivity
 * as the launcher icon would, follows the screen it opens, lets the event load and prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

    @Test
    public void run() {
        TestHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent that SplashActivity started is reused below, so the main screen is built with
        // the same extras it would really receive.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity opened " + next.getComponent().getShortClassName());

        final NavigationDrawActivity main = Robolectric.buildActivity(NavigationDrawActivity.class, next).setup().get();
        // The line-up loads asynchronously, so this waits until the adapter has items and the list
        // has laid out at least one child; without the child check, the name loop below could
        // print nothing.
        TestHost.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.lineupList);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && list.getChildCount() > 0;
        });

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        StringBuilder items = new StringBuilder();
        // Titles are joined with " | " and there is no separator before the first one, so three
        // items print as "A | B | C".
        for (int i = 0; i < menu.size(); i++) {
            items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Bottom bar: " + items);
        RecyclerView list = main.findViewById(R.id.lineupList);
        System.out.println("Line-up (" + list.getAdapter().getItemCount() + " artists):");
        // Only rows that have been laid out are children, so the artist count printed above can be
        // larger than the number of names listed here.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.content);
            System.out.println("  " + name.getText());
        }
    }
}
