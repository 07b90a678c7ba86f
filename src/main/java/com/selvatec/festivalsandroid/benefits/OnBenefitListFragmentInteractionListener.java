package com.selvatec.festivalsandroid.benefits;

import com.selvatec.festivalsandroid.models.Benefit;

/**
 * Interface implemented by the activity holding a BenefitFragment, to learn that a benefit in the
 * list was tapped.
 */
public interface OnBenefitListFragmentInteractionListener {

    /**
     * A benefit was tapped.
     *
     * @param item tapped benefit
     */
    void onListFragmentInteraction(Benefit item);
}
