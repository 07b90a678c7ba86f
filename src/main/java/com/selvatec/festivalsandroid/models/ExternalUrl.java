package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un enlace externo de una noticia especial. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class ExternalUrl implements Serializable {

    /** Url del enlace externo*/
    private String url;

    /**
     * Obtener la url del enlace externo.
     *
     * @return url, puede ser nula si el servidor no la envía
     */
    public String getUrl() {
        return url;
    }
}
