package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;
import com.belleria.cinnamon.items.ListItem;

class NoteItemClickListenerCopy implements a_2 {

    final ItemActionHandler holder;
    final ListItem note;
    final int position;

    NoteItemClickListenerCopy(ItemActionHandler holder, ListItem note, int position) {
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    @Override
    public void a(n snackbar) {
        // Restores the note at the position captured at construction, exactly as
        // NoteItemClickListener does.
        holder.host.restoreItem(note, position);
    }
}
