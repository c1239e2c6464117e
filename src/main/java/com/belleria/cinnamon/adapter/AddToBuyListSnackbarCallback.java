package com.belleria.cinnamon.adapter;

import com.f.a.c.a_2;
import com.f.a.n;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;

class AddToBuyListSnackbarCallback implements a_2 {

    final AddToBuyListDialogCallback parent;

    AddToBuyListSnackbarCallback(AddToBuyListDialogCallback parent) {
        this.parent = parent;
    }
    @Override
    public void a(n snackbar) {
        // Undo puts the note back in the host, then flags the moved, re-keyed record as deleted
        // both locally and remotely.
        parent.holder.host.restoreItem(parent.note, parent.position);
        parent.note.setDeleted(1);
        parent.note.touchModified();
        DatabaseHelper.markItemDeleted(parent.note);
        KinveyHelper.pushItem(parent.note);
    }
}
