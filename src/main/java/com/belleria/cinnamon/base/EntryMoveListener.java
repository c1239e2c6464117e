/*
 * Move listener that passes each dragged item's from and to positions to the fragment's entry
 * adapter, which moves the item in its manager.
 */
package com.belleria.cinnamon.base;

import com.belleria.cinnamon.view.ItemMoveListener;

class EntryMoveListener implements ItemMoveListener {
    final BaseCoordinateFragment fragment;

    EntryMoveListener(BaseCoordinateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int from, int to) {
        fragment.getEntryAdapter().moveEntry(from, to);
    }
}
