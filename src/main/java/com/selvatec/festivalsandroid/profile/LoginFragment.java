package com.selvatec.festivalsandroid.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * Profile tab when not logged in: a short text and a button to log in.
 * <p/>
 * The button notifies the containing activity, which must implement
 * {@link OnProfileFragmentInteractionListener} for the tap to take effect.
 */
public class LoginFragment extends Fragment {

    private String mEventId;
    private LayoutColor mLayout;
    private OnProfileFragmentInteractionListener mListener;

    /**
     * Receives the request to start logging in.
     */
    public interface OnProfileFragmentInteractionListener {
        void startLoginFlowButtonPressed();
    }

    /**
     * Required empty constructor so the system can recreate the fragment. The data is
     * passed with newInstance.
     */
    public LoginFragment() {
    }

    /**
     * Creates the fragment.
     *
     * @param eventId id of the current event
     * @param layout  event colors, may be null
     * @return the fragment with its arguments
     */
    public static LoginFragment newInstance(String eventId, LayoutColor layout) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("event-id", eventId);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEventId = args.getString("event-id");
            mLayout = (LayoutColor) args.getSerializable("layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        Button loginButton = view.findViewById(R.id.login_button);
        // The button takes the colors of the event's bar when they are known.
        if (mLayout != null && mLayout.bottomBar != null) {
            loginButton.setBackgroundColor(mLayout.bottomBar.toColor());
        }
        if (mLayout != null && mLayout.over != null) {
            loginButton.setTextColor(mLayout.over.toColor());
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.startLoginFlowButtonPressed();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfileFragmentInteractionListener) {
            mListener = (OnProfileFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
