/*
 * Confirms clearing a stored promo code. On positive, the redeem preference goes back to its
 * enabled, unredeemed title and summary.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;

class PromoClearCallback extends MaterialDialog.ButtonCallback {
    final PromoCodeClickListener parent;

    PromoClearCallback(PromoCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        parent.settings.redeemPromoPref.setEnabled(true);
        parent.settings.redeemPromoPref.setTitle("Redeem Promo Code");
        parent.settings.redeemPromoPref.setSummary("If you have a promo code, you can redeem it here.");
        // An empty prefPromoCode is the marker that PromoCodeClickListener and
        // SettingsFragment.onCreate test to decide that no code is held.
        parent.settings.prefs.edit().putString("prefPromoCode", "").apply();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}
