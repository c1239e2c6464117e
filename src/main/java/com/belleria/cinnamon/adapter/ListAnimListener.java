/*
 * Event listener for the next list's send-to-buy-list undo snackbar. It asks the hosting
 * ListPagerActivity to make room for the snackbar as it starts to show, and to give that room back
 * as it starts to dismiss.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Created by PantryItemListener only when the item's list id still names a list and the always-ask
 * preference is off.
 */
class ListAnimListener implements com.nispok.snackbar.listeners.EventListener {
    final ListItemListener owner;

    ListAnimListener(ListItemListener owner) {
        this.owner = owner;
    }

    /**
     * Requires the presenter's context to be a ListPagerActivity. The snackbar's height goes with
     * true here and with false in onDismiss, and the other four callbacks do nothing.
     */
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
