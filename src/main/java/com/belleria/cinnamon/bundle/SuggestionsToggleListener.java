/*
 * Click handler that toggles the suggestions list of a BundleFragment between VISIBLE and GONE.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class SuggestionsToggleListener implements View.OnClickListener {
    final BundleFragment fragment;

    SuggestionsToggleListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden; a list that is INVISIBLE is switched to GONE, not shown.
        if (fragment.suggestionsRecycler.getVisibility() == View.GONE) {
            fragment.suggestionsRecycler.setVisibility(View.VISIBLE);
        } else {
            fragment.suggestionsRecycler.setVisibility(View.GONE);
        }
    }
}
