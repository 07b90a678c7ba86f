package com.selvatec.festivalsandroid.news;

import com.selvatec.festivalsandroid.models.News;

/**
 * Interfaz que implementa la actividad que contiene una lista de noticias, para enterarse de que se ha pulsado una
 * noticia.
 */
public interface OnNewsListFragmentInteractionListener {

    /**
     * Se ha pulsado una noticia.
     *
     * @param item noticia pulsada
     */
    void onNewsListFragmentInteraction(News item);
}
