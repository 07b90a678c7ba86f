package com.selvatec.festivalsandroid.profile;

import com.selvatec.festivalsandroid.database.Favorite;

/**
 * Interfaz que implementa la actividad que contiene el perfil, para enterarse de que se ha pulsado un favorito.
 */
public interface OnFavoriteListFragmentInteractionListener {

    /**
     * Se ha pulsado un favorito (artista o servicio).
     *
     * @param item favorito pulsado
     */
    void onFavoriteListFragmentInteraction(Favorite item);
}
