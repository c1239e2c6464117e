/*
 * Redraws the whole host list when the dialog closes, whether it was confirmed or cancelled, so
 * any change it made shows.
 */
package com.belleria.cinnamon.adapter;

import android.content.DialogInterface;

class ItemDismissListener implements DialogInterface.OnDismissListener {

    final ItemActionHandler holder;

    ItemDismissListener(ItemActionHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.host.notifyDataSetChanged();
    }
}
