/*
 * Listens for full data changes on the cart adapter and redraws the price labels, all three counts
 * and the cart page's totals.
 */
package com.belleria.cinnamon.activity;

import android.support.v7.widget.RecyclerView;

import com.belleria.cinnamon.bundle.CartFragment;

class CartDataObserver extends RecyclerView.AdapterDataObserver {
    final ListPagerActivity activity;

    CartDataObserver(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Data changes are handled before views refresh; any exception from refreshing the cart
        // page's totals (no page yet) is ignored.
        activity.refreshTotals();
        // refreshCounts animates all three counts, not only the cart's.
        activity.refreshCounts();
        try {
            ((CartFragment) activity.getCartFragment()).updateTotals();
        } catch (Exception e) {
        }
    }
}
