package com.selvatec.festivalsandroid.program;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * This fragment is the active encapsulation for the event program.
 */
public class ProgramFragment extends Fragment {
    /**
     * Host activity callbacks are assigned in onAttach, which throws unless the host implements
     * all three interfaces, so they are set before any view listener can fire.
     */
    private static final String TAG = "ProgramFragment";

    private OnProgramSelectionListener mListener;

    private TabLayout mTabLayout;
    private ImageView mNowImageView;

    private LayoutColor mLayout;
    private OnNowClickListener mNowListener;
    private ImageView mWeatherImageView;
    private OnWeatherClickListener mWeatherListener;

    public ProgramFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param layout LayoutColor model to create this fragment.
     * @return A new instance of fragment ProgramFragment.
     */
    public static ProgramFragment newInstance(LayoutColor layout) {
        ProgramFragment fragment = new ProgramFragment();
        Bundle args = new Bundle();
        // The key "layout" must match the one read back in onCreate.
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; with no arguments set,
        // getArguments() returns null and this line throws.
        mLayout = (LayoutColor)getArguments().getSerializable("layout");
    }

    /**
     * Translates event UI colors from {@link LayoutColor} into ProgramFragment visible areas.
     */
    public void setColors(){
        // Does nothing when there is no layout or it has no bottom bar; the colors come from
        // resources, so only the presence of bottomBar matters. It needs mTabLayout, so it may
        // only run after onCreateView has bound the views.
        if(mLayout != null){
            if(mLayout.bottomBar != null){
                int tabLayoutTextColor = ContextCompat.getColor(getContext(),R.color.main_tab_text);

                // Selected and unselected tabs share one text color, and the indicator uses it
                // too.
                mTabLayout.setTabTextColors(tabLayoutTextColor, tabLayoutTextColor);
                mTabLayout.setSelectedTabIndicatorColor(tabLayoutTextColor);
                mTabLayout.setBackgroundColor(getResources().getColor(R.color.event_bottom_bar));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.i(TAG,"oncreateView");

        View view = inflater.inflate(R.layout.fragment_program, container, false);
        mTabLayout = view.findViewById(R.id.sliding_tabs);
        mNowImageView = view.findViewById(R.id.now_image);
        mWeatherImageView = view.findViewById(R.id.weather_image);

        Resources resources = getContext().getResources();
        // One tab per entry of R.array.main_tabs, in array order, so a tab's position equals its
        // index in that array.
        String[] names = resources.getStringArray(R.array.main_tabs);
        for(String name : names){
            mTabLayout.addTab(mTabLayout.newTab().setText(name));
        }
        // Registered after the tabs are added, so the automatic selection of the first added tab
        // does not reach the listener.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mListener.onProgramSelectionSet(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        mNowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNowListener.onNowClick(view);
            }
        });
        mWeatherImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeatherListener.onWeatherClick(view);
            }
        });

        // Runs last because setColors reads mTabLayout.
        setColors();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each missing interface fails the attach with a RuntimeException, so a host must
        // implement all three.
        if(context instanceof OnProgramSelectionListener){
            mListener = (OnProgramSelectionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnFragmentInteractionListener"
            );
        }

        if(context instanceof OnNowClickListener){
            mNowListener = (OnNowClickListener) context;
        }else{
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnNowClickListener"
            );
        }
        if(context instanceof OnWeatherClickListener){
            mWeatherListener = (OnWeatherClickListener) context;
        }else{
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnWeatherclickListener"
            );
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /***
     * This interface is implemented by the host activity to be notified of program selection.
     */
    public interface OnProgramSelectionListener {
        /**
         * index is the zero-based tab position, matching the order of R.array.main_tabs.
         */
        void onProgramSelectionSet(int index);
    }
    /***
     * This interface is implemented by the host activity to be notified of Whats next selection
     */
    public interface OnNowClickListener {
        void onNowClick(View view);
    }
    //This interface is implemented by the host activity to be notified of weather clicks
    public interface OnWeatherClickListener {
        void onWeatherClick(View view);
    }
}
