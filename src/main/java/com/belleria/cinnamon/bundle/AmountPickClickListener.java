package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

/**
 * Opens a number picker for the amount, passing the unit's toString() text; AmountPickedListener
 * receives the result.
 */
class AmountPickClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    AmountPickClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.createNumberPickerDialog(owner.getActivity())
                .a(owner.getChildFragmentManager())
                .a(owner)
                .b(4)
                .a(owner.item.getUnit().toString())
                .a(new AmountPickedListener(this)).a();
    }
}
