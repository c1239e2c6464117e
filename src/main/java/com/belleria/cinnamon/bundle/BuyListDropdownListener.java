/*
 * Toggles the pager's floating action button as the buy list crosses its scroll threshold.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.view.DropdownListener;

/**
 * Connects the scroll threshold to the pager's FAB: it is shown on show and hidden on hide.
 */
class BuyListDropdownListener implements DropdownListener {
    final BuyListFragment fragment;

    BuyListDropdownListener(BuyListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The activity is cast on every call, so the fragment must still be attached to a
     * ListPagerActivity whenever the threshold fires.
     */
    @Override
    public void onShow() {
        ((ListPagerActivity) fragment.getActivity()).setFabShown(true);
    }

    @Override
    public void onHide() {
        ((ListPagerActivity) fragment.getActivity()).setFabShown(false);
    }
}
