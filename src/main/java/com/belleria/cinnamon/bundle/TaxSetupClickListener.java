/*
 * When its view is clicked, records in preferences that the user has used the tax dialog, then
 * opens a number picker for the tax percentage.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

class TaxSetupClickListener implements View.OnClickListener
{
    final CartFragment fragment;


    TaxSetupClickListener(CartFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view)
    {
        this.fragment.preferences.edit().putBoolean("prefUserHasUsedSetTaxDialog", true).apply();
        // The picker hides its plus/minus control and shows a % label. Its result goes to
        // TaxPercentageListener, which reaches the cart fragment through this listener's fragment
        // field.
        DialogFactory.createNumberPickerDialog(this.fragment.getActivity())
                .setFragmentManager(this.fragment.getFragmentManager())
                .setTargetFragment(this.fragment)
                .setPlusMinusVisibility(View.INVISIBLE)
                .setLabelText("%")
                .addNumberPickerDialogHandler(new TaxPercentageListener(this))
                .show();
    }
}
