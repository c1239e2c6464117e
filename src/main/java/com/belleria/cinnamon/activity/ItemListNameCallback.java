/*
 * Handles the new-list name dialog. On confirm it makes sure a user id exists, builds a list from
 * the typed name, registers it with ListManager, selects it and reloads the pages. On cancel it
 * puts the spinner back on the stored list. The activity is reached through owner.owner, the
 * spinner listener's own owner.
 */
package com.belleria.cinnamon.activity;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;

import java.util.UUID;

// Button callback of the dialog that creates a new list
class ItemListNameCallback extends MaterialDialog.ButtonCallback {

    final ListSpinnerSelectionListener owner;
    /**
     * Spinner position to select once the list has been created.
     */
    final int position;

    ItemListNameCallback(final ListSpinnerSelectionListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EditText textBox = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        String typedName = textBox.getText().toString();

        // The default string acts as an unset marker, so a random UUID is stored only the first
        // time and reused after that.
        if (owner.owner.activity.preferences.getString("prefUserId", "NO USER ID SET").equals("NO USER ID SET")) {
            owner.owner.activity.preferences.edit().putString("prefUserId", UUID.randomUUID().toString()).apply();
        }

        ShoppingList newList = new ShoppingList();
        // Only surrounding whitespace is removed from the typed name.
        newList.setListName(typedName.trim());
        newList.touchModified();
        ListManager.addList(newList);

        // Select the new list in the spinner, save its id to preferences and rebuild the tabs
        owner.owner.activity.refreshPages();
        owner.owner.activity.listSpinner.setSelection(position);
        // The list is stored by its id, not its name, under prefItemListName.
        owner.owner.activity.preferences.edit().putString("prefItemListName", newList.getId()).apply();
        owner.owner.activity.updateTabs();

        // The pager jumps to the default page only when another page is showing.
        if (owner.owner.activity.viewPager.getCurrentItem() != owner.owner.activity.defaultPage) {
            owner.owner.activity.viewPager.setCurrentItem(owner.owner.activity.defaultPage);
        }

        owner.owner.activity.loadSelectedList();
        // Pages are refreshed a second time after loadSelectedList runs.
        owner.owner.activity.refreshPages();
        // getCurrentListFragment may return null, so the refresh is guarded.
        if (owner.owner.activity.getCurrentListFragment() != null) owner.owner.activity.getCurrentListFragment().getEntryAdapter().reload();
        com.nispok.snackbar.SnackbarManager.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // On cancel the spinner goes back to the index of the stored list, with "Main List" used
        // when nothing is stored.
        super.onNegative(dialog);
        owner.owner.activity.listSpinner.setSelection(
                ListManager.indexOfList(
                        owner.owner.activity.preferences.getString("prefItemListName", "Main List")));
    }
}
