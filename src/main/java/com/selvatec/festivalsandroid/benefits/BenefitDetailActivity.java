/*
 * Shows one Benefit through data binding, with a toolbar colored from a LayoutColor and an
 * optional icon image. The benefit comes from the "item" extra on first creation and from saved
 * state afterwards, since onSaveInstanceState stores it under "key_benefit"; the LayoutColor is
 * always read from the intent. If no benefit can be found, the screen closes before anything is
 * bound.
 */
package com.selvatec.festivalsandroid.benefits;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityBenefitDetailBinding;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

public class BenefitDetailActivity extends AppCompatActivity {

    private Benefit mBenefit;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the savedInstanceState branch in onCreate; both must use the same key.
        outState.putSerializable("key_benefit", mBenefit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityBenefitDetailBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_benefit_detail);

        if (savedInstanceState == null) {
            mBenefit = (Benefit) getIntent().getSerializableExtra("item");
        } else {
            mBenefit = (Benefit) savedInstanceState.getSerializable("key_benefit");
        }

        if (mBenefit == null) {
            Log.w(BenefitDetailActivity.class.getSimpleName(), "Expected artist element not bundled.");
            finish();
            return;
        }

        binding.setBenefit(mBenefit);

        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // ToolbarUtil builds the toolbar from the bottom-bar and over colors and the benefit
        // title; the returned toolbar, not the one found in the layout, becomes the action bar.
        toolbar =  ToolbarUtil.setToolBar(toolbar, layout.bottomBar.toColor(), layout.over.toColor(), this, mBenefit.title);
        setSupportActionBar(toolbar);

        // The built-in title is hidden; the benefit title was already handed to ToolbarUtil.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        ImageView iconView = findViewById(R.id.benefit_detail_icon);
        // No icon request is made when the benefit has no detail icon; otherwise the URL is
        // adjusted to the screen density before loading.
        if (mBenefit.detailIcon != null) {
            Picasso.get().load(UrlDensityUtil.forDensity(mBenefit.detailIcon.url, this)).into(iconView);
        }
    }

    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so Up is enabled only when a bar exists.
        if (actionBar != null) {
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
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
