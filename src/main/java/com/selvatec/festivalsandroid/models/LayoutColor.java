package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota los colores de la vista de un evento. Implementa interfaz Serializable para poder viajar entre
 * vistas. Cada color llega en el JSON como {"hex": "#RRGGBB"}; un color ausente queda nulo.
 */
public class LayoutColor implements Serializable {

    /** Color de la barra inferior y de la barra de herramientas*/
    public Color bottomBar;

    /** Color del texto sobre las barras*/
    public Color over;

    /** Color de los iconos*/
    public Color colorIcon;

    /** Color de resaltado*/
    public Color highLight;

    /** Color de fondo del nombre en el line-up*/
    public Color lineupNameBackground;

    /**
     * Constructor vacío, todos los colores nulos.
     */
    public LayoutColor() {
    }

    /**
     * Clase que denota un color en formato hexadecimal ("#RRGGBB" o "#AARRGGBB").
     */
    public static class Color implements Serializable {

        /** Color en hexadecimal*/
        public String hex;

        /**
         * Constructor vacío, usado por Gson.
         */
        public Color() {
        }

        /**
         * Constructor con el color en hexadecimal.
         *
         * @param hex color, por ejemplo "#E30613"
         */
        public Color(String hex) {
            this.hex = hex;
        }

        /**
         * Obtener el color como entero de Android.
         *
         * @return color
         * @throws IllegalArgumentException si hex no es un color válido
         */
        public int toColor() {
            return android.graphics.Color.parseColor(hex);
        }

        @Override
        public String toString() {
            return hex;
        }
    }
}
