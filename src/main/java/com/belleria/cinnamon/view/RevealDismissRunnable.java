/*
 * Undoes the collapse on the owner: touches are allowed again, the original height is written back
 * and the card moves back to x = 0. Only then is onRightCollapseEnd reported.
 */
package com.belleria.cinnamon.view;

class RevealDismissRunnable implements Runnable {

    final RevealDismissEndListener owner;

    RevealDismissRunnable(RevealDismissEndListener owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        owner.parentListener.owner.touchDisabled = false;

        owner.parentListener.owner.contentParent.getLayoutParams().height = owner.collapsedHeight;

        owner.parentListener.owner.swipeView.setTranslationX(0);

        owner.parentListener.owner.callback.onRightCollapseEnd();

    }

}
