/*
 * Reloads the activity's selected list each time it runs.
 */
package com.belleria.cinnamon.activity;

class RefreshRunnable implements Runnable {
    final ListPagerActivity activity;

    RefreshRunnable(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadSelectedList();
    }
}
