/*
 * Carries out the entry picked from the item-action list dialog on the items selected across the
 * buy list, cart and next list pages. Index 0 moves the items to another list, 1 to the next list,
 * 2 back to the buy list and 3 into the cart. Index 4 moves them into the pantry and records a
 * last-bought time, and 5 starts bundle creation; any other index does nothing. Indexes 0 and 5
 * open follow-up dialogs whose callbacks get this object and read its activity and selection
 * lists. The other indexes edit the activity's three adapters directly, refresh all three and end
 * action mode through finishSelection.
 */
package com.belleria.cinnamon.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.ArrayList;

/**
 * Runs the chosen item-action entry on the selection. The selection comes in three lists:
 * buy list items, cart items and next list items.
 */
class ListActionCallback implements MaterialDialog.ListCallbackSingleChoice {
    /**
     * This is the activity whose adapters, preferences and action mode this callback works on; the
     * follow-up dialog callbacks also read it.
     */
    final ListPagerActivity activity;
    /**
     * These are untyped lists that each loop below casts to ListItem. The constructor stores the
     * caller's lists, so those exact lists are what get iterated.
     */
    final ArrayList selectedBuyListItems;
    final ArrayList selectedCartItems;
    final ArrayList selectedNextListItems;

    ListActionCallback(final ListPagerActivity activity, final ArrayList selectedBuyListItems,
            final ArrayList selectedCartItems, final ArrayList selectedNextListItems) {
        this.activity = activity;
        this.selectedBuyListItems = selectedBuyListItems;
        this.selectedCartItems = selectedCartItems;
        this.selectedNextListItems = selectedNextListItems;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        switch (which) {
            case 0: {
                // The array is one shorter than the count of list names, because the list whose id
                // is saved under prefItemListName (default "Main List") is left out. Example:
                // names Main List, Home and Work, with Main List current, give Home and Work.
                String[] listDestinations = new String[ListManager.getListNames().size() - 1];
                int counter = 0;
                for (String listName : (ArrayList<String>) ListManager.getListNames()) {
                    // The current list is looked up again by its stored id on every pass of the
                    // loop.
                    if (!listName.equals(ListManager.findById
                             (activity.preferences.getString("prefItemListName", "Main List"))
                            .getListName())) {
                        listDestinations[counter] = listName;
                        counter += 1;
                    }
                }
                // A chosen name goes to MoveToListCallback; DestinationListDialogCallback ends
                // action mode from its negative callback.
                DialogFactory.createThemedDialog(activity)
                        .title(R.string.select_list_destination)
                        .negativeText(R.string.cancel)
                        .callback(new DestinationListDialogCallback(this))
                        .items(listDestinations)
                        .itemsCallbackSingleChoice(-1, new MoveToListCallback(this))
                        .show();
            }
            break;
            case 1: {
                // Moves buy list and cart selections to the next list, only when the buy list or cart
                // has rows. Action mode ends either way.
                if (activity.getBuyListAdapter().getItemCount() + activity.getCartAdapter().getItemCount() > 0) {
                    // Each item leaves its source adapter before it is added to the next list
                    // adapter.
                    for (ListItem listItem : (ArrayList<ListItem>) this.selectedBuyListItems) {
                        this.activity.getBuyListAdapter().deleteEntry(listItem);
                        this.activity.getNextListAdapter().addEntry(listItem);
                    }

                    for (ListItem listItem : (ArrayList<ListItem>) this.selectedCartItems) {
                        this.activity.getCartAdapter().deleteEntry(listItem);
                        this.activity.getNextListAdapter().addEntry(listItem);
                    }

                    // All three adapters are refreshed once after both loops rather than once per
                    // item.
                    this.activity.getBuyListAdapter().notifyDataSetChanged();
                    this.activity.getCartAdapter().notifyDataSetChanged();
                    this.activity.getNextListAdapter().notifyDataSetChanged();
                    // Only the next list's modify time is stamped.
                    DatabaseHelper.touchLastModified("prefSideListLastModifyTime");
                }
                this.activity.finishSelection();
            }
            break;
            case 2: {
                // Moves cart and next list selections back to the buy list. Unlike cases 1 and
                // 3, it has no count check and no modify-time stamp.
                for (ListItem listItem : (ArrayList<ListItem>) this.selectedCartItems) {
                    this.activity.getCartAdapter().deleteEntry(listItem);
                    this.activity.getBuyListAdapter().addEntry(listItem);
                }

                for (ListItem listItem : (ArrayList<ListItem>) this.selectedNextListItems) {
                    this.activity.getNextListAdapter().deleteEntry(listItem);
                    this.activity.getBuyListAdapter().addEntry(listItem);
                }

                this.activity.getBuyListAdapter().notifyDataSetChanged();
                this.activity.getCartAdapter().notifyDataSetChanged();
                this.activity.getNextListAdapter().notifyDataSetChanged();
                this.activity.finishSelection();
            }
            break;
            case 3: {
                // Moves buy list and next list selections into the cart, only when the buy list or
                // next list has rows.
                if (activity.getBuyListAdapter().getItemCount() + activity.getNextListAdapter().getItemCount() > 0) {
                    for (ListItem listItem : (ArrayList<ListItem>) this.selectedBuyListItems) {
                        this.activity.getBuyListAdapter().deleteEntry(listItem);
                        this.activity.getCartAdapter().addEntry(listItem);
                    }

                    for (ListItem listItem : (ArrayList<ListItem>) this.selectedNextListItems) {
                        this.activity.getNextListAdapter().deleteEntry(listItem);
                        this.activity.getCartAdapter().addEntry(listItem);
                    }

                    this.activity.getBuyListAdapter().notifyDataSetChanged();
                    this.activity.getCartAdapter().notifyDataSetChanged();
                    this.activity.getNextListAdapter().notifyDataSetChanged();
                    DatabaseHelper.touchLastModified("prefSideListLastModifyTime");
                }
                this.activity.finishSelection();
            }
            break;
            case 4: {
                // Every selected item goes through the same steps, in the order buy list, then
                // next list, then cart. Its status becomes 4, and its modify time is refreshed and
                // saved. A copy is then added to the pantry, sent through KinveyHelper and used to
                // update the last-bought time for its name. Last, the original leaves its adapter.
                for (ListItem listItem : (ArrayList<ListItem>) this.selectedBuyListItems) {
                    listItem.setStatus(4);
                    listItem.touchModified();
                    DatabaseHelper.updateItem(listItem);
                    // The deleted flag, server modify time and pantry time are changed on the
                    // copy, not on the item just saved by updateItem. Because touchModified ran
                    // first, the pantry time equals the fresh modify time.
                    ListItem tempItem = ListItem.copy(listItem);
                    tempItem.setDeleted(0);
                    tempItem.setServerModifiedMs(0L);
                    tempItem.setPantryMs(tempItem.getModifiedMs());
                    DatabaseHelper.addToPantry(tempItem);
                    KinveyHelper.saveListItem(tempItem);
                    DatabaseHelper.updateLastBought(tempItem.getName(), tempItem.getPantryMs());
                    this.activity.getBuyListAdapter().deleteEntry(listItem);
                }

                for (ListItem listItem : (ArrayList<ListItem>) this.selectedNextListItems) {
                    listItem.setStatus(4);
                    listItem.touchModified();
                    DatabaseHelper.updateItem(listItem);
                    ListItem tempItem = ListItem.copy(listItem);
                    tempItem.setDeleted(0);
                    tempItem.setServerModifiedMs(0L);
                    tempItem.setPantryMs(tempItem.getModifiedMs());
                    DatabaseHelper.addToPantry(tempItem);
                    KinveyHelper.saveListItem(tempItem);
                    DatabaseHelper.updateLastBought(tempItem.getName(), tempItem.getPantryMs());
                    this.activity.getNextListAdapter().deleteEntry(listItem);
                }

                for (ListItem listItem : (ArrayList<ListItem>) this.selectedCartItems) {
                    listItem.setStatus(4);
                    listItem.touchModified();
                    DatabaseHelper.updateItem(listItem);
                    ListItem tempItem = ListItem.copy(listItem);
                    tempItem.setDeleted(0);
                    tempItem.setServerModifiedMs(0L);
                    tempItem.setPantryMs(tempItem.getModifiedMs());
                    DatabaseHelper.addToPantry(tempItem);
                    KinveyHelper.saveListItem(tempItem);
                    DatabaseHelper.updateLastBought(tempItem.getName(), tempItem.getPantryMs());
                    this.activity.getCartAdapter().deleteEntry(listItem);
                }

                // SidebarItems is cleared once, after all three loops and before the adapters are
                // refreshed.
                SidebarItems.clear();
                this.activity.getBuyListAdapter().notifyDataSetChanged();
                this.activity.getCartAdapter().notifyDataSetChanged();
                this.activity.getNextListAdapter().notifyDataSetChanged();
                this.activity.finishSelection();
            }
            break;
            case 5: {
                // NewBundleDialogCallback creates the bundle from the positive button, and
                // NewBundleDismissListener gets this object for the dismiss event.
                final MaterialDialog dialogs = DialogFactory.createThemedDialog(activity)
                        .title(R.string.create_a_new_bundle)
                        .customView(R.layout.dialog_edit_text, false)
                        .positiveText(R.string.create)
                        .negativeText(R.string.cancel)
                        .callback(new NewBundleDialogCallback(this))
                        .dismissListener(new NewBundleDismissListener(this))
                        .build();

                // Both views come from the dialog_edit_text layout. NewBundleDialogCallback reads
                // the same edit text id again.
                EditText editText = (EditText)dialogs.getCustomView().findViewById(R.id.editTextDialog_EditText);
                TextView textView =
                        (TextView)dialogs.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
                // Asks for the soft keyboard to open along with the dialog window.
                dialogs.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialogs.show();
                // Before any typing, an empty field gets the blank-name warning and a disabled
                // positive button. Later edits are judged by BundleNameWatcher, which also trims
                // spaces.
                if (editText.getText().toString().length() <= 0) {
                    textView.setText(R.string.name_cannot_be_blank);
                }
                else {
                    textView.setText("");
                }

                if (editText.getText().toString().length() <= 0) {
                    dialogs.getActionButton(DialogAction.POSITIVE).setClickable(false);
                    dialogs.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }

                // From here on, each edit re-runs the digit stripping and the blank and duplicate
                // checks.
                editText.addTextChangedListener
                        (new BundleNameWatcher(this, editText, textView, dialogs));
                dialogs.show();
            }
        }

        // Returns true for every index, including those with no case.
        return true;
    }
}
