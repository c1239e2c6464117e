package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.base.SwipeHandler;

/**
 * Swipes toggle selection with kind 1, starting action mode first when none is active.
 */
class ListItemActionCallback implements SwipeHandler {
    final ListPagerActivity activity;

    ListItemActionCallback(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public boolean canSwipe(int i) {
        if (this.activity.getActionMode() != null) {
            this.activity.toggleItem(i, 1);
            return true;
        }
        // Returns true only while action mode is active.
        return false;
    }

    public void onSwipe(int i) {
        if (this.activity.getActionMode() == null) {
            this.activity.startActionMode();
        }
        this.activity.toggleItem(i, 1);
    }
}
