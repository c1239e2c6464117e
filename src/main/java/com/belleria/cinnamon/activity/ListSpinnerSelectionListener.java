/*
 * Reacts to the list spinner. Its last entry, one past the known lists, opens a create-list
 * dialog; any other entry that differs from the stored current list switches to that list.
 * Switching stores the chosen list's ID in preferences and reloads the list. It also returns the
 * pager to its default page, refreshes the toolbar and pages, ends any action mode and dismisses
 * the snackbar. Whenever the create dialog closes, SpinnerResetDismissListener puts the spinner
 * back on the current list.
 */
package com.belleria.cinnamon.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.util.DialogFactory;

class ListSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SpinnerListenerSetter owner;

    ListSpinnerSelectionListener(SpinnerListenerSetter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The entry after the last list creates a new list
        if (position == this.owner.activity.listEntries.size()) {
            // ItemListNameCallback gets the position of the create entry. The dismiss listener
            // resets the spinner however the dialog closes.
            MaterialDialog dialog = DialogFactory.createThemedDialog(this.owner.activity).title(R.string.create_a_new_list).customView(R.layout.dialog_edit_text, false).positiveText(R.string.create).negativeText(R.string.cancel).callback(new ItemListNameCallback(this, position)).dismissListener(new SpinnerResetDismissListener(this)).build();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText nameField = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
            TextView warningView = (TextView) dialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
            // With an empty field, the warning shows and the create button stays disabled until
            // ListNameValidationWatcher accepts a name.
            if (nameField.getText().length() > 0) {
                warningView.setText("");
            } else {
                warningView.setText(R.string.name_cannot_be_blank);
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
            }

            nameField.addTextChangedListener(new ListNameValidationWatcher(this, warningView, dialog));
            dialog.show();
        } else if (ListManager.indexOfList(this.owner.activity.preferences.getString("prefItemListName", "Main List")) != position) {
            // position indexes getSortedLists, so position 2 stores the ID of the third list in
            // sorted order.
            this.owner.activity.preferences.edit().putString("prefItemListName", ((ShoppingList) ListManager.getSortedLists().get(position)).getId()).apply();
            this.owner.activity.loadSelectedList();
            // The pager jumps to defaultPage only when it is on another page.
            if (this.owner.activity.viewPager.getCurrentItem() != this.owner.activity.defaultPage) {
                this.owner.activity.viewPager.setCurrentItem(this.owner.activity.defaultPage);
            }

            this.owner.activity.refreshToolbar();
            this.owner.activity.refreshPages();
            if (this.owner.activity.getActionMode() != null) {
                this.owner.activity.getActionMode().finish();
            }

            com.nispok.snackbar.SnackbarManager.dismiss();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected, the pages are just refreshed.
        this.owner.activity.refreshPages();
    }
}
