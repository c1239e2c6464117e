/*
 * Applies a sort method chosen in a single-choice dialog. The choice is stored in
 * "prefSortMethod", the visible list adapters are reloaded, and a SortOrderChangedEvent is posted
 * so other subscribers can react.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.SnackbarFactory;

class SortMethodSelectionCallback implements MaterialDialog.ListCallbackSingleChoice {

    final ListPagerActivity activity;

    SortMethodSelectionCallback(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        int oldMethod = activity.preferences.getInt("prefSortMethod", 0);

        // Choosing the method already stored changes nothing.
        if(oldMethod != i) {

            // The dialog index becomes a SortOrder, and the enum's own value is what gets stored.
            SortOrder order = SortOrder.fromValue(i);

            activity.preferences.edit().putInt("prefSortMethod", order.getValue()).apply();

            activity.getBuyListFragment().getEntryAdapter().reload();
            // The next list fragment exists only with the next list page. The buy list and cart fragments are always
            // refreshed.
            if (activity.nextListEnabled) {
                activity.getNextListFragment().getEntryAdapter().reload();
            }
            activity.getCartFragment().getEntryAdapter().reload();

            de.greenrobot.event.EventBus.getDefault().post(new SortOrderChangedEvent());

            // Any current snackbar is dismissed first, so the drag-reorder tip for MANUAL does not
            // pile up behind it.
            com.nispok.snackbar.SnackbarManager.dismiss();
            if(order == SortOrder.MANUAL) {
                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createDragReorderTip(activity));
            }
        }

        // Returning true lets the dialog accept the selection.
        return true;
    }
}
