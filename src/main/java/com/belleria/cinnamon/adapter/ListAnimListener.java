package com.belleria.cinnamon.adapter;

import com.f.a.n;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Used with the sent-to-buy snackbar and behaves like SnackbarAnimListener. The context must be a
 * ListPagerActivity.
 */
class ListAnimListener implements com.f.a.c.c {
    final ListItemListener owner;

    ListAnimListener(ListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(n snackbar) {
        ((ListPagerActivity) owner.presenter.context).adjustForSnackbar(true, snackbar.getHeight());
    }

    @Override
    public void b(n snackbar) {

    }

    @Override
    public void c(n snackbar) {
        ((ListPagerActivity) owner.presenter.context).adjustForSnackbar(false, snackbar.getHeight());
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
