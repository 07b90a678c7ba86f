package com.selvatec.festivalsandroid.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the events from {@code GET events}. Choosing one saves its id in AppPreferences
 * ("key-event-id") and opens the event's main screen.
 */
public class EventListActivity extends AppCompatActivity implements EventListAdapter.OnEventListInteractionListener {

    private EventListAdapter mAdapter;
    private Call<List<Event>> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        // No LayoutColor is passed: the bar uses the application's colors.
        Toolbar toolbar = findViewById(R.id.toolbar);
        int backgroundColor = ContextCompat.getColor(this, R.color.event_bottom_bar);
        int buttonColor = ContextCompat.getColor(this, R.color.event_over);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, this,
                getString(R.string.title_activity_event_list)));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.event_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EventListAdapter(this, this);
        recyclerView.setAdapter(mAdapter);

        setContent(false);
    }

    /**
     * Requests the event list. If the cached call succeeds, it starts a single refresh call,
     * which does not chain another.
     *
     * @param refresh true to use the refresh call instead of the cached one
     */
    private void setContent(final boolean refresh) {
        if (refresh) {
            call = WebService.with(this).cached.getEventListRefresh();
        } else {
            call = WebService.with(this).cached.getEventList();
        }
        call.enqueue(new Callback<List<Event>>() {
            @Override
            public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
                // An error response leaves the list unchanged and requests no refresh.
                if (!response.isSuccessful()) {
                    Log.e("EventListActivity", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                if (!refresh) {
                    setContent(true);
                }
            }

            @Override
            public void onFailure(Call<List<Event>> call, Throwable t) {
                // A call cancelled when the screen closes is not a connection error.
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                Log.e("EventListActivity", String.valueOf(t.getMessage()));
                Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onEventListInteraction(Event item) {
        if (item == null || item._id == null || item._id.isEmpty()) {
            return;
        }
        AppPreferences.with(this).putString("key-event-id", item._id);

        // The main screen opens a new task: the previous event's task, if any, is dropped,
        // and back from the chosen event does not return to this list.
        Intent intent = new Intent(this, NavigationDrawActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
