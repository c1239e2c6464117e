/*
 * When a tab is selected, moves the pager to the tab's position and selects that page. It then
 * refreshes the tab selection state, and shows the action button when a list fragment is current.
 * Last, it records the pager position as lastPagerPosition. Unselect and reselect do nothing.
 */
package com.belleria.cinnamon.activity;

import android.support.design.widget.TabLayout;

class ListPagerTabListener implements TabLayout.OnTabSelectedListener {
    final ListPagerActivity activity;

    ListPagerTabListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.selectPage(tab.getPosition());
        activity.updateTabSelection(true);
        // The action button is shown again only when a current list fragment exists.
        if (activity.getCurrentListFragment() != null) {
            activity.setFabShown(true);
        }
        // Read after setCurrentItem, so it holds the newly selected position.
        activity.lastPagerPosition = activity.viewPager.getCurrentItem();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
