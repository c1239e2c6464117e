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
        // Opens the bundle list, then calls fabMenu.b() like the other menu actions.
        activity.startActivity(new Intent(activity, BundleListActivity.class));
        activity.fabMenu.b();
    }
}
