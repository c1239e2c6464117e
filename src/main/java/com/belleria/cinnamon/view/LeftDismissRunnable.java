package com.belleria.cinnamon.view;

class LeftDismissRunnable implements Runnable {

    final LeftDismissEndListener owner;

    LeftDismissRunnable(LeftDismissEndListener owner) {

        this.owner = owner;

    }

    /**
     * Touches are enabled again before onDismissLeftFinished runs. The height is written into the
     * params without setLayoutParams, so it applies at the next layout.
     */
    @Override
    public void run() {

        // Accept touches again
        owner.parentListener.owner.disabled = false;

        // Restore the original height through the layout params
        owner.parentListener.owner.containerView.getLayoutParams().height = owner.collapsedHeight;

        // Reset the view back to its original state
        owner.parentListener.owner.contentView.setTranslationX(0);

        owner.parentListener.owner.callback.onDismissLeftFinished();

    }

}
