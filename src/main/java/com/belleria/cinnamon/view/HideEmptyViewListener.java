/*
 * Only the end of the animation does anything. Start, cancel and repeat are left empty, so the
 * view stays visible until the animation reports its end.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the empty view once its fade-out ends.
 */
class HideEmptyViewListener implements Animator.AnimatorListener {

    final EmptyViewRecyclerView recyclerView;

    HideEmptyViewListener(EmptyViewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than just zero alpha, so the faded view no longer takes layout space or
        // touches.
        recyclerView.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
