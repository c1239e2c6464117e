/*
 * Receives the number chosen in the tax picker, stores it in the cart fragment's preferences and
 * has that fragment recompute its totals.
 */
package com.belleria.cinnamon.bundle;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;

class TaxPercentageListener implements NumberPickerDialogFragment.NumberPickerDialogHandler
{
    final TaxSetupClickListener parent;


    TaxPercentageListener(TaxSetupClickListener parent)
    {
        this.parent = parent;
    }


    @Override
    public void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber)
    {
        // fullNumber is stored as text under "prefTaxPercentage", so 8.5 is saved as "8.5" and
        // must be parsed back by whatever reads it.
        this.parent.fragment.preferences.edit()
                .putString("prefTaxPercentage", String.valueOf(fullNumber))
                .apply();
        this.parent.fragment.updateTotals();
    }
}
