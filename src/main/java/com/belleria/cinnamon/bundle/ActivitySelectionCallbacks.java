package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.base.SingleFragmentActivity;
import com.belleria.cinnamon.base.SwipeHandler;

class ActivitySelectionCallbacks implements SwipeHandler
{
    final BundleFragment fragment;

    SingleFragmentActivity host;


    ActivitySelectionCallbacks(BundleFragment fragment)
    {
        this.fragment = fragment;
        this.host = (SingleFragmentActivity) this.fragment.getActivity();
    }


    @Override
    public boolean canSwipe(int index)
    {
        // With an action mode active, the swipe toggles the item and is consumed. Otherwise
        // nothing changes.
        if(this.host.getActionMode() != null)
        {
            this.host.toggleItem(index, 5);
            return true;
        }
        return false;
    }


    @Override
    public void onSwipe(int index)
    {
        // The first swipe starts the action mode and selects the item in one go.
        if(this.host.getActionMode() == null) this.host.startActionMode();
        this.host.toggleItem(index, 5);
    }
}
