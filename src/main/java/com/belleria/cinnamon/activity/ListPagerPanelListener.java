package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.view.DropdownListener;

/**
 * Mirrors the dropdown panel's open or closed state into the activity.
 */
class ListPagerPanelListener implements DropdownListener {

    final ListPagerActivity activity;

    ListPagerPanelListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelOpened() {
        activity.setPanelOpen(true);
    }

    @Override
    public void onPanelClosed() {
        activity.setPanelOpen(false);
    }
}
