package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.view.View;

class PantryNavClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    PantryNavClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the pantry screen, then closes the drawer like the other menu actions.
        activity.startActivity(new Intent(activity, PantryItemListActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
