package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Callbacks onShow and onDismiss pass true and false, with the snackbar height, to
 * adjustForSnackbar; the others do nothing. The context must be a ListPagerActivity, or the cast
 * throws.
 */
class ListAnimatorListener implements com.nispok.snackbar.listeners.EventListener {
    final ItemClickHandler parent;

    ListAnimatorListener(ItemClickHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onShow(com.nispok.snackbar.Snackbar snackbar) {
        ((ListPagerActivity) parent.owner.context).adjustForSnackbar(true, snackbar.getHeight());
    }

    @Override
    public void onShown(com.nispok.snackbar.Snackbar snackbar) {

    }

    @Override
    public void onDismiss(com.nispok.snackbar.Snackbar snackbar) {

        ((ListPagerActivity) parent.owner.context).adjustForSnackbar(false, snackbar.getHeight());
    }

    @Override
    public void onDismissed(com.nispok.snackbar.Snackbar snackbar) {

    }

    @Override
    public void onShowByReplace(com.nispok.snackbar.Snackbar snackbar) {

    }

    @Override
    public void onDismissByReplace(com.nispok.snackbar.Snackbar snackbar) {

    }
}
