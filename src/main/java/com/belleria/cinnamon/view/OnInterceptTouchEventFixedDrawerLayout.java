/*
 * A DrawerLayout whose touch interception catches any IllegalArgumentException thrown by the base
 * implementation, prints its stack trace and reports the event as not intercepted, so the touch
 * goes on to the child views instead of crashing.
 */
package com.belleria.cinnamon.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OnInterceptTouchEventFixedDrawerLayout extends DrawerLayout{

    public OnInterceptTouchEventFixedDrawerLayout(Context context){
        super(context);
    }

    public OnInterceptTouchEventFixedDrawerLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public OnInterceptTouchEventFixedDrawerLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Stays false whenever the base call throws.
        boolean intercept = false;
        try{
            intercept = super.onInterceptTouchEvent(ev);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }
        return intercept;
    }
}
