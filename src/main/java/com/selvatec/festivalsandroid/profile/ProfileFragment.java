/*
 * Builds a profile list for one event from the session user and that user's favorites for the
 * event. The list is driven either by a favorites adapter wrapped in a sectioned adapter or by a
 * news adapter. The event id and layout colors arrive as arguments from newInstance and are read
 * in onCreate; onCreateView then loads the data and calls updateUI. Favorites are sorted by type
 * id, and a section header starts each run of equal type ids. Row clicks and the logout menu item
 * go to whichever listener interfaces the host context implements; these are captured in onAttach
 * and dropped in onDetach.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.databinding.FragmentProfileLoggedInBinding;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.news.OnNewsListFragmentInteractionListener;
import com.selvatec.festivalsandroid.utils.FacebookUtil;
import com.selvatec.festivalsandroid.utils.SimpleSectionedRecyclerViewAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProfileFragment extends Fragment {
    private User mUser;
    /**
     * Event whose favorites are listed. It stays null, like mLayoutColor, when the fragment was
     * created without arguments.
     */
    private String mEventID;
    private LayoutColor mLayoutColor;

    private OnFavoriteListFragmentInteractionListener mListener;
    private OnProfileMenuInteractionListener mMenuListener;
    private OnNewsListFragmentInteractionListener mNewsListener;

    private RecyclerView mProfileRecyclerView;
    private TextView mProfileNameTextView;
    private ImageView mProfilePhotoImageView;

    private List<Favorite> mFavorites;
    private FavoriteAdapter mFavoriteAdapter;
    private SimpleSectionedRecyclerViewAdapter mSectionedFavoriteAdapter;

    private List<News> mNews;
    private NewsAdapter mNewsAdapter;

    /**
     * Chooses the list content in updateUI: 1 shows favorites, any other value shows news.
     */
    private int mSelection;

    public ProfileFragment() { }

    /**
     * The keys "param1" and "param2" must match the ones read in onCreate. Keeping the values in
     * the arguments bundle lets them come back when the system recreates the fragment.
     */
    public static ProfileFragment newInstance(String eventID, LayoutColor layoutColor) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("param1", eventID);
        args.putSerializable("param2", layoutColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEventID = getArguments().getString("param1");
            mLayoutColor = (LayoutColor) getArguments().getSerializable("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUser = UserSession.with(getContext()).currentUser();
        // Loaded before updateUI, which hands this same list to the favorites adapter and then
        // sorts it in place.
        mFavorites = UserFavoritesHelper.with(getContext()).getUserFavoritesByEventId(mUser, mEventID);
        // News starts as an empty list here, so the news branch of updateUI would show no rows.
        mNews = new ArrayList<>();
        FragmentProfileLoggedInBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_logged_in, container, false);
        binding.setUser(mUser);
        View view = binding.getRoot();

        mProfileRecyclerView = view.findViewById(R.id.profile_recycler_view);
        mProfileNameTextView = view.findViewById(R.id.profile_name);
        mProfilePhotoImageView = view.findViewById(R.id.profile_photo);
        FacebookUtil.setFbPhoto(mProfilePhotoImageView, getContext());
        // Set before updateUI so that the favorites branch is the one taken.
        mSelection = 1;
        colorUI();
        updateUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is kept only if the host implements that interface, so any of them may
        // stay null. Every use of them checks for null first.
        if (context instanceof OnFavoriteListFragmentInteractionListener) {
            mListener = (OnFavoriteListFragmentInteractionListener) context;
        }
        if (context instanceof OnProfileMenuInteractionListener) {
            mMenuListener = (OnProfileMenuInteractionListener) context;
        }
        if (context instanceof OnNewsListFragmentInteractionListener) {
            mNewsListener = (OnNewsListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The favorite adapter keeps the listener it was given when it was built, so clearing this
        // field does not reach that copy.
        mListener = null;
        mMenuListener = null;
        mNewsListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The host receives code 1 for logout. The item still falls through to the super call, so
        // the method returns that result rather than true.
        if (item.getItemId() == R.id.menu_logout) {
            if (mMenuListener != null) {
                // 1: log out
                mMenuListener.onProfileMenuInteraction(1);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private class FavoriteHolder extends RecyclerView.ViewHolder {
        public ImageView scheduleArtistImageView;
        public TextView scheduleArtistNameTextView;
        public TextView scheduleDateTextView;
        public TextView scheduleStageTextView;
        public Favorite favorite;
        public final ViewDataBinding binding;

        /**
         * Looks up the row's views once per holder, so binding a reused holder does not repeat
         * findViewById.
         */
        public FavoriteHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View view = this.binding.getRoot();
            scheduleArtistImageView = view.findViewById(R.id.image_schedule_artist);
            scheduleArtistNameTextView = view.findViewById(R.id.text_schedule_artist_name);
            scheduleDateTextView = view.findViewById(R.id.text_news_date);
            scheduleStageTextView = view.findViewById(R.id.text_news_description);
        }
    }

    /**
     * Positions here index the favorites list, the same indices the sections are built on in
     * setSectionsAndOrderByType.
     */
    private class FavoriteAdapter extends RecyclerView.Adapter<FavoriteHolder> {
        private List<Favorite> mFavorites;
        private OnFavoriteListFragmentInteractionListener mListener;

        public FavoriteAdapter(List<Favorite> favorites, OnFavoriteListFragmentInteractionListener listener) {
            mFavorites = favorites;
            mListener = listener;
        }

        @Override
        public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_favorite_item, parent, false);
            return new FavoriteHolder(binding);
        }

        /**
         * Runs when a row appears and again when a holder is reused for another favorite, so every
         * visual property is set on each call.
         */
        @Override
        public void onBindViewHolder(FavoriteHolder holder, int position) {
            holder.favorite = mFavorites.get(position);
            // 6: binding variable id of the favorite
            holder.binding.setVariable(6, holder.favorite);

            String url = holder.favorite.getImgUrl();
            // Picasso refuses an empty path, so null and empty URLs are skipped; a reused row then
            // drops the picture, and any pending load, of the favorite it showed before.
            if (url != null && !url.isEmpty()) {
                // The URL is adjusted for screen density before loading; noFade shows the image
                // without Picasso's fade-in.
                Picasso.get().load(UrlDensityUtil.forDensity(url, getActivity())).noFade().into(holder.scheduleArtistImageView);
            } else {
                Picasso.get().cancelRequest(holder.scheduleArtistImageView);
                holder.scheduleArtistImageView.setImageDrawable(null);
            }

            // A new listener is set on every bind. It reads holder.favorite when clicked, so it
            // reports whatever favorite the row holds at that moment.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onFavoriteListFragmentInteraction(holder.favorite);
                    }
                }
            });

            // Favorite rows take their text colors from fixed resources, while news rows take
            // theirs from mLayoutColor.
            holder.scheduleArtistNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_tab_text));
            holder.scheduleDateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            holder.scheduleStageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.stage_text));
        }

        @Override
        public int getItemCount() {
            return mFavorites.size();
        }

        /**
         * Copies into a fresh list, so later changes to the passed collection, such as re-sorting
         * the fragment's list, do not reach the adapter until this runs again.
         * notifyDataSetChanged then rebinds every visible row.
         */
        public void replaceData(Collection<Favorite> favorites) {
            mFavorites = new ArrayList<>();
            mFavorites.addAll(favorites);
            notifyDataSetChanged();
        }
    }

    private class NewsHolder extends RecyclerView.ViewHolder {
        public ImageView newsMainImageView;
        public TextView newsTitleTextView;
        public TextView newsDateTextView;
        public TextView newsDescriptionTextView;
        public News news;

        public final ViewDataBinding binding;

        /**
         * Same view lookup as the favorite holder, done once per news holder.
         */
        public NewsHolder(ViewDataBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            View view = this.binding.getRoot();
            newsMainImageView = view.findViewById(R.id.image_news_main);
            newsTitleTextView = view.findViewById(R.id.text_news_title);
            newsDateTextView = view.findViewById(R.id.text_news_date);
            newsDescriptionTextView = view.findViewById(R.id.text_news_description);
        }
    }

    private class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {
        private List<News> mNews;

        public NewsAdapter(List<News> news) {
            mNews = news;
        }

        @Override
        public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_news_item, parent, false);
            return new NewsHolder(binding);
        }

        @Override
        public void onBindViewHolder(NewsHolder holder, int position) {
            holder.news = mNews.get(position);
            // 7: binding variable id of the news item
            holder.binding.setVariable(7, holder.news);

            // Only a non-null, non-empty URL is loaded. Unlike favorites, the URL is used as it
            // is, with no density adjustment.
            String url = holder.news.mainImg.url;
            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(holder.newsMainImageView);
            }

            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mNewsListener != null) {
                        mNewsListener.onNewsListFragmentInteraction(holder.news);
                    }
                }
            });

            // Title and description use the bottom bar color and the date uses the icon color,
            // both from the layout colors passed to newInstance.
            holder.newsTitleTextView.setTextColor(mLayoutColor.bottomBar.toColor());
            holder.newsDateTextView.setTextColor(mLayoutColor.colorIcon.toColor());
            holder.newsDescriptionTextView.setTextColor(mLayoutColor.bottomBar.toColor());
        }

        @Override
        public int getItemCount() {
            return mNews.size();
        }
    }

    /**
     * Orders favorites by ascending type id. Favorites with equal ids keep their relative order,
     * because Collections.sort is stable.
     */
    private final Comparator<Favorite> orderByType = new Comparator<Favorite>() {
        @Override
        public int compare(Favorite o1, Favorite o2) {
            return Integer.valueOf(o1.getTypeId()).compareTo(o2.getTypeId());
        }
    };

    // Favorites adapter BEGIN
    private void orderFavoritesBy(Comparator<Favorite> comparator) {
        // Sorts the fragment's own list in place, then copies it into the adapter, which redraws
        // the list. Before the adapter exists, only the sort happens.
        Collections.sort(mFavorites, comparator);

        if (mFavoriteAdapter != null) {
            mFavoriteAdapter.replaceData(mFavorites);
        }
    }

    private void setSectionsAndOrderByType() {
        // Sorting first makes each type one contiguous run. Without it, the same type could open
        // several sections.
        orderFavoritesBy(orderByType);

        // Update section list on section adapter
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        // Starting at -1 means the first favorite always opens a section, as long as no type id is
        // -1. Example: type ids 2,1,2 sort to 1,2,2, so sections open at index 0 for type 1 and
        // index 1 for type 2. An empty list gives no sections.
        int currentType = -1;
        for (int i = 0; i < mFavorites.size(); ++i) {
            if (currentType != mFavorites.get(i).getTypeId()) {
                currentType = mFavorites.get(i).getTypeId();
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(i, Favorite.getTypeDescription(currentType)));
            }
        }
        // toArray fills this pre-sized array; when there are no favorites it stays empty.
        SimpleSectionedRecyclerViewAdapter.Section[] sectionsArray = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        mSectionedFavoriteAdapter.setSections(sections.toArray(sectionsArray));
    }
    /////// Favorites adapter END

    //Decoration BEGIN
    private class DividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Its intrinsic height sets both the gap reserved between items and the height of the band
         * drawn into that gap.
         */
        private Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first adapter position gets no top gap, so every later item has one divider
            // height of space above it.
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }
            outRect.top = mDivider.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Dividers span the width inside the RecyclerView's left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Stops before the last visible child, so each divider fills the gap under a child,
            // the space reserved above the next item. With three visible children, dividers are
            // drawn under children 0 and 1.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Placed below the child's bottom margin, so the band sits in the offset reserved
                // at the top of the next item.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    //Decoration END

    private void colorUI() {
    }

    private void updateUI() {
        // Lets the fragment contribute its menu, so onCreateOptionsMenu adds the logout item.
        setHasOptionsMenu(true);

        mProfileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_h);
        // Added once per view creation, because updateUI runs from onCreateView on the newly
        // inflated RecyclerView.
        mProfileRecyclerView.addItemDecoration(new DividerItemDecoration(divider));
        if (mSelection == 1) {
            // Gets the listener captured in onAttach, which runs before onCreateView.
            mFavoriteAdapter = new FavoriteAdapter(mFavorites, mListener);
            mSectionedFavoriteAdapter = new SimpleSectionedRecyclerViewAdapter(
                    getContext(), R.layout.fragment_schedule_section, R.id.section_text, mFavoriteAdapter, mLayoutColor,
                    ContextCompat.getColor(getContext(), R.color.main_tab_text));
            // The RecyclerView shows the sectioned wrapper, not the favorite adapter directly. The
            // sections are set after it is in place, and the sort inside setSectionsAndOrderByType
            // also refreshes the favorite adapter's data.
            mProfileRecyclerView.setAdapter(mSectionedFavoriteAdapter);
            setSectionsAndOrderByType();
        } else {
            mNewsAdapter = new NewsAdapter(mNews);
            mProfileRecyclerView.setAdapter(mNewsAdapter);
        }
    }
}
