package com.belleria.cinnamon.bundle;

import com.doomonafireball.betterpickers.numberpicker.g;
import com.belleria.cinnamon.util.NumberFormatter;

/**
 * A price change also refreshes the summary. A value NumberFormatter.isEqual treats as unchanged
 * leaves the item untouched.
 */
class CurrencyPickedListener implements g {

    final CurrencyClickListener owner;

    CurrencyPickedListener(CurrencyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(int ref, int number, double decimal, boolean isNegative, double full) {
        if (!NumberFormatter.isEqual(Double.valueOf(owner.owner.item.getPrice()), Double.valueOf(full))) {
            owner.owner.item.setPrice(full);
            owner.owner.markItemChanged();
            owner.owner.updateSummary();
            owner.owner.updatePriceText();
        }
    }
}
