/*
 * Posted with a delay during sign-up; when it runs, it tries signUpWithPurchase with the current
 * field values.
 */
package com.belleria.cinnamon.bundle;

class SignUpTimeoutRunnable implements Runnable {
    final LoginClickListener clickListener;

    SignUpTimeoutRunnable(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.signUpWithPurchase();
    }
}
