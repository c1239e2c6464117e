package com.belleria.cinnamon.activity;

/**
 * On b, the adapter is given its own items back, and then the action mode is ended with c().
 */
class PantryConfirmCallback extends com.afollestad.materialdialogs.n {

    final PantryItemListActivity activity;
    final android.support.v7.view.b actionMode;

    PantryConfirmCallback(final PantryItemListActivity activity,
                          final android.support.v7.view.b actionMode) {
        this.activity = activity;
        this.actionMode = actionMode;
    }

    @Override
    public void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
        activity.fragment.getAdapter().setItems(activity.fragment.getAdapter().getItems());
        actionMode.c();
    }

    @Override
    public void d(com.afollestad.materialdialogs.h dialog) {
        super.d(dialog);
    }
}
