/*
 * Leaves ListPagerActivity's edit mode on any click, exactly as ListPagerCloseClickListener does.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerDismissClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerDismissClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditMode(false);
    }
}
