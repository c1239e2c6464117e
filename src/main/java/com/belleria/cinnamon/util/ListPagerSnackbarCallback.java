package com.belleria.cinnamon.util;

import android.content.Context;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Passes the snackbar's shown state and height to ListPagerActivity. Any other context is ignored.
 */
final class ListPagerSnackbarCallback implements com.f.a.c.c {

    final Context context;

    ListPagerSnackbarCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(com.f.a.n snackbar) {
        // The instanceof check keeps other contexts from causing a ClassCastException.
        if (context instanceof ListPagerActivity) {
            ((ListPagerActivity) context).setSnackbarShown(true, snackbar.getHeight());
        }
    }

    @Override
    public void b(com.f.a.n snackbar) {

    }

    @Override
    public void c(com.f.a.n snackbar) {
        if (context instanceof ListPagerActivity) {
            ((ListPagerActivity) context).setSnackbarShown(false, snackbar.getHeight());
        }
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
