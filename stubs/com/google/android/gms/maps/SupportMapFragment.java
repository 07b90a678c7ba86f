// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps is unused: 16 is not served and the
// 17+ one is not an android.support Fragment). No drawing: its view is an empty
// MapView and its only GoogleMap exists from the first onCreateView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Map Fragment (android.support) without drawing. getMapAsync calls made before the view wait for the first
 * onCreateView; each callback receives the same GoogleMap once, via a message to the main thread. The map is kept even
 * if the view is created again.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();
    private GoogleMap mMap;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMap == null) {
            mMap = new GoogleMap();
            for (OnMapReadyCallback callback : mPending) {
                deliver(callback);
            }
            mPending.clear();
        }
        return new MapView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap == null) {
            mPending.add(callback);
        } else {
            deliver(callback);
        }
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
