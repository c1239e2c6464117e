package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.base.SingleFragmentActivity;

/**
 * Tap and long-press handling for pantry rows. The constructor's cast requires the host activity to be a
 * SingleFragmentActivity.
 */
class PantryAdapterCallback implements ItemGestureHandler {
    SingleFragmentActivity activityCallbacks;

    final PantryItemListFragment fragment;

    PantryAdapterCallback(PantryItemListFragment fragment) {
        this.fragment = fragment;

        activityCallbacks = (SingleFragmentActivity)fragment.getActivity();
    }

    @Override
    public boolean onTap(int position) {
        boolean isCallbackHandled;

        // While an action mode runs, a tap toggles the row instead and is reported as handled.
        if(activityCallbacks.getActionMode() != null) {
            // Toggle the item while the action mode is running
            activityCallbacks.toggleItem(position, 4);
            isCallbackHandled = true;
        } else {
            isCallbackHandled = false;
        }

        return isCallbackHandled;
    }

    @Override
    public void onLongPress(int position) {
        // Start the action mode if necessary
        if(activityCallbacks.getActionMode() == null) {
            // The action mode is started first, so the toggle happens inside a running mode.
            activityCallbacks.startActionMode();
        }

        activityCallbacks.toggleItem(position, 4);
    }
}
