/*
 * Forwards each reorder reported by the list's touch callback to the fragment's bundle adapter,
 * passing the from and to positions unchanged.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.ItemMoveListener;

class BundleMoveListener implements ItemMoveListener {
    final BundleListFragment fragment;

    BundleMoveListener(BundleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        fragment.getBundleAdapter().moveItem(fromPosition, toPosition);
    }
}
