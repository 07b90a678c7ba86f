package com.selvatec.festivalsandroid.program;

import com.selvatec.festivalsandroid.models.Schedule;

/**
 * Interfaz para enterarse de que se ha marcado o desmarcado como favorito un horario.
 */
public interface OnScheduleFavoriteInteractionListener {

    /**
     * Se ha marcado el horario como favorito.
     *
     * @param item horario marcado
     */
    void onFavoriteButtonSet(Schedule item);

    /**
     * Se ha desmarcado el horario como favorito.
     *
     * @param item horario desmarcado
     */
    void onFavoriteButtonUnset(Schedule item);
}
