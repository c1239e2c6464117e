package com.belleria.cinnamon.adapter;

import com.f.a.n;
import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Adjusts the pager for the snackbar's height, with true in a and false in c. Assumes the context
 * is a ListPagerActivity, or the cast fails.
 */
class SnackbarAnimListener implements com.f.a.c.c {
    final ListItemListener owner;

    SnackbarAnimListener(ListItemListener owner) {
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
