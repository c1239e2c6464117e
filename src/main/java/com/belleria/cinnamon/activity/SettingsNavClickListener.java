package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.view.View;

class SettingsNavClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    SettingsNavClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens settings, then closes the drawer like the other menu actions.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
