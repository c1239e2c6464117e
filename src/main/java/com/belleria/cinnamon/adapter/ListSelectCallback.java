/*
 * Handles a pick in the pantry's choose-a-list dialog. The original item leaves the pantry, a copy
 * goes to the list named by the picked row, and an undo snackbar offers SentToListAction to bring
 * the original back.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ListSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    ListSelectCallback(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Nothing is removed until a list is picked, so cancelling the dialog leaves the item in
        // the pantry.
        owner.adapter.removeEntry(item);
        // The lookup uses the row's text, so the dialog rows must be list names, as in
        // PantryAdapter.listNameArray.
        com.belleria.cinnamon.items.ShoppingList sentToList = com.belleria.cinnamon.lists.ListManager.findByName(text.toString());
        com.belleria.cinnamon.items.ListItem otherItem = com.belleria.cinnamon.items.ListItem.copy(item);
        otherItem.setListId(sentToList.getId());
        // The copy takes the chosen list's id before resetItem, which gives it a new uuid and
        // status 2 but leaves the list id. containsEntry then merges or inserts it.
        owner.adapter.resetItem(otherItem);
        owner.adapter.containsEntry(otherItem);
        // The original's pantry timestamp is saved so SentToListAction can set it back before
        // restoring the item.
        final long itemId = item.getPantryMs();
        com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(owner.adapter.context, item.getName() + " sent to " + sentToList.getListName())
                        .actionListener(new SentToListAction(this, itemId))
                        .actionLabel((CharSequence) null)
        );
        return true;
    }
}
