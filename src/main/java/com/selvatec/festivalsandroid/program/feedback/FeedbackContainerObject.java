package com.selvatec.festivalsandroid.program.feedback;

/**
 * Fila de la pantalla de valoraciones: un horario con su valoración. La barra de valoración escribe aquí lo que
 * elige el usuario.
 */
public class FeedbackContainerObject {

    /** Título de la fila*/
    public String title;

    /** _id del horario valorado*/
    public String modelID;

    /** Valoración, 0 si aún no está valorado*/
    public float rating;
}
