/*
 * Base activity that runs a multi-select action mode across several sectioned adapters held in the
 * map from getSectionMap. startActionMode opens the support action mode with this activity as its
 * callback, and toggleItem flips one item's selection in its section's adapter and then retitles
 * the mode with the total selected count. The mode closes when that count reaches zero or
 * finishSelection is called, and onDestroyActionMode clears each adapter's selection and resets
 * the state. Subclasses supply the section map and the start and end hooks.
 */
package com.belleria.cinnamon.view;

import android.support.v7.view.ActionMode;
import android.view.Menu;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.LocalizedActivity;
import com.belleria.cinnamon.base.SelectableAdapter;

import java.util.Collection;
import java.util.HashMap;

public abstract class SelectionModeController extends LocalizedActivity implements ActionMode.Callback {

    private boolean actionModeActive;
    private ActionMode actionMode;

    public SelectionModeController() {
    }

    public abstract void onSelectionStarted();

    public abstract void onSelectionEnded();

    public abstract HashMap getSectionMap();

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu was not changed while preparing.
        return false;
    }


    public void toggleItem(int position, int section){

        // The section number is the map key, so a section with no entry gives a null adapter and a
        // NullPointerException on the next line.
        BaseEntryAdapter adapter = (BaseEntryAdapter) getSectionMap().get(section);
        adapter.toggleSelection(adapter.getManager().getItem(position));

        updateActionTitle();

    }

    public void updateActionTitle(){
        if (getActionMode() != null) {
            int selectedCount = 0;
            int itemCount = 0;

            for (SelectableAdapter adapter : (Collection<SelectableAdapter>) getSectionMap().values()) {
                selectedCount = selectedCount + adapter.getSelectedCount();
                itemCount = adapter.getItemCount() + itemCount;
            }

            // Deselecting the last item closes the action mode instead of leaving it open with
            // nothing selected.
            if(selectedCount == 0){
                finishSelection();
            }else{
                // Counts are summed over every section; e.g. sections of 3 and 2 items with all 5
                // selected give 5 followed by the upper-cased all string in parentheses, while 4
                // of 5 give just 4.
                if(selectedCount == itemCount){
                    getActionMode().setTitle(selectedCount + "  (" + getString(R.string.all).toUpperCase() + ")");
                    getActionMode().invalidate();
                }else {
                    getActionMode().setTitle(String.valueOf(selectedCount));
                    getActionMode().invalidate();
                }
            }
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        onSelectionEnded();
        actionModeActive = false;
        for (SelectableAdapter adapter : (Collection<SelectableAdapter>) getSectionMap().values()) {
            adapter.clearSelection();
        }
        actionMode = null;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public boolean isActionModeActive(){
        return actionModeActive;
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public void startActionMode(){
        // The flag is raised and the start hook runs only after the support action mode has been
        // started.
        setActionMode(startSupportActionMode(this));
        actionModeActive = true;
        onSelectionStarted();
    }

    /**
     * Empties each adapter's selected items before closing the action mode and resetting the flag.
     * Finishing the action mode runs onDestroyActionMode, which already calls onSelectionEnded.
     */
    public void finishSelection(){
        for (SelectableAdapter adapter : (Collection<SelectableAdapter>) getSectionMap().values()) {
            adapter.getSelectedItems().clear();
        }
        if (getActionMode() != null) {
            getActionMode().finish();
        } else {
            // With no action mode no destroy callback will arrive, so the flag and the end hook
            // are handled here.
            actionModeActive = false;
            onSelectionEnded();
        }
    }

}
