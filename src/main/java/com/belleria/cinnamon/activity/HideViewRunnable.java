package com.belleria.cinnamon.activity;

class HideViewRunnable implements Runnable {
    final ListPagerActivity activity;

    HideViewRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        // Hides the actions layout only if it is still meant to be hidden.
        if (this.activity.actionsHidden) {
            this.activity.actionsLayout.setVisibility(8);
        }
    }
}
