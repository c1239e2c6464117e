/*
 * Reacts to drag start and end on the bundle list of a BundleListFragment: the RecyclerView's item
 * animator is removed while an item is dragged and replaced afterwards, and starting a drag gives
 * a short vibration.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.util.VibrateHelper;
import com.belleria.cinnamon.view.ItemDragListener;

class BundleDragListener implements ItemDragListener {
    final BundleListFragment fragment;

    BundleDragListener(BundleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStarted() {
        // Disable animations
        fragment.getRecyclerView().setItemAnimator(null);
        // Haptic cue that the drag has begun.
        VibrateHelper.vibrateFor(fragment.getActivity(), 25L);
    }

    @Override
    public void onDragEnded() {
        // Re-enable animations
        fragment.getRecyclerView().setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }
}
