/*
 * Runnable that, when run, registers a BackgroundUpdater on the fragment's entry adapter, but only
 * while the fragment is still added.
 */
package com.belleria.cinnamon.base;

class DelayedScrollCheck implements Runnable {

    final BaseCoordinateFragment fragment;

    DelayedScrollCheck(BaseCoordinateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.getEntryAdapter().registerAdapterDataObserver(new BackgroundUpdater(this));
        }
    }
}
