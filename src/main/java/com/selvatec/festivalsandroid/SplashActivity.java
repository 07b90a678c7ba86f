/*
 * Startup screen that reads the app's manifest meta-data to decide which screen opens first,
 * stores the resulting flags in AppPreferences, starts event logging and image-loader logging,
 * then forwards and closes. onCreate fills the fields and run() reads them, so the fields must be
 * set before run() is called. A build marked IsPlus always goes to the event list; a standalone
 * build with an EventID saves that ID and opens the drawer screen with the forwarded menu
 * selection; a standalone build without one also goes to the event list.
 */
package com.selvatec.festivalsandroid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

public class SplashActivity extends AppCompatActivity implements Runnable {

    private String mEventId;
    private boolean mHamburgerMenu;
    private boolean mIsPlus;
    private boolean mStandAlone;
    private int mSelectedMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the splash was started without newIntent.
        mSelectedMenu = getIntent().getIntExtra("selection", -1);
        KruxEventAggregator.initialize(this, "KRUX_CONFIG_ID", new KruxSegments(){
            @Override
            public void getSegments(String segments){
                Log.d("SplashActivity", "Krux formatted segments: " + segments);
            }
        }, true);

        // Defaults kept when the meta-data cannot be read: no event ID, not plus, standalone.
        mEventId = null;
        mIsPlus = false;
        mHamburgerMenu = false;
        mStandAlone = true;

        String pkgName = this.getPackageName();
        try {

            ApplicationInfo app = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            android.os.Bundle metaData = app.metaData;
            // getString gives null and getBoolean false when a key is absent; if the application
            // has no meta-data at all, metaData is null and the NullPointerException handler below
            // keeps the defaults.
            mEventId = metaData.getString("com.selvatec.festivalsandroid" + ".EventID");
            mIsPlus = metaData.getBoolean("com.selvatec.festivalsandroid" + ".IsPlus");
            if (mIsPlus) {
                mHamburgerMenu = true;
                mStandAlone = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SplashActivity", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("SplashActivity", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        AppPreferences.with(this).putBoolean("key-plus", mIsPlus);
        AppPreferences.with(this).putBoolean("key-hamburger-menu", mHamburgerMenu);

        AppEventsLogger.activateApp(getApplication());
        Picasso.get().setLoggingEnabled(true);

        setContentView(R.layout.activity_splash);

        // run() is called directly rather than start(), so it executes on this thread before
        // onCreate returns.
        new Thread(this).run();
    }

    @Override
    public void run() {
        WebService.with(getApplicationContext());

        Intent intent;
        if (mStandAlone && mEventId != null) {
            AppPreferences.with(this).putString("key-event-id", mEventId);

            intent = new Intent(this, NavigationDrawActivity.class);
            intent.putExtra("selection", mSelectedMenu);

        } else {
            intent = new Intent(this, EventListActivity.class);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Carries the menu selection that onCreate reads back from the "selection" extra.
     */
    public static Intent newIntent(Context context, int selectedMenu) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("selection", selectedMenu);
        return intent;
    }
}
