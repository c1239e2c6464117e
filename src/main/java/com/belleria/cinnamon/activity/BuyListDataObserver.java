/*
 * Listens for full data changes on the buy list adapter, on which ListPagerActivity registers it
 * in onCreate. Each change refreshes the buy list count and the price labels, may schedule a wear
 * push, and may update the cart page's totals. Only onChanged is overridden, so item-range
 * notifications such as notifyItemInserted do not reach it.
 */
package com.belleria.cinnamon.activity;

import android.support.v7.widget.RecyclerView;

import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.CalendarUtils;

class BuyListDataObserver extends RecyclerView.AdapterDataObserver {
    final ListPagerActivity activity;

    BuyListDataObserver(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    /**
     * Refreshes the buy list and totals, then pushes to wear and prices when enabled.
     */
    public void onChanged() {
        super.onChanged();
        // Only the buy list count animates here; the cart and next list counts are left as they
        // are.
        this.activity.refreshBuyListCount();
        this.activity.refreshTotals();
        // Only push changes if a connected node was seen within the last ten days
        if (CalendarUtils.getNetworkAdjustedTimeMillis() - this.activity.preferences.getLong("prefLastConnectedNodeDetectedTime", 0) < 864000000) {
            // 864000000 ms is 10 × 86,400,000. The default of 0 means no node was ever seen, so no
            // push.
            AppUtils.runDelayed(new WearSyncRunnable(this), 200);
        }
        // prefIncludeBuyItemsInPrice defaults to false; when it is set, a buy list change also
        // updates the totals shown on the cart page.
        if (this.activity.preferences.getBoolean("prefIncludeBuyItemsInPrice", false)) {
            try {
                // Any exception is ignored so the refresh above still stands.
                ((com.belleria.cinnamon.bundle.CartFragment) this.activity.getCartFragment()).updateTotals();
            } catch (Exception e) {
            }
        }
    }
}
