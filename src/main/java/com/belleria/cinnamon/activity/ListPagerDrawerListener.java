/*
 * Forwards drawer state changes from a DrawerLayout to the ListPagerActivity it was built with.
 * Slide, open and close events are ignored.
 */
package com.belleria.cinnamon.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ListPagerDrawerListener implements DrawerLayout.DrawerListener {

    /**
     * Set once at construction, and every drawer state change is reported to this activity.
     */
    final ListPagerActivity activity;

    ListPagerDrawerListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {}
    @Override
    public void onDrawerOpened(View arg0) {}
    @Override
    public void onDrawerClosed(View arg0) {}

    /**
     * The state value is ignored; every state change calls onDrawerStateChanged. The other three
     * callbacks do nothing.
     */
    @Override
    public void onDrawerStateChanged(int state) {
        activity.onDrawerStateChanged();
    }
}
