// Stand-in for CircularReveal (io.codetail.animation): SupportAnimator wraps the framework's
// circular-reveal Animator and reports to its own AnimatorListener.
package io.codetail.animation;

import android.animation.Animator;

/**
 * Wraps only a framework android.animation.Animator, passing each listener callback, the duration
 * and start straight through, unlike CircularReveal, which also provides a pre-Lollipop
 * implementation that runs its own reveal animation.
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final Animator animator;

    SupportAnimator(Animator animator) {
        this.animator = animator;
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }
}
