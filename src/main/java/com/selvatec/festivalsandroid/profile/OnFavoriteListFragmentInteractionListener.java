package com.selvatec.festivalsandroid.profile;

import com.selvatec.festivalsandroid.database.Favorite;

/**
 * Interface implemented by the activity holding the profile, to learn that a favorite has been tapped.
 */
public interface OnFavoriteListFragmentInteractionListener {

    /**
     * A favorite (artist or service) was tapped.
     *
     * @param item tapped favorite
     */
    void onFavoriteListFragmentInteraction(Favorite item);
}
