package com.selvatec.festivalsandroid.benefits;

import com.selvatec.festivalsandroid.models.Benefit;

/**
 * Interfaz que implementa la actividad que contiene un BenefitFragment, para enterarse de que se ha pulsado un
 * beneficio de la lista.
 */
public interface OnBenefitListFragmentInteractionListener {

    /**
     * Se ha pulsado un beneficio.
     *
     * @param item beneficio pulsado
     */
    void onListFragmentInteraction(Benefit item);
}
