// Sustituto de com.tornerix.androidsdk.aggregator.KruxEventAggregator (el SDK de Krux, un servicio de segmentos
// publicitarios, no se sirve y su servicio no existe aquí). initialize guarda la configuración; los eventos y las
// páginas vistas solo se escriben en el log.
package com.tornerix.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Analítica de Krux sin red: guarda el id de configuración y el callback, y registra en el log lo que recibe.
 */
public final class KruxEventAggregator {

    private static final String TAG = "KruxEventAggregator";

    private static String sConfigId;
    private static KruxSegments sSegmentsCallback;

    private KruxEventAggregator() {
    }

    public static void initialize(Context context, String configId, KruxSegments segmentsCallback, boolean debug) {
        sConfigId = configId;
        sSegmentsCallback = segmentsCallback;
        Log.i(TAG, "initialize configId=" + configId + " debug=" + debug);
    }

    public static void fireEvent(String eventUid, Bundle attributes) {
        Log.i(TAG, "fireEvent " + eventUid + " " + attributes);
    }

    public static void trackPageView(String pageUrl, Bundle pageAttributes, Bundle userAttributes) {
        Log.i(TAG, "trackPageView " + pageUrl + " " + pageAttributes + " " + userAttributes);
    }

    /** El id de configuración de initialize, o null. */
    public static String getConfigId() {
        return sConfigId;
    }

    /** El callback de segmentos de initialize, o null. */
    public static KruxSegments getSegmentsCallback() {
        return sSegmentsCallback;
    }
}
