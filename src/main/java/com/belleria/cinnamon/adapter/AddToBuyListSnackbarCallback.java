package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;

import java.util.ArrayList;

class AddToBuyListSnackbarCallback implements ActionClickListener {

    final AddToBuyListDialogCallback parent;

    AddToBuyListSnackbarCallback(AddToBuyListDialogCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onActionClicked(Snackbar snackbar) {
        // Undo flags the moved, re-keyed record as deleted both locally and remotely, then puts
        // the bundle's own record back in the host. That record is still stored under the key the
        // host set aside last, when the note left it.
        parent.note.setDeleted(1);
        parent.note.touchModified();
        DatabaseHelper.markItemDeleted(parent.note);
        KinveyHelper.saveListItem(parent.note);
        ArrayList<String> setAside = parent.holder.host.getSelectedNames();
        String originalUuid = setAside.remove(setAside.size() - 1);
        for (ListItem original : (ArrayList<ListItem>) DatabaseHelper.getActiveBundleItems(parent.holder.host.listId)) {
            if (original.getUuid().equals(originalUuid)) {
                parent.holder.host.addEntryAt(original, parent.position);
            }
        }
    }
}
