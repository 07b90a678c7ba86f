// Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). There is nothing to initialise.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Map initialisation: does nothing in the stand-in.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return always ConnectionResult.SUCCESS.
     */
    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
