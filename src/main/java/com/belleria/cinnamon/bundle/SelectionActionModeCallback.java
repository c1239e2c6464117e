package com.belleria.cinnamon.bundle;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text-selection actions of the pantry's add-item field. The system's own actions (cut, copy,
 * paste) are kept as they are, and none is added.
 */
class SelectionActionModeCallback implements ActionMode.Callback {

    final PantryItemListFragment view;

    SelectionActionModeCallback(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
