/*
 * Opens the Play Store when the notice dialog's positive button is pressed, reaching the activity
 * through PromoRedeemCallback and then PromoCodeClickListener.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.util.AppUtils;

class OpenPlayStoreCallback extends MaterialDialog.ButtonCallback {
    final PromoRedeemCallback parent;

    OpenPlayStoreCallback(PromoRedeemCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        AppUtils.openPlayStore(parent.parent.settings.getActivity());
    }
}
