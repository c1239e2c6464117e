/*
 * Makes the add, confirm and clear FABs clickable again; toggleAddItemWidget posts it 650 ms after
 * disabling them for its animations.
 */
package com.belleria.cinnamon.bundle;

class ClickableRestoreRunnable implements Runnable {
    final PantryItemListFragment fragment;

    ClickableRestoreRunnable(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addFab.setClickable(true);
        fragment.confirmFab.setClickable(true);
        fragment.clearFab.setClickable(true);
    }
}
