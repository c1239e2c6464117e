/*
 * Click handler for the tax-free control of the item edit screen, holding the fragment whose item
 * it flips.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Each click inverts the tax-free flag, then refreshes the summary and tax text.
 */
class TaxFreeToggleClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    TaxFreeToggleClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.item.setTaxFree(!owner.item.isTaxFree());
        // The item is flagged as changed before the texts are rebuilt from its new state.
        owner.markItemChanged();
        owner.updateSummary();
        owner.updateTaxText();
    }
}
