/*
 * Shows a single share image button and reports a click to the host activity, passing it the
 * fragment's tag number. newInstance stores inverted, tag and layout in the arguments, onCreate
 * reads them back, and onCreateView builds the button from those fields. When the fragment comes
 * from XML, onInflate reads the inverted attribute instead. The listener is only held between
 * onAttach and onDetach, so clicks outside that time are ignored.
 */
package com.selvatec.festivalsandroid.shareButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShareButtonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShareButtonFragment extends Fragment implements View.OnClickListener {

    private OnShareButtonFragmentInteractionListener mListener;
    private ImageButton mShareButton;
    /**
     * Set from the XML attribute in onInflate or from the arguments in onCreate; onInflate runs
     * first, so when both are present the argument value wins.
     */
    private boolean mInverted;
    /**
     * Stays 0 when no tag was given, which is what the host then receives from a click.
     */
    private int mTag;
    /**
     * Only whether this is non-null matters here: it switches on the share_button tint in
     * onCreateView.
     */
    private LayoutColor mLayout;
    private View mBorderView;

    public ShareButtonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param inverted use the black share icon
     * @return A new instance of fragment ShareButtonFragment.
     */
    public static ShareButtonFragment newInstance(boolean inverted, Integer tag, LayoutColor layout) {
        ShareButtonFragment fragment = new ShareButtonFragment();
        Bundle args = new Bundle();
        args.putBoolean("inverted", inverted);
        // A null tag leaves the key out, so onCreate falls back to its default of 0.
        if(tag != null) {
            args.putInt("tag", tag);
        }
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mShareButton is only set in onCreateView, so calling this before the view exists fails on
     * API 21 and above; below API 21 it does nothing.
     */
    public void colorize(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        mShareButton.setImageTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInverted = getArguments().getBoolean("inverted", false);
            mTag = getArguments().getInt("tag", 0);
            mLayout = (LayoutColor)getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_share_button, container, false);
        mShareButton = view.findViewById(R.id.shareImageButton);
        mShareButton.setOnClickListener(this);
        // The tint comes from the share_button color resource, not from the LayoutColor value
        // itself.
        if (mLayout != null) {
            colorize(ContextCompat.getColor(getContext(), R.color.share_button));
        }
        mBorderView = view.findViewById(R.id.borderView);

        if(mInverted) {
            mShareButton.setImageResource(R.drawable.icon_share_black);
        }

        return view;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // The styleable is read from a different R class than the layouts, and the TypedArray is
        // recycled once the single value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, com.selvatec.festivalsandroid.R.styleable.ShareButtonFragment);
        mInverted = a.getBoolean(com.selvatec.festivalsandroid.R.styleable.ShareButtonFragment_inverted, false);
        a.recycle();
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // The tag number is handed over as the listener's requestCode argument.
            mListener.OnSharePressed(mTag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so clicks are
        // silently dropped.
        if (context instanceof OnShareButtonFragmentInteractionListener) {
            mListener = (OnShareButtonFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to be notified when the share
     * button is pressed.
     */
    public interface OnShareButtonFragmentInteractionListener {
        void OnSharePressed(int requestCode);
    }
}
