/*
 * Undo for a left swipe in the next list. The presenter's addEntryAt puts the same item object
 * back at the position it had.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class UndoDeleteAction implements ActionClickListener {
    final ListItemListener owner;
    final boolean restoreToList;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    UndoDeleteAction(ListItemListener owner, boolean restoreToList, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.restoreToList = restoreToList;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        // The item rejoins the selection only if it was selected at swipe time and some selection
        // still exists across the cart, buy list and next list. For example, counts of 0, 0 and 0
        // leave it unselected even when restoreToList is true.
        if (restoreToList) {
            if ((owner.presenter.getCartAdapter().getSelectedCount() + owner.presenter.getBuyListAdapter().getSelectedCount() + owner.presenter.getSelectedCount()) > 0) {
                owner.presenter.getSelectedItems().add(item);
            }
        }
        owner.presenter.addEntryAt(item, position);
    }
}
