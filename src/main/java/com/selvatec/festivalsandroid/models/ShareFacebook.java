package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota los datos para compartir en Facebook. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class ShareFacebook implements Serializable {

    /** Mensaje a compartir*/
    public String message = "";

    /** Url a compartir*/
    public String url = "";

    /**
     * Constructor vacío, mensaje y url vacíos.
     */
    public ShareFacebook() {
    }

    /**
     * Imprime en formato String los datos a compartir.
     */
    @Override
    public String toString() {
        return "ShareFacebook{message='" + message + "', url='" + url + "'}";
    }
}
