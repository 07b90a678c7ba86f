/*
 * Shows an event's schedule as a list with one tab per event date, filtered to the selected day
 * and optionally to favorites or grouped under stage headers. onCreate reads the event and builds
 * tab titles and day tags, and onCreateView wires the views, adapters and listeners before
 * setContent loads a cached list and then a refreshed one. Every change of tab, toggle or data
 * goes through updateSchedules, filterBy and orderBy, which share three lists: schedules (raw),
 * tabSchedules (whole day) and currTabSchedules (shown). setLayoutColorAndUpdate swaps in a new
 * event and colors, rebuilding tabs and list.
 */
package com.selvatec.festivalsandroid.program.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.DateInfo;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;
import com.selvatec.festivalsandroid.utils.SimpleSectionedRecyclerViewAdapter;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess")
public class ScheduleFragment extends Fragment implements NavigationDrawActivity.ScheduleInterface {

    /**
     * Set only when the host context implements the listener, otherwise null; it is handed to the
     * row adapter when the view is built.
     */
    private OnScheduleListFragmentInteractionListener mListener;
    private ToggleButton mSwitchOrderByStage;
    /**
     * Mirrors the stage toggle; tab changes, the favorite switch and updateSchedules read it to
     * decide whether to re-sort and re-section.
     */
    private boolean isOrderByStage;
    private ScheduleRecyclerViewAdapter mAdapter;
    private TabLayout mTabLayout;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the most recent request; every setContent replaces it, so onDestroyView cancels only
     * the last one enqueued.
     */
    private Call<List<Schedule>> call;
    private LayoutColor mLayout;
    private Event mEvent;
    private ConstraintLayout mFavoriteLayout;
    private FavoriteImageButton mFavoriteSwitch;
    private ConstraintLayout mSwitchStageLayout;
    private List<String> tabTitles;
    /**
     * Day tag per tab index, parallel to tabTitles; filterBy matches schedule.dayTag against
     * dates[tabPosition].
     */
    private String[] dates;
    /**
     * Raw list from the last successful response; null until the first one arrives, in which case
     * filterBy yields an empty list.
     */
    private List<Schedule> schedules;
    private RecyclerView mRecyclerView;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;
    /**
     * Every schedule of the selected day, favorite or not, rebuilt by filterBy; removeFilter
     * restores the list from here.
     */
    private ArrayList<Schedule> tabSchedules;
    /**
     * The list the adapter shows after filtering; sorting happens in place on this list.
     */
    private ArrayList<Schedule> currTabSchedules;
    private final FilterByFav filterByFav = new FilterByFav();
    private final FilterByStage filterByStage = new FilterByStage();
    /**
     * Orders by each stage's position in mEvent.stages; if either stage is null the pair counts as
     * equal, and Collections.sort is stable, so such items keep their relative order.
     */
    private final Comparator<Schedule> orderByStage = new Comparator<Schedule>() {
        @Override
        public int compare(Schedule o1, Schedule o2) {
            if (o1.stage != null && o2.stage != null) {
                return compareByStageOrder(o1.stage, o2.stage);
            } else return 0;
        }
    };
    /**
     * Uses the natural compareTo of the date field; a null on either side counts as equal.
     */
    private final Comparator<Schedule> orderByTime = new Comparator<Schedule>() {
        @Override
        public int compare(Schedule o1, Schedule o2) {
            if (o1.date != null && o2.date != null) {
                return o1.date.compareTo(o2.date);
            } else return 0;
        }
    };

