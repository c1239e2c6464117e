/*
 * Stores the position chosen in the amount unit dialog as the item's amount unit code.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class UnitSelectCallback implements MaterialDialog.ListCallbackSingleChoice {

    final UnitClickListener owner;

    UnitSelectCallback(UnitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // Picking the position equal to the current unit's code leaves the item untouched and not
        // marked changed.
        if (owner.owner.item.getUnit().getCode() != i) {
            owner.owner.item.setAmountUnitCode(i);
            owner.owner.markItemChanged();
            owner.owner.updateUnitText();
        }
        // Returning true lets the dialog accept the choice.
        return true;
    }
}
