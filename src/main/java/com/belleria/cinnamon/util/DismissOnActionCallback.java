package com.belleria.cinnamon.util;

/**
 * Used by createDragReorderTip; a() calls b() on the snackbar it is given.
 */
final class DismissOnActionCallback implements com.f.a.c.a_2 {

    @Override
    public void a(com.f.a.n snackbar) {
        snackbar.b();
    }

}
