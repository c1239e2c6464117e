package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;

class AddToBuyListSnackbarCallback implements ActionClickListener {

    final AddToBuyListDialogCallback parent;

    AddToBuyListSnackbarCallback(AddToBuyListDialogCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onActionClicked(Snackbar snackbar) {
        // Undo puts the note back in the host, then flags the moved, re-keyed record as deleted
        // both locally and remotely.
        parent.holder.host.addEntryAt(parent.note, parent.position);
        parent.note.setDeleted(1);
        parent.note.touchModified();
        DatabaseHelper.markItemDeleted(parent.note);
        KinveyHelper.saveListItem(parent.note);
    }
}
