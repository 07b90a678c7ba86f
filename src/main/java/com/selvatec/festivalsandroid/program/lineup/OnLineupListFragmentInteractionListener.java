package com.selvatec.festivalsandroid.program.lineup;

import com.selvatec.festivalsandroid.models.Artist;

/**
 * Interface to learn that an artist of the line-up has been tapped.
 */
public interface OnLineupListFragmentInteractionListener {

    /**
     * An artist was tapped.
     *
     * @param item tapped artist
     */
    void onArtistListFragmentInteraction(Artist item);
}
