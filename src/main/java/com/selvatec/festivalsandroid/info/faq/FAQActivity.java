/*
 * Lists the FAQ entries of one event, named by the "event-id" Intent extra, in a RecyclerView with
 * pull-to-refresh. On start it asks WebService's cached client for the FAQ list. Once that
 * succeeds, it immediately asks again through the refresh call, so the list can show one result
 * first and a second result after. A swipe reruns the refresh call and also refetches the event to
 * recolor the toolbar from its layout. When the event has concierge on and its info carries a
 * visible main image, a banner image is shown.
 */
package com.selvatec.festivalsandroid.info.faq;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.FAQ;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous classes below can reach the Activity as a Context.
     */
    private final Context context = this;
    private final String chatTitle = "FAQ";
    private FAQListAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private String eventID;
    private Event event;
    private EventInfo eventInfo;
    private Toolbar toolbar;
    private ImageView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);

        mRefreshLayout = findViewById(R.id.swipe_container_faq);
        // A swipe forces the refresh variant of the list request and, separately, refetches the
        // event to recolor the toolbar.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent(true);
                setColors();
            }
        });

        eventID = this.getIntent().getStringExtra("event-id");
        event = (Event) this.getIntent().getSerializableExtra("event");
        eventInfo = (EventInfo) this.getIntent().getSerializableExtra("info");
        LayoutColor layout = (LayoutColor) this.getIntent().getSerializableExtra("layout");
        toolbar = findViewById(R.id.toolbar);
        // The initial toolbar takes fixed colors from resources; the event's own layout colors
        // arrive only through setColors after a swipe.
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, ContextCompat.getColor(FAQActivity.this, R.color.event_bottom_bar),ContextCompat.getColor(FAQActivity.this, R.color.event_over) ,this, getString(R.string.title_FAQ)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        RecyclerView recyclerView = findViewById(R.id.faq_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Created before setContent, whose response callback writes into mAdapter.
        mAdapter = new FAQListAdapter();

        setContent(false);
        setBannerView();
        recyclerView.setAdapter(mAdapter);
    }

    private void setBannerView(){
        // All four conditions must hold: the info is present, concierge is on for the event, the
        // info has a main image, and its flag says the image is visible.
        if (eventInfo!=null && event.concierge &&eventInfo.mainImg!=null && eventInfo.infoImgVisible){
            // Calling run() rather than start() executes this body right away on the calling
            // thread, the UI thread here, where the view changes inside it are made.
            new Thread(){
                @Override
                public void run() {
                    bannerView =  findViewById(R.id.faq_concierge_banner);
                    bannerView.setVisibility(View.VISIBLE);

                    Picasso.get()
                            .load(UrlDensityUtil.forDensity(eventInfo.mainImg.url,context))
                            .into(bannerView);
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }.run();
        }
    }

    private void setUpButton(){
        ActionBar toolbarActionBar = getSupportActionBar();
        if (toolbarActionBar != null) {
            toolbarActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Applies a fetched event's layout: the title text takes the "over" color and the toolbar
     * background the "bottomBar" color, the last background call being the one that stays.
     */
    private void setToolbarColors(LayoutColor layout){
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.title_FAQ));
        title.setTextColor(layout.over.toColor());
        toolbar.setBackground(ContextCompat.getDrawable(FAQActivity.this, R.drawable.transparent));
        toolbar.setBackgroundResource(R.drawable.transparent);
        toolbar.setBackgroundColor(layout.bottomBar.toColor());

    }

    /**
     * The refresh flag selects getFaqRefresh over getFaq and shows the spinner. The first,
     * non-refresh call chains into a refresh call once it succeeds, so a successful start makes
     * two requests.
     */
    private void setContent( boolean refresh) {
        Call<List<FAQ>> call;
        if (refresh){
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.getFaqRefresh(eventID);
        }else {
            call = WebService.with(this).cached.getFaq(eventID);
        }
        call.enqueue(new Callback<List<FAQ>>() {
            @Override
            public void onResponse(Call<List<FAQ>> call, Response<List<FAQ>> response) {
                // The spinner is stopped on an HTTP error as well as on success, and onFailure
                // stops it too, so it does not keep spinning after a failed request.
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("FAQActivity", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // Only the initial load chains a refresh; the chained call has refresh true and
                // does not call again, so the chain stops after one step.
                if (!refresh){
                    setContent(true);
                }
            }
            @Override
            public void onFailure(Call<List<FAQ>> call, Throwable t) {
                // Network failures are logged at info level with the request, and no message is
                // shown to the user here, unlike in setColors.
                Log.i("FAQActivity", call.toString());
                mRefreshLayout.setRefreshing(false);

            }
        });
    }
    private void setColors(){
        // Uses getEventRefresh for the event named by eventID; only the layout of the returned
        // event is used, to recolor the toolbar.
        WebService.with(this).cached.getEventRefresh(eventID).enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                if (!response.isSuccessful()) {
                    Log.e("FAQActivity", response.message());
                    return;
                }
                setToolbarColors(response.body().layout);
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                Log.e("FAQActivity", String.valueOf(t.getMessage()));
                // A connection failure here is shown to the user as a long toast.
                Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's up arrow, enabled in setUpButton, behaves like the system back
                // button.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
