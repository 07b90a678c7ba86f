/*
 * Pager adapter that builds the two map pages, passing on the event, layout colour, item id,
 * category and mode it was given.
 */
package com.selvatec.festivalsandroid.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.TAGS;

class TabsAdapter extends FragmentStatePagerAdapter {

    private Event mEvent;
    private LayoutColor mLayoutColor;
    /**
     * Number of pages reported by getCount; the caller passes the tab count.
     */
    int mNumOfTabs;

    private String mItemId;
    private String mCategory;
    private TAGS.Feature mFeature;

    public TabsAdapter(FragmentManager fm, int numOfTabs, Event event, LayoutColor layoutColor, String itemId, String category, TAGS.Feature feature) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mEvent = event;
        this.mLayoutColor = layoutColor;
        this.mItemId = itemId;
        this.mCategory = category;
        this.mFeature = feature;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int index) {
        // Indexes follow the tab order. Any index other than 0 or 1 returns null, which does not
        // happen while getCount returns 2.
        switch (index) {
            case 0:
                return ScrollableMapFragment.newInstance(mEvent, mLayoutColor);
            case 1:
                return DynamicMapFragment.newInstance(mEvent, mItemId, mCategory, mFeature);
            default:
                return null;
        }
    }
}
