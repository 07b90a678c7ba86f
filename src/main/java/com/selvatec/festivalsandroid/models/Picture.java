package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota una imagen del schema. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class Picture implements Serializable {

    /** Url de la imagen. Nunca es nula: una imagen vacía tiene la url vacía. */
    public String url = "";

    /**
     * Constructor vacío, crea una imagen en blanco con la url vacía.
     */
    public Picture() {
    }

    /**
     * Imprime en formato String los datos de la imagen.
     */
    @Override
    public String toString() {
        return "Picture{url='" + url + "'}";
    }
}
