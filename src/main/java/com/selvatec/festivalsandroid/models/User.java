package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un usuario. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class User implements Serializable {

    /** Nombre del usuario*/
    private String name;

    /** Correo del usuario*/
    private String email;

    /** Género del usuario*/
    private String gender;

    /** Fecha de nacimiento del usuario*/
    private String dateBirth;

    /** País del usuario*/
    private String countryName;

    /** Token de sesión que devuelve el servidor al dar de alta al usuario*/
    private String token;

    /**
     * Constructor vacío, usado por Gson.
     */
    public User() {
    }

    /**
     * Constructor con los datos del usuario, sin token.
     *
     * @param name nombre
     * @param email correo
     * @param gender género
     * @param dateBirth fecha de nacimiento
     * @param countryName país
     */
    public User(String name, String email, String gender, String dateBirth, String countryName) {
        this.name = name;
        this.email = email;
        this.gender = gender;
        this.dateBirth = dateBirth;
        this.countryName = countryName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Imprime en formato String los datos del usuario, sin el token.
     */
    @Override
    public String toString() {
        return "User{" +
                "name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", dateBirth='" + dateBirth + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }

    /**
     * Cuerpo de PUT users/fav: marca o desmarca un favorito (horario o servicio).
     */
    public static class Favorite implements Serializable {

        /** _id del evento*/
        public final String eventId;

        /** _id del horario o del servicio*/
        public final String modelID;

        /** Tipo del favorito: 0 horario, 1 servicio*/
        public final int typeId;

        /** Verdadero para marcar, falso para desmarcar*/
        public final boolean favorite;

        public Favorite(String eventId, String modelID, int typeId, boolean favorite) {
            this.eventId = eventId;
            this.modelID = modelID;
            this.typeId = typeId;
            this.favorite = favorite;
        }
    }

    /**
     * Cuerpo de PUT users/artist: marca o desmarca un artista favorito.
     */
    public static class ArtistFavorite implements Serializable {

        /** _id del evento*/
        public final String eventId;

        /** _id del artista*/
        public final String artistID;

        /** Verdadero para marcar, falso para desmarcar*/
        public final boolean favorite;

        public ArtistFavorite(String eventId, String artistID, boolean favorite) {
            this.eventId = eventId;
            this.artistID = artistID;
            this.favorite = favorite;
        }
    }

    /**
     * Cuerpo de PUT users/feedback: valoración de un horario.
     */
    public static class Feedback implements Serializable {

        /** _id del horario valorado*/
        public final String modelID;

        /** Valoración, 0 si aún no está valorado*/
        public final float rating;

        public Feedback(String modelID, float rating) {
            this.modelID = modelID;
            this.rating = rating;
        }
    }
}
