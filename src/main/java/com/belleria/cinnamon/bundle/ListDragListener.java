/*
 * Adjusts the fragment's list while a row is dragged. It drops the item animator and vibrates for
 * 25 ms when a drag starts, and installs a fresh default animator when it ends.
 */
package com.belleria.cinnamon.bundle;

import android.support.v7.widget.DefaultItemAnimator;

import com.belleria.cinnamon.util.VibrateHelper;

class ListDragListener implements com.belleria.cinnamon.view.ItemDragListener {

    final MultiListFragment fragment;

    ListDragListener(MultiListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDragStarted() {
        // With no animator, adapter changes made during the drag apply without animation.
        fragment.recyclerView.setItemAnimator(null);
        VibrateHelper.vibrateFor(fragment.getActivity(), 25L);
    }

    @Override
    public void onDragEnded() {
        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
