// Stand-in for com.google.android.gms.maps.MapView (play-services-maps is unused: 16 is not served, 17+ is AndroidX and
// gives no map without the Google Play services app). An empty FrameLayout that,
// after onCreate, hands its single GoogleMap to each getMapAsync, later, on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view without drawing. The map exists from onCreate on; earlier getMapAsync calls wait until then. Each callback
 * receives the map once, via a message to the main thread (like the real map, never within the call itself).
 */
public class MapView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();
    private GoogleMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap == null) {
            mPending.add(callback);
        } else {
            deliver(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mMap != null) {
            return;
        }
        mMap = new GoogleMap();
        for (OnMapReadyCallback callback : mPending) {
            deliver(callback);
        }
        mPending.clear();
    }

    public void onResume() {
        // Nothing to draw.
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap map = mMap;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
