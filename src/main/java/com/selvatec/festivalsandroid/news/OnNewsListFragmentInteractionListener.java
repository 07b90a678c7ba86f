package com.selvatec.festivalsandroid.news;

import com.selvatec.festivalsandroid.models.News;

/**
 * Interface implemented by the activity holding a news list, to learn that a news item has been
 * tapped.
 */
public interface OnNewsListFragmentInteractionListener {

    /**
     * A news item was tapped.
     *
     * @param item tapped news item
     */
    void onNewsListFragmentInteraction(News item);
}
