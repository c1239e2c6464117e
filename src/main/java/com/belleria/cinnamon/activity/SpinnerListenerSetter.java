/*
 * Attaches ListSpinnerSelectionListener to the list spinner when run, rather than when
 * constructed.
 */
package com.belleria.cinnamon.activity;

class SpinnerListenerSetter implements Runnable {
    final ListPagerActivity activity;

    SpinnerListenerSetter(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listSpinner.setOnItemSelectedListener(new ListSpinnerSelectionListener(this));
    }
}
