package com.selvatec.festivalsandroid.program.schedule;

import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;

/**
 * Interfaz que implementa la actividad que contiene el horario, para enterarse de que se ha pulsado un horario o
 * su botón de favorito (métodos heredados de OnScheduleFavoriteInteractionListener).
 */
public interface OnScheduleListFragmentInteractionListener extends OnScheduleFavoriteInteractionListener {

    /**
     * Se ha pulsado un horario.
     *
     * @param item horario pulsado
     */
    void onScheduleListFragmentInteraction(Schedule item);
}
