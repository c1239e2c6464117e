/*
 * A deferred task that calls requestPasswordReset on the fragment held by the LoginClickListener
 * it was given.
 */
package com.belleria.cinnamon.bundle;

class PasswordResetTimeoutRunnable implements Runnable {
    final LoginClickListener clickListener;

    PasswordResetTimeoutRunnable(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.requestPasswordReset();
    }
}
