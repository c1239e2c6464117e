/*
 * Carries out the choice made in a bundle's overflow popup, dismissing the popup first. Index 0
 * makes a new shopping list named after the bundle, adding a numbered suffix if that title is
 * taken. It copies each active bundle item into the list as a new record, saved locally and to the
 * cloud. Index 1 opens a rename dialog whose field is checked as the user types, and index 2 asks
 * before deleting. RenameDialogCallback and DeleteDialogCallback do the renaming and deleting, and
 * get this listener to reach the bundle and the context.
 */
package com.belleria.cinnamon.adapter;

import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.ArrayList;

class PopupMenuItemListener implements OptionSelectListener {
    final BundleMenuClickListener parent;
    final PopupWindow popup;

    PopupMenuItemListener(BundleMenuClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onOptionSelected(int position) {
        // The popup closes before any list, dialog or toast appears, for every index.
        popup.dismiss();
        switch (position) {
            case 0:
                String title = parent.bundle.getBundleName();
                // With "Tacos" and "Tacos (1)" both taken, the loop tries "Tacos (1)", then
                // settles on "Tacos (2)".
                if (ListManager.containsTitle(title)) {
                    String baseTitle = title;
                    int i = 1;
                    title = baseTitle + " (" + 1 + ")";
                    while (ListManager.containsTitle(title)) {
                        i++;
                        title = baseTitle + " (" + i + ")";
                    }
                }
                ShoppingList sl = new ShoppingList();
                sl.setListName(title);
                sl.touchModified();
                // The list is added before its items, which each take sl.getId().
                ListManager.addList(sl);

                // Each item is changed in place and given a new uuid before insertItem, so the
                // copy is keyed apart from its bundle record.
                ArrayList<ListItem> items = DatabaseHelper.getActiveBundleItems(parent.bundle.getUuid());
                for (ListItem item : items) {
                    item.regenerateUuid();
                    item.setListId(sl.getId());
                    item.touchModified();
                    item.setAddedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                    // The name extra records which bundle the item came from, as
                    // AddToBuyListDialogCallback does for moved items.
                    item.setNameExtra(parent.bundle.getBundleName());
                    item.setDeleted(0);
                    item.setStatus(2);
                    DatabaseHelper.insertItem(item);
                    KinveyHelper.saveListItem(item);
                }
                // For a title of "Tacos (2)" the toast reads the list label, the quoted title,
                // then the created label.
                Toast.makeText(parent.parent.context, parent.parent.context.getString(R.string.list) + " \"" + title + "\" " + parent.parent.context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                MaterialDialog dialog = DialogFactory.createThemedDialog(parent.parent.context)
                        .title(R.string.change_name)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .customView(R.layout.dialog_edit_text, false)
                        .callback(new RenameDialogCallback(this))
                        .build();

                EditText input = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
                TextView invalidWarning = (TextView) dialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
                input.setText(parent.bundle.getBundleName());
                // The field has just been filled with the bundle name, so only an empty name
                // starts with the warning shown and the confirm button off.
                if (input.getText().length() <= 0) {
                    invalidWarning.setText(R.string.name_cannot_be_blank);
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                } else {
                    invalidWarning.setText("");
                }
                // The cursor goes to the end of the prefilled name.
                input.setSelection(input.getText().length());

                // The watcher gets the field, the warning and the dialog so it can update them on
                // each edit.
                input.addTextChangedListener(new BundleRenameWatcher(this, input, invalidWarning, dialog));

                // The keyboard opens together with the dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
                break;
            case 2:
                // Deletion needs a confirm on the red positive button; neutral only closes the
                // dialog.
                DialogFactory.createThemedDialog(parent.parent.context).content(R.string.delete_bundle_Q)
                        .neutralText(R.string.cancel)
                        .positiveText(R.string.delete)
                        .positiveColor(AppUtils.getThemeColor(parent.parent.context, R.attr.cinnamon_cancel_red_color))
                        .callback(new DeleteDialogCallback(this))
                        .show();
                break;
        }
    }
}
