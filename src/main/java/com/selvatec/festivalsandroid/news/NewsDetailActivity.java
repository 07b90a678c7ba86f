package com.selvatec.festivalsandroid.news;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityNewsDetailBinding;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.Picture;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.utils.ShareFacebookUtility;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

/**
 * Shows a single news item. It is either passed in ready-made through the "item" and "event"
 * extras, or fetched by the "event_id" and "news" ids.
 */
public class NewsDetailActivity extends AppCompatActivity
        implements View.OnClickListener, Event.GetEventCallback,
        News.GetNewsInterface, ShareButtonFragment.OnShareButtonFragmentInteractionListener {

    private News mNews;

    private ImageButton mSpecialAction;
    private TextView mDayMonth, mHour, mTitle, mDetail;
    private LayoutColor mLayout;
    private Picture mDefaultImage;
    private boolean isDataComplete;

    private Call<Event> mCallEvent;

    /**
     * Create the Activity with all the info showed.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // There are three start paths: fetch by id, read from the intent, or restore from saved
        // state. Only the first one waits for the network before init. A state saved while the
        // requests were still loading holds no news or image, so that start begins anew.
        if (savedInstanceState == null || savedInstanceState.getSerializable("key_news") == null
                || savedInstanceState.getSerializable("def_img") == null) {

            String idEvent = intent.getStringExtra("event_id");
            String idNews = intent.getStringExtra("news");
            if (idEvent != null) {
                // The event and the news are requested in parallel, and this flag lets initAux run
                // init only after both have arrived.
                isDataComplete = false;
                // Only the event call is kept, so onDestroy can cancel it. The news call is not kept.
                mCallEvent = Event.getEvent(this, this, idEvent, false);
                News.getNews(this, this, idEvent, idNews, false);

            } else {
                mNews = (News) intent.getSerializableExtra("item");

                // Without "event_id", the intent must carry an "event" extra, otherwise reading
                // its layout throws.
                Event event = (Event) intent.getSerializableExtra("event");
                mLayout = event.layout;
                mDefaultImage = event.mainImg;

                init();
            }
        } else {
            // Restore value of members from saved state
            mNews = (News) savedInstanceState.getSerializable("key_news");
            // These keys must match the ones written in onSaveInstanceState.
            mLayout = (LayoutColor) savedInstanceState.getSerializable("layout");
            mDefaultImage = (Picture) savedInstanceState.getSerializable("def_img");

            init();
        }
    }

    /**
     * This method is invoked when the "Share" button within the ShareButtonFragment
     * is pressed. It launches the Share dialog shared via the app.
     *
     * @param requestCode the share button's tag; not used here
     */
    @Override
    public void OnSharePressed(final int requestCode) {

        // Does nothing when there is no news or it has nothing to share.
        if (mNews == null || mNews.shareFacebook == null) return;

        ShareFacebookUtility.Share(this, mNews.shareFacebook);

    }

    /**
     * Resume of the news
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    /**
     * Cancels the pending event call when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending event request once the screen is gone for good.
        if (mCallEvent != null) mCallEvent.cancel();
    }

    /**
     * Save the current state of activity and data in case that the app is killed
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save custom values into the bundle
        savedInstanceState.putSerializable("key_news", mNews);
        // The news, the colours and the fallback image are all init needs, so a restored screen is
        // rebuilt without network calls.
        savedInstanceState.putSerializable("layout", mLayout);
        savedInstanceState.putSerializable("def_img", mDefaultImage);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getEvent(Event event) {
        // Keeps what init needs from the event, then records one of the two expected arrivals.
        mLayout = event.layout;
        mDefaultImage = event.mainImg;
        initAux();
    }

    @Override
    public void getNewCB(News news) {
        mNews = news;
        initAux();
    }

    /**
     * Initiate the Activity with the content of the News: title, description, day-month, hour of publication. In that
     * case it checks if the news have image or not. If not, the event's main image is used. We assum that is not
     * created until it has all its content correctly collected.
     */
    private void init() {

        // The layout is inflated here, so nothing is shown until the data is ready.
        ActivityNewsDetailBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_news_detail);
        binding.setNews(mNews);

        ImageView bigImage = findViewById(R.id.newsImage);

        mSpecialAction = findViewById(R.id.news_special_action);
        mDayMonth = findViewById(R.id.news_detail_dayMonth);
        mHour = findViewById(R.id.news_detail_hour);
        mTitle = findViewById(R.id.news_detail_title);
        mDetail = findViewById(R.id.news_detail_body);

        // The toolbar and the up button are only set up when event colours are known.
        if (mLayout != null) {
            Toolbar toolbar = ToolbarUtil.setToolBar(findViewById(R.id.toolbar),
                    mLayout.bottomBar.toColor(),
                    ContextCompat.getColor(this, R.color.view_title),
                    this,
                    mNews.title);
            setSupportActionBar(toolbar);
            setUpButton();
        }

        // When the news has no image URL, the event's main image is shown instead.
        if (mNews == null || mNews.mainImg == null || mNews.mainImg.url.isEmpty()) {
            Picasso.get().load(UrlDensityUtil.forDensity(mDefaultImage.url, this)).into(bigImage);
        }

        else {
            Picasso.get().load(UrlDensityUtil.forDensity(mNews.mainImg.url, this)).into(bigImage);
        }

        // For special news the button shows, and its URL is stored as the view tag, which onClick
        // reads back.
        if (mNews.isSpecial) {
            mSpecialAction.setVisibility(View.VISIBLE);
            mSpecialAction.setTag(mNews.externalUrl.getUrl());
            mSpecialAction.setOnClickListener(this);
        }

        colorize();
    }

    /**
     * Sets the text colors
     */
    private void colorize() {
        mDayMonth.setTextColor(ContextCompat.getColor(this, R.color.event_bottom_bar));
        mHour.setTextColor(ContextCompat.getColor(this, R.color.event_color_icon));
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.event_color_icon));
        mDetail.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * Method for recover the button Up and init this one
     */
    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Calls init once both the event and the news have been received.
     */
    private synchronized void initAux() {
        // The first arrival only sets the flag, and the second runs init. If either request fails,
        // its callback never fires and init never runs.
        if (isDataComplete) init();
        else isDataComplete = true;
    }

    /**
     * When we click the button from the newUrl
     */
    @Override
    public void onClick(View view) {
        // The tag is only set for special news, so a null URL means there is nothing to open.
        String url = (String) view.getTag();
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
