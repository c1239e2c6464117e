/*
 * Moves the selected items to the list chosen in the destination dialog. Each side item leaves the
 * next adapter and each main item leaves the buy adapter. Both kinds get status 2, the target list
 * ID, one shared move time and an unchecked state. They are then inserted locally and saved
 * through KinveyHelper. Both adapters reload and the selection ends.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.Iterator;

class MoveItemsCallback implements MaterialDialog.ListCallbackSingleChoice {
    final ListOptionsCallback owner;

    MoveItemsCallback(ListOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // The dialog shows list names, so the tapped name is looked up to get that list's ID.
        String listId = ListManager.findByName(text.toString()).getId();
        // The time is read once before both loops, so every item moved in one action has the same
        // last-moved time.
        long movedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
        Iterator iterator = this.owner.sideItems.iterator();

        ListItem item;
        while (iterator.hasNext()) {
            item = (ListItem) iterator.next();
            this.owner.activity.getNextListAdapter().deleteEntry(item);
            item.setStatus(2);
            item.setListId(listId);
            item.setLastMovedMs(movedMs);
            item.setChecked(false);
            DatabaseHelper.insertItem(item);
            KinveyHelper.saveListItem(item);
        }

        iterator = this.owner.mainItems.iterator();

        while (iterator.hasNext()) {
            item = (ListItem) iterator.next();
            this.owner.activity.getBuyListAdapter().deleteEntry(item);
            item.setStatus(2);
            item.setListId(listId);
            item.setLastMovedMs(movedMs);
            item.setChecked(false);
            DatabaseHelper.insertItem(item);
            KinveyHelper.saveListItem(item);
        }

        this.owner.activity.getNextListAdapter().reload();
        this.owner.activity.getBuyListAdapter().reload();
        this.owner.activity.finishSelection();
        return true;
    }
}
