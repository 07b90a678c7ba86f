/*
 * Hosts the two map modes in a ViewPager with matching tabs: tab 0 shows the fixed image map and
 * tab 1 the interactive GeoJSON map. The arguments given to newInstance are read in onCreate and
 * passed to TabsAdapter, which builds each page's fragment from them. Swiping the pager updates
 * the tab through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through the
 * selection listener, keeping the two in step. When an item id is given, the interactive tab is
 * selected at once so that map can move to that item.
 */
package com.selvatec.festivalsandroid.map;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.TAGS;

/**
 * Used to stack 2 different map view modes.
 */
public class TabMapFragment extends Fragment {

    private Event mEvent;
    private LayoutColor mLayout;
    private String mItemId;
    private String mCategory;
    private TAGS.Feature mFeature;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TabMapFragment.
     */
    public static TabMapFragment newInstance(Event event, LayoutColor layout, String itemId, String category, TAGS.Feature feature) {
        // Stored in the arguments so the values survive the fragment being recreated; onCreate
        // restores them.
        TabMapFragment fragment = new TabMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("arg-layout-color", layout);
        args.putString("item_id", itemId);
        args.putString("category", category);
        args.putSerializable("feature-type", feature);
        fragment.setArguments(args);
        return fragment;
    }

    public TabMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
            mItemId = getArguments().getString("item_id");
            mCategory = getArguments().getString("category");
            mFeature = (TAGS.Feature) getArguments().getSerializable("feature-type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_map, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The tab order must match TabsAdapter.getItem: index 0 is the scrollable map and index 1
        // is the dynamic map.
        tabLayout.addTab(tabLayout.newTab().setText("FIJO"));
        tabLayout.addTab(tabLayout.newTab().setText("INTERACTIVO"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Set Text Color by the Color Loaded
        int eventColor = ContextCompat.getColor(getContext(), R.color.highlight_special);
        // Using the same colour for both states means the selected tab is told apart only by its
        // indicator line.
        tabLayout.setTabTextColors(eventColor, eventColor);

        //Set the Bottom Line Color
        tabLayout.setSelectedTabIndicatorColor(eventColor);

        //Set the TabLayout Background Color
        int tabBackgroundColor = ContextCompat.getColor(getContext(), R.color.event_color_icon);
        tabLayout.setBackgroundColor(tabBackgroundColor);

        final ViewPager viewPager = view.findViewById(R.id.view_pager);

        // The page count comes from the tab count, two here, so the pager asks only for indexes 0
        // and 1. The child fragment manager ties the page fragments to this fragment's lifecycle.
        final TabsAdapter adapter = new TabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), mEvent, mLayout, mItemId, mCategory, mFeature);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The selection listener is registered before this call, so selecting tab 1 also moves the
        // pager to the interactive map.
        if (mItemId != null && !mItemId.isEmpty()) {
            tabLayout.getTabAt(1).select();
        }

        return view;
    }
}
