package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.items.ListItem;

class NoteItemClickListenerCopy implements ActionClickListener {

    final ItemActionHandler holder;
    final ListItem note;
    final int position;

    NoteItemClickListenerCopy(ItemActionHandler holder, ListItem note, int position) {
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        // Restores the note at the position captured at construction, exactly as
        // NoteItemClickListener does.
        holder.host.addEntryAt(note, position);
    }
}
