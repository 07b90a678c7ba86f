/*
 * Callbacks for venue rows: one for a tapped venue, one for its ride button.
 */
package com.selvatec.festivalsandroid.info.venues;

import com.selvatec.festivalsandroid.models.Venue;

interface OnVenueListFragmentInteractionListener {
    void onVenueListFragmentInteraction(Venue item);

    void onVenueUberInteraction(Venue venue);
}
