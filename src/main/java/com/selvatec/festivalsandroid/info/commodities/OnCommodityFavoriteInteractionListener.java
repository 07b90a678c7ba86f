package com.selvatec.festivalsandroid.info.commodities;

import com.selvatec.festivalsandroid.models.Commodity;

/**
 * Interfaz para enterarse de que se ha marcado o desmarcado como favorito un servicio.
 */
public interface OnCommodityFavoriteInteractionListener {

    /**
     * Se ha marcado el servicio como favorito.
     *
     * @param commodity servicio marcado
     */
    void onFavoriteButtonSet(Commodity commodity);

    /**
     * Se ha desmarcado el servicio como favorito.
     *
     * @param commodity servicio desmarcado
     */
    void onFavoriteButtonUnset(Commodity commodity);
}
