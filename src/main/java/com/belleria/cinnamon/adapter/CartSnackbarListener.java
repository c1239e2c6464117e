package com.belleria.cinnamon.adapter;

import com.f.a.c.c;
import com.f.a.n;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * a sends true and c sends false to onSnackbarVisibilityChanged with the snackbar height; the
 * other callbacks do nothing. The context must be a ListPagerActivity.
 */
class CartSnackbarListener implements c {
    final BuyListItemListener owner;

    CartSnackbarListener(BuyListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(n snackbar) {
        ((ListPagerActivity) owner.adapter.context).onSnackbarVisibilityChanged(true, snackbar.getHeight());
    }

    @Override
    public void b(n snackbar) {

    }

    @Override
    public void c(n snackbar) {


            ((ListPagerActivity) owner.adapter.context).onSnackbarVisibilityChanged(false, snackbar.getHeight());


    }

    @Override
    public void d(n snackbar) {

    }

    @Override
    public void e(n snackbar) {
    }

    @Override
    public void f(n snackbar) {
    }
}
