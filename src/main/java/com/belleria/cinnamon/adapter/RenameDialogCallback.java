/*
 * When the dialog's positive button is pressed, reads the trimmed text and rejects names already
 * in use or blank names with a short toast; otherwise it renames the host's bundle, saves it and
 * refreshes the list.
 */
package com.belleria.cinnamon.adapter;

import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.BundleManager;

class RenameDialogCallback extends MaterialDialog.ButtonCallback {
    final PopupMenuItemListener host;

    RenameDialogCallback(PopupMenuItemListener host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        String name = ((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString().trim();
        // The in-use check runs first, so a blank name already held by a bundle gets the in-use
        // message.
        if (BundleManager.hasBundleNamed(name)) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.host.parent.parent.context, R.string.name_is_already_in_use, 0).show();
        } else if (name.length() <= 0) {
            Toast.makeText(this.host.parent.parent.context, R.string.name_cannot_be_blank, 0).show();
        } else {
            this.host.parent.bundle.setBundleName(name);
            BundleManager.updateBundle(this.host.parent.bundle);
            this.host.parent.parent.clearAndRefresh();
        }
    }
}
