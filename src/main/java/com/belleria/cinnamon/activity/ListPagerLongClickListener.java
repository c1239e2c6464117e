/*
 * A long press on a tab opens the options menu, and returning true consumes the event so no normal
 * click follows.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerLongClickListener implements View.OnLongClickListener {

    final ListPagerActivity activity;

    ListPagerLongClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View tab) {
        activity.showOptionsMenu();
        return true;
    }
}
