/*
 * A ViewPager that ignores touch input, so swipes never change pages, until
 * setSwipingEnabled(true) is called; swiping starts disabled.
 */
package com.belleria.cinnamon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollDisabledViewPager extends ViewPager{

    private boolean swipingEnabled = false;

    public ScrollDisabledViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returning false from both touch callbacks leaves events to the child views rather than
        // letting the pager drag between pages.
        return this.swipingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        return this.swipingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setSwipingEnabled(boolean swipingEnabled){
        this.swipingEnabled = swipingEnabled;
    }
}
