/*
 * Hides the image and letter of the ItemClickHandler's row. CartShowRunnable, which also uses
 * parent.viewHolder, makes them visible again.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

/**
 * Hides the tapped row's image and info 100 ms after a click. INVISIBLE keeps their space, so the
 * row does not collapse.
 */
class CartHideRunnable implements Runnable {
    final ItemClickHandler parent;

    CartHideRunnable(ItemClickHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.viewHolder.imageView.setVisibility(View.INVISIBLE);
        parent.viewHolder.letterText.setVisibility(View.INVISIBLE);
    }
}
