package com.belleria.cinnamon.adapter;

import android.content.DialogInterface;

/**
 * Calls the adapter's notifyDataSetChanged() on every dismiss, whether or not a list was picked.
 */
class PantryDismissListener implements DialogInterface.OnDismissListener {
    final PantryItemListener owner;

    PantryDismissListener(PantryItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.adapter.notifyDataSetChanged();
    }
}
