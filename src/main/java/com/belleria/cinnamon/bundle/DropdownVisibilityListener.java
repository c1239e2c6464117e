/*
 * Relays the show and hide calls that the fragment's list reports to setBlockingAreaVisible,
 * bringing the FAB blocking area back or sliding it away.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class DropdownVisibilityListener implements DropdownListener {
    final PantryItemListFragment fragment;

    DropdownVisibilityListener(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        fragment.setBlockingAreaVisible(true);
    }

    @Override
    public void onHide() {
        fragment.setBlockingAreaVisible(false);
    }
}
