/*
 * Undo for a left swipe in the pantry. It reinserts the same item object at its old position
 * through restoreItem, which keeps its pantry time, posts a PantryItemRestoredEvent and saves it
 * remotely.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class UndoPantryDeleteAction implements ActionClickListener {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    UndoPantryDeleteAction(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        owner.adapter.restoreItem(item, position);
    }
}
