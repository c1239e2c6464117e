/*
 * A tap on the promo preference behaves in one of two ways, chosen by whether prefPromoCode is
 * empty. With no code, it opens an entry dialog whose buttons go to PromoRedeemCallback and whose
 * text field is length-limited and auto-formatted by PromoCodeFormatter. With a code, it offers to
 * clear it through PromoClearCallback.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class PromoCodeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    PromoCodeClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(settings.prefs.getString("prefPromoCode", "").isEmpty()) {
            // Auto-dismiss is off, so no button closes the entry dialog by itself.
            // PromoRedeemCallback dismisses it only on cancel, and the redeem and restore actions
            // leave it open beneath what they show.
            MaterialDialog materialDialog = DialogFactory.createThemedDialog(settings.getActivity())
                    .title(R.string.enter_promo_code)
                    .customView(R.layout.dialog_edit_text_progess_dialog, false)
                    .positiveText(R.string.redeem)
                    .neutralText(R.string.restore)
                    .neutralColor(settings.getResources().getColor(R.color.primary))
                    .negativeText(R.string.cancel)
                    .autoDismiss(false)
                    .callback(new PromoRedeemCallback(this))
                    .build();
            materialDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText promoCodeEditText = (EditText) materialDialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
            promoCodeEditText.setHint("Promo Code");
            // Fourteen characters fits twelve code characters plus the two dashes that
            // PromoCodeFormatter inserts.
            promoCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            promoCodeEditText.addTextChangedListener(new PromoCodeFormatter(this));
            materialDialog.show();
        }
        else {
            DialogFactory.createThemedDialog(settings.getActivity())
                    .content("Clear Your Promo Code")
                    .positiveText("Clear")
                    .negativeText("Cancel")
                    .callback(new PromoClearCallback(this))
                    .show();
        }
        return true;
    }
}
