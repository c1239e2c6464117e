/*
 * Turns taps and long presses on list rows into item selection. A tap toggles the row only while
 * action mode is on, and reports whether it did. A long press starts action mode when none is
 * active and then always toggles the row.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.base.ItemGestureHandler;

class ListPagerItemListener implements ItemGestureHandler {
    final ListPagerActivity activity;

    ListPagerItemListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTap(int position) {
        boolean returnValue = false;
        if (activity.getActionMode() != null) {
            activity.toggleItem(position, 3);
            returnValue = true;
        }
        // False outside action mode, so the tap is reported as not handled.
        return returnValue;
    }

    @Override
    public void onLongPress(int position) {
        if (activity.getActionMode() == null) {
            activity.startActionMode();
        }
        activity.toggleItem(position, 3);
    }
}
