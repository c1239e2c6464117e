/*
 * Receives the outcome of a barcode lookup for one item and its query. A hit that has a
 * description names the item, fills it from the catalog and adds it to the next list. A miss, or a
 * lookup that failed, opens a dialog asking for a name, and that dialog leads on to a category
 * dialog where the entry is finished.
 */
package com.belleria.cinnamon.activity;

import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.BarcodeLookupListener;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.StringUtils;

import java.util.HashMap;

class ItemLookupCallback implements BarcodeLookupListener {
    final ListPagerActivity activity;
    final ListItem item;
    final String query;

    ItemLookupCallback(ListPagerActivity activity, ListItem item, String query) {
        this.activity = activity;
        this.item = item;
        this.query = query;
    }

    @Override
    public void onProductFound(HashMap result) {
        boolean found = false;
        // Only the string "true" counts as found. A missing or different "found" value, or a found
        // result without a description, falls through to the naming dialog.
        if (result.get("found") != null && result.get("found").toString().equals("true")) {
            Object description;
            if ((description = result.get("description")) != null) {
                // The item's name is the description after capitalizeWords.
                this.item.setName(StringUtils.capitalizeWords(description.toString()));
                found = true;
            }
        }

        if (found) {
            // The item is filled from the catalog only after it has been renamed, then it joins
            // the next list and the pages redraw.
            ListItem.fillFromCatalog(this.item);
            this.activity.getNextListAdapter().addEntry(this.item);
            this.activity.refreshPages();
        } else {
            // The keyboard opens. This path leads to NewItemCategoryNameCallback, and the
            // failure path to RenameItemCategoryCallback.
            MaterialDialog dialog = DialogFactory.createThemedDialog(this.activity).title(this.activity.getString(R.string.create_a_new_entry_for_S, this.query)).customView(R.layout.dialog_edit_text, false).positiveText(R.string.next).neutralText(R.string.cancel).callback(new NewItemCategoryNameCallback(this)).build();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        }

    }

    @Override
    public void onLookupFailed() {
        // Same dialog as in the miss case, with the keyboard shown; only the button callback
        // differs.
        MaterialDialog dialog = DialogFactory.createThemedDialog(this.activity).title(this.activity.getString(R.string.create_a_new_entry_for_S, this.query)).customView(R.layout.dialog_edit_text, false).positiveText(R.string.next).neutralText(R.string.cancel).callback(new RenameItemCategoryCallback(this)).build();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
}
