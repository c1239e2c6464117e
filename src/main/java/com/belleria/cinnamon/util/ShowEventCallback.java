package com.belleria.cinnamon.util;

import com.belleria.cinnamon.model.ErrorEvent;
import com.belleria.cinnamon.model.Score;

/**
 * a() posts a Score built from the snackbar height, and c() posts an ErrorEvent. The remaining
 * callbacks do nothing.
 */
final class ShowEventCallback implements com.f.a.c.c {

    @Override
    public void a(com.f.a.n snackbar) {
        a.a.a.c.a().d(new Score(snackbar.getHeight()));
    }

    @Override
    public void b(com.f.a.n snackbar) {

    }

    @Override
    public void c(com.f.a.n snackbar) {
        a.a.a.c.a().d(new ErrorEvent());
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
