/*
 * Handles the three buttons of the promo entry dialog. Positive shows a notice whose button leads
 * to OpenPlayStoreCallback, neutral starts LoginActivity, and negative closes the entry dialog.
 * That dialog has auto-dismiss off, so negative is the only path here that closes it.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.LoginActivity;
import com.belleria.cinnamon.util.DialogFactory;

class PromoRedeemCallback extends MaterialDialog.ButtonCallback {
    final PromoCodeClickListener parent;

    PromoRedeemCallback(PromoCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        // The notice is stacked on top of the entry dialog, which stays open.
        DialogFactory.createThemedDialog(parent.settings.getActivity())
                .content("This feature is no longer available. If you have a promo code from 2016 " +
                        "and later, the correct way to redeem that is via the \"Redeem\" option in " +
                        "the navigation drawer of the Google Play Store App.")
                .positiveText(R.string.open_play_store)
                .negativeText(R.string.cancel)
                .callback(new OpenPlayStoreCallback(this))
                .show();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
        // LoginActivity starts while the entry dialog is still showing.
        parent.settings.startActivity(new Intent(parent.settings.getActivity(), LoginActivity.class));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}
