/*
 * Shows the event's fixed map image in a zoomable PhotoView, or a placeholder image when the event
 * has no map url. The event and layout colour arrive through the arguments bundle. onCreate reads
 * them, and onCreateView decides which of the two views is visible and starts the image load.
 */
package com.selvatec.festivalsandroid.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.PhotoViewLoader;
import com.selvatec.festivalsandroid.utils.ServicePicasso;
import com.squareup.picasso.Picasso;

/**
 * Map displaying an image as an overlay.
 */
public class ScrollableMapFragment extends Fragment {
    /**
     * Read from the arguments in onCreate. onCreateView dereferences mEvent and its mapFile, so
     * both must be set by then.
     */
    private Event mEvent;
    private LayoutColor mLayout;
    private PhotoView mEventPhotoView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ScrollableMapFragment.
     */
    public static ScrollableMapFragment newInstance(Event event, LayoutColor layout) {
        ScrollableMapFragment fragment = new ScrollableMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    public ScrollableMapFragment() {
        //Mandatory empty Constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollable_map, container, false);

        mEventPhotoView = view.findViewById(R.id.event_map_photo_view);
        mEventPhotoView.setBackgroundResource(R.color.scrollable_map_background);
        ImageView imageView = view.findViewById(R.id.map_placeholder);
        // A null or empty url shows the placeholder, hides the photo view and loads no image.
        if (mEvent.mapFile.url != null && !mEvent.mapFile.url.isEmpty()) {
            // centerInside scales the image to fit within 1204 by 2048 pixels, keeping its aspect
            // ratio and without cropping.
            Picasso.get()
                    .load(mEvent.mapFile.url)
                    .resize(1204, 2048)
                    .centerInside()
                    .into(mEventPhotoView);
            PhotoViewLoader photoViewLoader=new PhotoViewLoader(mEventPhotoView,getContext());
            photoViewLoader.load(this.getContext(),new ServicePicasso(mEvent.mapFile.url));
            imageView.setVisibility(View.GONE);
            // Only one of the placeholder and the photo view is visible at a time.
            mEventPhotoView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            mEventPhotoView.setVisibility(View.GONE);
        }
        return view;
    }
}
