/*
 * Posted 1250 ms after a pantry row opens the editor. It makes the row's image and letter views
 * visible again and turns selection mode off, so taps can open items again.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

class PantryShowRunnable implements Runnable {
    final PantryItemListener owner;

    PantryShowRunnable(PantryItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.viewHolder.imageView.setVisibility(View.VISIBLE);
        owner.viewHolder.letterText.setVisibility(View.VISIBLE);
        owner.adapter.selectionMode = false;
    }
}
