package com.selvatec.festivalsandroid.program;

import com.selvatec.festivalsandroid.models.Schedule;

/**
 * Interfaz para enterarse de que se ha pulsado el botón de ubicación de un horario.
 */
public interface OnScheduleLocationInteractionListener {

    /**
     * Se ha pulsado el botón de ubicación.
     *
     * @param schedule horario cuyo escenario se quiere ver en el mapa
     */
    void onLocationButtonClick(Schedule schedule);
}
