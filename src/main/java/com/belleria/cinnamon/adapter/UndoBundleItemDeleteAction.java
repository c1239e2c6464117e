/*
 * Snackbar undo for deleting an item from a bundle. It keeps the deleted note and its former
 * position, and hands both back to the handler's host when the action is tapped.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.items.ListItem;

class UndoBundleItemDeleteAction implements ActionClickListener{
    final ItemActionHandler holder;
    final ListItem note;
    /**
     * Index the note had before deletion. It goes back at this index even if other entries have
     * moved since.
     */
    final int position;

    UndoBundleItemDeleteAction(ItemActionHandler holder, ListItem note, int position) {
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        // Puts the note back in the host at the position captured when this listener was created.
        holder.host.addEntryAt(note, position);
    }
}
