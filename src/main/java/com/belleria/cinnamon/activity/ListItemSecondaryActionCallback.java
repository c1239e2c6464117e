/*
 * Gesture handler that toggles item selection with kind 2. A tap toggles only while action mode is
 * active; a long press first starts action mode if none exists.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.base.ItemGestureHandler;

class ListItemSecondaryActionCallback implements ItemGestureHandler {
    final ListPagerActivity activity;

    ListItemSecondaryActionCallback(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    /**
     * Returns true only when the tap was used for a toggle.
     */
    public boolean onTap(int i) {
        if (this.activity.getActionMode() != null) {
            this.activity.toggleItem(i, 2);
            return true;
        }
        return false;
    }

    public void onLongPress(int i) {
        if (this.activity.getActionMode() == null) {
            this.activity.startActionMode();
        }
        this.activity.toggleItem(i, 2);
    }
}
