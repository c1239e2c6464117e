package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.view.View;

class MultilistNavClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    MultilistNavClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the multilist screen, then closes the drawer like the other menu actions.
        activity.startActivity(new Intent(activity, MultilistActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
