package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;

/**
 * Same steps as ConfirmSentAction, used when the item was sent back to its own list.
 */
class ConfirmSentListAction implements a_2 {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    ConfirmSentListAction(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void a(n snackbar) {
        item.setDeleted(1);
        item.touchModified();
        com.belleria.cinnamon.database.DatabaseHelper.markItemDeleted(item);
        com.belleria.cinnamon.database.KinveyHelper.syncItem(item);
        owner.adapter.restoreItem(item, position);
    }
}
