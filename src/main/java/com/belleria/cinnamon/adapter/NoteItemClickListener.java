package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;
import com.belleria.cinnamon.items.ListItem;

class NoteItemClickListener implements a_2{
    final ItemActionHandler holder;
    final ListItem note;
    final int position;

    NoteItemClickListener(ItemActionHandler holder, ListItem note, int position) {
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    @Override
    public void a(n snackbar) {
        // Puts the note back in the host at the position captured when this listener was created.
        holder.host.restoreItem(note, position);
    }
}
