/*
 * Hides the icon image and letter of the BuyListItemListener's row; BuyListShowRunnable later
 * shows them again. INVISIBLE keeps the row's layout space.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

/**
 * Runs 100 ms after a tap and hides the row's icon image and letter while the editor opens.
 */
class BuyListHideRunnable implements Runnable {
    final BuyListItemListener owner;

    BuyListHideRunnable(BuyListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.holder.imageView.setVisibility(View.INVISIBLE);
        this.owner.holder.letterText.setVisibility(View.INVISIBLE);
    }
}
