// Stand-in for com.krux.androidsdk.aggregator.KruxEventAggregator (the Krux SDK, an ad segment service, is not
// served and its service does not exist here). initialize keeps the configuration; events and page views are only
// written to the log.
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Krux analytics without network: keeps the configuration id and the callback, and logs what it receives.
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

    /** initialize's configuration id, or null. */
    public static String getConfigId() {
        return sConfigId;
    }

    /** initialize's segments callback, or null. */
    public static KruxSegments getSegmentsCallback() {
        return sSegmentsCallback;
    }
}
