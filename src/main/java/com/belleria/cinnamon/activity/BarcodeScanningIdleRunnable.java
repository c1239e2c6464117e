/*
 * Runnable tied to a BarcodeScanningActivity whose run does nothing; the stored activity is never
 * read.
 */
package com.belleria.cinnamon.activity;

class BarcodeScanningIdleRunnable implements Runnable {
    final BarcodeScanningActivity activity;

    BarcodeScanningIdleRunnable(BarcodeScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
