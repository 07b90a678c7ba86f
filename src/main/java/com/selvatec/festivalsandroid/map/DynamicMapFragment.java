/*
 * Shows the event venue on a Google map annotated from GeoJSON, with a popup filter for markers
 * and taps that open commodity screens. onCreate reads the arguments and asks for the map. Once
 * the map is ready, the style, camera and default overlay bounds are set and the GeoJSON is
 * fetched over HTTP; when no layer arrives, a bundled raw resource is used instead.
 * addGeoJsonLayerToMap then adds the ground overlay image, styles and hides each annotation marker
 * while loading its icon, adds the layer to the map and wires feature clicks. mMap, mLayer and
 * mVenueBounds are shared across these steps, so filtering and overlays only work after the map
 * callback has run.
 */
package com.selvatec.festivalsandroid.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPoint;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map displaying an GeoJSON annotated map.
 */
public class DynamicMapFragment extends SupportMapFragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Captured in onCreate and read later inside the map callback to load the style resource.
     */
    private Context mContext;
    /**
     * Set by the first onMapReady call; once it is non-null, later callbacks return early.
     */
    private GoogleMap mMap;
    private Event mEvent;
    /**
     * Where the ground overlay image is placed. It is set to a fixed box when the map is ready,
     * and replaced by the first feature's corners from a server layer when those parse.
     */
    private LatLngBounds mVenueBounds;
    /**
     * Holds every icon target created in addColorsToMarkers so each stays strongly referenced,
     * since Picasso keeps only weak references to targets while it loads.
     */
    private List<FeatureTarget> mTargets;

    private PopupMenu mPopupMenu;
    /**
     * Layer built from the server or the bundled file, or null until one has been parsed;
     * filterFeature does nothing while it is null.
     */
    private GeoJsonLayer mLayer;
    /**
     * Item id, category and mode from the arguments; addColorsToMarkers uses them to choose which
     * marker the camera zooms to.
     */
    private String mItemId;
    private String mCategory;
    private TAGS.Feature mFeature;

    //Filters in the popup menu.
    private enum Filter {
        /**
         * A feature is matched when this serviceType equals its service-type property. ALL skips
         * that comparison, and NONE matches only features whose type is literally none.
         */
        GENERAL("general"),
        FOOD("food"),
        COMMODITY("commodity"),
        SPECIAL("special"),
        ACTIVITY("activity"),
        STAGE("stage"),

        ALL("all"),
        NONE("none");

        public final String serviceType;

        Filter(String type) {
            serviceType = type;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DynamicMapFragment.
     */
    public static DynamicMapFragment newInstance(Event event, String itemId, String category, TAGS.Feature feature) {
        // Every value goes into the arguments bundle so that onCreate can restore it, including
        // after the system recreates the fragment.
        DynamicMapFragment fragment = new DynamicMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putString("item_id", itemId);
        args.putString("category", category);
        args.putSerializable("feature-type", feature);
        fragment.setArguments(args);
        return fragment;
    }

    public DynamicMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Without arguments, the event, item, category and mode all stay null.
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
            mItemId = getArguments().getString("item_id");
            mCategory = getArguments().getString("category");
            mFeature = (TAGS.Feature) getArguments().getSerializable("feature-type");
        }

        // Needed so that onCreateOptionsMenu is called and the filter action appears in the
        // toolbar.
        setHasOptionsMenu(true);

        // The permission result only decides whether the my-location layer is turned on once the
        // map is ready; the map is requested either way.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            getMap(true);
        } else {
            getMap(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The popup is anchored to the toolbar view carrying the action's id, which is looked up
        // in the activity.
        if (item.getItemId() == R.id.menu_map_filter) {
            showPopup(getActivity().findViewById(R.id.menu_map_filter));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The checked state is flipped, but the chosen filter is applied whatever the new state
        // is, so every click shows that filter's markers.
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        hideFeatures(item.getItemId());
        return true;
    }

    public void getMap(final boolean permission) {
        getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Keeps a repeated callback from restyling the map and from fetching and adding
                // the layers a second time.
                if (mMap != null) {
                    return;
                }
                mMap = googleMap;

                try {
                    // setMapStyle returns false when the style JSON cannot be parsed, while a
                    // missing resource throws; both cases only log and leave the default style in
                    // place.
                    boolean success = mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_style));
                    if (!success) {
                        Log.e("GeoJsonDemo", "Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.e("GeoJsonDemo", "Style resource not found: ", e);
                }

                //Venue position
                LatLng position = new LatLng(19.4002035, -99.086211);
                // Zoom 16 frames the venue; addColorsToMarkers may later move the camera to zoom
                // 18 on a selected marker.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f));
                if (permission) {
                    try {
                        // Wrapped in a try because the map throws SecurityException if the
                        // location permission is no longer granted.
                        mMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                        Log.e("GeoJsonDemo", "Permissions for enabling my location button are not set");
                    }
                }

                //Overlay Map's Position
                mVenueBounds = new LatLngBounds(
                        new LatLng(19.393583, -99.097953), new LatLng(19.406824, -99.074469));

                // The fetch starts only here, so mMap is already set when the layer is built from
                // the response.
                retrieveFileFromUrl();
            }
        });
    }

    public void showPopup(View v) {
        // A new popup is inflated from XML on every tap, so checked states from an earlier popup
        // do not carry over.
        mPopupMenu = new PopupMenu(getContext(), v);
        mPopupMenu.inflate(R.menu.menu_map_filter);
        mPopupMenu.setOnMenuItemClickListener(this);
        mPopupMenu.show();
    }

    /**
     * Retrieves map
     */
    private void retrieveFileFromResource() {
        try {
            // Reads the bundled raw GeoJSON. On an IO or JSON error the map keeps only its style
            // and camera, with no layer, overlay or markers.
            mLayer = new GeoJsonLayer(mMap, R.raw.map, getContext());

            addGeoJsonLayerToMap(mLayer);

        } catch (IOException e) {
            Log.e("GeoJsonDemo", "GeoJSON file could not be read");
        } catch (JSONException e) {
            Log.e("GeoJsonDemo", "GeoJSON file could not be converted to a JSONObject");
        }
    }

    /**
     * call the json from Internet
     */
    private void retrieveFileFromUrl() {
        final String url = "http://api.festival.example:9000/v1/events/5d8bab482c014d25f0226f3b/map";
        Request request = new Request.Builder().url(url).build();
        WebService service = WebService.with(mContext);
        // OkHttp runs both callbacks on a background thread, so all map work is posted to the UI
        // thread below.
        service.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("GeoJsonDemo", "GeoJson call failed");
                // A screen left meanwhile has no map to prepare.
                if (getActivity() == null) {
                    return;
                }
                // mLayer is still null here unless an earlier layer exists, so prepareMap normally
                // falls back to the bundled resource.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareMap(mLayer);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful status is only logged; the body is still parsed, and a body that
                // cannot be parsed ends in the JSON catch and then the fallback.
                if (!response.isSuccessful()) {
                    Log.e("GeoJsonDemo", "GeoJson response not successful");
                }

                String result = response.body().string();

                try {
                    // The body is read as an array of GeoJSON objects, each of which must have a
                    // features array.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject layerJSON = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject layer = (JSONObject) jsonArray.get(i);
                        JSONArray features = layer.getJSONArray("features");
                        if (features.length() > 0) { //if the json does not have any features, ignore it.
                            try {
                                JSONObject firstFeature = features.getJSONObject(0);
                                // The first feature's coordinates are read as [longitude,
                                // latitude] pairs, with entry 0 as the south-west corner and entry
                                // 2 as the north-east. For example, [[x0, y0], [x1, y1], [x2, y2]]
                                // gives bounds from (y0, x0) to (y2, x2).
                                JSONArray geometryArray = firstFeature.getJSONObject("geometry").getJSONArray("coordinates");
                                LatLng southwest = new LatLng(geometryArray.getJSONArray(0).getDouble(1), geometryArray.getJSONArray(0).getDouble(0));
                                LatLng northeast = new LatLng(geometryArray.getJSONArray(2).getDouble(1), geometryArray.getJSONArray(2).getDouble(0));
                                mVenueBounds = new LatLngBounds(southwest, northeast);
                            } catch (Exception e) {
                                //Nothing to do
                            }
                            // If reading the corners fails, the earlier bounds are kept, but this
                            // layer is still used.
                            layerJSON = layer;
                            break; // take the first layer that has features.
                        }
                    }
                    if (layerJSON != null) {
                        // The layer is built here off the UI thread; adding it to the map waits
                        // for prepareMap on the UI thread.
                        mLayer = new GeoJsonLayer(mMap, layerJSON);
                    }
                } catch (JSONException e) {
                    Log.e("GeoJsonDemo", "GeoJSON file could not be converted to a JSONObject");
                }
                // Without a layer from the server (an error, or no usable layer), prepareMap falls
                // back to the bundled map. A screen left meanwhile has no map to prepare.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareMap(mLayer);
                    }
                });
            }
        });
    }

    private void prepareMap(GeoJsonLayer layer) {
        // A null layer means no source has produced one yet, so the bundled file is tried.
        if (layer != null) {
            addGeoJsonLayerToMap(layer);
        } else {
            retrieveFileFromResource();
        }
    }

    private void hideFeatures(int id) {
        // Each filter menu id maps to one Filter value; any other id is ignored.
        switch (id) {
            case R.id.filter_all:
                filterFeature(Filter.ALL);
                break;
            case R.id.filter_general:
                filterFeature(Filter.GENERAL);
                break;
            case R.id.filter_food:
                filterFeature(Filter.FOOD);
                break;
            case R.id.filter_commodity:
                filterFeature(Filter.COMMODITY);
                break;
            case R.id.filter_special:
                filterFeature(Filter.SPECIAL);
                break;
            case R.id.filter_activity:
                filterFeature(Filter.ACTIVITY);
                break;
            case R.id.filter_stage:
                filterFeature(Filter.STAGE);
                break;
            case R.id.filter_none:
                filterFeature(Filter.NONE);
                break;
            default:
                break;
        }
    }

    private void filterFeature(Filter filter) {
        // Before the layer is ready there is nothing to filter.
        if (mLayer == null) {
            return;
        }
        // Only visibility changes here; the point styles are the ones set in addColorsToMarkers.
        // For example, with FOOD a feature whose service-type is food is shown, and every other
        // feature, including one without the property, is hidden.
        for (GeoJsonFeature feature : mLayer.getFeatures()) {
            if (filter.serviceType.equals(feature.getProperty("service-type")) || filter == Filter.ALL) {
                feature.getPointStyle().setVisible(true);
            } else {
                feature.getPointStyle().setVisible(false);
            }
        }
    }

    /**
     * Used for setting the marker style.
     * Gets the marker type by the feature type
     * Used for Retrieveing the Image in a certain size according to the device type.
     * Used for Symbollize the Icons with certain services.
     *
     * @param layer GeoJSONLayer
     */
    private void addColorsToMarkers(GeoJsonLayer layer) {

        mTargets = new ArrayList<>();

        //Loop for Each GeoJsonFeature and apply the style depending in the ServiceType, also retrieve the Icon by
        // their Identifier, we use it to load the icon in the URL.
        String categoryFeature = "annotation";
        // Only features whose featureType is annotation get a title, snippet and icon; the rest
        // keep the layer's default style.
        for (GeoJsonFeature feature : layer.getFeatures()) {
            if (feature.hasProperty("featureType") && feature.getProperty("featureType").equals(categoryFeature)) {
                GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
                pointStyle.setTitle(feature.getProperty("title"));
                pointStyle.setSnippet(feature.getProperty("description"));

                //Hide feature
                pointStyle.setVisible(false);

                // Annotation markers start hidden and appear only once a filter chosen from the
                // popup menu makes them visible.
                feature.setPointStyle(pointStyle);

                String featureUrl = getScaledUrl(feature.getProperty("feature-url"));
                FeatureTarget target = new FeatureTarget(feature, featureUrl);

                mTargets.add(target);

                // In commodity mode, a feature with a commodity id is matched against mItemId,
                // otherwise its category is matched against mCategory. In stage mode, a stage
                // feature's title is matched against mItemId. Each match moves the camera to zoom
                // 18 on that point, so with several matches the last one in feature order wins.
                if (mFeature == TAGS.Feature.COMMODITY) {
                    if (mItemId != null && !mItemId.isEmpty()) {
                        if (feature.hasProperty("commodity") && feature.getProperty("commodity") != null
                                && !feature.getProperty("commodity").isEmpty()) {
                            if (feature.getProperty("commodity").contentEquals(mItemId)) {
                                // The cast requires a matching feature to have point geometry.
                                GeoJsonPoint pointFeature = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointFeature.getCoordinates(), 18f));
                            }
                        } else if (mCategory != null && !mCategory.isEmpty()
                                && feature.hasProperty("category") && feature.getProperty("category") != null
                                && !feature.getProperty("category").isEmpty()) {
                            if (feature.getProperty("category").contentEquals(mCategory)) {
                                GeoJsonPoint pointFeature = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointFeature.getCoordinates(), 18f));
                            }
                        }
                    }
                } else if (mFeature == TAGS.Feature.STAGE) {
                    if (feature.hasProperty("service-type") && feature.getProperty("service-type") != null
                            && !feature.getProperty("service-type").isEmpty()) {
                        if (feature.getProperty("service-type").contentEquals("stage") &&
                                feature.hasProperty("title") && feature.getProperty("title") != null && !feature.getProperty("title").isEmpty()) {
                            if (feature.getProperty("title").contentEquals(mItemId)) {
                                GeoJsonPoint pointFeature = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointFeature.getCoordinates(), 18f));
                            }
                        }


                    }
                }
                // The icon load starts for every annotation feature, whatever the mode.
                Picasso.get()
                        .load(target.getFeatureUrl())
                        .into(target);
            }
        }
    }

    private String getScaledUrl(String url) {
        //Get Device's Density Pixel
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            // If it is in XXHIGH or more, than use the url, but add @3x.
            url = url.substring(0, url.length() - 4).concat("@3x.png");
        } else {
            // In XHIGH, use the @2x; lower densities keep the original url.
            if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                url = url.substring(0, url.length() - 4).concat("@2x.png");
            }
        }

        return url;
    }

    private void addOverlay(GeoJsonLayer layer) {
        //<-- Add Overlay - Download Map
        String overlayMap = "overlaymap";
        // Only the first overlaymap feature is used. Its image is resized to 2058 by 1230 pixels,
        // with the map_overlay drawable as the error fallback.
        for (GeoJsonFeature feature : layer.getFeatures()) {
            if (feature.hasProperty("featureType") && feature.getProperty("featureType").equals(overlayMap)) {
                Picasso.get()
                        .load(feature.getProperty("feature-url"))
                        .resize(2058, 1230)
                        .error(R.drawable.map_overlay)
                        .into(mMapTarget);
                break;
            }
        }
        //-->
    }

    /**
     * Kept in a field so that Picasso's weak reference to it stays reachable. Either callback adds
     * a ground overlay stretched over mVenueBounds as they stand when the callback runs; on
     * failure, the bundled map_overlay image is used.
     */
    private Target mMapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .positionFromBounds(mVenueBounds);
            mMap.addGroundOverlay(overlayOptions);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.map_overlay))
                    .positionFromBounds(mVenueBounds);
            mMap.addGroundOverlay(overlayOptions);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            //:left blank
        }
    };

    /**
     * Runs on the UI thread, from prepareMap or from retrieveFileFromResource. The overlay and the
     * marker styles are applied to the features before the layer is added to the map.
     */
    private void addGeoJsonLayerToMap(GeoJsonLayer layer) {
        //Add Overlay to the map.
        addOverlay(layer);

        //Add colors and info to markers
        addColorsToMarkers(layer);

        layer.addLayerToMap();

        // Receive features via GeoJsonLayer clicks.
        layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                // Category is checked before commodity, so a feature with both opens the list for
                // its category. A feature with neither only shows its title in a toast.
                if (feature.hasProperty("category") && feature.getProperty("category") != null
                        && !feature.getProperty("category").isEmpty()) {
                    final Intent intent = new Intent(getContext(), CommodityListActivity.class);
                    intent.putExtra("event", mEvent);
                    intent.putExtra("category", feature.getProperty("category"));
                    startActivity(intent);
                } else  if (feature.hasProperty("commodity") && feature.getProperty("commodity") != null
                        && !feature.getProperty("commodity").isEmpty()) {
                    final Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                    // mEvent must be non-null here, since its layout is read.
                    intent.putExtra("layout", mEvent.layout);
                    intent.putExtra("event", mEvent);
                    intent.putExtra("commodity-id", feature.getProperty("commodity"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), feature.getProperty("title"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
