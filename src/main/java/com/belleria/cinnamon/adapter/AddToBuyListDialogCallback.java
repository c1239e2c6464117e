/*
 * Moves a list item into the shopping list picked in a single-choice dialog, then offers undo
 * through a snackbar. The handler takes the entry out of the host adapter, then re-keys the item
 * and resets it as an unchecked, live entry in the chosen list. It writes the item locally and to
 * the cloud, then passes itself to AddToBuyListSnackbarCallback so undo can reach the same item,
 * holder and position.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.SnackbarFactory;

class AddToBuyListDialogCallback implements MaterialDialog.ListCallbackSingleChoice {

    final ItemActionHandler holder;
    final ListItem note;
    final String name;
    final int position;

    AddToBuyListDialogCallback(ItemActionHandler holder, ListItem note, String name, int position){
        this.holder = holder;
        this.note = note;
        this.name = name;
        this.position = position;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

        // Runs before the item is re-keyed, so the host removes the item while it still has its
        // old uuid and list id.
        holder.host.deleteEntry(note);

        note.setStatus(2);
        note.regenerateUuid();
        // The chosen row's text is taken as a list name to look up the target list's id.
        note.setListId(ListManager.findByName(text.toString()).getId());
        note.setNameExtra(name);
        note.setLastMovedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        note.setChecked(false);
        note.setServerModifiedMs(0L);
        note.setDeleted(0);
        DatabaseHelper.insertItem(note);
        KinveyHelper.saveListItem(note);

        SnackbarManager.show(SnackbarFactory.createBundleUndoSnackbar(
                holder.host.context, holder.host.resources.getString(R.string.S_sent_to_buy_list, note.getName())
        ).actionListener(new AddToBuyListSnackbarCallback(this)));
        // Returning true tells MaterialDialog the selection is accepted.
        return true;
    }
}
