/*
 * Mirrors the dropdown's visibility onto the fragment's blocking area: showing the dropdown shows
 * the area, and hiding it hides the area.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class DropdownVisibilityCallback implements DropdownListener {

    final PantryItemListFragment view;

    DropdownVisibilityCallback(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onShow() {
        view.setBlockingAreaVisible(true);
    }

    @Override
    public void onHide() {
        view.setBlockingAreaVisible(false);
    }

}
