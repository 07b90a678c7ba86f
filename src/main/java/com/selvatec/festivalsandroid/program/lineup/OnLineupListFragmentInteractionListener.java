package com.selvatec.festivalsandroid.program.lineup;

import com.selvatec.festivalsandroid.models.Artist;

/**
 * Interfaz para enterarse de que se ha pulsado un artista del line-up.
 */
public interface OnLineupListFragmentInteractionListener {

    /**
     * Se ha pulsado un artista.
     *
     * @param item artista pulsado
     */
    void onArtistListFragmentInteraction(Artist item);
}
