/*
 * Handles the pick in a single-choice list dialog by moving the items selected on the buy list,
 * cart and next list pages into the chosen list. For each item it removes the row from that page's
 * adapter, rewrites its list fields, stores it with DatabaseHelper and saves it with KinveyHelper.
 * Only after all three passes are the adapters told to redraw and the selection ended.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;

/**
 * Moves every selected item, from all three lists, into the list picked by name.
 */
class MoveToListCallback implements MaterialDialog.ListCallbackSingleChoice {
    /**
     * Supplies the three selection lists and, through its activity, the adapters that the items
     * are removed from.
     */
    final ListActionCallback parent;

    MoveToListCallback(ListActionCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The picked text must match an existing list name; the list's id is looked up from it.
        String destList = ListManager.findByName(text.toString()).getId();
        // One timestamp for the whole batch, so every moved item gets the same moved and modified
        // time.
        long currentMillis = CalendarUtils.getNetworkAdjustedTimeMillis();

        // The cast assumes the selection holds ListItem objects; an empty selection skips the
        // loop.
        for (ListItem listItem : (ArrayList<ListItem>) parent.selectedBuyListItems) {
            // Each item leaves its adapter first. Status 2, the new list id and deleted=false are
            // set before insertItem, so the stored row and the synced item both carry the move.
            parent.activity.getBuyListAdapter().deleteEntry(listItem);
            listItem.setStatus(2);
            listItem.setListId(destList);
            listItem.setLastMovedMs(currentMillis);
            listItem.setModifiedMs(currentMillis);
            listItem.setDeleted(false);
            DatabaseHelper.insertItem(listItem);
            KinveyHelper.saveListItem(listItem);
        }

        for (ListItem listItem : (ArrayList<ListItem>) parent.selectedCartItems) {
            parent.activity.getCartAdapter().deleteEntry(listItem);
            listItem.setStatus(2);
            listItem.setListId(destList);
            listItem.setLastMovedMs(currentMillis);
            listItem.setModifiedMs(currentMillis);
            listItem.setDeleted(false);
            DatabaseHelper.insertItem(listItem);
            KinveyHelper.saveListItem(listItem);
        }

        for (ListItem listItem : (ArrayList<ListItem>) parent.selectedNextListItems) {
            parent.activity.getNextListAdapter().deleteEntry(listItem);
            listItem.setStatus(2);
            listItem.setListId(destList);
            listItem.setLastMovedMs(currentMillis);
            listItem.setModifiedMs(currentMillis);
            listItem.setDeleted(false);
            DatabaseHelper.insertItem(listItem);
            KinveyHelper.saveListItem(listItem);
        }

        // Each adapter is redrawn once, after every item from every page has been removed, rather
        // than once per item.
        parent.activity.getBuyListAdapter().notifyDataSetChanged();
        parent.activity.getCartAdapter().notifyDataSetChanged();
        parent.activity.getNextListAdapter().notifyDataSetChanged();
        // Runs after the redraws, so the selection ends with the pages already updated.
        parent.activity.finishSelection();
        return true;
    }
}
