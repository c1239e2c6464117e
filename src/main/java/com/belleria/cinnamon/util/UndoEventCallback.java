package com.belleria.cinnamon.util;

import com.belleria.cinnamon.model.CatalogChangedEvent;
import com.belleria.cinnamon.model.Quantity;

/**
 * a() posts a Quantity built from the snackbar height, and c() posts a CatalogChangedEvent. The
 * remaining callbacks do nothing.
 */
final class UndoEventCallback implements com.f.a.c.c {

    @Override
    public void a(com.f.a.n snackbar) {
        a.a.a.c.a().d(new Quantity(snackbar.getHeight()));
    }

    @Override
    public void b(com.f.a.n snackbar) {

    }

    @Override
    public void c(com.f.a.n snackbar) {
        a.a.a.c.a().d(new CatalogChangedEvent());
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
