/*
 * Brings the cart fragment's total-price layout back into view, as a Runnable the fragment can
 * post or delay.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.util.ViewAnimations;

class ShowTotalRunnable implements Runnable {
    final CartFragment fragment;

    ShowTotalRunnable(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Acts only while the layout is still hidden and auto-hide is on.
        if (fragment.hidden && fragment.autoHide) {
            // Cleared before animating, so a repeated run does nothing until the fragment sets
            // hidden again.
            fragment.hidden = false;
            ViewAnimations.translateToDefault(fragment.totalPriceLayout, 0, 0);
        }
    }
}
