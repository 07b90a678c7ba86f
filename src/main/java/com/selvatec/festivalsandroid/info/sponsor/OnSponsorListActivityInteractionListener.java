package com.selvatec.festivalsandroid.info.sponsor;

import com.selvatec.festivalsandroid.models.Sponsor;

/**
 * Interfaz para enterarse de que se ha pulsado un patrocinador de la lista.
 */
public interface OnSponsorListActivityInteractionListener {

    /**
     * Se ha pulsado un patrocinador.
     *
     * @param item patrocinador pulsado
     */
    void onSponsorListActivityInteractionListener(Sponsor item);
}
