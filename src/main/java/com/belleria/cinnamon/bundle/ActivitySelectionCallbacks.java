package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.base.SingleFragmentActivity;

class ActivitySelectionCallbacks implements ItemGestureHandler
{
    final BundleFragment fragment;

    SingleFragmentActivity host;


    ActivitySelectionCallbacks(BundleFragment fragment)
    {
        this.fragment = fragment;
        this.host = (SingleFragmentActivity) this.fragment.getActivity();
    }


    @Override
    public boolean onTap(int index)
    {
        // With an action mode active, the tap toggles the item and is consumed. Otherwise
        // nothing changes.
        if(this.host.getActionMode() != null)
        {
            this.host.toggleItem(index, 5);
            return true;
        }
        return false;
    }


    @Override
    public void onLongPress(int index)
    {
        // The first long press starts the action mode and selects the item in one go.
        if(this.host.getActionMode() == null) this.host.startActionMode();
        this.host.toggleItem(index, 5);
    }
}
