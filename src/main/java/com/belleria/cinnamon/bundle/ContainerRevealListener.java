package com.belleria.cinnamon.bundle;

import android.animation.ObjectAnimator;
import android.view.View;

import io.codetail.a.f;

/**
 * Chains the card animators to the reveal: top starts in a(), bottom in b().
 */
class ContainerRevealListener implements f {

    final ItemEditFragment owner;
    final ObjectAnimator topAnimator;
    final ObjectAnimator bottomAnimator;

    ContainerRevealListener(ItemEditFragment owner, ObjectAnimator topAnimator,
                            ObjectAnimator bottomAnimator) {
        this.owner = owner;
        this.topAnimator = topAnimator;
        this.bottomAnimator = bottomAnimator;
    }

    @Override
    public void a() {
        topAnimator.start();
    }

    @Override
    public void b() {
        // Cards are hidden before the bottom animator starts.
        owner.revealTopCard.setVisibility(View.INVISIBLE);
        owner.revealBottomCard.setVisibility(View.INVISIBLE);
        bottomAnimator.start();
    }

    @Override
    public void d() {

    }

    @Override
    public void c() {

    }
}
