package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerPanelListener2 implements android.support.v4.widget.x {

    final ListPagerActivity activity;

    ListPagerPanelListener2(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View arg0, float arg1) {}
    @Override
    public void a(View arg0) {}
    @Override
    public void b(View arg0) {}

    /**
     * The state value is ignored; every state change calls onPanelStateChanged. The other three
     * callbacks do nothing.
     */
    @Override
    public void a(int state) {
        activity.onPanelStateChanged();
    }
}
