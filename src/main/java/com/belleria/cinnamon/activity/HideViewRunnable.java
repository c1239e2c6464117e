/*
 * Runnable that sets the actions layout to GONE only if the activity's actionsHidden flag is true
 * when it runs.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ListPagerActivity activity;

    HideViewRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        if (this.activity.actionsHidden) {
            this.activity.actionsLayout.setVisibility(View.GONE);
        }
    }
}
