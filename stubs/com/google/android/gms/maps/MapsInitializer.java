// Sustituto de com.google.android.gms.maps.MapsInitializer (play-services-maps no se usa: la 16 no se sirve,
// la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). No hay nada que inicializar.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Inicialización de los mapas: en el sustituto no hace nada.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return siempre 0 (éxito, como ConnectionResult.SUCCESS).
     */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
