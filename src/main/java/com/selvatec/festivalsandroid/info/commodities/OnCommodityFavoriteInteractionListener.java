package com.selvatec.festivalsandroid.info.commodities;

import com.selvatec.festivalsandroid.models.Commodity;

/**
 * Interface to learn that a service has been marked or unmarked as favorite.
 */
public interface OnCommodityFavoriteInteractionListener {

    /**
     * The service was marked as favorite.
     *
     * @param commodity marked service
     */
    void onFavoriteButtonSet(Commodity commodity);

    /**
     * The service was unmarked as favorite.
     *
     * @param commodity unmarked service
     */
    void onFavoriteButtonUnset(Commodity commodity);
}
