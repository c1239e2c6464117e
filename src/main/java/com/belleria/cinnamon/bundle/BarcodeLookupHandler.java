/*
 * Handles the answer of a barcode lookup for a scanned item that the local catalog did not know.
 * On a hit that has a description, the item is named from it, filled from the catalog and added to
 * the bundle, and add mode closes. In every other case a dialog asks the user to name a new entry.
 * The dialog's callbacks reach the fragment, item and barcode through the fields held here.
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

class BarcodeLookupHandler implements BarcodeLookupListener {

    /**
     * These three are set once in the constructor and read later by NewEntryDialogCallback and
     * CategorySelectCallback through this handler.
     */
    final BundleFragment fragment;
    final String barcode;
    final ListItem item;

    BarcodeLookupHandler(BundleFragment fragment, ListItem item, String barcode) {
        this.fragment = fragment;
        this.item = item;
        this.barcode = barcode;
    }

    @Override
    public void onProductFound(HashMap product) {
        // A product counts as found only when its "found" entry prints as "true" and a
        // "description" entry is present. A missing key, any other value or a null description all
        // lead to the new-entry dialog below.
        boolean found = false;
        Object productFound = product.get("found");

        if (productFound != null) {
            if (productFound.toString().equals("true")) {
                Object title = product.get("description");

                if (title != null) {
                    String productName = StringUtils.capitalizeWordsLower(title.toString());
                    item.setName(productName);
                    found = true;
                }
            }
        }

        if (found) {
            ListItem.fillFromCatalog(item);
            fragment.getBundleItemAdapter().addEntry(item);
            fragment.setAddMode(false);
        } else {
            // Pressing Next goes to NewEntryDialogCallback, which stores the typed name and then
            // asks for a category.
            MaterialDialog productNotFoundDialog = DialogFactory.createThemedDialog(
                    fragment.getActivity())
                    .title(fragment.getString(R.string.create_a_new_entry_for_S, barcode))
                    .customView(R.layout.dialog_edit_text, false)
                    .positiveText(R.string.next)
                    .neutralText(R.string.cancel)
                    .callback(new NewEntryDialogCallback(this))
                    .build();
            // The keyboard opens along with the dialog's name field.
            productNotFoundDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            productNotFoundDialog.show();
        }
    }

    @Override
    public void onLookupFailed() {
        // This builds the same dialog as the not-found branch of onProductFound, but its buttons
        // go to NameConfirmCallback instead.
        MaterialDialog productNotFoundDialog = DialogFactory
                .createThemedDialog(fragment.getActivity())
                .title(fragment.getString(R.string.create_a_new_entry_for_S, barcode))
                .customView(R.layout.dialog_edit_text, false)
                .positiveText(R.string.next)
                .neutralText(R.string.cancel)
                .callback(new NameConfirmCallback(this))
                .build();
        productNotFoundDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        productNotFoundDialog.show();
    }

}
