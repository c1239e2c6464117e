package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerDismissClickListener2 implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerDismissClickListener2(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Any click dismisses the activity's panel.
        activity.setEditMode(false);
    }
}
