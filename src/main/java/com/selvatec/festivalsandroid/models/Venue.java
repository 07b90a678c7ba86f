package com.selvatec.festivalsandroid.models;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Clase que denota un recinto del evento. Implementa interfaz Serializable para poder viajar entre vistas.
 * Las coordenadas se guardan como números, porque LatLng no es Serializable.
 */
public class Venue implements Serializable {

    /** Nombre del recinto*/
    public String name;

    /** Dirección del recinto*/
    public String address;

    /** Latitud, nula si el recinto no tiene ubicación*/
    private Double latitude;

    /** Longitud, nula si el recinto no tiene ubicación*/
    private Double longitude;

    /** Datos especiales del recinto (enlace de transporte), puede ser nulo*/
    private VenueSpecial venueSpecial;

    /**
     * Obtener la ubicación del recinto.
     *
     * @return ubicación nueva, o null si falta alguna coordenada
     */
    public LatLng getLocation() {
        if (latitude == null || longitude == null) return null;
        return new LatLng(latitude, longitude);
    }

    /**
     * Obtener los datos especiales del recinto.
     *
     * @return datos especiales, o null si no tiene
     */
    public VenueSpecial getVenueSpecial() {
        return venueSpecial;
    }

    /**
     * Clase que denota los datos especiales de un recinto.
     */
    public static class VenueSpecial implements Serializable {

        /** Enlace externo (por ejemplo, pedir un coche)*/
        private String externalUrl;

        /**
         * Obtener el enlace externo.
         *
         * @return url
         */
        public String getExternalUrl() {
            return externalUrl;
        }
    }
}
