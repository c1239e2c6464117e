package com.belleria.cinnamon.activity;

class ListDialogCallback extends com.afollestad.materialdialogs.n {
    final ListPagerActivity activity;
    final android.support.v7.view.b dialog;

    ListDialogCallback(ListPagerActivity activity, android.support.v7.view.b dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
        // Setting each adapter to its own items rebinds every list. The side list is included only
        // when it is enabled.
        activity.getMainListAdapter().setItems(activity.getMainListAdapter().getItems());
        activity.getBundleListAdapter().setItems(activity.getBundleListAdapter().getItems());
        if (activity.sideListEnabled) {
            activity.getSideListAdapter().setItems(activity.getSideListAdapter().getItems());
        }
        // Uses the field passed in at construction, not the method parameter of the same name.
        this.dialog.c();
    }

    @Override
    public void d(com.afollestad.materialdialogs.h dialog) {
        super.d(dialog);
    }
}
