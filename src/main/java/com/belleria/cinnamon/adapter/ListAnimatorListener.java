package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Callbacks a and c pass true and false, with the snackbar height, to adjustForSnackbar; the
 * others do nothing. The context must be a ListPagerActivity, or the cast throws.
 */
class ListAnimatorListener implements com.f.a.c.c {
    final ItemClickHandler parent;

    ListAnimatorListener(ItemClickHandler parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.f.a.n snackbar) {
        ((ListPagerActivity) parent.owner.context).adjustForSnackbar(true, snackbar.getHeight());
    }

    @Override
    public void b(com.f.a.n snackbar) {

    }

    @Override
    public void c(com.f.a.n snackbar) {

        ((ListPagerActivity) parent.owner.context).adjustForSnackbar(false, snackbar.getHeight());
    }

    @Override
    public void d(com.f.a.n snackbar) {

    }

    @Override
    public void e(com.f.a.n snackbar) {

    }

    @Override
    public void f(com.f.a.n snackbar) {

    }
}
