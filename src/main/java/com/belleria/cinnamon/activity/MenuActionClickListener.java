package com.belleria.cinnamon.activity;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    MenuActionClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // Opens the add box, then closes the drawer like the other menu actions.
        activity.onActionButtonClicked();
        activity.drawerLayout.closeDrawers();
    }
}
