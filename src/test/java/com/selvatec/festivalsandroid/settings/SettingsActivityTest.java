/*
 * Checks that the toolbar's settings action on the main screen starts SettingsActivity, and that
 * this activity, built from the captured intent, shows its own toolbar title.
 */
package com.selvatec.festivalsandroid.settings;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void toolbarSettingsItemOpensSettings() {
        NavigationDrawActivity main = TestHost.openMain();
        // The item exists only where the code inflates it.
        main.setSettingsButton(true);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Fires the menu item as a tap would; flags 0 asks for no extra behaviour.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        // setup takes the activity through create, start and resume, so its views are laid out
        // before the title is read.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        assertEquals("Ajustes", ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
