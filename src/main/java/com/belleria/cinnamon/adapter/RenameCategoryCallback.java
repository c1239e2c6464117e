/*
 * On confirm, reads the rename field again. If no category has that name and the trimmed text is
 * not blank, it saves the trimmed name and a new modified time to the local database and Kinvey
 * and refreshes the adapter. Otherwise it shows a toast with the reason.
 */
package com.belleria.cinnamon.adapter;

import android.widget.EditText;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.util.CalendarUtils;

class RenameCategoryCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final CategoryMenuListener parent;

    RenameCategoryCallback(CategoryMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onPositive(dialog);
        final EditText userEntryInput;
        userEntryInput = (EditText) dialog.getCustomView()
                .findViewById(R.id.editTextDialog_EditText);
        String userEntry = userEntryInput.getText().toString();
        // The name check runs before the blank check and uses the untrimmed text, so an entry that
        // matches an existing name shows the name-in-use toast.
        if (CategoryHolder.hasCategoryNamed(userEntry)) {
            Toast.makeText(parent.menuClick.adapter.context,
                    R.string.name_is_already_in_use, Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (userEntry.trim().length() > 0) {
                // The modified time is set before both saves, so both stores record it.
                parent.menuClick.category.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                // The name is saved trimmed, so "  Snacks " is stored as "Snacks".
                parent.menuClick.category.setCountryName(userEntryInput.getText().toString().trim());
                DatabaseHelper.updateCategory(parent.menuClick.category);
                KinveyHelper.saveCategory(parent.menuClick.category);
                parent.menuClick.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(parent.menuClick.adapter.context, R.string.name_cannot_be_blank, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
