package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Adjusts the pager for the snackbar's height, with true in onShow and false in onDismiss. Assumes
 * the context is a ListPagerActivity, or the cast fails.
 */
class SnackbarAnimListener implements com.nispok.snackbar.listeners.EventListener {
    final ListItemListener owner;

    SnackbarAnimListener(ListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(Snackbar snackbar) {
        ((ListPagerActivity) owner.presenter.context).adjustForSnackbar(true, snackbar.getHeight());
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {
        ((ListPagerActivity) owner.presenter.context).adjustForSnackbar(false, snackbar.getHeight());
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
