/*
 * Runnable that reloads the activity's currently selected list by calling loadSelectedList.
 */
package com.belleria.cinnamon.activity;

class ReloadRunnable implements Runnable {
    final ListPagerActivity activity;

    ReloadRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        this.activity.loadSelectedList();
    }
}
