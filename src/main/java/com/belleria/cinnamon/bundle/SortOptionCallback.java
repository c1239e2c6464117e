package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.util.SnackbarFactory;

class SortOptionCallback implements MaterialDialog.ListCallbackSingleChoice {
    final PantryItemListFragment fragment;

    SortOptionCallback(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView,
                     int which, CharSequence text) {

        // Choosing the current method does nothing. Otherwise the value stored is whatever
        // SortOrder maps it to, the adapter reloads, and a SortOrderChangedEvent is posted.
        if(fragment.preferences.getInt("prefPantrySortMethod", 0) != which) {
            fragment.preferences.edit().putInt("prefPantrySortMethod",
                    SortOrder.fromValue(which).getValue()).apply();
            fragment.getPantryAdapter().reload();

            de.greenrobot.event.EventBus.getDefault().post(new SortOrderChangedEvent());

            // Give a tip on how to rearrange items if the 'Manual' sort is selected
            com.nispok.snackbar.SnackbarManager.dismiss();
            // Only the manual order gets the drag-to-reorder tip.
            if(SortOrder.fromValue(which) == SortOrder.MANUAL) {
                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createDragReorderTip(fragment.getActivity()));
            }
        }

        return true;
    }
}
