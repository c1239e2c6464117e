/*
 * A Runnable for PantryItemListFragment that brings fabClickBlockingArea back, makes addFab
 * clickable and resets the area's translation to 0, 0 through ViewAnimations.translateToDefault.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

class ShowBlockingAreaRunnable implements Runnable {

    final PantryItemListFragment view;

    ShowBlockingAreaRunnable(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is cleared first, so if this runs again before it is set back, nothing happens.
        if( view.blockingAreaHidden) {
            view.blockingAreaHidden = false;
            view.fabClickBlockingArea.setVisibility(View.VISIBLE);
            view.addFab.setClickable(true);
            ViewAnimations.translateToDefault(view.fabClickBlockingArea, 0f, 0f);
        }
    }

}