    static {
        // Turns on AppCompat's use of vector drawables from resources, once for the whole process
        // when this class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Compares two stage names by their position in mEvent.stages.
     */
    private int compareByStageOrder(String one, String two) {

        // An index of 0 is kept when the name is absent, so an unknown stage ranks with the first
        // stage; with stages {"Main","Tent"}, "Club" versus "Main" gives 0 and 0, so they compare
        // equal.
        int indOne = 0;
        for (int i = 0; i < mEvent.stages.length; i++)
            if (one.equals(mEvent.stages[i])) {
                indOne = i;
                break;
            }

        int indTwo = 0;
        for (int i = 0; i < mEvent.stages.length; i++)
            if (two.equals(mEvent.stages[i])) {
                indTwo = i;
                break;
            }

        if (indOne < indTwo) return -1;
        else if (indOne > indTwo) return 1;
        else return 0;

    }

    /**
     * Event and colors travel as Serializable arguments under "mEvent" and "layout", so they
     * survive fragment recreation; onCreate and onCreateView read them back.
     */
    public static ScheduleFragment newInstance(Event event, LayoutColor layout) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable("mEvent", event);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because setDates needs the event before onCreateView turns tabTitles into
        // tabs.
        mEvent = (Event) getArguments().getSerializable("mEvent");
        setDates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        mSwitchOrderByStage = view.findViewById(R.id.switch_stage);
        mFavoriteSwitch = view.findViewById(R.id.favoriteSwitch);
        mTabLayout = view.findViewById(R.id.schedule_tabs);
        mRefreshLayout = view.findViewById(R.id.swipe_container_schedule);
        for (String title : tabTitles)
            mTabLayout.addTab(mTabLayout.newTab().setText(title));

        // The event is read from the arguments again, so the view starts from the event passed to
        // newInstance or the newer one setLayoutColorAndUpdate stored there.
        mLayout = (LayoutColor) getArguments().getSerializable("layout");
        mEvent = (Event) getArguments().getSerializable("mEvent");

        mRecyclerView = view.findViewById(R.id.scheduleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.schedule_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        // Sign-in state both goes to the row adapter and decides whether the favorite bar is
        // shown.
        boolean isSignedIn = UserSession.with(getContext()).isSignedIn();
        mAdapter = new ScheduleRecyclerViewAdapter(mListener, getContext(), mLayout, isSignedIn);

        // Wraps the row adapter so section header rows can be inserted at the positions given by
        // setSections.
        mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getContext(), R.layout.fragment_schedule_section, R.id.section_text, mAdapter, mLayout, ContextCompat.getColor(getContext(), R.color.main_tab_text));
        mRecyclerView.setAdapter(mSectionedAdapter);

        mFavoriteLayout = view.findViewById(R.id.favoriteLayout);
        mSwitchStageLayout = view.findViewById(R.id.switch_stage_Layout);
        mFavoriteLayout.setVisibility(UserSession.with(getContext()).isSignedIn() ? View.VISIBLE : View.GONE);

        final ImageView placeHolder = view.findViewById(R.id.schedulePlaceholder);

        // Stage order sorts and adds headers; time order first clears the headers and then sorts
        // by date, so no stale header stays at an old index.
        mSwitchOrderByStage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ScheduleFragment.this.isOrderByStage = isChecked;
                fadeListOut();
                if (ScheduleFragment.this.isOrderByStage) {
                    setSectionsAndOrderByStage();
                } else {
                    removeSections();
                    orderBy(orderByTime);
                }
                fadeListIn();
            }
        });

        // Checking filters what the adapter currently shows down to favorites; unchecking restores
        // the whole day from tabSchedules and, in stage mode, recomputes headers because their
        // positions change with the longer list.
        mFavoriteSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                fadeListOut();
                if (mFavoriteSwitch.isChecked()) {
                    filterSchedules(filterByFav);
                } else {
                    removeFilter();
                    if (isOrderByStage) {
                        removeSections();
                        setSectionsAndOrderByStage();
                    }
                }
                fadeListIn();
            }
        });

        // An event without a schedule hides the tabs and both switch bars and shows the
        // placeholder image instead.
        if (!mEvent.hasSchedule) {
            mTabLayout.setVisibility(View.GONE);
            mSwitchOrderByStage.setVisibility(View.GONE);
            mFavoriteLayout.setVisibility(View.GONE);
            mSwitchStageLayout.setVisibility(View.GONE);
        }

        placeHolder.setVisibility(mEvent.hasSchedule ? View.GONE : View.VISIBLE);

        setColors();

        // Unselecting fades out; selecting rebuilds the list for the new day from the raw list,
        // keeping the favorite state, and re-sections when stage order is on.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateSchedules();
                if (isOrderByStage) {
                    setSectionsAndOrderByStage();
                }
                fadeListIn();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                fadeListOut();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The event id is captured once when the view is built, so later refreshes use this id
        // even after setLayoutColorAndUpdate stores another event.
        final String eventID = ((Event) getArguments().getSerializable("mEvent"))._id;
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared here and turned back on by setContent(true); both
                // switches are reset to unchecked, and unchecking the stage toggle triggers its
                // listener, which returns the list to time order.
                mRefreshLayout.setRefreshing(false);
                ((NavigationDrawActivity) getActivity()).setContent(true, getString(R.string.title_activity_navigation_draw), ScheduleFragment.this);
                mSwitchOrderByStage.setChecked(false);
                mFavoriteSwitch.setChecked(false);
                setContent(true, eventID);
            }
        });

        // First load uses the cached endpoint; its success handler then starts a refresh on its
        // own.
        setContent(false, eventID);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the last enqueued request before the view's widgets are released.
        call.cancel();
        mRecyclerView.clearAnimation();
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.removeAllViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the list for the current tab and favorite state each time the fragment becomes
        // visible, as long as the event has dates.
        if (dates != null && dates.length > 0) updateSchedules();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnScheduleListFragmentInteractionListener) {
            mListener = (OnScheduleListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    private void setDates() {
        tabTitles = new ArrayList<>();
        // Index i of dates and of tabTitles come from the same DateInfo, so a tab position maps
        // straight to its day tag.
        dates = new String[mEvent.dates.length];
        int i = 0;
        for (DateInfo dateInfo : mEvent.dates) {
            tabTitles.add(dateInfo.title);
            dates[i] = dateInfo.dayTag;
            i++;
        }
    }

    /**
     * Sorts the shown list by stage, then walks it and opens a section wherever the stage changes;
     * for stages A, A, B the sections are (0, A) and (2, B). Starting from an empty title makes
     * the first row open a section whenever its stage is not empty.
     */
    private void setSectionsAndOrderByStage() {
        mAdapter.setFilteredByStage(true);
        orderBy(orderByStage);

        String currentStageTitle = "";
        int index = 0;
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();

        for (Schedule schedule : currTabSchedules) {
            if (!currentStageTitle.equals(schedule.stage)) {
                currentStageTitle = schedule.stage;
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(index, schedule.stage));
            }
            index++;
        }

        // The array is sized to the list, so toArray fills it instead of allocating a new one.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        mSectionedAdapter.setSections(sections.toArray(dummy));
    }

    /**
     * Clears the adapter's stage flag and passes an empty section array, leaving a plain list.
     */
    private void removeSections() {
        mAdapter.setFilteredByStage(false);
        mSectionedAdapter.setSections(new SimpleSectionedRecyclerViewAdapter.Section[0]);
    }

    @SuppressLint("RestrictedApi")
    private void setColors() {
        // Returns early without a layout or bottom bar; the colors applied below come from
        // resources, not from mLayout.
        if (mLayout == null || mLayout.bottomBar == null) return;

        int highlightColor = ContextCompat.getColor(getContext(), R.color.highlight_special);
        mTabLayout.setTabTextColors(highlightColor, highlightColor);
        mTabLayout.setSelectedTabIndicatorColor(highlightColor);

        final int favoriteLayoutColor = ContextCompat.getColor(getContext(), R.color.event_color_icon);
        mTabLayout.setBackgroundColor(favoriteLayoutColor);
        mFavoriteLayout.setBackgroundColor(favoriteLayoutColor);
        mSwitchStageLayout.setBackgroundColor(favoriteLayoutColor);

        // The image tint is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFavoriteSwitch.setSupportImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.favorite_button)));
        }
    }

    /**
     * Sorts currTabSchedules in place and hands it to the adapter when one exists, so callers see
     * the sorted order in the field as well.
     */
    private void orderBy(Comparator<Schedule> comparator) {
        Collections.sort(currTabSchedules, comparator);
        if (mAdapter != null)
            mAdapter.replaceData(currTabSchedules);
    }

    /**
     * Adds one tab per current title and, for an event without a schedule, hides the tab bar,
     * stage toggle and favorite bar.
     */
    private void setTabs() {
        for (String title : tabTitles) mTabLayout.addTab(mTabLayout.newTab().setText(title));
        if (!mEvent.hasSchedule) {
            mTabLayout.setVisibility(View.GONE);
            mSwitchOrderByStage.setVisibility(View.GONE);
            mFavoriteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tabs for the current tabTitles and reselects the previous position if it still
     * exists; otherwise the selection is left as TabLayout set it while adding tabs.
     */
    private void updateTabs() {
        int lastPosition = mTabLayout.getSelectedTabPosition();
        mTabLayout.removeAllTabs();
        setTabs();
        TabLayout.Tab tab = mTabLayout.getTabAt(lastPosition);
        if (tab != null) tab.select();
    }

    /**
     * A refresh shows the spinner and calls scheduleListRefresh; otherwise scheduleList is used. A
     * successful non-refresh load chains one refresh call, and the refresh path never chains
     * again, so a first load makes exactly two requests.
     */
    private void setContent(final boolean refresh, final String eventID) {
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(getContext()).cached.scheduleListRefresh(eventID);
        } else {
            call = WebService.with(getContext()).cached.scheduleList(eventID);
        }

        call.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                mRefreshLayout.setRefreshing(false);
                // A failed response only logs and stops the spinner; the shown list stays as it
                // was.
                if (!response.isSuccessful()) {
                    Log.e("ScheduleFragment", response.message());
                    return;
                }
                schedules = response.body();
                updateSchedules();
                // After showing the cached list, fetch a fresh one
                if (!refresh) setContent(true, eventID);
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Log.e("ScheduleFragment", String.valueOf(t.getMessage()));
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Starts the fade-out animation on the list; callers then rebuild the data and call
     * fadeListIn.
     */
    private void fadeListOut() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mRecyclerView.startAnimation(out);
    }

    private void fadeListIn() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mRecyclerView.startAnimation(in);
    }

    /**
     * Reads the selected tab and favorite switch so every caller refilters with the state shown on
     * screen.
     */
    private void updateSchedules() {
        updateSchedules(mTabLayout.getSelectedTabPosition(), mFavoriteSwitch.isChecked());
    }

    private void updateSchedules(int tabPosition, boolean justFavorites) {
        if (dates == null || dates.length < tabPosition) return;
        // Runs only once the view has built the adapter; it recomputes the list from the raw data,
        // so earlier sorting and filtering are dropped and redone here.
        if (mAdapter != null) {
            currTabSchedules = filterBy(schedules, tabPosition, justFavorites);
            mAdapter.replaceData(currTabSchedules);
            if (isOrderByStage) setSectionsAndOrderByStage();
        }
    }

    /**
     * Returns only the schedules whose dayTag matches dates[tabPosition], keeping only favorites when
     * justFavorites is set. As a side effect it stores every schedule of that day in the
     * tabSchedules field, favorite or not, so removeFilter can bring the full day back.
     */
    private ArrayList<Schedule> filterBy(List<Schedule> rawSchedules, int tabPosition, boolean justFavorites) {
        if (rawSchedules == null || dates.length == 0 || dates.length < tabPosition - 1)
            return new ArrayList<>();

        // This local list shadows the field: the local gets the filtered rows, the field gets the
        // whole day. A day with 5 schedules, 2 of them favorites, and justFavorites set returns 2
        // rows and stores 5.
        ArrayList<Schedule> tabSchedules = new ArrayList<>();
        this.tabSchedules = new ArrayList<>();
        UserSession session = UserSession.with(getContext());
        for (Schedule schedule : rawSchedules) {
            if (schedule.dayTag == null || !schedule.dayTag.equals(dates[tabPosition]))
                continue;
            this.tabSchedules.add(schedule);
            if (justFavorites && !session.hasScheduleFavorite(schedule)) continue;
            tabSchedules.add(schedule);
        }

        return tabSchedules;
    }

    /**
     * Filters what the adapter currently shows rather than the raw list, so successive filters
     * compound; arg is passed through to the filter unchanged.
     */
    private void filterSchedules(FilterSchedule filter, Object... arg) {

        currTabSchedules = mAdapter.getData();

        ArrayList<Schedule> filteredSchedules = new ArrayList<>();
        for (Schedule schedule : currTabSchedules) {
            if (filter.filterBy(schedule, arg)) {
                filteredSchedules.add(schedule);
            }
        }

        if (mAdapter != null) {
            currTabSchedules = filteredSchedules;
            // Sorting and sectioning happen in place on filteredSchedules before the adapter gets
            // it, and the wrapper is then told to redraw so header positions match the new rows.
            if (isOrderByStage) setSectionsAndOrderByStage();
            mAdapter.replaceData(filteredSchedules);
            mSectionedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the whole day; in stage mode it re-sorts, but does not rebuild headers.
     * currTabSchedules then refers to the same list as tabSchedules, so later sorts reorder both.
     */
    public void removeFilter() {
        if (mAdapter != null && tabSchedules != null) {
            currTabSchedules = tabSchedules;
            mAdapter.replaceData(tabSchedules);
            if (isOrderByStage) orderBy(orderByStage);
        }
    }

    /**
     * Writes the new event and layout into the arguments so a recreated view reads them; setDates
     * runs before updateTabs and updateSchedules because both depend on the rebuilt titles and day
     * tags.
     */
    @Override
    public void setLayoutColorAndUpdate(LayoutColor layout, Event event) {
        mEvent = event;
        mLayout = layout;
        getArguments().putSerializable("mEvent", event);
        getArguments().putSerializable("layout", layout);
        setDates();
        updateTabs();
        updateSchedules();
        if (mAdapter != null)
            mAdapter.setLayout(layout);
        setColors();
    }

    /**
     * Predicate for filterSchedules; extra arguments are passed through untouched.
     */
    interface FilterSchedule {
        boolean filterBy(Schedule schedule, Object... args);
    }

    /**
     * Ignores its arguments and keeps a schedule only when the signed-in session has it as a
     * favorite.
     */
    private class FilterByFav implements FilterSchedule {
        @Override
        public boolean filterBy(Schedule schedule, Object... arg) {
            return UserSession.with(getContext()).hasScheduleFavorite(schedule);
        }
    }

    /**
     * Expects a stage name String as the first argument and keeps schedules whose stage equals it.
     */
    private class FilterByStage implements FilterSchedule {

        @Override
        public boolean filterBy(Schedule schedule, Object... arg) {
            String stage = (String) arg[0];
            return schedule.stage.equals(stage);
        }
    }

}
