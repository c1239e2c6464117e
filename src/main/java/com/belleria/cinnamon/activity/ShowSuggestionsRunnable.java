/*
 * Reloads the activity's dropdown suggestions and then makes their container visible, so the list
 * is filled before it appears.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ShowSuggestionsRunnable implements Runnable {
    final ListPagerActivity activity;

    ShowSuggestionsRunnable(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void run() {
        this.activity.dropdownAdapter.reloadItems();
        this.activity.dropdownContainer.setVisibility(View.VISIBLE);
    }
}
