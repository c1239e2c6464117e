/*
 * Handles the positive button of the create-list dialog. It reads the typed name from the dialog's
 * edit text, builds a new shopping list with that name and registers it with ListManager, then
 * refreshes the fragment's adapter so the new entry appears.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;

class CreateListCallback extends MaterialDialog.ButtonCallback {

    final MultiListFragment fragment;

    CreateListCallback(MultiListFragment multiListFragment) {

        this.fragment = multiListFragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {

        super.onPositive(dialog);
        View dialogView = dialog.getCustomView();
        EditText editTextET = (EditText) dialogView.findViewById(
                R.id.editTextDialog_EditText);
        String string = editTextET.getText()
                                  .toString();
        ShoppingList shoppingList = new ShoppingList();
        // The name is trimmed before it is stored, so "  Milk " is saved as "Milk".
        shoppingList.setListName(string.trim());
        shoppingList.touchModified();
        ListManager.addList(shoppingList);
        // notifyDataSetChanged redraws every row, since no single inserted position is reported to
        // the adapter.
        fragment.getListAdapter()
                .notifyDataSetChanged();
    }
}
