/*
 * Shows the bundle row's image and letter views again and clears the host's selectionMode flag,
 * undoing what BundleItemHideRunnable hid.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

class BundleItemShowRunnable implements Runnable {
    final ItemActionHandler holder;
    BundleItemShowRunnable (ItemActionHandler holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.viewHolder.imageView.setVisibility(View.VISIBLE);
        holder.viewHolder.letterText.setVisibility(View.VISIBLE);
        // selectionMode clears only after both views are shown.
        holder.host.selectionMode = false;
    }
}
