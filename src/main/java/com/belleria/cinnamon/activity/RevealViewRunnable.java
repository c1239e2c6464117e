/*
 * Runnable that carries out a pending reveal of the actions layout. It shows the layout, makes the
 * sort button clickable and animates the layout back to its default translation.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

class RevealViewRunnable implements Runnable {
    final ListPagerActivity activity;

    RevealViewRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        if (this.activity.revealPending) {
            // Clearing the flag first means later runs do nothing until a new reveal is requested.
            this.activity.revealPending = false;
            this.activity.actionsLayout.setVisibility(View.VISIBLE);
            this.activity.sortButton.setClickable(true);
            ViewAnimations.translateToDefault(this.activity.actionsLayout, 0.0f, 0.0f);
        }
    }
}
