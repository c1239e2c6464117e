package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

class ShowListRunnable implements Runnable {

    final PantryItemListFragment view;

    ShowListRunnable(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is cleared first, so if this runs again before it is set back, nothing happens.
        if( view.blockingAreaShown) {
            view.blockingAreaShown = false;
            view.fabClickBlockingArea.setVisibility(View.VISIBLE);
            view.addFab.setClickable(true);
            ViewAnimations.translateToDefault(view.fabClickBlockingArea, 0f, 0f);
        }
    }

}
