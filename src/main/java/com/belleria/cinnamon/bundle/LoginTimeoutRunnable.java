/*
 * Posted with a delay by the click listener; when it runs, it calls logIn with whatever is typed
 * at that moment.
 */
package com.belleria.cinnamon.bundle;

class LoginTimeoutRunnable implements Runnable {
    final LoginClickListener clickListener;

    LoginTimeoutRunnable(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.logIn();
    }
}
