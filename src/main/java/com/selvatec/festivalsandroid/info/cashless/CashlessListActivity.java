/*
 * Offers two cashless help entries for an event: tapping the use row or the add row opens
 * CashlessDetailActivity with category 0 or 1 and a matching title string. The event and its info
 * entry come from the intent on a first start and from the saved state after recreation. initUI
 * dereferences both to hand the layout colors and the info title to ToolbarUtil, so neither may be
 * null.
 */
package com.selvatec.festivalsandroid.info.cashless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

public class CashlessListActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private LinearLayout mLayoutUse;
    private LinearLayout mLayoutAdd;

    private Context mContext;

    private Event mEvent;
    private EventInfo mEventInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashless_list);

        mContext = this;

        // A restored instance reads the copies written in onSaveInstanceState under the same keys
        // instead of the intent extras.
        if(savedInstanceState != null) {
            mEvent = (Event) savedInstanceState.getSerializable("event");
            mEventInfo = (EventInfo) savedInstanceState.getSerializable("info");
        } else {
            mEvent = (Event) getIntent().getSerializableExtra("event");
            mEventInfo = (EventInfo) getIntent().getSerializableExtra("info");
        }

        mToolbar = findViewById(R.id.toolbar);
        mLayoutUse = findViewById(R.id.layout_use);
        mLayoutAdd = findViewById(R.id.layout_add);

        initUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("event", mEvent);
        outState.putSerializable("info", mEventInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The toolbar's Up/Home item behaves like the back key, and returning true marks
                // the selection handled so the superclass does not process it.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        // The toolbar receives the event layout's bottomBar and over colors and the info title.
        // The built-in action bar title is hidden on the next line, leaving the title to whatever
        // ToolbarUtil.setToolBar does with mEventInfo.title.
        setSupportActionBar(ToolbarUtil.setToolBar(mToolbar, mEvent.layout.bottomBar.toColor(), mEvent.layout.over.toColor(), this, mEventInfo.title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        mLayoutUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CashlessDetailActivity.class);
                intent.putExtra("event", mEvent);
                // Category 0 selects the how-to-use image in CashlessDetailActivity.initUI.
                intent.putExtra("category", 0);
                intent.putExtra("title", getString(R.string.cashless_use_title));
                startActivity(intent);
            }
        });

        mLayoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CashlessDetailActivity.class);
                intent.putExtra("event", mEvent);
                // Category 1 selects the add-credit image, so these values must stay in step with
                // the switch in CashlessDetailActivity.
                intent.putExtra("category", 1);
                intent.putExtra("title", getString(R.string.cashless_add_title));
                startActivity(intent);
            }
        });
    }

    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();

        // Show the Up button in the action bar
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }
}
