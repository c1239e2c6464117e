package com.belleria.cinnamon.activity;

class ShowSuggestionsRunnable implements Runnable {
    final ListPagerActivity activity;

    ShowSuggestionsRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        // 0 is View.VISIBLE.
        this.activity.listAdapter.reloadItems();
        this.activity.dropdownContainer.setVisibility(0);
    }
}
