/*
 * Shows one zoomable image per festival date, with a tab for each date of the event. The Event and
 * LayoutColor travel in the argument bundle; onCreate reads them and builds the tab titles, which
 * onCreateView then needs to create the tabs. Each tab selection calls updateGrid, which takes the
 * picture at the selected tab's position in the event's gridView list. It loads that picture, or
 * shows the placeholder when there is no usable URL. The tab colors are applied last, once the
 * views exist.
 */
package com.selvatec.festivalsandroid.program.grid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.DateInfo;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Picture;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridFragment extends Fragment {

    private Event mEvent;
    private LayoutColor mLayout;
    private PhotoView mGridImage;
    private ImageView mGridPlaceholder;
    private TabLayout mTabLayout;
    /**
     * Day tags in the same order as mEvent.dates, so index i belongs to the tab at position i.
     */
    private String[] mDates;
    /**
     * Built in onCreate and read in onCreateView, so it must exist before the view is created.
     */
    private List<String> mTabTitles;

    public GridFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GridFragment.
     */
    public static GridFragment newInstance(Event event, LayoutColor layout) {
        // The arguments go in a Bundle as Serializable values so the fragment manager can recreate
        // the fragment with them. The keys must match the ones read in onCreate.
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; a fragment built through the bare
        // constructor has none here.
        this.mEvent = (Event) getArguments().getSerializable("event");
        this.mLayout = (LayoutColor) getArguments().getSerializable("layout");
        // Runs after mEvent is set because it reads mEvent.dates, which must not be null.
        setDates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        this.mGridImage = view.findViewById(R.id.grid_image);
        this.mGridPlaceholder = view.findViewById(R.id.grid_placeholder);
        this.mTabLayout = view.findViewById(R.id.grid_tabs);

        // Tabs are added in the order of mEvent.dates, which keeps tab position and date index the
        // same.
        for (String dateTitle : mTabTitles) {
            this.mTabLayout.addTab(this.mTabLayout.newTab().setText(dateTitle));
        }

        // Only a change of selection reloads the image; tapping the current tab again does
        // nothing.
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateGrid();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Shows the image for the tab that is selected at creation, since the listener only reacts
        // to later selections.
        this.updateGrid();
        // Runs after the views are bound because it styles mTabLayout.
        this.setColors();
        return view;
    }

    /**
     * Sets tab titles and date tags
     */
    private void setDates() {
        this.mTabTitles = new ArrayList<>();
        // Sized to the number of dates; the counter i moves in step with the for-each, so each day
        // tag lands at its date's index.
        this.mDates = new String[this.mEvent.dates.length];
        int i = 0;
        for (DateInfo info : this.mEvent.dates) {
            this.mTabTitles.add(info.title);
            this.mDates[i] = info.dayTag;
            i++;
        }
    }

    /**
     * Updates the grid image and view visibility for the selected tab.
     */
    private void updateGrid() {
        // This relies on gridView having the same order as mEvent.dates. A date past the end of
        // gridView, or no date tab at all (-1), gets no picture.
        int index = this.mTabLayout.getSelectedTabPosition();

        Picture picture = null;

        if(index >= 0 && index < this.mEvent.gridView.size()) {
            picture = this.mEvent.gridView.get(index);
        }

        // A picture with a null URL counts the same as no picture.
        String imageUrl = picture != null ? picture.url : null;

        // An empty URL also falls through to the placeholder.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // centerInside with resize scales the bitmap to fit within 1204×2048 while keeping its
            // aspect ratio. For example, a 2408×2048 image gets the factor min(1204/2408,
            // 2048/2048) = 0.5 and becomes 1204×1024.
            Picasso.get()
                    .load(imageUrl)
                    .resize(1204,2048).centerInside()
                    .into(this.mGridImage);

            this.mGridPlaceholder.setVisibility(View.GONE);
            this.mTabLayout.setVisibility(View.VISIBLE);
            this.mGridImage.setVisibility(View.VISIBLE);
        } else {
            this.mGridPlaceholder.setVisibility(View.VISIBLE);
            // The tabs stay while there are dates, so the other dates can still be picked.
            this.mTabLayout.setVisibility(this.mTabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
            this.mGridImage.setVisibility(View.GONE);
        }
    }

    /**
     * Applies layout colors
     */
    @SuppressLint("RestrictedApi")
    private void setColors() {
        // Without a layout or a bottomBar, the tabs keep the colors from the XML. bottomBar only
        // decides whether to style; the colors themselves come from fixed resources.
        if (this.mLayout == null || this.mLayout.bottomBar == null) {
            return;
        }

        // White is used for both the unselected and selected tab text, and for the indicator, so
        // selection shows only through the indicator's position.
        int color = ContextCompat.getColor(getContext(), R.color.white);
        mTabLayout.setTabTextColors(color, color);
        mTabLayout.setSelectedTabIndicatorColor(color);
        int backgroundColor = ContextCompat.getColor(getContext(), R.color.event_color_icon);
        mTabLayout.setBackgroundColor(backgroundColor);
    }

}
