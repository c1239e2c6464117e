package com.belleria.cinnamon.activity;

import android.view.View;

import com.belleria.cinnamon.model.ResetEvent;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.SnackbarFactory;

class SortMethodSelectionCallback implements com.afollestad.materialdialogs.s {

    final ListPagerActivity activity;

    SortMethodSelectionCallback(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(com.afollestad.materialdialogs.h dialog, View view, int i, CharSequence charSequence) {
        int oldMethod = activity.prefs.getInt("prefSortMethod", 0);

        // Picking the current method changes nothing. Index i is mapped through
        // SortOrder.fromValue.
        if(oldMethod != i) {

            SortOrder order = SortOrder.fromValue(i);

            // The stored value is the order's getValue(), not the raw index.
            activity.prefs.edit().putInt("prefSortMethod", order.getValue()).apply();

            activity.getTopFragment().refresh();
            // The second fragment exists only in dual pane. The top and third fragments are always
            // refreshed.
            if (activity.dualPane) {
                activity.getSecondFragment().refresh();
            }
            activity.getThirdFragment().refresh();

            a.a.a.c.a().d(new ResetEvent());

            com.f.a.aa.a();
            if(order == SortOrder.MANUAL) {
                com.f.a.aa.a(SnackbarFactory.createDragReorderTip(activity));
            }
        }

        return true;
    }
}
