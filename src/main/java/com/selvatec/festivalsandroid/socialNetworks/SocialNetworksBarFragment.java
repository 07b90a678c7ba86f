/*
 * Builds a horizontal bar of icon buttons, one for each SocialNetwork in the arguments, and opens
 * a network's link when its button is tapped. newInstance stores the networks, the divider setting
 * and the layout in the arguments, onCreate reads them back, and onCreateView tints the layout's
 * divider and then adds the buttons in array order. Each icon is found at run time by a resource
 * name built from the network's name, and each link is carried in the button's tag until onClick
 * reads it.
 */
package com.selvatec.festivalsandroid.socialNetworks;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.SocialNetwork;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SocialNetworksBarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SocialNetworksBarFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null when the fragment has no arguments, which gives a bar with no buttons.
     */
    private SocialNetwork[] mSocialNetworks;
    private LayoutColor mLayout;
    private int mShowDividers;

    public SocialNetworksBarFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SocialNetworksBarFragment.
     */
    public static SocialNetworksBarFragment newInstance(SocialNetwork[] networks, int showDividers, LayoutColor layout) {
        SocialNetworksBarFragment fragment = new SocialNetworksBarFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg-social-networks", networks);
        args.putInt("show_dividers", showDividers);
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSocialNetworks = (SocialNetwork[])getArguments().getSerializable("arg-social-networks");
            mShowDividers = getArguments().getInt("show_dividers");
            mLayout = (LayoutColor)getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_social_networks_bar, container, false);
        Context context = getContext();


        LinearLayout iconLayout = view.findViewById(R.id.iconsLayout);
        // On API 21 and higher the divider between icons is tinted with schedule_background; older
        // devices keep its own color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable dividerDrawable = iconLayout.getDividerDrawable();
            ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.schedule_background));
            dividerDrawable.setTintList(csl);
        }

        // The early return comes after the divider tint, so an empty bar is still tinted.
        if(mSocialNetworks == null) return view;

        Resources res = context.getResources();
        for(SocialNetwork socialNet : mSocialNetworks) {
            ImageButton imageButton = new ImageButton(getContext());

            // getDimension gives the size in pixels for this display as a float, and the cast
            // truncates it, so 40.5 becomes 40.
            int iconSize = (int)(context.getResources().getDimension(R.dimen.social_icon_size));
            imageButton.setMinimumWidth(iconSize);
            imageButton.setMinimumHeight(iconSize);
            imageButton.setMaxWidth(iconSize);
            imageButton.setMaxHeight(iconSize);
            // Removing the background leaves only the icon visible instead of the default button
            // frame.
            imageButton.setBackground(null);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.event_bottom_bar));
                imageButton.setImageTintList(csl);
            }

            // For a network named "abc" this looks up the drawable icon_social_abc; getIdentifier
            // returns 0 when there is no match, so that button gets no image but can still be
            // tapped.
            int drawableId = res.getIdentifier("icon_social_" + socialNet.name, "drawable", context.getPackageName());

            if (drawableId > 0) {
                imageButton.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
            }

            // The link is kept in the view's tag so one shared onClick can serve every button.
            imageButton.setTag(socialNet.link);
            imageButton.setOnClickListener(this);

            iconLayout.addView(imageButton);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Opens the link of the tapped social network
    @Override
    public void onClick(View view) {
        // A button whose network had no link has a null tag and does nothing when tapped.
        String url = (String)view.getTag();
        if(url == null) return;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
