/*
 * Shows a single commodity of an event: data-bound text, its marker icon as the main image, a
 * toolbar in the layout's colors, a favorite toggle for signed-in users, a map link for GeoJson
 * events and a social network bar. The commodity normally arrives in the intent or saved state.
 * When it does not, setCommodity fetches the event's commodity list and picks the entry whose id
 * equals the "commodity-id" extra. setup binds and builds the views and runs only once mCommodity
 * is set, either straight from onCreate or from the lookup callback. The pending call is kept in
 * mCall so onDestroy can cancel it.
 */
package com.selvatec.festivalsandroid.info.commodities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityCommodityDetailBinding;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityDetailActivity extends AppCompatActivity implements ShareButtonFragment.OnShareButtonFragmentInteractionListener {

    private Commodity mCommodity;
    /**
     * Colors from the launching screen: bottomBar tints the toolbar and the brief text, and the
     * whole object goes to the social bar fragment.
     */
    private LayoutColor mLayoutColor;
    private Event mEvent;
    /**
     * Id from the "commodity-id" extra, compared with each fetched commodity's get_id during a
     * lookup.
     */
    private String mCommodityId;
    /**
     * Category name from the intent, passed on unchanged to the map screen.
     */
    private String mCategory;

    private ActivityCommodityDetailBinding mBinding;

    private Toolbar toolbar;

    private ImageView mMainImage;
    private TextView mName;
    private TextView mDescription;

    private Context mContext;

    private TextView mBrief;
    private RelativeLayout mNameContainer;

    // Locations
    private FrameLayout mLocationContainer;
    private ImageButton mLocationButton;

    // Favorites
    private boolean mShowFavorites;
    private FavoriteImageButton mFavoriteImageButton;

    // The pending lookup by id, cancelled when the screen is destroyed
    private Call<List<Commodity>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_commodity_detail);

        // Kept for the anonymous listeners, where this refers to the listener rather than the
        // activity.
        mContext = this;

        // Favorites
        mShowFavorites = UserSession.with(this).isSignedIn();

        // The commodity id and category are read from the intent on a restored instance too, so a
        // lookup that had not finished before the recreation can run again.
        if(savedInstanceState != null) {
            mCommodity = (Commodity) savedInstanceState.getSerializable("commodity");
            mLayoutColor = (LayoutColor) savedInstanceState.getSerializable("layout");
            mEvent = (Event) savedInstanceState.getSerializable("event");
        } else {
            mCommodity = (Commodity) getIntent().getSerializableExtra("commodity");
            mLayoutColor = (LayoutColor) getIntent().getSerializableExtra("layout");
            mEvent = (Event) getIntent().getSerializableExtra("event");
        }

        // Fetch Data
        mCommodityId = getIntent().getStringExtra("commodity-id");
        mCategory = getIntent().getStringExtra("category");

        toolbar = findViewById(R.id.toolbar);
        mMainImage = findViewById(R.id.commodity_detail_image_view);
        mName = findViewById(R.id.commodity_detail_name);
        mDescription = findViewById(R.id.commodity_detail_description);

        mBrief = findViewById(R.id.commodity_brief);
        mNameContainer = findViewById(R.id.commodity_detail_name_container);

        mFavoriteImageButton = findViewById(R.id.commodity_detail_favorite_switch);

        // Locations
        mLocationContainer = findViewById(R.id.commodity_detail_location_container);
        mLocationButton = findViewById(R.id.location_image_button);

        // Without a commodity passed in, look it up by id
        if(mCommodity == null)
            setCommodity(true);
        else
            setup();
    }

    /**
     * Needs mCommodity, mLayoutColor and mEvent all set, since initUI and colorize read each of
     * them without null checks. The binding is filled first, then the views are configured, then
     * colored.
     */
    private void setup() {
        mBinding.setCommodity(mCommodity);

        initUI();
        colorize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen looks the commodity up again, so the old lookup sets up nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the commodity, layout and event are saved. A recreated instance whose lookup had
        // not finished looks the commodity up by id again.
        outState.putSerializable("commodity", mCommodity);
        outState.putSerializable("layout", mLayoutColor);
        outState.putSerializable("event", mEvent);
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

    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();

        // Show the Up button in the action bar
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }

    private void initUI() {
        // The toolbar uses the layout's bottomBar color, a fixed title color resource and the
        // commodity name, and the built-in action bar title is hidden on the next line.
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, mLayoutColor.bottomBar.toColor(), ContextCompat.getColor(this, R.color.view_title), this, mCommodity.getName()));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        // Load Main Image
        if(null != mCommodity.getMarkerIcon() && null != mCommodity.getMarkerIcon().url && !mCommodity.getMarkerIcon().url.isEmpty())
            Picasso.get().load(mCommodity.getMarkerIcon().url).into(mMainImage);

        // Each callback checks sign-in again at click time rather than relying on mShowFavorites.
        // Adding records the current user and the event id, and removing passes only the current
        // user.
        OnCommodityFavoriteInteractionListener listener = new OnCommodityFavoriteInteractionListener() {
            @Override
            public void onFavoriteButtonSet(Commodity commodity) {
                if(UserSession.with(mContext).isSignedIn())
                    UserFavoritesHelper.with(mContext).addFavorite(commodity, UserSession.with(mContext).currentUser(), mEvent._id);
            }

            @Override
            public void onFavoriteButtonUnset(Commodity commodity) {
                if(UserSession.with(mContext).isSignedIn())
                    UserFavoritesHelper.with(mContext).removeFavorite(commodity, UserSession.with(mContext).currentUser());
            }
        };

        // Favorites
        if(mShowFavorites) {
            // The toggle appears only if the user was signed in when the screen was created. Its
            // starting state comes from the session's hasCommodityFavorite check, and each click
            // routes the button's checked state to the listener's set or unset callback.
            mFavoriteImageButton.setVisibility(View.VISIBLE);
            mFavoriteImageButton.setChecked(UserSession.with(this).hasCommodityFavorite(mCommodity));
            mFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mFavoriteImageButton.isChecked())
                        listener.onFavoriteButtonSet(mCommodity);
                    else
                        listener.onFavoriteButtonUnset(mCommodity);
                }
            });
        }

        // contentEquals is case-sensitive, so only a mapType of exactly "GeoJson" keeps the
        // location button, and any other value hides the whole location container.
        if("GeoJson".contentEquals(mEvent.mapType)) {
            mLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the navigation screen on its map item with this commodity's id, the
                    // category and the commodity feature tag, then finishes so Back does not
                    // return to this detail.
                    Intent intent = new Intent(mContext, NavigationDrawActivity.class);
                    intent.putExtra("selection", R.id.menu_map_item);
                    intent.putExtra("item-id", mCommodity.get_id());
                    intent.putExtra("category", mCategory);
                    intent.putExtra("feature", TAGS.Feature.COMMODITY);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            mLocationContainer.setVisibility(View.GONE);
        }

        // Social Networks Fragment
        if(null != mCommodity.getSocialNetworks() && mCommodity.getSocialNetworks().length > 0) {
            // The bar is added only when there is at least one network. With a null or empty array
            // its container is hidden instead.
            SocialNetworksBarFragment fragment = SocialNetworksBarFragment.newInstance(mCommodity.getSocialNetworks(), 6, mLayoutColor);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.commodity_detail_social_container, fragment)
                    .commit();
        } else {
            findViewById(R.id.commodity_detail_social_container).setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void colorize() {
        mDescription.setTextColor(ContextCompat.getColor(this, R.color.black));
        mBrief.setTextColor(mLayoutColor.bottomBar.toColor());
        mName.setTextColor(ContextCompat.getColor(mContext, R.color.highlight_special));
        mNameContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.info_background));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ColorStateList bTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.info_background));
            mBrief.setBackgroundTintList(bTintList);

            ColorStateList locationStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.highlight_special));
            ColorStateList favoriteStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.highlight_special));

            // setSupportImageTintList is a restricted support-library API, which is why the method
            // carries the RestrictedApi suppression.
            mFavoriteImageButton.setSupportImageTintList(favoriteStateList);
            mLocationButton.setImageTintList(locationStateList);
        }
    }

    /**
     * Fetches the event's commodity list, from cache when refresh is false or refreshed when true,
     * and stores the call in mCall so onDestroy cancels the latest one. On a response the first
     * commodity whose id matches mCommodityId is kept. If none matches, or the response failed
     * while mCommodity was still null, the screen finishes. A hit from the cached list triggers a
     * second, refreshed lookup before setup.
     */
    private void setCommodity(final boolean refresh) {
        Call<List<Commodity>> call;

        if(refresh)
            call = WebService.with(this).cached.commodityListRefresh(mEvent._id);
        else
            call = WebService.with(this).cached.commodityList(mEvent._id);

        mCall = call;
        call.enqueue(new Callback<List<Commodity>>() {
            @Override
            public void onResponse(Call<List<Commodity>> call, Response<List<Commodity>> response) {
                if(response.isSuccessful()) {
                    for(Commodity commodity : response.body()) {
                        // The first match wins and ends the scan. A refreshed list without the id
                        // leaves the earlier cached match in mCommodity.
                        if(commodity.get_id().contentEquals(mCommodityId)) {
                            mCommodity = commodity;
                            break;
                        }
                    }
                }

                // Without the commodity there is nothing to show, so the screen closes.
                if(mCommodity == null) {
                    finish();
                    return;
                }

                // Example: onCreate calls with true, so one refreshed request is made and a match
                // goes straight to setup. A call with false would fetch the cached list, then the
                // refreshed one, and set up after the second.
                if(!refresh) {
                    setCommodity(true);
                } else {
                    setup();
                }
            }

            @Override
            public void onFailure(Call<List<Commodity>> call, Throwable t) {
            }
        });
    }

    @Override
    public void OnSharePressed(int requestCode) {

    }
}
