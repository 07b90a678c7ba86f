// Sustituto de com.google.android.gms.maps.MapView (play-services-maps no se usa: la 16 no se sirve, la 17+ es
// AndroidX y sin la app de Google Play services nunca da un mapa; ver shared/PROJECT.md, Decisiones). Un FrameLayout
// vacío que, tras onCreate, entrega su único GoogleMap a cada getMapAsync, después, en el hilo principal.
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
 * Vista de mapa sin dibujo. El mapa existe desde onCreate; las llamadas a getMapAsync anteriores esperan a ese
 * momento. Cada callback recibe el mapa una vez, mediante un mensaje al hilo principal (como el mapa real, nunca
 * dentro de la propia llamada).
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
        // Nada que dibujar.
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
