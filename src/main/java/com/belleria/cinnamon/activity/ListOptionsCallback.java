/*
 * Runs the action chosen for the selected items, where sideItems are entries of the next list's
 * adapter and mainItems are entries of the buy list's adapter. Index 0 asks for another list and
 * hands off to MoveItemsCallback. Indexes 1 and 2 move items between the two adapters. Index 3
 * marks items bought and copies them to the pantry. Index 4 asks for a bundle name and hands off
 * to CreateBundleCallback. Branches 1 to 3 end with finishSelection.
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
import java.util.Iterator;

class ListOptionsCallback implements MaterialDialog.ListCallbackSingleChoice {
    final ListPagerActivity activity;
    /**
     * Selected entries of the next list's adapter. The to-buy and bought actions remove them from
     * that adapter.
     */
    final ArrayList sideItems;
    /**
     * Selected entries of the buy list's adapter, handled alongside sideItems in every action.
     */
    final ArrayList mainItems;

    ListOptionsCallback(ListPagerActivity activity, ArrayList sideItems, ArrayList mainItems) {
        this.activity = activity;
        this.sideItems = sideItems;
        this.mainItems = mainItems;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        Iterator iterator;
        String listName;
        switch (which) {
            case 0:
                // Offer every list except the current one as destination
                String[] otherListNames = new String[ListManager.getListNames().size() - 1];
                int index = 0;
                iterator = ListManager.getListNames().iterator();

                while (iterator.hasNext()) {
                    listName = (String) iterator.next();
                    // The preference holds a list ID, with "Main List" as the default, so it is
                    // resolved to a name before comparing. For example, with lists Main, Work and
                    // Home and Main current, the array gets Work and Home in ListManager's order.
                    if (!listName.equals(ListManager.findById(activity.preferences.getString("prefItemListName", "Main List")).getListName())) {
                        otherListNames[index] = listName;
                        ++index;
                    }
                }

                // -1 starts the dialog with nothing checked. A pick goes to MoveItemsCallback, and
                // Cancel goes to ListDestinationCallback.
                DialogFactory.createThemedDialog(activity).title(R.string.select_list_destination).negativeText(R.string.cancel).callback(new ListDestinationCallback(this)).items(otherListNames).itemsCallbackSingleChoice(-1, new MoveItemsCallback(this)).show();
                break;
            case 1:
                // Moves every main item from the buy adapter into the next adapter, then reloads
                // both adapters so each shows the change.
                Iterator mainIterator = this.mainItems.iterator();

                while (true) {
                    if (!mainIterator.hasNext()) {
                        activity.getNextListAdapter().reload();
                        activity.getBuyListAdapter().reload();
                        activity.finishSelection();
                        break;
                    }

                    ListItem item = (ListItem) mainIterator.next();
                    activity.getBuyListAdapter().deleteEntry(item);
                    activity.getNextListAdapter().addEntry(item);
                }
                break;
            case 2:
                // Skipped when the next adapter is empty, but the selection still ends below.
                if (activity.getNextListAdapter().getItemCount() > 0) {
                    // Moves each side item from the next adapter to the buy adapter, then stamps
                    // the side list's modify time.
                    iterator = this.sideItems.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            activity.getNextListAdapter().reload();
                            activity.getBuyListAdapter().reload();
                            DatabaseHelper.touchLastModified("prefSideListLastModifyTime");
                            break;
                        }

                        ListItem item = (ListItem) iterator.next();
                        activity.getNextListAdapter().deleteEntry(item);
                        activity.getBuyListAdapter().addEntry(item);
                    }
                }

                activity.finishSelection();
                break;
            case 3:
                // Mark the selected items as bought and record a copy of each in the pantry
                iterator = this.sideItems.iterator();

                while (iterator.hasNext()) {
                    ListItem item = (ListItem) iterator.next();
                    // Sets status 4, then updates the original in the database. The copy gets
                    // deleted 0 and server time 0, and its pantry time is taken from its modified
                    // time. It is then added to the pantry, saved through KinveyHelper, and
                    // recorded as the item's last-bought time by name.
                    item.setStatus(4);
                    item.touchModified();
                    DatabaseHelper.updateItem(item);
                    ListItem pantryItem = ListItem.copy(item);
                    pantryItem.setDeleted(0);
                    pantryItem.setServerModifiedMs(0L);
                    pantryItem.setPantryMs(pantryItem.getModifiedMs());
                    DatabaseHelper.addToPantry(pantryItem);
                    KinveyHelper.saveListItem(pantryItem);
                    DatabaseHelper.updateLastBought(pantryItem.getName(), pantryItem.getPantryMs());
                    activity.getNextListAdapter().deleteEntry(item);
                }

                // Main items get the same treatment, but they leave the buy adapter instead of the
                // next one.
                iterator = this.mainItems.iterator();

                while (iterator.hasNext()) {
                    ListItem item = (ListItem) iterator.next();
                    item.setStatus(4);
                    item.touchModified();
                    DatabaseHelper.updateItem(item);
                    ListItem pantryItem = ListItem.copy(item);
                    pantryItem.setDeleted(0);
                    pantryItem.setServerModifiedMs(0L);
                    pantryItem.setPantryMs(pantryItem.getModifiedMs());
                    DatabaseHelper.addToPantry(pantryItem);
                    KinveyHelper.saveListItem(pantryItem);
                    DatabaseHelper.updateLastBought(pantryItem.getName(), pantryItem.getPantryMs());
                    activity.getBuyListAdapter().deleteEntry(item);
                }

                SidebarItems.clear();
                activity.getNextListAdapter().reload();
                activity.getBuyListAdapter().reload();
                activity.finishSelection();
                break;
            case 4:
                // Ask for a name and create a new bundle from the selected items
                MaterialDialog bundleDialog = DialogFactory.createThemedDialog(activity).title(R.string.create_a_new_bundle).customView(R.layout.dialog_edit_text, false).positiveText(R.string.create).negativeText(R.string.cancel).callback(new CreateBundleCallback(this)).dismissListener(new EmptyDismissListener(this)).build();
                EditText nameField = (EditText) bundleDialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
                TextView warningView = (TextView) bundleDialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
                // The keyboard opens with the dialog.
                bundleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                bundleDialog.show();
                // An empty field shows the blank-name warning and disables Create. After that,
                // NameValidationWatcher re-checks the name on every edit.
                if (nameField.getText().toString().length() > 0) {
                    warningView.setText("");
                } else {
                    warningView.setText(R.string.name_cannot_be_blank);
                }

                if (nameField.getText().toString().length() <= 0) {
                    bundleDialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                    bundleDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }

                // The watcher receives the field, the warning view and the dialog, so it can
                // rewrite the text and toggle Create.
                nameField.addTextChangedListener(new NameValidationWatcher(this, nameField, warningView, bundleDialog));
                bundleDialog.show();
        }

        return true;
    }
}
