/*
 * Opens a themed single-choice dialog for the amount unit, with a neutral cancel button.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

/**
 * Lists the given unit strings, preselecting getAmountUnitCode(). The chosen position goes to
 * UnitSelectCallback.
 */
class UnitClickListener implements View.OnClickListener {

    final ItemEditFragment owner;
    /**
     * The labels are kept in the order given, and that order fixes which position is preselected
     * and which index the callback receives.
     */
    final String[] units;

    UnitClickListener(ItemEditFragment owner, String[] units) {
        this.owner = owner;
        this.units = units;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createThemedDialog(owner.getActivity())
                .title(R.string.amount_unit)
                .neutralText(R.string.cancel)
                .items(units)
                .itemsCallbackSingleChoice(owner.item.getAmountUnitCode(),
                        new UnitSelectCallback(this))
                .show();
    }
}
