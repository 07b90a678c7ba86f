// Sustituto de com.google.android.gms.maps.SupportMapFragment (play-services-maps no se usa: la 16 no se sirve y
// el de la 17+ no es un Fragment de android.support; ver shared/PROJECT.md, Decisiones). Sin dibujo: su vista es un
// MapView vacío y su único GoogleMap existe desde el primer onCreateView.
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
 * Fragment de mapa (android.support) sin dibujo. Las llamadas a getMapAsync anteriores a la vista esperan al primer
 * onCreateView; cada callback recibe el mismo GoogleMap una vez, mediante un mensaje al hilo principal. El mapa se
 * conserva aunque la vista se vuelva a crear.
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
