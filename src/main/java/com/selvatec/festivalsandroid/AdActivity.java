/*
 * Shows one of five drawable images, picked at random, as a full-screen ad, then after five
 * seconds opens the navigation drawer screen and closes itself. The menu choice received in the
 * "selection" extra is held in a field and forwarded unchanged in the same extra, so the caller's
 * choice reaches the next screen. The Timer that schedules the switch is kept in a field so
 * onDestroy can cancel it.
 */
package com.selvatec.festivalsandroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends AppCompatActivity {

    private Context mContext;
    private int mSelectedMenu;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        // Kept because inside the TimerTask `this` refers to the task, not the activity, so the
        // Intent needs this stored context.
        mContext = this;
        // -1 when the caller passed no selection; the value is forwarded as is.
        mSelectedMenu = getIntent().getIntExtra("selection", -1);

        ImageView imageView = findViewById(R.id.random_ad_image_view);

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(this.getResources().getDrawable(R.drawable.iab_1));
        drawables.add(this.getResources().getDrawable(R.drawable.iab_2));
        drawables.add(this.getResources().getDrawable(R.drawable.iab_3));
        drawables.add(this.getResources().getDrawable(R.drawable.iab_4));
        drawables.add(this.getResources().getDrawable(R.drawable.iab_5));
        // nextInt(size()) returns 0 to 4 for the five images, so each is equally likely; adding an
        // image to the list widens the range with no other change.
        imageView.setImageDrawable(drawables.get(new Random().nextInt(drawables.size())));

        // Show the ad for five seconds, then open the main screen
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                Intent intent = new Intent(mContext, NavigationDrawActivity.class);
                intent.putExtra("selection", mSelectedMenu);
                startActivity(intent);
                // Finishing removes the ad from the back stack, so Back from the drawer screen
                // does not return here.
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left or recreated within the five seconds opens nothing, and the timer's
        // thread ends.
        mTimer.cancel();
    }
}
