/*
 * Receives the outcome of a barcode lookup for one pending item and its UPC. If the result is
 * flagged found and carries a description, the item is named and filled, then added, and the add
 * widget closes. Any other result, and a failed lookup, opens a dialog that asks for a name; its
 * callback then asks for a category and saves the entry. Those later callbacks read the fields
 * stored here, so the same item object is filled in step by step across the dialogs.
 */
package com.belleria.cinnamon.bundle;

import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.BarcodeLookupListener;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.StringUtils;

import java.util.HashMap;

class NewEntryLookupCallback implements BarcodeLookupListener {

    final PantryItemListFragment fragment;
    final ListItem item;
    final String upc;

    NewEntryLookupCallback(PantryItemListFragment fragment, ListItem item, String UPC) {
        this.fragment = fragment;
        this.item = item;
        this.upc = UPC;
    }

    @Override
    public void onProductFound(HashMap results) {
        // Only a found value whose text is exactly "true" counts, so a missing key or a Boolean
        // false leaves valid false.
        boolean valid = results.get("found") != null && results.get("found").toString().equals("true");

        if(valid) {
            Object desc =  results.get("description");
            if(desc != null) {
                item.setName(StringUtils.capitalizeWordsLower(desc.toString()));
            } else {
                // A found result with no description is handled like not found, so the user types
                // the name instead.
                valid = false;
            }
        }

        // Submit Item
        if( valid ) {
            ListItem.fillFromCatalog(item);
            fragment.getPantryAdapter().addEntry(item);
            fragment.toggleAddItemWidget(false);

        // Get name manually
        } else {
            MaterialDialog dialog = DialogFactory.createThemedDialog(fragment.getActivity())
                    .title(fragment.getString(R.string.create_a_new_entry_for_S, upc))
                    .customView(R.layout.dialog_edit_text, false)
                    .positiveText(R.string.next)
                    .neutralText(R.string.cancel)
                    .callback(new NewEntryNameCallback(this))
                    .build();
            // The keyboard opens together with the dialog so the user can type the name straight
            // into the edit field.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        }
    }

    @Override
    public void onLookupFailed() {
        // This is the same dialog as the not-found path, but its Next button leads to the fallback
        // name and category callbacks.
        MaterialDialog dialog = DialogFactory.createThemedDialog(fragment.getActivity())
                        .title(fragment.getString(R.string.create_a_new_entry_for_S, upc))
                        .customView(R.layout.dialog_edit_text, false)
                        .positiveText(R.string.next)
                        .neutralText(R.string.cancel)
                        .callback(new NewEntryNameFallbackCallback(this))
                        .build();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

    }

}
