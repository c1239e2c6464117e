/*
 * Shows a separate empty view while the adapter holds no items and fades it out once items appear.
 * An EmptyViewDataObserver is moved to whichever adapter is set, and setting either the adapter or
 * the empty view refreshes the state. Showing is delayed by 150 ms through a Handler so that a
 * pending show can be cancelled if items arrive within that window.
 */
package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

public class EmptyViewRecyclerView extends RecyclerView {
    Handler handler = new Handler();
    View emptyView;

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final RecyclerView.AdapterDataObserver dataObserver = new EmptyViewDataObserver(this);


    public void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            if (getAdapter().getItemCount() == 0) {
                if(emptyView.getVisibility() == View.GONE) {
                    // The show is posted only while the empty view is GONE; an INVISIBLE empty
                    // view is left as it is.
                    handler.postDelayed(new ShowEmptyViewRunnable(this), 150);
                }
            } else {
                // Items are present again, so any show still waiting in the 150 ms delay is
                // dropped, along with every other message on this handler.
                handler.removeCallbacksAndMessages(null);
                if(emptyView.getVisibility() == View.VISIBLE) {

                    // Alpha and visibility are reset first so the fade starts from fully opaque;
                    // HideEmptyViewListener runs when the 200 ms animation ends.
                    emptyView.setAlpha(1f);
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);

                    ValueAnimator va = ViewAnimations.fadeOut(emptyView);

                    va.setDuration(200);
                    va.addListener(new HideEmptyViewListener(this));

                    va.start();

                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter){
        RecyclerView.Adapter oldAdapter = getAdapter();
        // The observer is detached from the previous adapter before attaching to the new one, so
        // only the current adapter reports changes to this view.
        if(oldAdapter != null){
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if(adapter != null){
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Refreshes at once, because a new adapter may already be empty or full without sending a
        // change.
        updateEmptyView();
    }


    public void setEmptyView(View emptyView){
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView(){
        return emptyView;
    }

}
