/*
 * Runnable that makes the activity's sort, cloud and options toolbar buttons clickable again when
 * run.
 */
package com.belleria.cinnamon.activity;

class EnableToolbarButtonsRunnable implements Runnable {
    final ListPagerActivity activity;

    EnableToolbarButtonsRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        this.activity.sortButton.setClickable(true);
        this.activity.cloudButton.setClickable(true);
        this.activity.optionsButton.setClickable(true);
    }
}
