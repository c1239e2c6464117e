/*
 * Closes the list screen's add box through setEditMode(false), the same call back uses when the
 * box is open.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ExitEditModeClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ExitEditModeClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Any click dismisses the activity's panel.
        activity.setEditMode(false);
    }
}
