package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.view.View;

class BundleListNavClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    BundleListNavClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the bundle list, then closes the drawer like the other menu actions.
        activity.startActivity(new Intent(activity, BundleListActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
