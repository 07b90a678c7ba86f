package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un servicio del evento (comida, baños, tiendas...). Implementa interfaz Serializable para poder
 * viajar entre vistas.
 */
public class Commodity implements Serializable {

    /** _id del servicio*/
    private String _id;

    /** Nombre del servicio*/
    private String name;

    /** Breve descripción del servicio*/
    private String brief;

    /** Descripción larga del servicio*/
    private String description;

    /** Icono del marcador en el mapa, puede ser nulo*/
    private Picture markerIcon;

    /** Imagen del servicio, nunca nula*/
    private Picture mainImg = new Picture();

    /** Redes sociales del servicio*/
    private SocialNetwork[] socialNetworks;

    /** Orden en la lista*/
    private int order;

    /**
     * Constructor vacío, usado por Gson.
     */
    public Commodity() {
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getDescription() {
        return description;
    }

    public Picture getMarkerIcon() {
        return markerIcon;
    }

    public Picture getMainImg() {
        return mainImg;
    }

    public SocialNetwork[] getSocialNetworks() {
        return socialNetworks;
    }

    public int getOrder() {
        return order;
    }
}
