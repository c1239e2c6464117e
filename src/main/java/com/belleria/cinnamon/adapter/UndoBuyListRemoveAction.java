/*
 * Undo for a buy-list removal made through BuyListItemListener. It restores state in a fixed
 * order: first the item's selection, then the side list, and last the item itself at its old
 * position. The side-list branch runs only when next-time is enabled and a side list exists;
 * otherwise only the selection is considered.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.items.ListItem;

/**
 * replacement is the side-list duplicate found at removal time, and replacementTarget is a copy of
 * it. Undo swaps that copy back in.
 */
class UndoBuyListRemoveAction implements ActionClickListener {
    final BuyListItemListener owner;
    /**
     * True when the item counted as selected at removal. Only then can undo put it back among the
     * selected items.
     */
    final boolean wasReserved;
    final ListItem item;
    final ListItem replacement;
    final ListItem replacementTarget;
    final int position;

    UndoBuyListRemoveAction(BuyListItemListener owner, boolean wasReserved, ListItem item, ListItem replacement, ListItem replacementTarget, final int position) {
        this.owner = owner;
        this.wasReserved = wasReserved;
        this.item = item;
        this.replacement = replacement;
        this.replacementTarget = replacementTarget;
        this.position = position;
    }

    // Puts the item back into the buy list and reverts the side list
    @Override
    public void onActionClicked(Snackbar snackbar) {
        if (this.owner.adapter.nextTimeEnabled && this.owner.adapter.getSideList() != null) {
            // The item is reselected only while some list still has a selection. With nothing
            // selected in the cart, side list and buy list, it comes back unselected.
            if (this.wasReserved && this.owner.adapter.getCartAdapter().getSelectedCount() + this.owner.adapter.getSideList().getSelectedCount() + this.owner.adapter.getSelectedCount() > 0) {
                // The selection is restored before the item is re-added below.
                this.owner.adapter.getSelectedItems().add(this.item);
            }
            // Without a duplicate the item itself went to the side list, so it is taken out of
            // there.
            if (this.replacement == null) {
                this.owner.adapter.getSideList().deleteEntry(this.item);
            } else {
                // The duplicate is deleted before its copy is added, so the side list never holds
                // both at once.
                this.owner.adapter.getSideList().deleteEntry(this.replacement);
                this.owner.adapter.getSideList().addEntry(this.replacementTarget);
            }
        } else if (this.wasReserved && this.owner.adapter.getCartAdapter().getSelectedCount() + this.owner.adapter.getSelectedCount() > 0) {
            this.owner.adapter.getSelectedItems().add(this.item);
        }
        // addEntryAt resets the status to 2 and restores the old position.
        this.owner.adapter.addEntryAt(this.item, this.position);
    }
}
