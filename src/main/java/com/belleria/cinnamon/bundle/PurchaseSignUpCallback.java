/*
 * Continues sign-up once the username lookup reports done.
 */
package com.belleria.cinnamon.bundle;

import android.os.Handler;

import com.belleria.cinnamon.database.DoneListener;

class PurchaseSignUpCallback implements DoneListener {
    final LoginClickListener clickListener;
    final Handler handler;

    PurchaseSignUpCallback(LoginClickListener clickListener, Handler handler) {
        this.clickListener = clickListener;
        this.handler = handler;
    }

    @Override
    public void onDone() {
        clickListener.fragment.debugMode = false;
        // Passing null removes every pending callback on this handler, including the sign-up
        // timeout, so signUpWithPurchase is not called a second time.
        handler.removeCallbacksAndMessages(null);
        clickListener.fragment.signUpWithPurchase();
    }
}
