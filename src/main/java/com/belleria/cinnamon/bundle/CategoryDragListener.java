/*
 * Adjusts the category list's recycler during drag-to-reorder. Item animations are removed for the
 * drag, and a 25 ms vibration marks its start; a DefaultItemAnimator is put back when it ends.
 */
package com.belleria.cinnamon.bundle;

import android.support.v7.widget.DefaultItemAnimator;

import com.belleria.cinnamon.util.VibrateHelper;
import com.belleria.cinnamon.view.ItemDragListener;

class CategoryDragListener implements ItemDragListener
{
    final CategoryListFragment fragment;

    CategoryDragListener(CategoryListFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onDragStarted()
    {
        // Item animations are switched off while a drag is in progress, and a new animator is set
        // when it stops. A short vibration marks the start of the drag.
        this.fragment.recyclerView.setItemAnimator(null);
        VibrateHelper.vibrateFor(this.fragment.getActivity(), 25L);
    }


    @Override
    public void onDragEnded()
    {
        // A new animator is created each time, so whatever animator was set before the drag is
        // replaced by a default one.
        this.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
