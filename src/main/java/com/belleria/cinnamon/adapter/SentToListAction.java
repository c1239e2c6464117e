package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;

/**
 * Marks the original item deleted, saves and syncs it, puts back its saved pantry time and
 * reinserts it at its old position.
 */
class SentToListAction implements a_2 {
    final ListSelectCallback parent;
    final long itemId;

    SentToListAction(ListSelectCallback parent, long itemId) {
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    public void a(n snackbar) {
        parent.item.setDeleted(1);
        parent.item.touchModified();
        DatabaseHelper.markItemDeleted(parent.item);
        KinveyHelper.syncItem(parent.item);
        parent.item.setPantryMs(itemId);
        parent.owner.adapter.restoreItem(parent.item, parent.position);
    }
}
