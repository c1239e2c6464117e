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
        // Opens settings, then calls fabMenu.b() like the other menu actions.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        activity.fabMenu.b();
    }
}
