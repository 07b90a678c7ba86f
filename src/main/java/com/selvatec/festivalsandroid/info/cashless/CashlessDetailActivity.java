/*
 * Shows one of two cashless instruction images in a zoomable PhotoView, chosen by the integer
 * "category" extra that CashlessListActivity puts in the intent, and the Up button simply goes
 * back.
 */
package com.selvatec.festivalsandroid.info.cashless;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;

public class CashlessDetailActivity extends AppCompatActivity {

    private Event mEvent;
    private int mCategory;
    private String mTitle;

    private PhotoView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashless_detail);

        mEvent = (Event) getIntent().getSerializableExtra("event");
        mTitle = getIntent().getStringExtra("title");
        // A missing "category" extra reads as 0, so the how-to-use image is shown.
        mCategory = getIntent().getIntExtra("category", 0);

        mPhotoView = findViewById(R.id.cashless_photo_view);

        // initUI must run after the view lookup, since it sets the image on mPhotoView.
        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {

        // 0 = how to use, 1 = how to add credit
        switch(mCategory) {
            case 0:
                mPhotoView.setImageResource(R.drawable.cashless_instructions_use);
                break;
            case 1:
                mPhotoView.setImageResource(R.drawable.cashless_instructions_add);
                break;
            // Any category other than 0 or 1, for example 5, falls back to the how-to-use image,
            // the same as 0.
            default:
                mPhotoView.setImageResource(R.drawable.cashless_instructions_use);
                break;
        }
    }
}
