/*
 * Forwards each drag step from the touch callback to the fragment's adapter, which moves the item
 * from position from to position to.
 */
package com.belleria.cinnamon.bundle;

class ListMoveListener implements com.belleria.cinnamon.view.ItemMoveListener {


    final MultiListFragment fragment;

    ListMoveListener(MultiListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int from, int to) {
        fragment.getListAdapter()
                .moveItem(from, to);
    }

}
