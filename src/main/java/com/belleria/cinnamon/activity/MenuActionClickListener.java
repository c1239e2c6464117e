package com.belleria.cinnamon.activity;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    MenuActionClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // Shows the add dialog, then calls fabMenu.b() like the other menu actions.
        activity.showAddDialog();
        activity.fabMenu.b();
    }
}
