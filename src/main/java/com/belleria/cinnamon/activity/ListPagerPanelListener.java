package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.view.DropdownListener;

/**
 * Shows the activity's action button when the list scrolls back up and hides it when it scrolls down.
 */
class ListPagerPanelListener implements DropdownListener {

    final ListPagerActivity activity;

    ListPagerPanelListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.setFabShown(true);
    }

    @Override
    public void onHide() {
        activity.setFabShown(false);
    }
}
