/*
 * Sets up the settings screen: it inflates the layout, colors the toolbar through ToolbarUtil and
 * installs it as the action bar, then hides the bar's built-in title and shows the up arrow.
 * Tapping up acts like Back, and each resume reports app activation to the Facebook events logger.
 */
package com.selvatec.festivalsandroid.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * Settings screen, opened from the settings button in the bar. It only has a title and
 * up navigation: the app defines no settings.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // No LayoutColor is passed: the bar uses the application's colors.
        Toolbar toolbar = findViewById(R.id.toolbar);
        int backgroundColor = ContextCompat.getColor(this, R.color.event_bottom_bar);
        int buttonColor = ContextCompat.getColor(this, R.color.event_over);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, this,
                getString(R.string.title_activity_settings)));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() may return null, and then both display options are skipped.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; returning true marks it handled, and other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
