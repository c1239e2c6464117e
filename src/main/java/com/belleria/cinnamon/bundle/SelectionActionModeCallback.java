/*
 * An ActionMode callback that lets the selection mode start without changing its menu and never
 * handles an action itself, so every tap is left to the system's default handling.
 */
package com.belleria.cinnamon.bundle;

import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text-selection actions of the add-item fields of the pantry and bundle screens. The system's own actions (cut, copy,
 * paste) are kept as they are, and none is added.
 */
class SelectionActionModeCallback implements ActionMode.Callback {

    final Fragment view;

    SelectionActionModeCallback(Fragment view) {
        this.view = view;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start; returning false here would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports that the menu was not changed, so it is not refreshed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // false leaves every clicked item to the system's default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
