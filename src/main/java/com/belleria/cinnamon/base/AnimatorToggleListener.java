/*
 * Drag listener for the coordinate fragment's list: it turns off item animations and vibrates for
 * 25 ms when a drag starts, then restores animations when it ends.
 */
package com.belleria.cinnamon.base;

import android.support.v7.widget.DefaultItemAnimator;

import com.belleria.cinnamon.util.VibrateHelper;
import com.belleria.cinnamon.view.ItemDragListener;

class AnimatorToggleListener implements ItemDragListener {
    final BaseCoordinateFragment fragment;

    AnimatorToggleListener(BaseCoordinateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStarted() {
        fragment.recyclerView.setItemAnimator(null); // disable animations during drag
        VibrateHelper.vibrateFor(fragment.getActivity(), 25L); // provide feedback when starting drag
    }

    @Override
    public void onDragEnded() {
        // A new DefaultItemAnimator is built here because onDragStarted set the animator to null.
        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
