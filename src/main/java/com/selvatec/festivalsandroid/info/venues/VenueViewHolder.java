/*
 * Holds one venue row's views and its map, and places a single marker on that map for the venue
 * held by the binding. The map is requested at construction and again on every bind. Each
 * onMapReady removes the previous marker, adds one at the venue's location titled with its name
 * and centres the camera there at zoom 16.
 */
package com.selvatec.festivalsandroid.info.venues;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.models.Venue;

class VenueViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

    public final TextView venueNameTextView, venueAddressTextView;
    public final ImageButton venueShareImageButton, venueUberImageButton;
    public final View view;
    final MapView mapView;
    public final FragmentVenueItemBinding binding;
    private final Context context;
    /**
     * The marker last added, kept so the next setMarkers removes it before adding the new one.
     */
    private Marker marker;

    VenueViewHolder(FragmentVenueItemBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;

        view = binding.getRoot();
        mapView = view.findViewById(R.id.mapView);
        mapView.getMapAsync(this);
        // The MapView is created with no saved state.
        mapView.onCreate(null);


        this.context = context;

        venueNameTextView = view.findViewById(R.id.venue_info_name);
        venueAddressTextView = view.findViewById(R.id.venue_info_address);

        venueShareImageButton = view.findViewById(R.id.venue_info_share);

        venueUberImageButton = view.findViewById(R.id.venue_info_uber);

        // Applies pending binding values at once instead of waiting for the next frame.
        binding.executePendingBindings();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        setMarkers(googleMap);
    }

    private void setMarkers(GoogleMap map) {


        Venue item = binding.getVenue();
        // The marker of the venue this row showed before goes.
        if (marker != null)
            marker.remove();

        LatLng coords = item.getLocation();

        // A venue without coordinates gets no marker, and the camera stays where it was.
        if (coords == null) {
            Log.w("VenueViewHolder", "Encountered null coords");
            return;
        }

        Marker m = map.addMarker(new MarkerOptions()
                .position(coords)
                .title(item.name));

        m.setTag(0);
        marker = m;

        float zoom = 16f;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, zoom));
    }


}
