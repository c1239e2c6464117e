/*
 * Handles the new-bundle dialog's positive button. It builds an ItemBundle from the trimmed name
 * in the dialog's edit text, stamps it with network-adjusted time and registers it with
 * BundleManager. It then links every item in the three selection lists held by ListActionCallback
 * to that bundle. Afterwards it clears SidebarItems and hides the soft keyboard. BundleNameWatcher
 * enables the positive button only for names that are non-blank and not already in use.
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
import java.util.List;

class NewBundleDialogCallback extends MaterialDialog.ButtonCallback {
    final ListActionCallback parent;

    NewBundleDialogCallback(ListActionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EditText editText =
                (EditText)dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        ItemBundle bundle = new ItemBundle();
        bundle.setBundleName(editText.getText().toString().trim());
        bundle.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        BundleManager.addBundle(bundle);

        // Linked in order: buy list, then next list, then cart selections. Items are not removed
        // from any adapter here; each only gets the bundle id and a bundle-item row.
        List<ListItem> itemList = new ArrayList<>(parent.selectedBuyListItems);
        itemList.addAll(parent.selectedNextListItems);
        itemList.addAll(parent.selectedCartItems);

        for (ListItem listItem : itemList) {
            // getUuid is read after addBundle, and every item gets the same bundle id.
            listItem.setBundleId(bundle.getUuid());
            DatabaseHelper.insertBundleItem(listItem);
        }

        SidebarItems.clear();
        ((InputMethodManager)parent.activity.getSystemService
             (Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                (editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
