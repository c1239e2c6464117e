/*
 * Snackbar undo for sending a bundle item to another list. It does no work of its own: it builds
 * an AddToBuyListDialogCallback with no picked list and runs the undo of the snackbar callback
 * wrapped around it.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.items.ListItem;

class UndoBundleItemSendAction implements ActionClickListener {

    final ItemActionHandler holder;
    final ListItem note;
    /**
     * The note's position before the send, passed on as the index to restore.
     */
    final int position;

    UndoBundleItemSendAction(ItemActionHandler holder, ListItem note, int position) {
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        // By the time undo is tapped the note has been re-keyed onto the list, so the undo is the
        // one AddToBuyListSnackbarCallback does for a picked list.
        new AddToBuyListSnackbarCallback(new AddToBuyListDialogCallback(holder, note, null, position)).onActionClicked(snackbar);
    }
}
