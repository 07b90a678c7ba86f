package com.selvatec.festivalsandroid.profile;

/**
 * Interfaz que implementa la actividad que contiene el perfil, para enterarse de que se ha elegido una opción de
 * su menú.
 */
public interface OnProfileMenuInteractionListener {

    /**
     * Se ha elegido una opción del menú del perfil.
     *
     * @param item opción: 1 cerrar sesión, 2 elegir evento
     */
    void onProfileMenuInteraction(int item);
}
