/*
 * A task for PantryItemListFragment that sets fabClickBlockingArea to GONE. It reads the
 * fragment's confirmContainerHidden flag when it runs, not when it is created.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class HideBlockingAreaOnScrollRunnable implements Runnable {

    final PantryItemListFragment view;

    HideBlockingAreaOnScrollRunnable(PantryItemListFragment view) {
        this.view = view;
    }

    /**
     * Acts only if the confirm container is still hidden when the delayed call fires.
     */
    @Override
    public void run() {
        if( view.confirmContainerHidden) {
            view.fabClickBlockingArea.setVisibility(View.GONE);
        }
    }
}
