package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota una red social. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class SocialNetwork implements Serializable {

    /** Nombre de la red social, da nombre al icono icon_social_&lt;name&gt;*/
    public String name;

    /** Enlace a la red social*/
    public String link;

    /**
     * Imprime en formato String los datos de la red social.
     */
    @Override
    public String toString() {
        return "SocialNetwork{name='" + name + "', link='" + link + "'}";
    }
}
