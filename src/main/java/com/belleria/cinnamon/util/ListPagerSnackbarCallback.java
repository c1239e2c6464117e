/*
 * Shifts a ListPagerActivity's layout as the drag-reorder tip from
 * SnackbarFactory.createDragReorderTip appears and goes. onShow passes true and onDismiss passes
 * false, each with the snackbar's height. Any other context is ignored, and the remaining events
 * do nothing.
 */
package com.belleria.cinnamon.util;

import android.content.Context;

import com.belleria.cinnamon.activity.ListPagerActivity;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

final class ListPagerSnackbarCallback implements EventListener {

    final Context context;

    ListPagerSnackbarCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onShow(Snackbar snackbar) {
        if (context instanceof ListPagerActivity) {
            ((ListPagerActivity) context).adjustForSnackbar(true, snackbar.getHeight());
        }
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {
        if (context instanceof ListPagerActivity) {
            ((ListPagerActivity) context).adjustForSnackbar(false, snackbar.getHeight());
        }
    }

    @Override
    public void onDismissed(Snackbar snackbar) {

    }

    @Override
    public void onShowByReplace(Snackbar snackbar) {

    }

    @Override
    public void onDismissByReplace(Snackbar snackbar) {

    }

}
