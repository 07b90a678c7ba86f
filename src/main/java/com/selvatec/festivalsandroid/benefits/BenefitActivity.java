/*
 * Hosts a BenefitFragment listing the benefits of the event whose ID arrives in the "event-id"
 * extra, and opens BenefitDetailActivity when the fragment reports a tapped benefit. It implements
 * the fragment's listener interface, which the fragment demands of its host when attached. The
 * "layout" extra is kept only to be passed on to the detail screen.
 */
package com.selvatec.festivalsandroid.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class BenefitActivity extends AppCompatActivity
        implements OnBenefitListFragmentInteractionListener {

    private LayoutColor layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);

        String eventId = getIntent().getStringExtra("event-id");
        // Read before the early returns so a recreated screen still has it to forward.
        layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        // Without an event ID there is nothing to load, so the screen closes at once.
        if (eventId == null) {
            finish();
            return;
        }

        // A recreated screen keeps its restored fragment.
        if (savedInstanceState != null) {
            return;
        }

        // A null banner URL leaves the fragment's banner hidden.
        BenefitFragment fragment = BenefitFragment.newInstance(eventId, null);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.activity_benefit, fragment);
        transaction.commit();
    }

    @Override
    public void onListFragmentInteraction(Benefit item) {

        // Null items are ignored instead of opening an empty detail screen.
        if (item != null) {
            Intent intent = new Intent(this, BenefitDetailActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("layout", layout);
            startActivity(intent);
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
        // The toolbar's Up arrow acts as Back, returning to the previous screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
