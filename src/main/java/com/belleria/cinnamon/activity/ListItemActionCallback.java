package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.base.ItemGestureHandler;

/**
 * Taps and long presses toggle selection with kind 1; a long press starts action mode first
 * when none is active.
 */
class ListItemActionCallback implements ItemGestureHandler {
    final ListPagerActivity activity;

    ListItemActionCallback(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public boolean onTap(int i) {
        if (this.activity.getActionMode() != null) {
            this.activity.toggleItem(i, 1);
            return true;
        }
        // Returns true only while action mode is active.
        return false;
    }

    public void onLongPress(int i) {
        if (this.activity.getActionMode() == null) {
            this.activity.startActionMode();
        }
        this.activity.toggleItem(i, 1);
    }
}
