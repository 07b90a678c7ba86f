/*
 * Shows one Event passed in the launching Intent, colored by a LayoutColor that is also passed as
 * an extra. onCreate reads the layout, sets the data-bound content view, colors the toolbar and
 * the share button, then hands the event to updateEventData. That method stores and binds the
 * event, loads its main image and installs a social-networks bar fragment. The share button
 * fragment calls back OnSharePressed, which shares the stored event to Facebook, and the toolbar's
 * home button acts as back.
 */
package com.selvatec.festivalsandroid.info.event;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityEventDetailBinding;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.ShareFacebookUtility;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

public class EventDetailActivity extends AppCompatActivity implements ShareButtonFragment.OnShareButtonFragmentInteractionListener {

    private Event mEvent;
    private LayoutColor mLayout;
    private ActivityEventDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be read before anything else: the toolbar, the share button and the
        // social bar all take their colors from mLayout.
        mLayout = (LayoutColor) getIntent().getSerializableExtra("layout");
        binding= DataBindingUtil.setContentView(this, R.layout.activity_event_detail);

        Event event = (Event) getIntent().getSerializableExtra("event");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar,mLayout.bottomBar.toColor(),mLayout.over.toColor(),this,event.name));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Cast and used without a null check, so a ShareButtonFragment must already be in
        // shareButtonContainer once the content view is set.
        ShareButtonFragment fragment = (ShareButtonFragment) getSupportFragmentManager().findFragmentById(R.id.shareButtonContainer);
        fragment.colorize(mLayout.lineupNameBackground.toColor());


        TextView descriptionText = findViewById(R.id.event_detail_description);
        descriptionText.setTextColor(getResources().getColor(R.color.black));
        setUpButton();

        updateEventData(event);
    }
    private void setUpButton(){
        ActionBar toolbarActionBar = getSupportActionBar();
        if (toolbarActionBar != null) {
            toolbarActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    private void updateEventData(Event event) {
        mEvent = event;
        // Data binding fills the bound views from the event; the header image and the social bar
        // are set up by hand below.
        binding.setEvent(mEvent);

        ImageView eventImage = this.findViewById(R.id.eventImage);
        if (mEvent.mainImg!=null){
            // The image URL is passed through UrlDensityUtil.forDensity with this Activity as
            // context before Picasso loads it into the header image.
            Picasso.get().load(UrlDensityUtil.forDensity(event.mainImg.url,this)).into(eventImage);

        }

        // A new social-networks fragment replaces the one in the container on every call.
        SocialNetworksBarFragment socialBar = SocialNetworksBarFragment.newInstance(
                mEvent.socialNetworks, 6,mLayout
        );
        getSupportFragmentManager().beginTransaction().replace(
                R.id.socialNetworks,socialBar)
                .commit();
    }

    @Override
    public void OnSharePressed(int requestCode) {
        // The requestCode is not used. mEvent is set by updateEventData during onCreate.
        ShareFacebookUtility.Share(this, mEvent.shareFacebook);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports an app activation to the Facebook SDK's analytics each time the screen comes to
        // the foreground.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow, enabled in setUpButton, behaves like the system back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
