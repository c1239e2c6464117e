package com.belleria.cinnamon.activity;

/**
 * Makes all three action buttons clickable together.
 */
class EnableToolbarButtonsRunnable implements Runnable {
    final ListPagerActivity activity;

    EnableToolbarButtonsRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        this.activity.firstActionButton.setClickable(true);
        this.activity.secondActionButton.setClickable(true);
        this.activity.thirdActionButton.setClickable(true);
    }
}
