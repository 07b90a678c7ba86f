// Stand-in for com.krux.androidsdk.aggregator.KruxSegments (the Krux SDK, an ad segment service, is not served and
// its service does not exist here). SplashActivity implements it with an anonymous class.
package com.krux.androidsdk.aggregator;

/**
 * Receives the user's segments. Never called in the stand-in: no service provides them.
 */
public interface KruxSegments {

    void getSegments(String segments);
}
