/*
 * Opens a number picker for the item amount, with the item's unit as its label and the owner
 * fragment as its target, and hands the chosen number to AmountPickedListener.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

class AmountPickClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    AmountPickClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The plus/minus control is made INVISIBLE, so it keeps its space but cannot be used to
        // enter a sign.
        DialogFactory.createNumberPickerDialog(owner.getActivity())
                .setFragmentManager(owner.getFragmentManager())
                .setTargetFragment(owner)
                .setPlusMinusVisibility(View.INVISIBLE)
                .setLabelText(owner.item.getUnit().toString())
                .addNumberPickerDialogHandler(new AmountPickedListener(this)).show();
    }
}
