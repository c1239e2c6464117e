package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;

/**
 * Undo for a pantry delete. It goes through restoreItem, so the pantry time is not reset.
 */
class UndoPantryDeleteAction implements a_2 {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    UndoPantryDeleteAction(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void a(n snackbar) {
        owner.adapter.restoreItem(item, position);
    }
}
