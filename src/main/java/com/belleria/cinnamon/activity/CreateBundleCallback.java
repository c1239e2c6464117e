/*
 * Handles Create in the new-bundle dialog by making a bundle named from the text field and
 * registering it with BundleManager. Every selected item from both the side and the main
 * selections is then tagged with the bundle's UUID and stored as a bundle item. Afterwards the
 * sidebar selection is cleared and the keyboard is hidden.
 */
package com.belleria.cinnamon.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Iterator;

class CreateBundleCallback extends MaterialDialog.ButtonCallback {
    final ListOptionsCallback owner;

    CreateBundleCallback(ListOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EditText nameField = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        ItemBundle bundle = new ItemBundle();
        // The name is trimmed, so "  Snacks " becomes "Snacks". NameValidationWatcher keeps Create
        // disabled while the field holds nothing but spaces.
        bundle.setBundleName(nameField.getText().toString().trim());
        bundle.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        BundleManager.addBundle(bundle);
        // Side items come first, then main items. addAll works on a new list, so the owner's two
        // lists are not changed.
        ArrayList items = new ArrayList(this.owner.sideItems);
        items.addAll(this.owner.mainItems);
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            ListItem item = (ListItem) iterator.next();
            // Each item takes the UUID of the bundle registered just above, so all of them point
            // to the same bundle.
            item.setBundleId(bundle.getUuid());
            DatabaseHelper.insertBundleItem(item);
        }

        // Clears SidebarItems, then hides the keyboard with HIDE_NOT_ALWAYS.
        SidebarItems.clear();
        ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
