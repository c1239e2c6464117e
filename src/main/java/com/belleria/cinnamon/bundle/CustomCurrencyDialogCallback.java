/*
 * The neutral button of the currency dialog opens a second dialog with a text field for a custom
 * symbol. CustomCurrencyInputCallback handles that dialog's buttons and reaches the settings
 * fragment back through this object's parent.
 */
package com.belleria.cinnamon.bundle;

import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class CustomCurrencyDialogCallback extends MaterialDialog.ButtonCallback {
    final CurrencySymbolClickListener parent;

    CustomCurrencyDialogCallback(CurrencySymbolClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);

        MaterialDialog input  = DialogFactory.createThemedDialog(parent.settings.getActivity())
                .title("Enter Desired Currency Symbol")
                .customView(R.layout.dialog_edit_text, false)
                .positiveText("Confirm")
                .negativeText("Cancel")
                .callback(new CustomCurrencyInputCallback(this)).build();
        // Set after build() and before show(), so the soft keyboard comes up as soon as the input
        // dialog first appears.
        input.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input.show();
    }
}
