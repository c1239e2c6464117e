package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * onShow sends true and onDismiss sends false to adjustForSnackbar with the snackbar
 * height; the other callbacks do nothing. The context must be a ListPagerActivity.
 */
class CartSnackbarListener implements EventListener {
    final BuyListItemListener owner;

    CartSnackbarListener(BuyListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(Snackbar snackbar) {
        ((ListPagerActivity) owner.adapter.context).adjustForSnackbar(true, snackbar.getHeight());
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {


            ((ListPagerActivity) owner.adapter.context).adjustForSnackbar(false, snackbar.getHeight());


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
