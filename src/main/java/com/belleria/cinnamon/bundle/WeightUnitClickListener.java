/*
 * Opens a themed single-choice dialog of Unit.getPickerLabels() for the weight price unit, with a
 * neutral cancel button. The position matching the item's weight unit code is preselected, and the
 * pick goes to WeightUnitSelectCallback.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.util.DialogFactory;

class WeightUnitClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    WeightUnitClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Positions double as unit codes both here and in WeightUnitSelectCallback, which maps
        // them back with Unit.fromCode, so the label order must follow code order.
        DialogFactory.createThemedDialog(owner.getActivity())
                .title(R.string.weight_price_unit)
                .neutralText(R.string.cancel)
                .items((CharSequence[]) Unit.getPickerLabels()
                        .toArray(new String[Unit.getPickerLabels().size()]))
                .itemsCallbackSingleChoice(owner.item.getWeightUnit().getCode(),
                        new WeightUnitSelectCallback(this))
                .show();
    }
}
