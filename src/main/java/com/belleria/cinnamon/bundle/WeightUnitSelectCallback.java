/*
 * Turns the picked position into a Unit through Unit.fromCode and sets it as the item's weight
 * unit.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.items.Unit;

class WeightUnitSelectCallback implements MaterialDialog.ListCallbackSingleChoice {

    final WeightUnitClickListener owner;

    WeightUnitSelectCallback(WeightUnitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        Unit selected = Unit.fromCode(i);
        // Units are compared by reference, so picking the current unit skips the update. On a
        // change, the summary is refreshed before the item is marked changed and the weight unit
        // text is redrawn.
        if (owner.owner.item.getWeightUnit() != selected) {
            owner.owner.item.setWeightUnit(selected);
            owner.owner.updateSummary();
            owner.owner.markItemChanged();
            owner.owner.updateWeightUnitText();
        }
        return true;
    }
}
