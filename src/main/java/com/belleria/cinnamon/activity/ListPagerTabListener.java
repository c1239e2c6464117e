package com.belleria.cinnamon.activity;

class ListPagerTabListener implements android.support.design.widget.as {
    final ListPagerActivity activity;

    ListPagerTabListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(android.support.design.widget.aw tab) {
        // The pager moves first, so lastPagerPosition below reads the position after the switch.
        activity.viewPager.setCurrentItem(tab.c());
        activity.selectPage(tab.c());
        activity.updateTabSelection(true);
        // Controls are shown only when a current list fragment exists.
        if (activity.getCurrentListFragment() != null) {
            activity.getCurrentListFragment().setControlsVisible(true);
        }
        activity.lastPagerPosition = activity.viewPager.getCurrentItem();
    }

    @Override
    public void b(android.support.design.widget.aw tab) {
    }

    @Override
    public void c(android.support.design.widget.aw tab) {
    }
}
