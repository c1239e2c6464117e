/*
 * Hides the bundle row's image and letter views with INVISIBLE, so they keep their layout space.
 * BundleItemShowRunnable shows the same two views again.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

/**
 * Hides the image and secondary view of the ItemActionHandler's view.
 */
class BundleItemHideRunnable implements Runnable {
    final ItemActionHandler owner;

    BundleItemHideRunnable(ItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.viewHolder.imageView.setVisibility(View.INVISIBLE);
        owner.viewHolder.letterText.setVisibility(View.INVISIBLE);
    }
}
