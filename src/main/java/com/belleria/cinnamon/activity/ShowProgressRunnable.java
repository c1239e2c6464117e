package com.belleria.cinnamon.activity;

class ShowProgressRunnable implements Runnable {
    final ListPagerActivity activity;

    ShowProgressRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        // 0 is View.VISIBLE.
        this.activity.listAdapter.e();
        this.activity.listContainer.setVisibility(0);
    }
}
