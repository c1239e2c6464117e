/*
 * Drives the auto-hiding total panel of a CartFragment from the list's dropdown events, using the
 * fragment's hidden flag, handler and showTotalRunnable.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class CartDropdownListener implements DropdownListener {
    final CartFragment fragment;

    CartDropdownListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        // A show event only acts while the panel is hidden.
        if (fragment.hidden) {
            fragment.setTotalShown(true);
        }
    }

    @Override
    public void onHide() {
        // A hide while the panel is already hidden does not hide again; it clears all pending
        // handler messages and restarts the 3-second delay before showTotalRunnable runs.
        if (!fragment.hidden) {
            fragment.setTotalShown(false);
        } else {
            fragment.handler.removeCallbacksAndMessages(null);
            fragment.handler.postDelayed(fragment.showTotalRunnable, 3000);
        }
    }
}
