/*
 * A Runnable for PantryItemListFragment that sets fabClickBlockingArea to GONE. A GONE view takes
 * no space and receives no touches, so taps reach what lies beneath it.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class HideBlockingAreaRunnable implements Runnable {

    final PantryItemListFragment view;

    HideBlockingAreaRunnable(PantryItemListFragment view) {
        this.view = view;
    }

    /**
     * Hides the blocking area only if the confirm container is still hidden when this runs.
     */
    @Override
    public void run() {
        if( view.confirmContainerHidden) {
            view.fabClickBlockingArea.setVisibility(View.GONE);
        }
    }

}
